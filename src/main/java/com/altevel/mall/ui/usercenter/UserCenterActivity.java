/*
 * A user-center menu with tiles for the account, orders, addresses, collections, tickets, help and
 * contact. The login state from AccountActionManager decides whether the account tile opens a
 * logout confirmation or the login screen, and whether the order, address and collection tiles
 * open their screens or prompt for login. The header's name, button label and avatar are refreshed
 * in onResume and whenever the logout dialog closes. Every screen opened from a tile is started
 * with startActivityForResult and REQUEST_CODE.
 */
package com.altevel.mall.ui.usercenter;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.imageloader.glide.ImageConfigImpl;
import com.altevel.mall.R;
import com.altevel.mall.config.data.UiFormat;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.UserCenterContract;
import com.altevel.mall.mvp.model.UserCenterModel;
import com.altevel.mall.mvp.model.entity.UserBean;
import com.altevel.mall.mvp.presenter.UserCenterPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.LogoutDialog;
import com.altevel.mall.utils.ActionUtils;

public class UserCenterActivity extends BaseActivity<UserCenterContract.View, UserCenterPresenter, UserCenterModel>
        implements UserCenterContract.View {

    /**
     * The request code passed to every startActivityForResult call in onClick.
     */
    public static final int REQUEST_CODE = 56;
    @BindView(R.id.fl_user)
    FrameLayout fl_user;
    @BindView(R.id.fl_order)
    FrameLayout fl_order;
    @BindView(R.id.fl_addr)
    FrameLayout fl_addr;
    @BindView(R.id.fl_collection)
    FrameLayout fl_collection;
    @BindView(R.id.fl_ticket)
    FrameLayout fl_ticket;
    @BindView(R.id.fl_help)
    FrameLayout fl_help;
    @BindView(R.id.fl_contact)
    FrameLayout fl_contact;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.head_image)
    ImageView headImage;
    private LogoutDialog dialog;

    @Override
    public int getContentLayout() {
        return R.layout.ac_user_center;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder()
                .appComponent(appComponent)
                .build()
                .inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {
        initLogoutDialog();
        // Keeps the account tile's selected state equal to its focus state.
        fl_user.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                fl_user.setSelected(true);
            } else {
                fl_user.setSelected(false);
            }
        });
    }

    @OnClick({R.id.fl_user, R.id.fl_help, R.id.fl_contact, R.id.fl_collection, R.id.fl_order,
            R.id.fl_addr, R.id.fl_ticket})
    public void onClick(View v) {
        int id = v.getId();
        Intent intent = new Intent();
        // Stays null when no screen should open; in that case nothing is started.
        ComponentName componentName = null;
        // When logged in, the tile asks for logout confirmation; otherwise it opens
        // WxLoginActivity with FLAG_ACTIVITY_NEW_TASK.
        if (id == R.id.fl_user) {
            if (AccountActionManager.isLogin()) {
                logout();
            } else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                componentName = new ComponentName(this, WxLoginActivity.class);
            }
        } else if (id == R.id.fl_order) {
            // When logged in but checkNetState fails, neither branch sets a component, so nothing
            // opens. When not logged in, the login prompt appears whatever the network state.
            if (AccountActionManager.isLogin() && TMallUtils.checkNetState(this)) {
                componentName = new ComponentName(this, UserOrderListActivity.class);
            } else if (!AccountActionManager.isLogin()) {
                pleaseLogin();
            }
        } else if (id == R.id.fl_addr) {
            if (AccountActionManager.isLogin() && TMallUtils.checkNetState(this)) {
                componentName = new ComponentName(this, UserAddrActivity.class);
            } else if (!AccountActionManager.isLogin()) {
                pleaseLogin();
            }
        } else if (id == R.id.fl_collection) {
            if (AccountActionManager.isLogin() && TMallUtils.checkNetState(this)) {
                componentName = new ComponentName(this, UserCollectionActivity.class);
            } else if (!AccountActionManager.isLogin()) {
                pleaseLogin();
            }
        } else if (id == R.id.fl_ticket) {

        } else if (id == R.id.fl_help) {
            // Help and contact open without any login or network check.
            componentName = new ComponentName(this, UserHelpCenterActivity.class);
        } else if (id == R.id.fl_contact) {
            componentName = new ComponentName(this, UserContactActivity.class);
        }
        intent.setComponent(componentName);
        if (componentName != null) {
            startActivityForResult(intent, REQUEST_CODE);
        }
    }

    private void pleaseLogin() {
        TMallUtils.makeText(getString(R.string.user_not_login));
        // Login is opened through the "WECHAT_LOGIN" action rather than by naming a class.
        ActionUtils.openActivityForAction(this, "WECHAT_LOGIN", null);
    }

    private void logout() {
        // The dialog is shown only when a stored user exists; otherwise the tap has no effect.
        if (AccountActionManager.queryCurrentUser() != null) {
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here makes the header correct after returning from login or any other screen.
        changeLoginStatus();
    }

    private void changeLoginStatus() {
        // If isLogin is true but no user is stored, none of the header views change.
        if (AccountActionManager.isLogin()) {
            UserBean user = AccountActionManager.queryCurrentUser();
            if (user != null) {
                login.setText(getString(R.string.logout));
                user_name.setText(user.getUserName());
                // load head image
                String userHeader = user.getUserHeader();
                if (TextUtils.isEmpty(userHeader)) {
                    TMallUtils.getAppComponent().imageLoader().loadImage(this, ImageConfigImpl.builder()
                            .resourceId(R.drawable.phone_login)
                            .cacheStrategy(UiFormat.getImgCacheStrategy())
                            .placeholder(UiFormat.getPlaceHolderResource())
                            .errorPic(UiFormat.getErrorHolderResource())
                            .imageView(headImage)
                            .build());
                } else {
                    // imageRadius(0) is set only when loading a URL; the default-drawable path
                    // leaves the radius unset.
                    TMallUtils.getAppComponent().imageLoader().loadImage(this, ImageConfigImpl.builder()
                            .url(userHeader)
                            .cacheStrategy(UiFormat.getImgCacheStrategy())
                            .placeholder(UiFormat.getPlaceHolderResource())
                            .errorPic(UiFormat.getErrorHolderResource())
                            .imageView(headImage)
                            .imageRadius(0)
                            .build());
                }
            }
        } else {
            user_name.setText("");
            login.setText(getString(R.string.login));
            TMallUtils.getAppComponent().imageLoader().loadImage(this, ImageConfigImpl.builder()
                    .resourceId(R.drawable.logout)
                    .cacheStrategy(UiFormat.getImgCacheStrategy())
                    .placeholder(UiFormat.getPlaceHolderResource())
                    .errorPic(UiFormat.getErrorHolderResource())
                    .imageView(headImage)
                    .build());
        }
    }

    @Override
    public void initData() {

    }

    private void initLogoutDialog() {
        // 设置弹出框
        View.OnClickListener confirmClickListener = v -> exit();

        dialog = new LogoutDialog(this, "", confirmClickListener);
        // The header is refreshed whenever the dialog closes, whether the logout was confirmed or
        // cancelled.
        dialog.setOnDismissListener(dialog -> changeLoginStatus());
    }

    private void exit() {
        // Logs out the user returned by queryCurrentUser; logout() has already checked that this
        // user is non-null before showing the dialog.
        AccountActionManager.logout(AccountActionManager.queryCurrentUser());
    }

}
