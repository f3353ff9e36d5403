/*
 * Three side-by-side spinners for province, city and district, filled from LocationDao. Each
 * spinner's tag holds the LocationDo list behind its names, so a selected position maps back to a
 * code. Choosing a province refills both city and district; choosing a city refills district only.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cn.com.tx.aus.dao.LocationDao;
import cn.com.tx.aus.dao.domain.LocationDo;

import java.util.ArrayList;
import java.util.List;

/** 省、市、区三个下拉框，数据来自 LocationDao */
public class CityPicker extends LinearLayout implements AdapterView.OnItemSelectedListener {
	private final LocationDao dao;
	private final Spinner province, city, district;

	public CityPicker(Context context) {
		super(context);
		dao = new LocationDao(context);
		province = add();
		city = add();
		district = add();
		fill(province, dao.getProvinces());
		// Runs the province branch by hand so that city and district are also filled on creation.
		onItemSelected(province, null, 0, 0);
	}

	private Spinner add() {
		Spinner s = new Spinner(getContext());
		s.setOnItemSelectedListener(this);
		// A width of 0 with weight 1 gives each spinner a third of the row.
		addView(s, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		return s;
	}

	private void fill(Spinner s, List<LocationDo> list) {
		List<String> names = new ArrayList<String>();
		for (LocationDo l : list)
			names.add(l.getName());
		// The list stays aligned with the adapter's names by index, which code() relies on.
		s.setTag(list);
		ArrayAdapter<String> a = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, names);
		a.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		s.setAdapter(a);
	}

	@SuppressWarnings("unchecked")
	private Integer code(Spinner s) {
		int i = s.getSelectedItemPosition();
		// A negative position, as when nothing is selected, yields null.
		return i < 0 ? null : ((List<LocationDo>) s.getTag()).get(i).getCode();
	}

	/** 换省重填市和区，换市重填区 */
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (parent == province)
			fill(city, dao.getChildren(code(province)));
		// Both province and city changes reach this line, so the district list follows the current
		// city.
		if (parent != district)
			fill(district, dao.getChildren(code(city)));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	public Integer getProvince_code() {
		return code(province);
	}

	public Integer getCity_code() {
		return code(city);
	}

	public Integer getCounty_code() {
		return code(district);
	}

	/** 选中的名字以空格相连，如 "广东 广州 天河" */
	public String getCity_string() {
		// With province "A", city "B" and an empty district, the result is "A B"; trim removes the
		// leading space.
		StringBuilder sb = new StringBuilder();
		for (Spinner s : new Spinner[] { province, city, district })
			if (s.getSelectedItem() != null)
				sb.append(' ').append(s.getSelectedItem());
		return sb.toString().trim();
	}
}
