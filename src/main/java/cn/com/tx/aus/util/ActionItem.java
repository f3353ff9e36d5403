/*
 * Holds the fixed title of one entry in a popup menu; nothing else is stored.
 */
package cn.com.tx.aus.util;

/** 弹出菜单的一项 */
public class ActionItem {
	public final String title;

	public ActionItem(String title) {
		this.title = title;
	}
}
