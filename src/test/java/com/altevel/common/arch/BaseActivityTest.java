/*
 * Robolectric tests for the MVP base classes and app-wide services. A minimal activity and
 * fragment inject a TestModel and TestPresenter by hand. The tests drive their lifecycles to check
 * that presenters receive view and model on creation and drop them on destroy, and that
 * RxLifecycle bindings end with the lifecycle. They also check that AppManager tracks the top
 * activity and turns a posted message into a toast.
 */
package com.altevel.common.arch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.altevel.common.arch.base.BaseModel;
import com.altevel.common.arch.base.BasePresenter;
import com.altevel.common.arch.mvp.IView;
import com.altevel.common.di.component.AppComponent;
import com.altevel.common.integration.AppManager;
import com.altevel.common.integration.IRepositoryManager;
import com.altevel.common.utils.RxLifecycleUtils;
import com.altevel.common.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    public static class TestModel extends BaseModel {
        /**
         * Set by onDestroy so the test can see the model was torn down with its activity.
         */
        boolean destroyed;

        TestModel(IRepositoryManager repositoryManager) {
            super(repositoryManager);
        }

        @Override
        public void onDestroy() {
            destroyed = true;
        }
    }

    /**
     * Adds nothing; it only gives BasePresenter concrete view and model types.
     */
    public static class TestPresenter<V extends IView> extends BasePresenter<V, TestModel> {
    }

    public static class TestActivity extends BaseActivity<TestActivity, TestPresenter<TestActivity>, TestModel> implements IView {
        Activity topInInitData;

        @Override
        public int getContentLayout() {
            // A platform layout, so no app resources are needed.
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initInjector(AppComponent appComponent) {
            // Injects the model, built on the component's repository manager, and the presenter
            // directly rather than through a component graph.
            BaseActivity_MembersInjector.injectModel(this, new TestModel(appComponent.repositoryManager()));
            BaseActivity_MembersInjector.injectPresenter(this, new TestPresenter<>());
        }

        @Override
        public void bindView(View view, Bundle savedInstanceState) {
        }

        @Override
        public void initData() {
            // a presenter's loading dialog goes onto the top activity, this one even with nothing underneath
            topInInitData = Utils.getApp().getAppComponent().appManager().getTopActivity();
        }
    }

    public static class TestFragment extends BaseFragment<TestFragment, TestPresenter<TestFragment>, TestModel> implements IView {
        @Override
        public int getContentLayout() {
            return android.R.layout.simple_list_item_1;
        }

        @Override
        public void initInjector(AppComponent appComponent) {
            BaseFragment_MembersInjector.injectModel(this, new TestModel(appComponent.repositoryManager()));
            BaseFragment_MembersInjector.injectPresenter(this, new TestPresenter<>());
        }

        @Override
        public void bindView(View view, Bundle savedInstanceState) {
        }

        @Override
        public void initData() {
        }
    }

    @Test
    public void presenterIsAttachedAndDetachedWithTheLifecycle() {
        // setup() runs create, start and resume, so the presenter is attached before the asserts.
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity activity = controller.get();
        TestPresenter<TestActivity> presenter = activity.getMvpPresenter();
        TestModel model = activity.getMvpModel();
        assertSame(activity, presenter.getMvpView());
        assertSame(model, presenter.getMvpModel());
        TestFragment fragment = new TestFragment();
        // commitNow attaches the fragment synchronously, so its presenter is ready on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TestPresenter<TestFragment> fragmentPresenter = fragment.getMvpPresenter();
        assertSame(fragment, fragmentPresenter.getMvpView());
        // never() emits nothing and never completes, so completion can only come from the
        // lifecycle binding.
        TestObserver<Object> request = Observable.never().compose(RxLifecycleUtils.bindToLifecycle(activity)).test();

        controller.pause();
        // The test expects the binding made while resumed to complete at pause, before stop or
        // destroy.
        request.assertComplete();
        controller.stop().destroy();
        // Destroy detaches the view and calls the model's onDestroy; the fragment's presenter is
        // detached with it.
        assertNull(presenter.getMvpView());
        assertTrue(model.destroyed);
        assertNull(fragmentPresenter.getMvpView());
    }

    @Test
    public void appManagerTracksActivitiesAndShowsPostedToasts() {
        AppManager appManager = Utils.getApp().getAppComponent().appManager();
        TestActivity first = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The activity was already the top one inside its own initData.
        assertSame(first, first.topInInitData);
        ActivityController<TestActivity> second = Robolectric.buildActivity(TestActivity.class).setup();
        assertSame(second.get(), appManager.getTopActivity());
        // Destroying the newer activity makes the older one top again.
        second.pause().stop().destroy();
        assertSame(first, appManager.getTopActivity());

        Message msg = new Message();
        msg.what = 5004;
        msg.obj = "再按一次退出";
        AppManager.post(msg);
        // The message is handled on the main looper, so the looper must be idled before the toast
        // exists.
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }
}
