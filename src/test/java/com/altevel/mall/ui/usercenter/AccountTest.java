/*
 * Runs the user-centre flows on a landscape television configuration: the menu before and after a
 * WeChat-QR sign-in, registration through an SMS code and password, phone login errors, password
 * reset, and logout through a confirm dialog. Both `Uc.click` and `Shop.click` are imported
 * statically and resolve by their parameters: `(activity, id)` goes to Uc and `(view)` goes to
 * Shop. `Shop.until` polls the main looper while requests answer on other threads. SMS codes are
 * read back from StandIn, so each test can submit the code the server expects, or a code sure to
 * differ from it.
 */
package com.altevel.mall.ui.usercenter;

import static com.altevel.mall.ui.activity.Shop.click;
import static com.altevel.mall.ui.activity.Shop.until;
import static com.altevel.mall.ui.usercenter.Uc.click;
import static com.altevel.mall.ui.usercenter.Uc.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.common.utils.SharedPreferenceUtils;

import com.altevel.mall.R;
import com.altevel.mall.StandIn;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The user-centre menu, sign-in, registration, passwords, log out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class AccountTest {

    @After
    public void closeTheScreensAndSignOut() {
        Uc.close();
    }

    @Test
    public void menuShowsTheSignInEntryThenTheUserSignedInByWeChatQr() throws Exception {
        UserCenterActivity menu = Uc.open(UserCenterActivity.class, new Intent("com.altevel.action.USER_CENTER"));
        // Signed out, the menu shows the login label and an empty user name.
        assertEquals(menu.getString(R.string.login), text(menu, R.id.login));
        assertEquals("", text(menu, R.id.user_name));
        // signed out, the order tile asks to sign in first
        click(menu, R.id.fl_order);
        Uc.toast(R.string.user_not_login);
        // Taking this intent off the queue leaves the intent from the user tile as the next one
        // for peek and Uc.next.
        assertEquals(Uc.WECHAT_LOGIN, shadowOf(menu).getNextStartedActivity().getAction());

        click(menu, R.id.fl_user);
        Intent toLogin = shadowOf(menu).peekNextStartedActivity();
        // The sign-in screen must start with FLAG_ACTIVITY_NEW_TASK, in line with its separate
        // task affinity checked below.
        assertTrue((toLogin.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Uc.wechatImagesOverHttp();
        WxLoginActivity login = Uc.next(WxLoginActivity.class);
        ImageView qr = login.findViewById(R.id.imageView_qrCode);
        Uc.scanUntilSignedIn("13800000001");
        // The QR image has been set by the time the sign-in is done.
        assertNotNull(qr.getDrawable());
        Uc.toast(R.string.login_success);
        UserBean user = AccountActionManager.queryCurrentUser();
        assertEquals("微信用户0001", user.getUserName());
        // finishAffinity() closes the sign-in task only: its screens have an affinity of their own
        assertTrue(login.isFinishing());
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String loginAffinity = pm.getActivityInfo(login.getComponentName(), 0).taskAffinity;
        assertNotEquals(pm.getActivityInfo(menu.getComponentName(), 0).taskAffinity, loginAffinity);
        // Affinities are read from the manifest through PackageManager; PhoneLoginActivity shares
        // the WeChat login's affinity, so the same finishAffinity covers it.
        assertEquals(loginAffinity, pm.getActivityInfo(new android.content.ComponentName(login, PhoneLoginActivity.class), 0).taskAffinity);

        Uc.resume(menu);
        assertFalse(menu.isFinishing());
        // Back in front, the menu reads the signed-in user: the WeChat name and the logout label.
        assertEquals("微信用户0001", text(menu, R.id.user_name));
        assertEquals(menu.getString(R.string.logout), text(menu, R.id.login));
        ImageView head = menu.findViewById(R.id.head_image);
        // The head image loads asynchronously, so the test waits instead of asserting at once.
        until(() -> head.getDrawable() != null);
    }

    @Test
    public void registerWithTheSmsCodeThenLogInWithTheNewPassword() {
        PhoneLoginActivity login = Uc.open(PhoneLoginActivity.class);
        click(login, R.id.tv_click_register);
        RegisterActivity register = Uc.next(RegisterActivity.class);
        EditText phone = register.findViewById(R.id.editText_register_phone);
        // Only the appended 0 brings the number to 11 digits (10000000000), and the error row is
        // checked after that edit.
        phone.setText("1000000000");
        phone.append("0");
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_input_error).getVisibility());
        phone.setText("13800001104");
        click(register, R.id.btn_get_code);
        Uc.toast(R.string.sms_code_obtained);
        SmsCodeActivity sms = Uc.next(SmsCodeActivity.class);
        assertEquals("13800001104", text(sms, R.id.tv_sms_phone));
        String code = StandIn.smsCode("13800001104");
        // The wrong code always differs from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        Uc.type(sms, R.id.et_sms_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.btn_sms_code_submit);
        // The server's refusal arrives asynchronously and sets the error text.
        until(() -> sms.getString(R.string.sms_code_error).equals(text(sms, R.id.error_text)));
        Uc.type(sms, R.id.et_sms_code, code);
        click(sms, R.id.btn_sms_code_submit);
        // After a correct code the next screen starts only once the server has answered.
        until(() -> shadowOf(sms).peekNextStartedActivity() != null);
        SetPwdActivity setPwd = Uc.next(SetPwdActivity.class);
        // ab12 is refused with pwd_error, and abc123 is accepted.
        Uc.type(setPwd, R.id.et_set_pwd, "ab12");
        click(setPwd, R.id.btn_set_pwd_submit);
        Uc.toast(R.string.pwd_error);
        Uc.type(setPwd, R.id.et_set_pwd, "abc123");
        click(setPwd, R.id.btn_set_pwd_submit);
        Uc.toast(R.string.register_success);
        assertTrue(setPwd.isFinishing());
        // Registering does not sign the user in; logging in is a separate step.
        assertFalse(AccountActionManager.isLogin());

        PhoneLoginActivity again = Uc.open(PhoneLoginActivity.class);
        Uc.type(again, R.id.editText_login_phone, "13800001104");
        Uc.type(again, R.id.editText_login_pwd, "abc123");
        click(again, R.id.btn_login);
        Uc.toast(R.string.login_success);
        assertEquals("用户1104", AccountActionManager.queryCurrentUser().getUserName());
        assertTrue(again.isFinishing());
    }

    @Test
    public void phoneLoginChecksTheNumberAndPasswordThenTheServerRefusesAWrongPassword() {
        // The number is signed in under a device id of its own beforehand, so the server knows it
        // and the last attempt gets as far as the password.
        StandIn.signIn("0a0b0c0d0e01", "13800001103");
        PhoneLoginActivity login = Uc.open(PhoneLoginActivity.class);
        // With both fields empty, the number is checked first.
        click(login, R.id.btn_login);
        Uc.toast(R.string.phone_num_error);
        Uc.type(login, R.id.editText_login_phone, "13800001103");
        // ab_12 is refused before any request is made.
        Uc.type(login, R.id.editText_login_pwd, "ab_12");
        click(login, R.id.btn_login);
        Uc.toast(R.string.pwd_error);
        Uc.type(login, R.id.editText_login_phone, "13800001199");
        Uc.type(login, R.id.editText_login_pwd, "abc123");
        click(login, R.id.btn_login);
        // An unknown number gets no_user_or_stop from the server.
        Uc.toast(R.string.no_user_or_stop);
        Uc.type(login, R.id.editText_login_phone, "13800001103");
        click(login, R.id.btn_login);
        // A known number with the wrong password gets phone_or_pwd_error, and the screen stays
        // open.
        Uc.toast(R.string.phone_or_pwd_error);
        assertFalse(AccountActionManager.isLogin());
        assertFalse(login.isFinishing());
        click(login, R.id.iv_arrow_left);
        // The back arrow starts WxLoginActivity.
        assertEquals(WxLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void resetAForgottenPasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        StandIn.signIn("0a0b0c0d0e02", "13800001105");
        PhoneLoginActivity login = Uc.open(PhoneLoginActivity.class);
        click(login, R.id.btn_forget_pwd);
        ForgetPwdActivity forget = Uc.next(ForgetPwdActivity.class);
        // Seven digits are refused before a code is requested.
        Uc.type(forget, R.id.et_phone_number, "1380000");
        click(forget, R.id.btn_forget_get_code);
        Uc.toast(R.string.phone_num_error);
        Uc.type(forget, R.id.et_phone_number, "13800001105");
        click(forget, R.id.btn_forget_get_code);
        Uc.toast(R.string.sms_code_obtained);
        SmsCodeActivity sms = Uc.next(SmsCodeActivity.class);
        Uc.type(sms, R.id.et_sms_code, StandIn.smsCode("13800001105"));
        click(sms, R.id.btn_sms_code_submit);
        until(() -> shadowOf(sms).peekNextStartedActivity() != null);
        ResetPwdActivity reset = Uc.next(ResetPwdActivity.class);
        Uc.type(reset, R.id.et_reset_pwd, "newpass1");
        click(reset, R.id.btn_reset_pwd_submit);
        Uc.toast(R.string.reset_pwd_success);
        assertTrue(reset.isFinishing());

        // The login screen is still open beneath the reset screen and is used again with the new
        // password.
        Uc.type(login, R.id.editText_login_phone, "13800001105");
        Uc.type(login, R.id.editText_login_pwd, "newpass1");
        click(login, R.id.btn_login);
        Uc.toast(R.string.login_success);
        assertEquals("微信用户1105", AccountActionManager.queryCurrentUser().getUserName());
    }

    @Test
    public void logOutThroughTheDialogForgetsTheUserAndTheDefaultAddress() {
        Uc.signIn("13800001106");
        // A stored default address lets the test see that logging out clears it.
        SharedPreferenceUtils.newInstance(RuntimeEnvironment.getApplication())
                .saveString(UserAddrActivity.DEFAULT_ADDR, "{\"id\":7,\"name\":\"王五\",\"isDefault\":1}");
        assertNotNull(AccountActionManager.getDefaultAddr(RuntimeEnvironment.getApplication()));
        UserCenterActivity menu = Uc.open(UserCenterActivity.class, new Intent("com.altevel.action.USER_CENTER"));
        click(menu, R.id.fl_user);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(menu.getString(R.string.uc_logout_tip), ((TextView) dialog.findViewById(R.id.tip)).getText().toString());
        // Cancelling the dialog keeps the user signed in.
        click(dialog.findViewById(R.id.cancel));
        assertTrue(AccountActionManager.isLogin());
        click(menu, R.id.fl_user);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.confirm));
        assertFalse(AccountActionManager.isLogin());
        // Confirming removes both the user and the saved default address, and the menu returns to
        // its signed-out texts.
        assertNull(AccountActionManager.getDefaultAddr(RuntimeEnvironment.getApplication()));
        assertEquals(menu.getString(R.string.login), text(menu, R.id.login));
        assertEquals("", text(menu, R.id.user_name));
    }
}
