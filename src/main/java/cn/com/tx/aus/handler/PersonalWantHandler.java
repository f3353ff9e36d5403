package cn.com.tx.aus.handler;

import android.os.Handler;

/** The handler type of the partner standard screen; MeActivity only declares a field of it. */
public class PersonalWantHandler extends Handler {
}
