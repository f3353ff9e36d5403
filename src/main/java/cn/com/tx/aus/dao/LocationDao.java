/*
 * Region lookup over a static list parsed once from a raw resource. Each line holds a code, a
 * parent code and a name, and top-level entries have parent 0. Every query scans the whole list.
 */
package cn.com.tx.aus.dao;

import android.content.Context;

import cn.com.tx.aus.dao.domain.LocationDo;
import cn.com.wyla.aus.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** 省、市、区，数据来自 res/raw/location（每行：编号 上级编号 名称） */
public class LocationDao {
	private static List<LocationDo> all;

	public LocationDao(Context context) {
		// The class-level lock makes concurrent first constructions load the file only once.
		synchronized (LocationDao.class) {
			if (all == null)
				all = load(context);
		}
	}

	private static List<LocationDo> load(Context context) {
		List<LocationDo> list = new ArrayList<LocationDo>();
		try {
			BufferedReader r = new BufferedReader(new InputStreamReader(context.getResources().openRawResource(R.raw.location), "utf-8"));
			String line;
			while ((line = r.readLine()) != null) {
				// Splits on single spaces. A line "1 0 A" is kept, but one with extra fields or a
				// space in the name is skipped. A non-numeric code throws NumberFormatException.
				String[] s = line.trim().split(" ");
				if (s.length == 3) {
					LocationDo l = new LocationDo();
					l.setCode(Integer.parseInt(s[0]));
					l.setParent(Integer.parseInt(s[1]));
					l.setName(s[2]);
					list.add(l);
				}
			}
			r.close();
		} catch (IOException e) {
			// On a read error, the lines parsed so far are kept.
			e.printStackTrace();
		}
		return list;
	}

	public LocationDo getLocation(int code) {
		for (LocationDo l : all)
			if (l.getCode() == code)
				return l;
		return null;
	}

	public List<LocationDo> getProvinces() {
		return getChildren(0);
	}

	public List<LocationDo> getChildren(int parent) {
		List<LocationDo> list = new ArrayList<LocationDo>();
		for (LocationDo l : all)
			if (l.getParent() == parent)
				list.add(l);
		return list;
	}
}
