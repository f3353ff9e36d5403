/*
 * Serializable pair of an owner uid and a photo URL; UserWrap carries a list of these, saved per
 * uid by UserPhotoDao.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

public class UserPhotoDo implements Serializable {
	private Integer uid;
	private String url;

	public Integer getUid() { return uid; }
	public void setUid(Integer uid) { this.uid = uid; }
	public String getUrl() { return url; }
	public void setUrl(String url) { this.url = url; }
}
