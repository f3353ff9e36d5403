/*
 * Serializable holder of one app version: a numeric code, a display name, a url and notes, with
 * plain getters and setters and no other logic.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UpdateDo implements Serializable {
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int versionCode;
	private String versionName;
	private String url;
	private String notes;

	public int getVersionCode() { return versionCode; }
	public void setVersionCode(int versionCode) { this.versionCode = versionCode; }
	public String getVersionName() { return versionName; }
	public void setVersionName(String versionName) { this.versionName = versionName; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
}
