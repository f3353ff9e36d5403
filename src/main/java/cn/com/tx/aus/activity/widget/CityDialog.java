/*
 * Alert dialog holding a CityPicker; the ok button's tag carries the picker, so a positive
 * listener can read the selection.
 */
package cn.com.tx.aus.activity.widget;

import android.content.Context;

/** 选择省市区，确定按钮的 tag 是 CityPicker */
public class CityDialog extends AlertDialog {

	public CityDialog(Context context) {
		super(context);
	}

	@Override
	public CityDialog builder() {
		super.builder();
		CityPicker picker = new CityPicker(context);
		setView(picker);
		ok.setTag(picker);
		return this;
	}
}
