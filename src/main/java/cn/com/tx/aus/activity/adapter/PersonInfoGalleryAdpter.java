/*
 * Adapter that gives one image cell per photo, loaded from the photo's URL with the default avatar
 * as placeholder. A subclass reuses its protected fields to add an extra cell.
 */
package cn.com.tx.aus.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.com.tx.aus.dao.domain.UserPhotoDo;
import cn.com.tx.aus.util.ImageUtil;
import cn.com.wyla.aus.R;

import java.util.List;

/** 相册画廊，每张照片一格 */
public class PersonInfoGalleryAdpter extends BaseAdapter {
	protected final Context context;
	protected final List<UserPhotoDo> photos;

	public PersonInfoGalleryAdpter(Context context, List<UserPhotoDo> photos) {
		this.context = context;
		this.photos = photos;
	}

	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int position) {
		// Past the end it returns null instead of throwing, which covers the subclass's extra add
		// cell.
		return position < photos.size() ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new cell on every call; convertView is never reused.
		ImageView cell = (ImageView) LayoutInflater.from(context).inflate(R.layout.cell_photo, parent, false);
		ImageUtil.setViewImage(cell, photos.get(position).getUrl(), R.drawable.default_avatar);
		return cell;
	}
}
