/*
 * Adapter for the user's own album: it has one cell more than there are photos, and the last cell
 * is the add cell.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.wyla.aus.R;

import java.util.List;

/** 自己的相册：每张照片一格，最后一格用来添加照片 */
public class PersonalPhotoCellAdpter extends PersonInfoGalleryAdpter {

	public PersonalPhotoCellAdpter(Context context, List<UserPhotoDo> photos) {
		super(context, photos);
	}

	@Override
	public int getCount() {
		return photos.size() + 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// With 3 photos, positions 0–2 show photos and position 3 shows the add cell. An empty
		// list shows only the add cell.
		if (position < photos.size())
			return super.getView(position, convertView, parent);
		return LayoutInflater.from(context).inflate(R.layout.cell_add, parent, false);
	}
}
