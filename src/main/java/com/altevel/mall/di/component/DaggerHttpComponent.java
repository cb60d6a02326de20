/*
 * Wires the mall's screens, fragments, a dialog, an adapter and the app lifecycle hook to their
 * models and presenters, using Dagger's provider types on top of an AppComponent that supplies the
 * repository manager and the RxErrorHandler. A caller builds one instance through
 * builder().appComponent(...).build() and then calls the inject overload that matches the object
 * to fill. Each overload forwards to a private injectX method, which writes the fields through the
 * matching MembersInjector. Models are constructed anew on every injection from
 * appComponent.repositoryManager(), while six presenters sit behind DoubleCheck providers and are
 * shared by every injection made through one component instance. The remaining presenters are
 * taken from their factories on each call and, where they need it, get the error handler set
 * afterwards through their own members injector.
 */
package com.altevel.mall.di.component;

import com.altevel.common.arch.BaseActivity_MembersInjector;
import com.altevel.common.arch.BaseFragment_MembersInjector;
import com.altevel.common.di.component.AppComponent;
import com.altevel.mall.AppLifeCyclesImpl;
import com.altevel.mall.AppLifeCyclesImpl_MembersInjector;
import com.altevel.mall.config.ConfigRepository;
import com.altevel.mall.config.ConfigRepository_Factory;
import com.altevel.mall.config.ConfigRepository_MembersInjector;
import com.altevel.mall.mvp.model.AddAddrModel;
import com.altevel.mall.mvp.model.AddrsModel;
import com.altevel.mall.mvp.model.CategoryModel;
import com.altevel.mall.mvp.model.CollectionModel;
import com.altevel.mall.mvp.model.ContactUsModel;
import com.altevel.mall.mvp.model.DeviceModel;
import com.altevel.mall.mvp.model.ForgetPwdModel;
import com.altevel.mall.mvp.model.GoodsDetailModel;
import com.altevel.mall.mvp.model.GoodsInfoModel;
import com.altevel.mall.mvp.model.GoodsListModel;
import com.altevel.mall.mvp.model.HelpCenterModel;
import com.altevel.mall.mvp.model.MallModel;
import com.altevel.mall.mvp.model.MyConnectionModel;
import com.altevel.mall.mvp.model.OrderDetailFromListModel;
import com.altevel.mall.mvp.model.OrderDetailModel;
import com.altevel.mall.mvp.model.OrderListModel;
import com.altevel.mall.mvp.model.PayModel;
import com.altevel.mall.mvp.model.PayModel_Factory;
import com.altevel.mall.mvp.model.PhoneLoginModel;
import com.altevel.mall.mvp.model.PreviousRecommendModel;
import com.altevel.mall.mvp.model.RegisterModel;
import com.altevel.mall.mvp.model.ResetPwdModel;
import com.altevel.mall.mvp.model.SetPwdModel;
import com.altevel.mall.mvp.model.SmsCodeModel;
import com.altevel.mall.mvp.model.SpecialModel;
import com.altevel.mall.mvp.model.UserCenterModel;
import com.altevel.mall.mvp.model.WxLoginModel;
import com.altevel.mall.mvp.presenter.AddAddrPresenter;
import com.altevel.mall.mvp.presenter.AddAddrPresenter_Factory;
import com.altevel.mall.mvp.presenter.AddAddrPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.AddrsPresenter;
import com.altevel.mall.mvp.presenter.AddrsPresenter_Factory;
import com.altevel.mall.mvp.presenter.AddrsPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.CategoryPresenter_Factory;
import com.altevel.mall.mvp.presenter.ContactUsPersenter;
import com.altevel.mall.mvp.presenter.ContactUsPersenter_Factory;
import com.altevel.mall.mvp.presenter.ContactUsPersenter_MembersInjector;
import com.altevel.mall.mvp.presenter.ForgetPwdPresenter;
import com.altevel.mall.mvp.presenter.ForgetPwdPresenter_Factory;
import com.altevel.mall.mvp.presenter.ForgetPwdPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.GoodsDetailPresenter;
import com.altevel.mall.mvp.presenter.GoodsDetailPresenter_Factory;
import com.altevel.mall.mvp.presenter.GoodsInfoPresenter;
import com.altevel.mall.mvp.presenter.GoodsInfoPresenter_Factory;
import com.altevel.mall.mvp.presenter.GoodsInfoPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.GoodsListPresenter;
import com.altevel.mall.mvp.presenter.GoodsListPresenter_Factory;
import com.altevel.mall.mvp.presenter.HelpCenterPresenter;
import com.altevel.mall.mvp.presenter.HelpCenterPresenter_Factory;
import com.altevel.mall.mvp.presenter.HelpCenterPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.MallPresenter_Factory;
import com.altevel.mall.mvp.presenter.MyConnectionPresenter;
import com.altevel.mall.mvp.presenter.MyConnectionPresenter_Factory;
import com.altevel.mall.mvp.presenter.MyConnectionPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter_Factory;
import com.altevel.mall.mvp.presenter.OrderDetailFromListPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.OrderDetailPresenter;
import com.altevel.mall.mvp.presenter.OrderDetailPresenter_Factory;
import com.altevel.mall.mvp.presenter.OrderListPresenter;
import com.altevel.mall.mvp.presenter.OrderListPresenter_Factory;
import com.altevel.mall.mvp.presenter.OrderListPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.PayPresenter;
import com.altevel.mall.mvp.presenter.PayPresenter_Factory;
import com.altevel.mall.mvp.presenter.PhoneLoginPresenter;
import com.altevel.mall.mvp.presenter.PhoneLoginPresenter_Factory;
import com.altevel.mall.mvp.presenter.PhoneLoginPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.PreviousRecommendPresenter;
import com.altevel.mall.mvp.presenter.PreviousRecommendPresenter_Factory;
import com.altevel.mall.mvp.presenter.PreviousRecommendPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.RegisterPresenter;
import com.altevel.mall.mvp.presenter.RegisterPresenter_Factory;
import com.altevel.mall.mvp.presenter.RegisterPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.ResetPwdPresenter;
import com.altevel.mall.mvp.presenter.ResetPwdPresenter_Factory;
import com.altevel.mall.mvp.presenter.ResetPwdPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.SetPwdPresenter;
import com.altevel.mall.mvp.presenter.SetPwdPresenter_Factory;
import com.altevel.mall.mvp.presenter.SetPwdPresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.SmsCodePresenter;
import com.altevel.mall.mvp.presenter.SmsCodePresenter_Factory;
import com.altevel.mall.mvp.presenter.SmsCodePresenter_MembersInjector;
import com.altevel.mall.mvp.presenter.SpecialPresenter;
import com.altevel.mall.mvp.presenter.SpecialPresenter_Factory;
import com.altevel.mall.mvp.presenter.UserCenterPresenter;
import com.altevel.mall.mvp.presenter.UserCenterPresenter_Factory;
import com.altevel.mall.mvp.presenter.WxLoginPresenter_Factory;
import com.altevel.mall.ui.activity.GoodsDetailActivity;
import com.altevel.mall.ui.activity.GoodsListActivity;
import com.altevel.mall.ui.activity.OrderDetailActivity;
import com.altevel.mall.ui.activity.PayActivity;
import com.altevel.mall.ui.activity.PreviousRecommendActivity;
import com.altevel.mall.ui.activity.SpecialActivity;
import com.altevel.mall.ui.adapter.GoodsFormatAdapter;
import com.altevel.mall.ui.adapter.GoodsFormatAdapter_MembersInjector;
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
import com.altevel.mall.ui.widget.dialog.OrderDetailProductDialog_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Instances can only come from Builder, because the constructor is private. Every field is
 * assigned once, in initialize, and never reassigned. Keep and reuse one component so that the
 * cached presenters really are shared; a second component holds its own separate copies.
 */
public final class DaggerHttpComponent implements HttpComponent {
    /**
     * Holds one UserCenterPresenter for the life of this component. The DoubleCheck wrapper built
     * in initialize calls the factory on the first get() and hands that same object to every later
     * UserCenterActivity injection.
     */
    private Provider<UserCenterPresenter> userCenterPresenterProvider;
    /**
     * Cached the same way as the user center presenter, but its factory is given
     * rxErrorHandlerProvider, so the presenter can reach the error handler without a separate
     * members-injection step.
     */
    private Provider<GoodsListPresenter> goodsListPresenterProvider;
    /**
     * Shared input for the five presenter factories that take an error handler. It asks
     * appComponent for the RxErrorHandler on each get() and does not capture it once at build
     * time.
     */
    private RxErrorHandlerProvider rxErrorHandlerProvider;
    /**
     * Cached GoodsDetailPresenter, reused by every GoodsDetailActivity injected through this
     * component.
     */
    private Provider<GoodsDetailPresenter> goodsDetailPresenterProvider;
    /**
     * Cached SpecialPresenter, reused by every SpecialActivity injected through this component.
     */
    private Provider<SpecialPresenter> specialPresenterProvider;
    /**
     * Cached OrderDetailPresenter for OrderDetailActivity. It is unrelated to the uncached
     * OrderDetailFromListPresenter used by the order-list screens.
     */
    private Provider<OrderDetailPresenter> orderDetailPresenterProvider;
    /**
     * Cached PayPresenter, reused by every PayActivity injected through this component.
     */
    private Provider<PayPresenter> payPresenterProvider;
    /**
     * Read at call time by every model getter and every error-handler injection. It is set in
     * initialize from the builder, whose build() refuses a missing value, so it is non-null once
     * construction finishes.
     */
    private AppComponent appComponent;

    /**
     * Private so that a component can only be made by Builder.build(), which has already checked
     * that appComponent is present.
     */
    private DaggerHttpComponent(Builder builder) {
        initialize(builder);
    }

    /**
     * Entry point for creating a component. The returned Builder must be given an AppComponent, or
     * build() throws IllegalStateException.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Builds a new DeviceModel on every call, and only injectConfigRepository calls it. If
     * appComponent.repositoryManager() returns null, checkNotNull throws a NullPointerException
     * with the quoted message instead of passing null into the model.
     */
    private DeviceModel getDeviceModel() {
        return new DeviceModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Returns a ConfigRepository whose DeviceModel field is already filled, so AppLifeCyclesImpl
     * never receives a repository lacking that dependency. Nothing here keeps the result, so each
     * inject(AppLifeCyclesImpl) gets a fresh repository.
     */
    private ConfigRepository getConfigRepository() {
        return injectConfigRepository(ConfigRepository_Factory.newConfigRepository());
    }

    /**
     * Same pattern as the other plain model getters below. It makes a new instance per call over
     * whatever repository manager appComponent returns at that moment, and a null there becomes a
     * NullPointerException.
     */
    private CategoryModel getCategoryModel() {
        return new CategoryModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New MallModel per MallFragment injection. It is not shared with CategoryFragment even though
     * both use the same repository manager.
     */
    private MallModel getMallModel() {
        return new MallModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New model on each call, paired with the single cached UserCenterPresenter. Two
     * UserCenterActivity instances therefore get different models but the same presenter.
     */
    private UserCenterModel getUserCenterModel() {
        return new UserCenterModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * New GoodsListModel per injection. Example: injecting two GoodsListActivity instances through
     * one component yields two distinct models but one shared presenter.
     */
    private GoodsListModel getGoodsListModel() {
        return new GoodsListModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private HelpCenterModel getHelpCenterModel() {
        return new HelpCenterModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * The factory takes no error handler, so the presenter is passed through
     * injectHelpCenterPresenter to have it set before the activity receives it. The component
     * keeps no reference, so each help-center screen gets its own presenter.
     */
    private HelpCenterPresenter getHelpCenterPresenter() {
        return injectHelpCenterPresenter(HelpCenterPresenter_Factory.newHelpCenterPresenter());
    }

    private ContactUsModel getContactUsModel() {
        return new ContactUsModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Same two-step build as the help-center presenter: factory first, then the error handler is
     * set. The class name is spelled this way in the codebase and must be kept to match.
     */
    private ContactUsPersenter getContactUsPersenter() {
        return injectContactUsPersenter(ContactUsPersenter_Factory.newContactUsPersenter());
    }

    /**
     * Model for WxLoginActivity. Its presenter, unlike most of the uncached ones, is not run
     * through any error-handler injection step.
     */
    private WxLoginModel getWxLoginModel() {
        return new WxLoginModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private MyConnectionModel getMyConnectionModel() {
        return new MyConnectionModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Presenter used by UserCollectionActivity, together with MyConnectionModel. It gets its error
     * handler after the factory creates it.
     */
    private MyConnectionPresenter getMyConnectionPresenter() {
        return injectMyConnectionPresenter(MyConnectionPresenter_Factory.newMyConnectionPresenter());
    }

    private PhoneLoginModel getPhoneLoginModel() {
        return new PhoneLoginModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Login presenter built per call, with the error handler filled in before it reaches
     * PhoneLoginActivity.
     */
    private PhoneLoginPresenter getPhoneLoginPresenter() {
        return injectPhoneLoginPresenter(PhoneLoginPresenter_Factory.newPhoneLoginPresenter());
    }

    private RegisterModel getRegisterModel() {
        return new RegisterModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Register presenter built per call. A null RxErrorHandler from appComponent fails here with
     * NullPointerException, during injection and not later inside the presenter.
     */
    private RegisterPresenter getRegisterPresenter() {
        return injectRegisterPresenter(RegisterPresenter_Factory.newRegisterPresenter());
    }

    private SmsCodeModel getSmsCodeModel() {
        return new SmsCodeModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * SMS-code presenter. Same factory-then-error-handler sequence as the other uncached
     * presenters.
     */
    private SmsCodePresenter getSmsCodePresenter() {
        return injectSmsCodePresenter(SmsCodePresenter_Factory.newSmsCodePresenter());
    }

    private SetPwdModel getSetPwdModel() {
        return new SetPwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Set-password presenter, built per SetPwdActivity injection with its error handler already
     * set.
     */
    private SetPwdPresenter getSetPwdPresenter() {
        return injectSetPwdPresenter(SetPwdPresenter_Factory.newSetPwdPresenter());
    }

    /**
     * Model only. The matching presenter comes from the cached goodsDetailPresenterProvider, so it
     * outlives any single GoodsDetailActivity.
     */
    private GoodsDetailModel getGoodsDetailModel() {
        return new GoodsDetailModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Model only. SpecialActivity's presenter is the cached one from specialPresenterProvider.
     */
    private SpecialModel getSpecialModel() {
        return new SpecialModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private ForgetPwdModel getForgetPwdModel() {
        return new ForgetPwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Forgot-password presenter, built per call with its error handler set afterwards.
     */
    private ForgetPwdPresenter getForgetPwdPresenter() {
        return injectForgetPwdPresenter(ForgetPwdPresenter_Factory.newForgetPwdPresenter());
    }

    private ResetPwdModel getResetPwdModel() {
        return new ResetPwdModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Reset-password presenter, built per call with its error handler set afterwards.
     */
    private ResetPwdPresenter getResetPwdPresenter() {
        return injectResetPwdPresenter(ResetPwdPresenter_Factory.newResetPwdPresenter());
    }

    private AddrsModel getAddrsModel() {
        return new AddrsModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Presenter for the address list screen. It is separate from the add-address presenter below,
     * so the two screens share no presenter state through this component.
     */
    private AddrsPresenter getAddrsPresenter() {
        return injectAddrsPresenter(AddrsPresenter_Factory.newAddrsPresenter());
    }

    private AddAddrModel getAddAddrModel() {
        return new AddAddrModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Add-address presenter, built per UserAddrAddActivity injection.
     */
    private AddAddrPresenter getAddAddrPresenter() {
        return injectAddAddrPresenter(AddAddrPresenter_Factory.newAddAddrPresenter());
    }

    private OrderDetailFromListModel getOrderDetailFromListModel() {
        return new OrderDetailFromListModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Called both for OrderDetailFromOrderListActivity and for OrderDetailProductDialog. Because
     * nothing caches the result, each of them receives its own presenter.
     */
    private OrderDetailFromListPresenter getOrderDetailFromListPresenter() {
        return injectOrderDetailFromListPresenter(OrderDetailFromListPresenter_Factory.newOrderDetailFromListPresenter());
    }

    private GoodsInfoModel getGoodsInfoModel() {
        return new GoodsInfoModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Presenter for GoodsInfoFragment, delivered through the fragment injector rather than the
     * activity injector.
     */
    private GoodsInfoPresenter getGoodsInfoPresenter() {
        return injectGoodsInfoPresenter(GoodsInfoPresenter_Factory.newGoodsInfoPresenter());
    }

    /**
     * Model only. OrderDetailActivity's presenter is the cached one from
     * orderDetailPresenterProvider.
     */
    private OrderDetailModel getOrderDetailModel() {
        return new OrderDetailModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Unlike the other model getters, this one goes through PayModel_Factory.newPayModel instead
     * of calling the constructor directly, but it still receives the null-checked repository
     * manager.
     */
    private PayModel getPayModel() {
        return PayModel_Factory.newPayModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Used only by the GoodsFormatAdapter injection, which receives a model and no presenter.
     */
    private CollectionModel getCollectionModel() {
        return new CollectionModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    private OrderListModel getOrderListModel() {
        return new OrderListModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Presenter for UserOrderListFragment. It is set up with its error handler and not shared
     * between fragment instances.
     */
    private OrderListPresenter getOrderListPresenter() {
        return injectOrderListPresenter(OrderListPresenter_Factory.newOrderListPresenter());
    }

    private PreviousRecommendModel getPreviousRecommendModel() {
        return new PreviousRecommendModel(Preconditions.checkNotNull(appComponent.repositoryManager(), "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Presenter for PreviousRecommendActivity, built per call with its error handler set
     * afterwards.
     */
    private PreviousRecommendPresenter getPreviousRecommendPresenter() {
        return injectPreviousRecommendPresenter(PreviousRecommendPresenter_Factory.newPreviousRecommendPresenter());
    }

    /**
     * The order matters here. appComponent is stored before anything can read it, and
     * rxErrorHandlerProvider is created before the five factories that receive it; moving that
     * line lower would hand those factories a null field. DoubleCheck only wraps the factories, so
     * no presenter is created here, only on the first get().
     */
    private void initialize(final Builder builder) {
        this.appComponent = builder.appComponent;
        // DoubleCheck.provider makes the first get() call the factory and every later get() return
        // that same instance, using double-checked locking. The user center factory takes no
        // arguments.
        this.userCenterPresenterProvider = DoubleCheck.provider(UserCenterPresenter_Factory.create());
        // Built from builder.appComponent, the same reference just stored in this.appComponent.
        this.rxErrorHandlerProvider = new RxErrorHandlerProvider(builder.appComponent);
        // Example: injecting two GoodsListActivity instances through one component gives both the
        // same GoodsListPresenter but two separate GoodsListModel objects, because only the
        // presenter passes through this cached provider.
        this.goodsListPresenterProvider = DoubleCheck.provider(GoodsListPresenter_Factory.create(rxErrorHandlerProvider));
        this.goodsDetailPresenterProvider = DoubleCheck.provider(GoodsDetailPresenter_Factory.create(rxErrorHandlerProvider));
        this.specialPresenterProvider = DoubleCheck.provider(SpecialPresenter_Factory.create(rxErrorHandlerProvider));
        this.orderDetailPresenterProvider = DoubleCheck.provider(OrderDetailPresenter_Factory.create(rxErrorHandlerProvider));
        this.payPresenterProvider = DoubleCheck.provider(PayPresenter_Factory.create(rxErrorHandlerProvider));
    }

    /**
     * Fills AppLifeCyclesImpl with a ConfigRepository, which in turn already holds a new
     * DeviceModel. This is a two-level chain built on each call.
     */
    @Override
    public void inject(AppLifeCyclesImpl appLifeCycles) {
        injectAppLifeCyclesImpl(appLifeCycles);
    }

    /**
     * The category fragment gets a new model, and its presenter is fetched from the factory on
     * each call instead of from a provider kept by this component.
     */
    @Override
    public void inject(CategoryFragment fragment) {
        injectCategoryFragment(fragment);
    }

    @Override
    public void inject(MallFragment fragment) {
        injectMallFragment(fragment);
    }

    /**
     * The activity receives the component-wide UserCenterPresenter, so state held in that
     * presenter survives from one UserCenterActivity to the next.
     */
    @Override
    public void inject(UserCenterActivity activity) {
        injectUserCenterActivity(activity);
    }

    @Override
    public void inject(GoodsListActivity activity) {
        injectGoodsListActivity(activity);
    }

    @Override
    public void inject(UserHelpCenterActivity activity) {
        injectUserHelpCenterActivity(activity);
    }

    @Override
    public void inject(UserContactActivity activity) {
        injectUserContactActivity(activity);
    }

    @Override
    public void inject(WxLoginActivity activity) {
        injectWxLoginActivity(activity);
    }

    /**
     * The collection screen is wired to MyConnectionModel and MyConnectionPresenter.
     */
    @Override
    public void inject(UserCollectionActivity activity) {
        injectUserCollectionActivity(activity);
    }

    @Override
    public void inject(PhoneLoginActivity activity) {
        injectPhoneLoginActivity(activity);
    }

    @Override
    public void inject(RegisterActivity activity) {
        injectRegisterActivity(activity);
    }

    @Override
    public void inject(SmsCodeActivity activity) {
        injectSmsCodeActivity(activity);
    }

    @Override
    public void inject(SetPwdActivity activity) {
        injectSetPwdActivity(activity);
    }

    @Override
    public void inject(GoodsDetailActivity activity) {
        injectGoodsDetailActivity(activity);
    }

    @Override
    public void inject(SpecialActivity activity) {
        injectSpecialActivity(activity);
    }

    @Override
    public void inject(ForgetPwdActivity activity) {
        injectForgetPwdActivity(activity);
    }

    @Override
    public void inject(ResetPwdActivity activity) {
        injectResetPwdActivity(activity);
    }

    @Override
    public void inject(UserAddrActivity activity) {
        injectUserAddrActivity(activity);
    }

    @Override
    public void inject(UserAddrAddActivity activity) {
        injectUserAddrAddActivity(activity);
    }

    @Override
    public void inject(OrderDetailFromOrderListActivity activity) {
        injectOrderDetailFromOrderListActivity(activity);
    }

    /**
     * A dialog rather than an activity or fragment, so it is filled through its own members
     * injector instead of the base-class injectors.
     */
    @Override
    public void inject(OrderDetailProductDialog orderDetailProductDialog) {
        injectOrderDetailProductDialog(orderDetailProductDialog);
    }

    @Override
    public void inject(GoodsInfoFragment fragment) {
        injectGoodsInfoFragment(fragment);
    }

    @Override
    public void inject(OrderDetailActivity activity) {
        injectOrderDetailActivity(activity);
    }

    @Override
    public void inject(PayActivity activity) {
        injectPayActivity(activity);
    }

    /**
     * Only the model field is filled. The adapter receives no presenter from this component.
     */
    @Override
    public void inject(GoodsFormatAdapter adapter) {
        injectGoodsFormatAdapter(adapter);
    }

    @Override
    public void inject(UserOrderListFragment userOrderListFragment) {
        injectUserOrderListFragment(userOrderListFragment);
    }

    @Override
    public void inject(PreviousRecommendActivity activity) {
        injectPreviousRecommendActivity(activity);
    }

    /**
     * Takes an already constructed repository and sets its device model. It returns the same
     * instance so that getConfigRepository can chain on it.
     */
    private ConfigRepository injectConfigRepository(ConfigRepository instance) {
        ConfigRepository_MembersInjector.injectDeviceModel(instance, getDeviceModel());
        return instance;
    }

    /**
     * The repository passed in is new on each call, so repeated injections of the lifecycle hook
     * never share a ConfigRepository.
     */
    private AppLifeCyclesImpl injectAppLifeCyclesImpl(AppLifeCyclesImpl instance) {
        AppLifeCyclesImpl_MembersInjector.injectConfigRepository(instance, getConfigRepository());
        return instance;
    }

    /**
     * The model is set before the presenter, and both go through BaseFragment_MembersInjector. The
     * presenter comes straight from CategoryPresenter_Factory, not through a cached provider.
     */
    private CategoryFragment injectCategoryFragment(CategoryFragment instance) {
        BaseFragment_MembersInjector.injectModel(instance, getCategoryModel());
        BaseFragment_MembersInjector.injectPresenter(instance, CategoryPresenter_Factory.newCategoryPresenter());
        return instance;
    }

    /**
     * Same shape as the category fragment: a new MallModel, and a presenter taken from its factory
     * on each call without any error-handler step.
     */
    private MallFragment injectMallFragment(MallFragment instance) {
        BaseFragment_MembersInjector.injectModel(instance, getMallModel());
        BaseFragment_MembersInjector.injectPresenter(instance, MallPresenter_Factory.newMallPresenter());
        return instance;
    }

    /**
     * The model is new on every call, and the presenter is the shared instance from
     * userCenterPresenterProvider.
     */
    private UserCenterActivity injectUserCenterActivity(UserCenterActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getUserCenterModel());
        BaseActivity_MembersInjector.injectPresenter(instance, userCenterPresenterProvider.get());
        return instance;
    }

    /**
     * Calls goodsListPresenterProvider.get(). The first such call in this component creates the
     * presenter, and every later one returns it.
     */
    private GoodsListActivity injectGoodsListActivity(GoodsListActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getGoodsListModel());
        BaseActivity_MembersInjector.injectPresenter(instance, goodsListPresenterProvider.get());
        return instance;
    }

    /**
     * Reads rxErrorHandler() from appComponent directly on each call instead of through
     * rxErrorHandlerProvider. A null handler raises NullPointerException here, before the
     * presenter is handed to the activity.
     */
    private HelpCenterPresenter injectHelpCenterPresenter(HelpCenterPresenter instance) {
        HelpCenterPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Both values are new per call. The presenter already has its error handler when it is
     * injected.
     */
    private UserHelpCenterActivity injectUserHelpCenterActivity(UserHelpCenterActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getHelpCenterModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getHelpCenterPresenter());
        return instance;
    }

    /**
     * Sets the error handler on the contact presenter, with the same null check as the other
     * error-handler injections.
     */
    private ContactUsPersenter injectContactUsPersenter(ContactUsPersenter instance) {
        ContactUsPersenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Wires UserContactActivity to the contact model and the contact presenter, both built for
     * this call.
     */
    private UserContactActivity injectUserContactActivity(UserContactActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getContactUsModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getContactUsPersenter());
        return instance;
    }

    /**
     * The presenter comes directly from WxLoginPresenter_Factory and skips any error-handler
     * injection, unlike the neighbouring login screens.
     */
    private WxLoginActivity injectWxLoginActivity(WxLoginActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getWxLoginModel());
        BaseActivity_MembersInjector.injectPresenter(instance, WxLoginPresenter_Factory.newWxLoginPresenter());
        return instance;
    }

    /**
     * Error-handler injection for the presenter that backs the collection screen.
     */
    private MyConnectionPresenter injectMyConnectionPresenter(MyConnectionPresenter instance) {
        MyConnectionPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses MyConnectionModel and MyConnectionPresenter for UserCollectionActivity. The pairing is
     * decided here and not by the activity.
     */
    private UserCollectionActivity injectUserCollectionActivity(UserCollectionActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getMyConnectionModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getMyConnectionPresenter());
        return instance;
    }

    private PhoneLoginPresenter injectPhoneLoginPresenter(PhoneLoginPresenter instance) {
        PhoneLoginPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Model and presenter are both built per call, and the presenter has its error handler set
     * before injection.
     */
    private PhoneLoginActivity injectPhoneLoginActivity(PhoneLoginActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getPhoneLoginModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getPhoneLoginPresenter());
        return instance;
    }

    private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
        RegisterPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the register screen's model and presenter fresh on each injection.
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getRegisterModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getRegisterPresenter());
        return instance;
    }

    private SmsCodePresenter injectSmsCodePresenter(SmsCodePresenter instance) {
        SmsCodePresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the SMS-code screen's model and presenter fresh on each injection.
     */
    private SmsCodeActivity injectSmsCodeActivity(SmsCodeActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getSmsCodeModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getSmsCodePresenter());
        return instance;
    }

    private SetPwdPresenter injectSetPwdPresenter(SetPwdPresenter instance) {
        SetPwdPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the set-password screen's model and presenter fresh on each injection.
     */
    private SetPwdActivity injectSetPwdActivity(SetPwdActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getSetPwdModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getSetPwdPresenter());
        return instance;
    }

    /**
     * The model is new per call, but the presenter is the single cached instance from
     * goodsDetailPresenterProvider.
     */
    private GoodsDetailActivity injectGoodsDetailActivity(GoodsDetailActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getGoodsDetailModel());
        BaseActivity_MembersInjector.injectPresenter(instance, goodsDetailPresenterProvider.get());
        return instance;
    }

    /**
     * The model is new per call, but the presenter is the single cached instance from
     * specialPresenterProvider.
     */
    private SpecialActivity injectSpecialActivity(SpecialActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getSpecialModel());
        BaseActivity_MembersInjector.injectPresenter(instance, specialPresenterProvider.get());
        return instance;
    }

    private ForgetPwdPresenter injectForgetPwdPresenter(ForgetPwdPresenter instance) {
        ForgetPwdPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the forgot-password screen's model and presenter fresh on each injection.
     */
    private ForgetPwdActivity injectForgetPwdActivity(ForgetPwdActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getForgetPwdModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getForgetPwdPresenter());
        return instance;
    }

    private ResetPwdPresenter injectResetPwdPresenter(ResetPwdPresenter instance) {
        ResetPwdPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the reset-password screen's model and presenter fresh on each injection.
     */
    private ResetPwdActivity injectResetPwdActivity(ResetPwdActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getResetPwdModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getResetPwdPresenter());
        return instance;
    }

    private AddrsPresenter injectAddrsPresenter(AddrsPresenter instance) {
        AddrsPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Address list screen: a new AddrsModel and a per-call AddrsPresenter.
     */
    private UserAddrActivity injectUserAddrActivity(UserAddrActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getAddrsModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getAddrsPresenter());
        return instance;
    }

    private AddAddrPresenter injectAddAddrPresenter(AddAddrPresenter instance) {
        AddAddrPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Add-address screen: a new AddAddrModel and a per-call AddAddrPresenter.
     */
    private UserAddrAddActivity injectUserAddrAddActivity(UserAddrAddActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getAddAddrModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getAddAddrPresenter());
        return instance;
    }

    private OrderDetailFromListPresenter injectOrderDetailFromListPresenter(OrderDetailFromListPresenter instance) {
        OrderDetailFromListPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Uses the same two getters as the product dialog, but because neither result is cached, the
     * activity and the dialog never share a presenter or model through this component.
     */
    private OrderDetailFromOrderListActivity injectOrderDetailFromOrderListActivity(OrderDetailFromOrderListActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getOrderDetailFromListModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getOrderDetailFromListPresenter());
        return instance;
    }

    /**
     * The presenter is set before the model, the reverse of the activity injections. Both are
     * built per call, so repeated dialogs each get their own pair.
     */
    private OrderDetailProductDialog injectOrderDetailProductDialog(OrderDetailProductDialog instance) {
        OrderDetailProductDialog_MembersInjector.injectOrderDetailFromListPresenter(instance, getOrderDetailFromListPresenter());
        OrderDetailProductDialog_MembersInjector.injectOrderDetailFromListModel(instance, getOrderDetailFromListModel());
        return instance;
    }

    private GoodsInfoPresenter injectGoodsInfoPresenter(GoodsInfoPresenter instance) {
        GoodsInfoPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Goes through BaseFragment_MembersInjector, since GoodsInfoFragment is a fragment. Both
     * values are built per call.
     */
    private GoodsInfoFragment injectGoodsInfoFragment(GoodsInfoFragment instance) {
        BaseFragment_MembersInjector.injectModel(instance, getGoodsInfoModel());
        BaseFragment_MembersInjector.injectPresenter(instance, getGoodsInfoPresenter());
        return instance;
    }

    /**
     * The model is new per call, and the presenter is the shared one from
     * orderDetailPresenterProvider.
     */
    private OrderDetailActivity injectOrderDetailActivity(OrderDetailActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getOrderDetailModel());
        BaseActivity_MembersInjector.injectPresenter(instance, orderDetailPresenterProvider.get());
        return instance;
    }

    /**
     * The model comes from PayModel_Factory and the presenter from the cached
     * payPresenterProvider.
     */
    private PayActivity injectPayActivity(PayActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getPayModel());
        BaseActivity_MembersInjector.injectPresenter(instance, payPresenterProvider.get());
        return instance;
    }

    /**
     * Sets only the adapter's model, using a new CollectionModel on each injection.
     */
    private GoodsFormatAdapter injectGoodsFormatAdapter(GoodsFormatAdapter instance) {
        GoodsFormatAdapter_MembersInjector.injectModel(instance, getCollectionModel());
        return instance;
    }

    private OrderListPresenter injectOrderListPresenter(OrderListPresenter instance) {
        OrderListPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * The fragment receives a new OrderListModel and a per-call OrderListPresenter with its error
     * handler set.
     */
    private UserOrderListFragment injectUserOrderListFragment(UserOrderListFragment instance) {
        BaseFragment_MembersInjector.injectModel(instance, getOrderListModel());
        BaseFragment_MembersInjector.injectPresenter(instance, getOrderListPresenter());
        return instance;
    }

    private PreviousRecommendPresenter injectPreviousRecommendPresenter(PreviousRecommendPresenter instance) {
        PreviousRecommendPresenter_MembersInjector.injectMErrorHandler(instance, Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method"));
        return instance;
    }

    /**
     * Builds the previous-recommendation screen's model and presenter fresh on each injection.
     */
    private PreviousRecommendActivity injectPreviousRecommendActivity(PreviousRecommendActivity instance) {
        BaseActivity_MembersInjector.injectModel(instance, getPreviousRecommendModel());
        BaseActivity_MembersInjector.injectPresenter(instance, getPreviousRecommendPresenter());
        return instance;
    }

    /**
     * Collects the single required dependency. build() may be called more than once, and each call
     * returns an independent component with its own cached presenters.
     */
    public static final class Builder {
        /**
         * Stays null until appComponent(...) is called, and build() checks exactly this field.
         */
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Fails fast when the dependency is missing, so no component ever exists with a null
         * appComponent.
         */
        public HttpComponent build() {
            // Example: builder().build() without an appComponent call throws
            // IllegalStateException, whose message is AppComponent's canonical name followed by "
            // must be set".
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerHttpComponent(this);
        }

        /**
         * Rejects null immediately with NullPointerException, so build() only fails when this was
         * never called at all. A second call replaces the earlier value.
         */
        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Adapts appComponent.rxErrorHandler() to the Provider interface that the presenter factories
     * take. It keeps no value of its own between calls.
     */
    private static class RxErrorHandlerProvider implements Provider<RxErrorHandler> {
        private final AppComponent appComponent;

        RxErrorHandlerProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public RxErrorHandler get() {
            // Each get() asks appComponent again, and a null result becomes a NullPointerException
            // carrying the quoted message.
            return Preconditions.checkNotNull(appComponent.rxErrorHandler(), "Cannot return null from a non-@Nullable component method");
        }
    }
}
