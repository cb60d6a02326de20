/*
 * Wraps the Tencent X5 WebView so that pages open inside it. It reports page-top and page-end
 * events, plus every scroll change, to one listener set through setOnScrollChangeListener. The
 * attribute-set constructor, used when the view is inflated from layout, installs the in-view
 * navigation client and enables JavaScript, DOM storage and cache-first loading. The plain
 * constructor only sets a background colour.
 */
package com.altevel.mall.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import timber.log.Timber;

public class X5WebView extends WebView {
    /**
     * Holds a single listener; while it is null, onScrollChanged computes nothing and reports
     * nothing.
     */
    private OnScrollChangeListener mOnScrollChangeListener;

    public X5WebView(Context context) {
        super(context);
        setBackgroundColor(85621);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // client is already assigned at this point, because instance field initialisers run right
        // after super() returns.
        setWebViewClient(client);
        initWebViewSettings();
        this.getView().setClickable(true);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (mOnScrollChangeListener != null) {
            // Content height is in CSS pixels, so multiplying by the scale gives screen pixels
            // that can be compared with view height plus scroll offset. Example: content 1000 at
            // scale 2.0 is 2000 px; a 720 px view at top 1280 also reaches 2000, so onPageEnd
            // fires.
            float webContent = getContentHeight() * getScale();//webView的高度
            float webHeight = getHeight() + top;//webView现在处于的高度
            Timber.i("webContent_" + webContent + ",webHeight_" + webHeight);
            if(Math.abs(webContent - webHeight) < 1f){//偏差在1之内,此处认为是划到底了
                mOnScrollChangeListener.onPageEnd(left, top, oldLeft, oldTop);
            }else if(top == 0){
                mOnScrollChangeListener.onPageTop(left, top, oldLeft, oldTop);
            }
            // The generic callback fires on every change, after any end or top callback.
            mOnScrollChangeListener.onScrollChanged(left, top, oldLeft, oldTop);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Vertical offsets passed through scrollTo are doubled before they reach the WebView, e.g.
        // scrollTo(0, 300) lands at 600; the horizontal offset is passed unchanged.
        super.scrollTo(x, y*2);
    }

    private void initWebViewSettings() {
        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSetting.setUseWideViewPort(true);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setAppCacheMaxSize(1024*1024*60);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy whenever one exists, even a stale one, and
        // goes to the network only on a miss. The app cache above is capped at 1024 * 1024 * 60
        // bytes.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener mOnScrollChangeListener) {
        this.mOnScrollChangeListener = mOnScrollChangeListener;
    }


    public interface OnScrollChangeListener {
        /**
         * 页面滚动距离改变
         *
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */

        void onScrollChanged(int l, int t, int oldl, int oldt);

        /**
         * 页面到底
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onPageEnd(int l, int t, int oldl, int oldt);

        /**
         * 页面到顶
         * @param l
         * @param t
         * @param oldl
         * @param oldt
         */
        void onPageTop(int l, int t, int oldl, int oldt);
    }

    /**
     * Loading each requested URL back into the same view and returning true keeps all link
     * navigation inside this widget.
     */
    private WebViewClient client = new WebViewClient() {
        /**
         * 防止加载网页时调起系统浏览器
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    };
}
