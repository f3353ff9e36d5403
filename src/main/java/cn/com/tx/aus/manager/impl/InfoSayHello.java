/*
 * Builds the greeting text around the sender's nick; a null nick appears as "null".
 */
package cn.com.tx.aus.manager.impl;

import cn.com.tx.aus.dao.domain.UserDo;

/** 打招呼 */
public class InfoSayHello {
	/** 招呼语，用发送者的昵称 */
	public static String greetSb(UserDo me) {
		return "你好，我是" + me.getNick() + "，很高兴认识你";
	}
}
