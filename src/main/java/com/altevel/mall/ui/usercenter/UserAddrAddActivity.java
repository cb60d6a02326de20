/*
 * Lets the user enter a new delivery address or edit one passed in the ADDR extra, then submits it
 * through the presenter. The region text and the four region ids are shared state: the picker
 * dialog's dismiss listener sets them, and so does drawText, which takes an Address from the
 * intent or from an EventBus message. On save, the form and the ids are validated, and the TYPE
 * extra decides whether addAddr or updateAddr is called. The presenter callbacks either fill the
 * picker with region lists or finish the screen with a result Address. A QR code is drawn from a
 * URL plus the current address as JSON, and it is redrawn whenever an address event arrives.
 */
package com.altevel.mall.ui.usercenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.altevel.common.arch.BaseActivity;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.StringUtils;
import com.altevel.mall.R;
import com.altevel.mall.config.data.Contants;
import com.altevel.mall.di.component.DaggerHttpComponent;
import com.altevel.mall.mvp.contract.AddAddrContract;
import com.altevel.mall.mvp.model.AddAddrModel;
import com.altevel.mall.mvp.model.entity.Address;
import com.altevel.mall.mvp.model.entity.BaseResponse;
import com.altevel.mall.mvp.model.entity.Cities;
import com.altevel.mall.mvp.model.entity.Countries;
import com.altevel.mall.mvp.model.entity.Provinces;
import com.altevel.mall.mvp.model.entity.Towns;
import com.altevel.mall.mvp.presenter.AddAddrPresenter;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.manager.AccountActionManager;
import com.altevel.mall.ui.widget.dialog.AddrsPickerDialog;
import com.altevel.mall.ui.widget.dialog.LogoutDialog;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;
import com.altevel.mall.utils.UPushUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 增加地址
 */
public class UserAddrAddActivity extends BaseActivity<AddAddrContract.View, AddAddrPresenter, AddAddrModel>
        implements AddAddrContract.View {

    /**
     * Intent key for a Serializable Address; when present, initData pre-fills the form from it and
     * takes the QR URL from it.
     */
    public static final String ADDR = "addr_key";
    /**
     * Intent key whose value is one of the three TYPE_ constants below; the save handler and
     * addAddrSuccessed compare it with equals.
     */
    public static final String TYPE = "type";
    public static final String TYPE_ADD = "type_add";
    public static final String TYPE_UPDATE = "type_update";
    public static final String TYPE_ADD_AND_USE = "type_add_and_user";
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.contact_phone)
    EditText phone;
    @BindView(R.id.contact_region)
    DecorativeTextView region;
    @BindView(R.id.contact_detail)
    EditText detail;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.cancel)
    Button cancel;
    @BindView(R.id.qr_code_img)
    ImageView qrCode;
    /**
     * -1 means no region chosen; verifyInfos rejects -1 for province, city and country, but the
     * town id is never checked.
     */
    private int provinceId = -1;
    private int cityId = -1;
    private int countryId = -1;
    private int townId = -1;

    /**
     * Either the address passed in or the last one received through onAddressEvent; updateAddr
     * reads its id and default flag, and drawQrCode embeds it as JSON.
     */
    private Address address;

    private AddrsPickerDialog dialog;
    private LogoutDialog cancelDialog;

    /**
     * Kept so that onAddressEvent can redraw the QR code with a new address without asking the
     * presenter for the content again.
     */
    private String qrCodeUrl;

    @Override
    public int getContentLayout() {
        return R.layout.ac_add_addr;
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
        // The isRegistered check stops a second register call from throwing if bindView runs
        // again; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        phone.setImeOptions(EditorInfo.IME_ACTION_PREVIOUS);
        initAddrPickerDialog();
        initCancelDialog();

        // The picker is reused across taps, and reInit resets it before each show; its window size
        // is set from dimension resources every time, just before show.
        region.setOnClickListener(v -> {
            if (dialog == null) {
                initAddrPickerDialog();
            } else {
                dialog.reInit();
            }
            //先调整自定义对话框内容的尺寸
            Window dialogWindow = dialog
                    .getWindow();
            WindowManager.LayoutParams lp = dialogWindow
                    .getAttributes();
            lp.width = getResources().getDimensionPixelSize(R.dimen.x1411);
            lp.height = getResources().getDimensionPixelSize(R.dimen.y880);
            dialogWindow.setAttributes(lp);
            dialog.show();
        });

        save.setOnClickListener(v -> {
            String name = UserAddrAddActivity.this.name.getText().toString();
            String phone = UserAddrAddActivity.this.phone.getText().toString();
            String region = UserAddrAddActivity.this.region.getText().toString();
            String detail = UserAddrAddActivity.this.detail.getText().toString();
            // Only the first failing check shows a message, and nothing is sent unless all of them
            // pass.
            if (verifyInfos(name, phone, region, detail, provinceId, cityId, countryId)) {
                if (getIntent().getStringExtra(TYPE).equals(TYPE_ADD) ||
                        getIntent().getStringExtra(TYPE).equals(TYPE_ADD_AND_USE)) {
                    // A region with no town level leaves townId at -1, so it is sent as 0; the
                    // field itself changes, so the result entity built later also carries 0.
                    if (townId == -1) {
                        townId = 0;
                    }
                    getMvpPresenter().addAddr(name, phone, provinceId, cityId, countryId, townId, detail);
                } else if (getIntent().getStringExtra(TYPE).equals(TYPE_UPDATE)) {
                    if (townId == -1) {
                        townId = 0;
                    }
                    // The update keeps the original address's id and default flag and replaces all
                    // the other fields with the form's values.
                    getMvpPresenter().updateAddr(address.getId(), name, phone, provinceId, cityId,
                            countryId, townId, detail, address.getIsDefault());
                }
            }
        });

        cancel.setOnClickListener(v -> {
            if (cancelDialog == null) {
                initCancelDialog();
            }
            cancelDialog.show();
        });
    }

    /**
     * The checks run in a fixed order and stop at the first failure; for example, an empty name
     * together with a bad phone shows only name_empty.
     */
    private boolean verifyInfos(String name, String phone, String region, String detail, int provinceId, int cityId, int countryId) {
        boolean result = false;
        if (TextUtils.isEmpty(name)) {
            TMallUtils.makeText(getString(R.string.name_empty));
        } else if (!checkPhoneNumber(phone)) {
            TMallUtils.makeText(getString(R.string.phone_empty));
        } else if (TextUtils.isEmpty(region)) {
            TMallUtils.makeText(getString(R.string.region_empty));
        } else if (TextUtils.isEmpty(detail)) {
            TMallUtils.makeText(getString(R.string.detail_empty));
        } else if (provinceId == -1) {
            TMallUtils.makeText(getString(R.string.province_id_empty));
        } else if (cityId == -1) {
            TMallUtils.makeText(getString(R.string.city_id_empty));
        } else if (countryId == -1) {
            TMallUtils.makeText(getString(R.string.country_id_empty));
        } else {
            result = true;
        }
        return result;
    }

    @Override
    public void initData() {
        // With no address, this is a fresh add and the QR content is fetched asynchronously;
        // otherwise the form is filled and the QR is drawn from the address's own URL.
        address = (Address) getIntent().getSerializableExtra(ADDR);
        if (address == null) {
            getMvpPresenter().getQrCodeContent();
        } else {
            drawText(address);

            qrCodeUrl = address.getUrl();
            drawQrCode(qrCodeUrl);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The dialog is created only once; its dismiss listener copies the picker's region text and
     * all four ids into this activity, so every dismiss updates the selection.
     */
    private void initAddrPickerDialog() {
        if (dialog == null) {
            dialog = new AddrsPickerDialog(this);
            dialog.setOnDismissListener(dialogInterface -> {
                region.setText(dialog.getRegionText());
                provinceId = dialog.getProvinceId();
                cityId = dialog.getCityId();
                countryId = dialog.getCountryId();
                townId = dialog.getTownId();
            });
        }
    }

    @Override
    public void getProvincesSuccessed(BaseResponse<Provinces> provinces) {
        // Only error code 0 is passed on to the picker; any other code is ignored without
        // feedback.
        if (provinces.getError() == 0) {
            List<Provinces.Province> provinceList = provinces.getData().getData();
            provinces.getData().setData(provinceList);
            dialog.setProvince(provinces.getData());
        }
    }

    @Override
    public void getCitiesSuccessed(BaseResponse<Cities> cities) {
        if (cities.getError() == 0) {
            dialog.setCity(cities.getData());
        }
    }

    @Override
    public void getCountriesSuccessed(BaseResponse<Countries> countries) {
        if (countries.getError() == 0) {
            dialog.setCountry(countries.getData());
        }
    }

    @Override
    public void getTownsSuccessed(BaseResponse<Towns> towns) {
        if (towns.getError() == 0) {
            Towns data = towns.getData();
            // A missing or empty town list closes the picker, and the dismiss listener then stores
            // whatever ids the dialog holds, including its town id.
            if (data == null || data.getData() == null || data.getData().size() == 0) {
                dialog.dismiss();
            } else {
                dialog.setTown(towns.getData());
            }
        }
    }

    @Override
    public void addAddrSuccessed(BaseResponse baseBean) {
        // When handleCookieExpired returns true for this error code, the response is not handled
        // any further here.
        if (AccountActionManager.handleCookieExpired(this, false, baseBean.getError())) {
            return;
        }
        if (baseBean.getError() == 0) {
            TMallUtils.makeText(getString(R.string.add_addr_success));
            // Only TYPE_ADD_AND_USE returns the new address, with result code REUSLT_SAVE_AND_USE under
            // "result_key". The returned entity has no server id. A plain add finishes without a
            // result.
            if (getIntent().getStringExtra(TYPE).equals(TYPE_ADD_AND_USE)) {
                Address entity = new Address();
                entity.setAddre(region.getText().toString());
                entity.setProvinceId(provinceId);
                entity.setCityId(cityId);
                entity.setCountyId(countryId);
                entity.setTownId(townId);
                entity.setDetail(detail.getText().toString());
                entity.setName(name.getText().toString());
                entity.setPhone(phone.getText().toString());

                Intent intent = new Intent();
                intent.putExtra("result_key", entity);
                this.setResult(UserAddrActivity.REUSLT_SAVE_AND_USE, intent);
            }
            finish();
        } else if (baseBean.getError() == Contants.Business_Logic_Error.PHONE_ERROR) {
            TMallUtils.makeText(getString(R.string.phone_empty));
        }
    }

    @Override
    public void updateAddrSuccessed(BaseResponse baseResponse) {
        if (AccountActionManager.handleCookieExpired(this, false, baseResponse.getError())) {
            return;
        }
        if (baseResponse.getError() == 0) {
            TMallUtils.makeText(getString(R.string.addr_updated));
            // Update always returns the edited fields with result code REUSLT_UPDATE_ADD under "result_key".
            Address entity = new Address();
            entity.setAddre(region.getText().toString());
            entity.setProvinceId(provinceId);
            entity.setCityId(cityId);
            entity.setCountyId(countryId);
            entity.setTownId(townId);
            entity.setDetail(detail.getText().toString());
            entity.setName(name.getText().toString());
            entity.setPhone(phone.getText().toString());

            Intent intent = new Intent();
            intent.putExtra("result_key", entity);
            this.setResult(UserAddrActivity.REUSLT_UPDATE_ADD, intent);
            finish();
        } else if (baseResponse.getError() == Contants.Business_Logic_Error.PHONE_ERROR) {
            TMallUtils.makeText(getString(R.string.phone_empty));
        }
    }

    @Override
    public void getQrCodeContentSuccess(BaseResponse<String> baseResponse) {
        if (!AccountActionManager.handleCookieExpired(this, false, baseResponse.getError())) {
            if (baseResponse.getError() == 0 && baseResponse.getData() != null) {
                // Any exception from building the bitmap is caught and printed, so bad content
                // leaves the image unchanged instead of ending the callback.
                try {

                    qrCodeUrl = baseResponse.getData();
                    drawQrCode(qrCodeUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Confirming finishes the activity without saving; closing the dialog any other way leaves the
     * form as it is.
     */
    private void initCancelDialog() {
        // 设置弹出框
        View.OnClickListener confirmClickListener = v -> finish();

        cancelDialog = new LogoutDialog(this, getString(R.string.no_save_exit), confirmClickListener);
    }

    /**
     * When an address is known, its JSON is added under "address" before
     * UPushUtils.addCommonParams builds the final content; the bitmap is rendered at the x389 by
     * y389 dimension sizes.
     */
    private void drawQrCode(String qrCodeUrl) {
        Map<String, String> params = new HashMap<>();
        if (address != null) {
            params.put("address", JSON.toJSONString(address));
        }
        qrCode.setImageBitmap(TMallUtils.generateBitmap(this, UPushUtils.addCommonParams(qrCodeUrl, params),
                getResources().getDimensionPixelSize(R.dimen.x389),
                getResources().getDimensionPixelSize(R.dimen.y389)));
    }

    /**
     * 验证手机格式
     */
    private boolean checkPhoneNumber(String mobile) {
        // TextUtils.isEmpty also returns true for null, so isMobilePhoneNumber is only reached
        // with non-empty text.
        if (TextUtils.isEmpty(mobile) || !StringUtils.isMobilePhoneNumber(mobile)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Runs on the main thread because it updates views. Only messages tagged "102" replace the
     * form and the address and redraw the QR with the stored URL; other tags are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(EventMessage<Address> message) {
        Timber.i("message_" + message.getTag());
        if (TextUtils.equals("102", message.getTag())) {
            drawText(message.getObj());
            drawQrCode(qrCodeUrl);
        }
    }

    /**
     * This also replaces the address field, so a later updateAddr sends this entity's id and
     * default flag.
     */
    private void drawText(Address entity) {
        address = entity;
        name.setText(entity.getName());
        phone.setText(entity.getPhone());
        region.setText(entity.getAddre());
        detail.setText(entity.getDetail());
        provinceId = entity.getProvinceId();
        cityId = entity.getCityId();
        countryId = entity.getCountyId();
        townId = entity.getTownId();
    }
}
