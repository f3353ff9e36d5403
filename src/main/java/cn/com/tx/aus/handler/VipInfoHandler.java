/*
 * Copies vip and coin from the vipInfo answer onto F.user and shows them on MeActivity; only the
 * in-memory user changes, and nothing is saved through UserDao here.
 */
package cn.com.tx.aus.handler;

import android.os.Looper;

import cn.com.tx.aus.F;
import cn.com.tx.aus.activity.MeActivity;
import cn.com.tx.aus.dao.domain.UserDo;
import cn.com.tx.aus.service.AusResultDo;
import cn.com.tx.aus.util.JsonUtil;

public class VipInfoHandler extends AusHandler<MeActivity> {
	public VipInfoHandler(Looper looper, MeActivity activity) {
		super(looper, activity);
	}

	@Override
	protected void onSuccess(AusResultDo result) {
		UserDo v = JsonUtil.Json2T(result.getResut().toString(), UserDo.class);
		F.user.setVip(v.getVip());
		F.user.setCoin(v.getCoin());
		activity.refreshVipInfo(v.getVip(), v.getCoin());
	}
}
