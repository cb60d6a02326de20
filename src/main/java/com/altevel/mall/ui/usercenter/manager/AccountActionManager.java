/*
 * Treats the first row of the local UserBean table as the signed-in user and tells the rest of the
 * app about sign-in and sign-out through EventBus messages tagged "user_state_changed" (100040 on
 * login, 100041 on logout). Login state, the user id and the stored default address are read fresh
 * from the table or shared preferences on every call, so the class keeps no state of its own.
 */
package com.altevel.mall.ui.usercenter.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.altevel.common.integration.EventMessage;
import com.altevel.common.system.SystemProperty;
import com.altevel.common.utils.SharedPreferenceUtils;
import com.altevel.common.utils.Utils;
import com.altevel.mall.AppLifeCyclesImpl;
import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.utils.ActionUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AccountActionManager {
	public final static int VERFY_CODE_SUCCESS = 1;
	public final static int VERFY_CODE_FAILED = 0;

	public static final String GET_SMS_CODE_REGISTER = "1";//注册
	public static final String GET_SMS_CODE_FORGET_PWD = "2";//忘记密码
	/**
	 * 保存数据到数据库
	 */
	public static void login(UserBean entity) {
		// insertOrReplace overwrites a row with the same key instead of failing, so calling login
		// again for the same user refreshes the stored data before the event is posted.
		AppLifeCyclesImpl.getDaoSession().getUserBeanDao().insertOrReplace(entity);
		EventMessage<UserBean> message = new EventMessage<>("user_state_changed", 100040);
		EventBus.getDefault().post(message);
	}

	public static void logout(UserBean entity) {
		// The stored default address is cleared even when entity is null. The 100041 event is
		// posted only when a row is deleted.
		SharedPreferenceUtils.newInstance(Utils.getApp()).saveString("default_addr", "");
		if (entity != null) {
			AppLifeCyclesImpl.getDaoSession().getUserBeanDao().delete(entity);
			EventMessage<UserBean> message = new EventMessage<>("user_state_changed", 100041);
			EventBus.getDefault().post(message);
		}
	}

	/**
	 * 查询用户
	 */
	public static UserBean queryCurrentUser() {
		List<UserBean> userBeens = AppLifeCyclesImpl.getDaoSession().getUserBeanDao().loadAll();
		// Only the first row counts as the current user; a null or empty result means no one is
		// signed in.
		return userBeens != null && userBeens.size() > 0 ? userBeens.get(0) : null;
	}

	/**
	 * 判断用户是否登录
	 */
	public static boolean isLogin() {
		return (queryCurrentUser() != null);
	}

	/**
	 * 通过判断用户是否登录分别获取 userId 或者 deviceId
	 */
	public static String getUserId(Context context) {
		UserBean userBean = queryCurrentUser();
		// When no user row exists, the device id from SystemProperty is returned in place of a
		// user id.
		return userBean != null ? (userBean.getUserId() + "") : SystemProperty.getDeviceID(context);
	}

	/**
	 * 判断并启动登陆页面
	 */
	public static boolean handleCookieExpired(Context context, boolean isToLogin, int errcode) {
		// Only the cookie-expired code is handled here; for any other code nothing is shown, and
		// false tells the caller to deal with the error itself.
		if (errcode == Contants.Business_Logic_Error.COOKIE_OVERDUE) {
			Toast.makeText(context, context.getString(R.string.cookie_expired), Toast.LENGTH_LONG).show();
			if (isToLogin) {
				// The login page is opened only when the caller asks for it; the toast and the
				// true result come either way.
				ActionUtils.openActivityForAction(context, "WECHAT_LOGIN", null);
			}
			return true;
		}
		return false;
	}

	public static Address getDefaultAddr(Context context) {
		// A missing key, an empty string or JSON that Gson cannot turn into an Address all give
		// null, because parse errors are caught and dropped.
		String adStr = SharedPreferenceUtils.newInstance(context).getString("default_addr", "");
		Address address = null;
		if (!TextUtils.isEmpty(adStr)) {
			try {
				address = new Gson().fromJson(adStr, Address.class);
			} catch (Exception e) {
			}
		}
		return address;
	}




}
