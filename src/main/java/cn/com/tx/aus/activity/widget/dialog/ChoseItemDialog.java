/*
 * Choice list of all constants of def's enum, in single or multiple mode. Labels come from each
 * constant's public "value" field, and positions serve as codes. The selected list both pre-checks
 * rows and receives the new choice on confirm.
 */
package cn.com.tx.aus.activity.widget.dialog;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import cn.com.tx.aus.activity.widget.AlertDialog;

import java.util.ArrayList;
import java.util.List;

/** 列出 def 所属枚举的全部常量供选择，代码为 ordinal */
public class ChoseItemDialog extends AlertDialog {

	public ChoseItemDialog(Context context, boolean multi, String title, Enum<?> def, final List<Integer> selected,
			final IChoseItem chose) {
		super(context);
		builder().setTitle(title);
		final List<String> labels = new ArrayList<String>();
		// def only picks the enum type; its own value does not decide which row is checked.
		for (Enum<?> e : def.getDeclaringClass().getEnumConstants())
			labels.add(label(e));
		final ListView list = new ListView(context);
		list.setId(android.R.id.list);
		list.setChoiceMode(multi ? ListView.CHOICE_MODE_MULTIPLE : ListView.CHOICE_MODE_SINGLE);
		list.setAdapter(new ArrayAdapter<String>(context, multi ? android.R.layout.simple_list_item_multiple_choice
				: android.R.layout.simple_list_item_single_choice, labels));
		for (Integer i : selected)
			list.setItemChecked(i, true);
		setView(list);
		setNegativeButton("取消", null);
		setPositiveButton("确定", v -> {
			SparseBooleanArray checked = list.getCheckedItemPositions();
			// 记住本次选择，下次打开时勾选
			selected.clear();
			for (int i = 0; i < labels.size(); i++)
				if (checked.get(i))
					selected.add(i);
			// The callback gets a copy, so it cannot change the list kept for the next opening.
			chose.chose(new ArrayList<Integer>(selected));
		});
	}

	/** 枚举常量的显示文字：它的 public 字段 value */
	private static String label(Enum<?> e) {
		try {
			// A constant without a public value field makes the constructor throw
			// IllegalStateException.
			return (String) e.getClass().getField("value").get(e);
		} catch (ReflectiveOperationException x) {
			throw new IllegalStateException(x);
		}
	}

	public void showTips() {
		show();
	}
}
