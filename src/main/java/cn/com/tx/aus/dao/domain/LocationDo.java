/*
 * Serializable region entry: its code, its parent region's code (0 for provinces in LocationDao)
 * and its display name.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class LocationDo implements Serializable {
	private int code;
	private int parent;
	private String name;

	public int getCode() { return code; }
	public void setCode(int code) { this.code = code; }
	public int getParent() { return parent; }
	public void setParent(int parent) { this.parent = parent; }
	public String getName() { return name; }
	public void setName(String name) { this.name = name; }
}
