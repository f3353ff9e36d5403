package cn.com.tx.aus;

import android.content.Context;

import cn.com.tx.aus.dao.domain.UserDo;

/**
 * 全局数据
 */
public class F {
	/** 当前登录用户 */
	public static UserDo user;
	/** 本地照片目录，BaseActivity.onCreate 设置 */
	public static String USER_PIC_LOCAL;
	/** Application Context，BaseActivity.onCreate 设置 */
	public static Context context;
}
