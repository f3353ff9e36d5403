/*
 * Serializable set of partner criteria carried in UserWrap and saved per uid by UserWantDao during
 * sign-in. It stores no uid of its own, so its owner is the uid it is saved under.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

/** 择偶标准 */
public class UserWantDo implements Serializable {
	private Integer province;
	/**
	 * Used in min/max pairs with maxAge, and minHeight with maxHeight; the class itself does not
	 * enforce min ≤ max.
	 */
	private Integer minAge;
	private Integer maxAge;
	private Integer minHeight;
	private Integer maxHeight;
	/**
	 * minEdu and minIncome are lower bounds only, with no matching max field.
	 */
	private Integer minEdu;
	private Integer minIncome;

	public Integer getProvince() { return province; }
	public void setProvince(Integer province) { this.province = province; }
	public Integer getMinAge() { return minAge; }
	public void setMinAge(Integer minAge) { this.minAge = minAge; }
	public Integer getMaxAge() { return maxAge; }
	public void setMaxAge(Integer maxAge) { this.maxAge = maxAge; }
	public Integer getMinHeight() { return minHeight; }
	public void setMinHeight(Integer minHeight) { this.minHeight = minHeight; }
	public Integer getMaxHeight() { return maxHeight; }
	public void setMaxHeight(Integer maxHeight) { this.maxHeight = maxHeight; }
	public Integer getMinEdu() { return minEdu; }
	public void setMinEdu(Integer minEdu) { this.minEdu = minEdu; }
	public Integer getMinIncome() { return minIncome; }
	public void setMinIncome(Integer minIncome) { this.minIncome = minIncome; }
}
