/*
 * Lists the logged-in user's addresses in a three-column grid and hands an address back to the
 * caller as "addr_result" with AppContants.CODE_RESULT. initData reads the "formId" extra and any
 * cached default address, then asks the presenter for the list. getAddrsSuccess installs an
 * adapter whose item click records position and opens a popup to use, set as default, edit or
 * delete that address. Each popup action goes through the presenter, and its *Success callback
 * reloads the list, removes the row or opens the edit screen. The field result is shared by all
 * these paths and is what onResult sends back.
 */
package com.altevel.mall.ui.usercenter;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.utils.SharedPreferenceUtils;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.AddrContract;
import com.altevel.mall.mvp.model.AddrsModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.DeleteAddrResult;
import com.altevel.mall.mvp.presenter.AddrsPresenter;
import com.altevel.mall.ui.other.AppContants;
import com.altevel.mall.ui.usercenter.adapter.AddrAdapter;
import com.altevel.mall.ui.usercenter.decoration.AddrDecoration;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.LogoutDialog;
import com.altevel.mall.utils.ActionUtils;
import com.google.gson.Gson;

import java.util.List;

public class UserAddrActivity extends BaseActivity<AddrContract.View, AddrsPresenter, AddrsModel> implements AddrContract.View {
    public final static int SAVE_AND_USE = 127;
    /**
     * Serves as the request code when opening the edit screen, and as the result code that
     * onActivityResult checks for a save-and-use reply.
     */
    public final static int REUSLT_SAVE_AND_USE = 126;
    public final static int REUSLT_UPDATE_ADD = 258;
    /**
     * Extra key under which the add/edit screen returns the saved Address.
     */
    public final static String RESULT_KEY ="result_key";
    /**
     * SharedPreferences key that holds the default address as Gson JSON. It is reset to "" when
     * that address is deleted.
     */
    public final static String DEFAULT_ADDR = "default_addr";

    @BindView(R.id.addrs)
    RecyclerView addrs;
    @BindView(R.id.tip_text)
    TextView tipText;

    private PopupWindow mPopWindow;
    private TextView useAddr;
    private TextView editAddr;
    private TextView deleteAddr;
    private TextView defaultAddr;
    private LogoutDialog deleteDialog;
    private AddrAdapter adapter;
    /**
     * Index of the last tapped item. The use, default, edit and delete actions all read it, so an
     * item click must come before any of them.
     */
    private int position;
    /**
     * Copy of the "formId" extra, or -1 if it is absent. A value of 0 means the caller wants a
     * chosen address returned.
     */
    private int from_type = -1;
    /**
     * Address returned to the caller. It starts from the cached default and is replaced by a pick,
     * an edit result or a newer default.
     */
    private Address result;

    @Override
    public int getContentLayout() {
        // A logged-out user is sent to the login action, but the layout is still returned, so the
        // screen builds anyway.
        if(!AccountActionManager.isLogin()){
            ActionUtils.openActivityForAction(this,"WECHAT_LOGIN",null);
        }
        return R.layout.ac_addr_manage;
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
        initDeleteDialog();
        tipText.setText(R.string.user_addr);
        addrs.setLayoutManager(new GridLayoutManager(this, 3));
        addrs.addItemDecoration(new AddrDecoration((int) getResources().getDimension(R.dimen.x20)));
        initPop();
    }

    private void initPop(){
        View editPop = LayoutInflater.from(this).inflate(R.layout.popwindow_edit_addr,null);
        mPopWindow = new PopupWindow(editPop,
                (int) getResources().getDimension(R.dimen.x520),
                (int) getResources().getDimension(R.dimen.y330), true);
        mPopWindow.setContentView(editPop);
        mPopWindow.setFocusable(true);
        // The popup gets a transparent background drawable so it has a background to draw and can
        // be dismissed from outside.
        mPopWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        useAddr = (TextView) editPop.findViewById(R.id.use_addr);
        useAddr.setOnClickListener(view -> {
            mPopWindow.dismiss();
            // Only a launch with "formId" 0 returns the tapped address and closes the screen.
            // Otherwise the tap just dismisses the popup.
            if(getIntent() != null && getIntent().getIntExtra("formId",-1) == 0){
                result = adapter.getAddresses().get(position);
                onResult();
                finish();
            }
        });
        defaultAddr = (TextView) editPop.findViewById(R.id.default_addr);
        defaultAddr.setOnClickListener(view -> {
            // The list is refreshed in setAddrAsDefaultSuccess once the server accepts the change.
            getMvpPresenter().setAddrAsDefault(adapter.getAddresses().get(position).getId());
            mPopWindow.dismiss();
        });

        editAddr = (TextView) editPop.findViewById(R.id.edit_addr);
        editAddr.setOnClickListener(view -> {
            // The popup stays open until getAddrDetailSuccess has started the edit screen.
            getMvpPresenter().getAddrDetail(adapter.getAddresses().get(position).getId());
        });

        deleteAddr = (TextView) editPop.findViewById(R.id.delete_addr);
        // The presenter call happens only when the dialog's confirm listener from initDeleteDialog
        // runs.
        deleteAddr.setOnClickListener(view -> deleteDialog.show());
    }
    private void showPop(View item){
        if(mPopWindow != null){
            initPop();
        }
        // The "set default" option is hidden when the tapped address is already the default.
        if(adapter.getAddresses().get(position).getIsDefault() == 1){
            defaultAddr.setVisibility(View.GONE);
        }else {
            defaultAddr.setVisibility(View.VISIBLE);
        }
        // The y offset is minus the popup height. With y330 at 330 px, the popup's top sits 330 px
        // above the item's bottom, so the two bottoms line up.
        mPopWindow.showAsDropDown(item, 0, -(int) getResources().getDimension(R.dimen.y330));
    }
    @Override
    public void initData() {
        if(getIntent() != null){
            from_type = getIntent().getIntExtra("formId",-1);
        }
        String default_addr = SharedPreferenceUtils.newInstance(this).getString(DEFAULT_ADDR,"");
        result = new Gson().fromJson(default_addr,Address.class);
        getMvpPresenter().getAddrs();
    }

    @Override
    public void deleteAddrSuccess(BaseResponse<DeleteAddrResult> response) {
        // When the session has expired, handleCookieExpired deals with it and the response is
        // ignored.
        if(AccountActionManager.handleCookieExpired(this, false, response.getError())){
            return;
        }
        if (response.getError() == 0) {
            int id = -1;
            if(response.getData() != null){
                id = response.getData().getId();
            }
            if(id != -1){
                // If the deleted id belongs to the default address, result and the cached JSON are
                // cleared so that a deleted address is never handed back.
                for (int i = 0; i < adapter.getAddresses().size(); i++) {
                    if(adapter.getAddresses().get(i).getIsDefault() == 1
                            && adapter.getAddresses().get(i).getId() == id){
                        result = null;
                        SharedPreferenceUtils.newInstance(this).saveString(DEFAULT_ADDR,"");
                        break;
                    }
                }
            }

            // The row at the recorded position is removed locally rather than reloading the whole
            // list.
            adapter.notifyItemRemove(position);
            if (adapter.getItemCount() > 0) {
                addrs.scrollToPosition(0);
            }
        }
    }

    @Override
    public void setAddrAsDefaultSuccess(BaseResponse response) {
        if(AccountActionManager.handleCookieExpired(this, false, response.getError())){
            return;
        }
        if (response.getError() == 0) {
            getMvpPresenter().getAddrs();
        }
    }

    @Override
    public void getAddrsSuccess(BaseResponse<List<Address>> response) {
        if(AccountActionManager.handleCookieExpired(this, false, response.getError())){
            return;
        }
        if (response.getError() == 0 && null != response.getData()) {
            // Each load builds a new adapter, so the click listener and the data are replaced
            // together.
            adapter = new AddrAdapter(this);
            adapter.setOnItemClickListener((v, position) -> {
                this.position = position;
                showPop(v);
            });
            adapter.update(response.getData());
            addrs.setAdapter(adapter);
            // Only the first item is checked for the default flag. For example, for [A(default),
            // B] A becomes result and is cached, while for [B, A(default)] nothing changes.
            if(response.getData().size() > 0 && response.getData().get(0).getIsDefault() == 1){
                result = response.getData().get(0);
                SharedPreferenceUtils.newInstance(this).saveString(DEFAULT_ADDR,new Gson().toJson(response.getData().get(0)));
            }
        }
    }

    @Override
    public void getAddrDetailSuccess(BaseResponse<Address> response) {
        if(AccountActionManager.handleCookieExpired(this, false, response.getError())){
            return;
        }
        if (response.getError() == 0) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(this, UserAddrAddActivity.class);
            intent.setComponent(componentName);
            // "type_update" opens UserAddrAddActivity in edit mode with the fetched address. Its
            // reply arrives in onActivityResult.
            intent.putExtra("type", "type_update");
            intent.putExtra("addr_key", response.getData());
            startActivityForResult(intent, REUSLT_SAVE_AND_USE);
            if(mPopWindow != null && mPopWindow.isShowing()){
                mPopWindow.dismiss();
            }
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads whenever the activity comes back to the foreground, for example after the edit
        // screen closes.
        getMvpPresenter().getAddrs();
    }

    private void initDeleteDialog(){
        View.OnClickListener confirmClickListener = v -> {
            getMvpPresenter().deleteAddr(adapter.getAddresses().get(position).getId());
            mPopWindow.dismiss();
        };
        deleteDialog = new LogoutDialog(this, getString(R.string.confirm_delete), confirmClickListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When picking (from_type 0), a save-and-use reply is returned at once and the screen
        // closes. A REUSLT_UPDATE_ADD reply only updates result.
        if(resultCode == REUSLT_SAVE_AND_USE && from_type == 0){
            result = (Address) data.getSerializableExtra(RESULT_KEY);
            onResult();
            finish();
        }else if(resultCode == REUSLT_UPDATE_ADD){
            result = (Address) data.getSerializableExtra(RESULT_KEY);
        }
    }

    @Override
    protected void onDestroy() {
        // Sets the same result as onResult from whatever result holds at that point.
        Intent intent = new Intent();
        intent.putExtra("addr_result", result);
        setResult(AppContants.CODE_RESULT, intent);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set before finish and the back key is consumed, so the default back
        // handling does not also run.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            onResult();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    private void onResult(){
        Intent intent = new Intent();
        // result may be null, for example when nothing was cached and no pick or default was
        // loaded.
        intent.putExtra("addr_result", result);
        setResult(AppContants.CODE_RESULT, intent);
    }
}
