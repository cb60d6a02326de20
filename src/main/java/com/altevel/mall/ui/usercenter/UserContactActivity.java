/*
 * Shows contact details: it sets the title, and when the network is available it asks
 * ContactUsPersenter for data and shows the local version name. loadContactUsSuccess receives the
 * reply and puts the hotline in a text view. It also passes the returned URL, with x380 by y380
 * dimension sizes, to generateBitmap and shows the resulting bitmap in the image view.
 */
package com.altevel.mall.ui.usercenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.R;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.ContactUsContract;
import com.altevel.mall.mvp.model.ContactUsModel;
import com.altevel.mall.mvp.model.entity.ContactUsBean;
import com.altevel.mall.mvp.presenter.ContactUsPersenter;
import com.altevel.mall.ui.other.TMallUtils;

public class UserContactActivity extends BaseActivity<ContactUsContract.View, ContactUsPersenter, ContactUsModel> implements ContactUsContract.View {

    @BindView(R.id.tip_text)
    TextView tipText;
    @BindView(R.id.wxTwoCode)
    ImageView wxTwoCode;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.version_Number)
    TextView versionNumber;
    @Override
    public int getContentLayout() {
        return R.layout.ac_contact;
    }

    @Override
    public void initInjector(AppComponent appComponent) {
        DaggerHttpComponent.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public void bindView(View view, Bundle savedInstanceState) {

        tipText.setText(R.string.user_contact);

    }

    @Override
    public void initData() {
        // Without a network neither the request nor the version label is set, so the screen shows
        // only its title.
        if (TMallUtils.checkNetState(UserContactActivity.this)) {
            getMvpPresenter().loadContactUsResult();
           String versionName = TMallUtils.getLocalVersionName(this);
            versionNumber.setText("版本号："+versionName);
        }


    }

    @Override
    public void loadContactUsSuccess(ContactUsBean contactUsBean) {

        // A null response or null data leaves the views as they were laid out.
        if (contactUsBean != null&&contactUsBean.getData()!=null) {
            String twoCodeUrl = contactUsBean.getData().getUrl();
            String hotline = contactUsBean.getData().getHotline();
            tvPhoneNum.setText(hotline);
            Bitmap images = TMallUtils.generateBitmap(this,twoCodeUrl, (int) getResources().getDimension(R.dimen.x380), (int) getResources().getDimension(R.dimen.y380));
            wxTwoCode.setImageBitmap(images);
        }
    }

}
