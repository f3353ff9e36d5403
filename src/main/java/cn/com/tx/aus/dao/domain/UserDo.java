/*
 * Serializable profile of one user as sign-in answers carry it and UserDao saves it; it holds no
 * logic. Handlers parse it out of a UserWrap, F.user then points at that same instance, and later
 * handlers edit it in place (face, vip, coin) before saving it again. Every field is boxed, so any
 * of them can be null when left unset.
 */
package cn.com.tx.aus.dao.domain;

import java.io.Serializable;

/** 用户资料，sex: 1男 2女；interest、vip为位掩码 */
public class UserDo implements Serializable {
	/**
	 * Account number; the quick-register dialog shows it as the login name, and ComService.me
	 * sends it as "me".
	 */
	private Integer uid;
	private String nick;
	/**
	 * Filled by the register answer, shown once in the success dialog, then saved with the rest of
	 * the account by loginEnd.
	 */
	private String password;
	/**
	 * Server URL of the face picture, copied from the updateUser answer by the face upload
	 * handlers.
	 */
	private String face;
	/**
	 * Path of a local image file; when set, ComService.updateUser reads it and sends it
	 * Base64-encoded as faceData.
	 */
	private String faceLocal;
	/**
	 * An ordinal of SexEnum, whose DEFAULT at 0 means not filled in.
	 */
	private Integer sex;
	private Long birth;
	private Integer height;
	private Integer weight;
	private Integer province;
	private Integer city;
	private Integer district;
	/**
	 * bright through like hold ordinal codes of the matching enums in dao.enums, 0 meaning not
	 * filled in; a code past the last constant throws ArrayIndexOutOfBoundsException in their
	 * lookups.
	 */
	private Integer bright;
	private String summary;
	private Integer blood;
	private Integer edu;
	private Integer job;
	private Integer income;
	private Integer beauty;
	private Integer house;
	private Integer marry;
	private Integer wantBaby;
	private Integer rmtLove;
	private Integer msex;
	private Integer withFamily;
	private Integer like;
	/**
	 * Bit i set means InterestEnum constant i; InterestWrap.rstToInterests turns it into a list.
	 */
	private Integer interest;
	private Integer personal;
	private String phone;
	/**
	 * Set in memory from the vipInfo answer by VipInfoHandler, together with coin.
	 */
	private Integer vip;
	private Integer coin;
	/**
	 * A Boolean object, so its getter is getVId and it may be null as well as true or false.
	 */
	private Boolean vId;
	private Long lastLogin;

	public Integer getUid() { return uid; }
	public void setUid(Integer uid) { this.uid = uid; }
	public String getNick() { return nick; }
	public void setNick(String nick) { this.nick = nick; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public String getFace() { return face; }
	public void setFace(String face) { this.face = face; }
	public String getFaceLocal() { return faceLocal; }
	public void setFaceLocal(String faceLocal) { this.faceLocal = faceLocal; }
	public Integer getSex() { return sex; }
	public void setSex(Integer sex) { this.sex = sex; }
	public Long getBirth() { return birth; }
	public void setBirth(Long birth) { this.birth = birth; }
	public Integer getHeight() { return height; }
	public void setHeight(Integer height) { this.height = height; }
	public Integer getWeight() { return weight; }
	public void setWeight(Integer weight) { this.weight = weight; }
	public Integer getProvince() { return province; }
	public void setProvince(Integer province) { this.province = province; }
	public Integer getCity() { return city; }
	public void setCity(Integer city) { this.city = city; }
	public Integer getDistrict() { return district; }
	public void setDistrict(Integer district) { this.district = district; }
	public Integer getBright() { return bright; }
	public void setBright(Integer bright) { this.bright = bright; }
	public String getSummary() { return summary; }
	public void setSummary(String summary) { this.summary = summary; }
	public Integer getBlood() { return blood; }
	public void setBlood(Integer blood) { this.blood = blood; }
	public Integer getEdu() { return edu; }
	public void setEdu(Integer edu) { this.edu = edu; }
	public Integer getJob() { return job; }
	public void setJob(Integer job) { this.job = job; }
	public Integer getIncome() { return income; }
	public void setIncome(Integer income) { this.income = income; }
	public Integer getBeauty() { return beauty; }
	public void setBeauty(Integer beauty) { this.beauty = beauty; }
	public Integer getHouse() { return house; }
	public void setHouse(Integer house) { this.house = house; }
	public Integer getMarry() { return marry; }
	public void setMarry(Integer marry) { this.marry = marry; }
	public Integer getWantBaby() { return wantBaby; }
	public void setWantBaby(Integer wantBaby) { this.wantBaby = wantBaby; }
	public Integer getRmtLove() { return rmtLove; }
	public void setRmtLove(Integer rmtLove) { this.rmtLove = rmtLove; }
	public Integer getMsex() { return msex; }
	public void setMsex(Integer msex) { this.msex = msex; }
	public Integer getWithFamily() { return withFamily; }
	public void setWithFamily(Integer withFamily) { this.withFamily = withFamily; }
	public Integer getLike() { return like; }
	public void setLike(Integer like) { this.like = like; }
	public Integer getInterest() { return interest; }
	public void setInterest(Integer interest) { this.interest = interest; }
	public Integer getPersonal() { return personal; }
	public void setPersonal(Integer personal) { this.personal = personal; }
	public String getPhone() { return phone; }
	public void setPhone(String phone) { this.phone = phone; }
	public Integer getVip() { return vip; }
	public void setVip(Integer vip) { this.vip = vip; }
	public Integer getCoin() { return coin; }
	public void setCoin(Integer coin) { this.coin = coin; }
	public Boolean getVId() { return vId; }
	public void setVId(Boolean vId) { this.vId = vId; }
	public Long getLastLogin() { return lastLogin; }
	public void setLastLogin(Long lastLogin) { this.lastLogin = lastLogin; }
}
