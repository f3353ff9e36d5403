/*
 * Drop-down menu shown under an anchor view. Actions added with addAction appear as text rows.
 * Tapping a row closes the popup and then passes the matching ActionItem and its position to the
 * listener.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup.LayoutParams;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import cn.com.tx.aus.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

/** 标题栏下拉菜单，点击一项先关闭再回调 */
public class TitlePopup extends PopupWindow {

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}

	/**
	 * Kept in step with titles: the n-th action backs the n-th row, so a click position indexes
	 * both lists.
	 */
	private final List<ActionItem> items = new ArrayList<ActionItem>();
	private final ArrayAdapter<String> titles;
	private OnItemOnClickListener listener;

	public TitlePopup(Context context) {
		super(context);
		ListView list = new ListView(context);
		titles = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1);
		list.setAdapter(titles);
		list.setOnItemClickListener((parent, view, position, id) -> {
			dismiss();
			// The listener must be set before a row is tapped.
			listener.onItemClick(items.get(position), position);
		});
		setContentView(list);
		// 120dp wide: a density of 3 gives 360 pixels.
		setWidth((int) (120 * context.getResources().getDisplayMetrics().density));
		setHeight(LayoutParams.WRAP_CONTENT);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		setFocusable(true);
	}

	public void addAction(ActionItem item) {
		items.add(item);
		titles.add(item.title);
	}

	public void setItemOnClickListener(OnItemOnClickListener l) {
		listener = l;
	}

	public void show(View anchor) {
		showAsDropDown(anchor);
	}
}
