/*
 * Parses the userInfo answer into a UserWrap and hands the whole of it to
 * PersonalInfoActivity.refreshData on the handler's looper; failures get the base toast.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.activity.PersonalInfoActivity;
import cn.com.tx.aus.dao.domain.UserWrap;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

public class PersonalInfoHandler extends AusHandler<PersonalInfoActivity> {
	public PersonalInfoHandler(Looper looper, PersonalInfoActivity activity) {
		super(looper, activity);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		activity.refreshData(JsonUtil.Json2T(result.getResut().toString(), UserWrap.class));
	}
}
