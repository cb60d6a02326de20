/*
 * An activity-scoped component with no modules, depending only on AppComponent. It declares inject
 * methods for many activities and fragments, one adapter, one dialog and AppLifeCyclesImpl. Each
 * target gets its injected fields from what AppComponent exposes or from classes with @Inject
 * constructors.
 */
package com.altevel.mall.di.component;

import com.altevel.common.di.component.AppComponent;
import com.altevel.common.di.scope.ActivityScope;
import com.altevel.mall.AppLifeCyclesImpl;
import com.altevel.mall.ui.activity.GoodsDetailActivity;
import com.altevel.mall.ui.activity.GoodsListActivity;
import com.altevel.mall.ui.activity.OrderDetailActivity;
import com.altevel.mall.ui.activity.PayActivity;
import com.altevel.mall.ui.activity.PreviousRecommendActivity;
import com.altevel.mall.ui.activity.SpecialActivity;
import com.altevel.mall.ui.adapter.GoodsFormatAdapter;
import com.altevel.mall.ui.detail.GoodsInfoFragment;
import com.altevel.mall.ui.home.fragment.CategoryFragment;
import com.altevel.mall.ui.home.fragment.MallFragment;
import com.altevel.mall.ui.usercenter.ForgetPwdActivity;
import com.altevel.mall.ui.usercenter.OrderDetailFromOrderListActivity;
import com.altevel.mall.ui.usercenter.PhoneLoginActivity;
import com.altevel.mall.ui.usercenter.RegisterActivity;
import com.altevel.mall.ui.usercenter.ResetPwdActivity;
import com.altevel.mall.ui.usercenter.SetPwdActivity;
import com.altevel.mall.ui.usercenter.SmsCodeActivity;
import com.altevel.mall.ui.usercenter.UserAddrActivity;
import com.altevel.mall.ui.usercenter.UserAddrAddActivity;
import com.altevel.mall.ui.usercenter.UserCenterActivity;
import com.altevel.mall.ui.usercenter.UserCollectionActivity;
import com.altevel.mall.ui.usercenter.UserContactActivity;
import com.altevel.mall.ui.usercenter.UserHelpCenterActivity;
import com.altevel.mall.ui.usercenter.UserOrderListFragment;
import com.altevel.mall.ui.usercenter.WxLoginActivity;
import com.altevel.mall.ui.widget.dialog.OrderDetailProductDialog;

import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class)
public interface HttpComponent {
    void inject(AppLifeCyclesImpl activity);
    /**
     * Dagger chooses among these overloads by the static type of the argument. A reference typed
     * as a supertype will not pick the subclass method, so only fields of the declared type get
     * injected.
     */
    void inject(PhoneLoginActivity activity);
    void inject(SmsCodeActivity activity);
    void inject(SetPwdActivity activity);
    void inject(ResetPwdActivity activity);
    void inject(UserContactActivity activity);
    void inject(UserHelpCenterActivity activity);
    void inject(ForgetPwdActivity activity);
    void inject(RegisterActivity activity);
    void inject(UserAddrAddActivity activity);
    void inject(UserAddrActivity activity);
    void inject(UserOrderListFragment fragment);
    void inject(WxLoginActivity wxLoginActivity);
    void inject(SpecialActivity activity);
    void inject(UserCollectionActivity activity);
    void inject(UserCenterActivity detailActivity);
    void inject(GoodsInfoFragment fragment);
    /**
     * The adapter and the dialog are injected through the same ActivityScope component as the
     * activities, so they share any scoped instances of that component instance.
     */
    void inject(GoodsFormatAdapter format);
    void inject(OrderDetailFromOrderListActivity activity);
    void inject(MallFragment fragment);
    void inject(CategoryFragment fragment);
    void inject(OrderDetailActivity activity);
    void inject(GoodsDetailActivity activity);
    void inject(GoodsListActivity activity);
    void inject(PayActivity activity);
    void inject(PreviousRecommendActivity activity);
    void inject(OrderDetailProductDialog dialog);
}
