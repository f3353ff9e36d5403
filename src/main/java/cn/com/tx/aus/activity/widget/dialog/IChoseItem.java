/*
 * Callback that receives the chosen positions from ChoseItemDialog's confirm button.
 */
package cn.com.tx.aus.activity.widget.dialog;

import java.util.List;

public interface IChoseItem {
	/** 选中项的代码（枚举的 ordinal） */
	void chose(List<Integer> items);
}
