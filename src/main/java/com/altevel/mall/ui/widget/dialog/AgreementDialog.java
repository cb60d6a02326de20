/*
 * Shows an agreement page in a WebView inside a dialog and records whether the user backed out of
 * it. The URL given to the three-argument constructor is loaded as soon as the layout is built.
 * Its WebViewClient sends every link back to that same URL. A back key press marks the agreement
 * as not accepted, and callers read the result through getIsAgree.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.altevel.mall.R;

/**
 * 阅读，接受 或 不接受 协议的 Dialog
 */
public class AgreementDialog extends Dialog {
    private Context context;
    private WebView webView;
    /**
     * Starts true and is only ever set to false, by the back key; nothing in this class sets it
     * back to true.
     */
    private boolean isAgree = true;
    private View dialogView;
    private AgreeListener listener;
    private String loadUrl;

    public AgreementDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public AgreementDialog(@NonNull Context context, int themeResId, String url) {
        super(context, themeResId);
        this.loadUrl = url;
        init(context);
    }

    private void init(Context context){
        this.context = context;

        initLayout();

        setContentView(dialogView);
    }

    private void initLayout() {
        // Inflated only once, then reused if initLayout runs again.
        if (dialogView == null) {
            dialogView = View.inflate(context, R.layout.dialog_agreement, null);
        }
        webView = (WebView) dialogView.findViewById(R.id.sv_agree);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Pages that declare no charset are decoded as GBK.
        webSettings.setDefaultTextEncodingName("gbk");

        webView.loadUrl(loadUrl);
        webView.setWebViewClient(new TcWebViewClient());
        // The transparent colour is then covered by the content_bg drawable set right after it.
        webView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
        webView.setBackgroundResource(R.drawable.content_bg);
    }

    private class TcWebViewClient extends WebViewClient{
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Server redirects are followed; any other navigation reloads the agreement URL, so
            // links never lead away from it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && request.isRedirect()) {
                return false;
            }
            view.loadUrl(loadUrl);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Overlay scroll bars are drawn over the content instead of taking width from it.
            view.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); //滚动条样式
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the down action counts, so one press clears the flag once. The event still goes to
        // super, so back keeps dismissing the dialog.
        if((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
            isAgree = false;
        }
        return super.dispatchKeyEvent(event);
    }

    public boolean getIsAgree(){
        return isAgree;
    }

    public void setAgreeListener(AgreeListener listener){
        this.listener = listener;
    }

    public interface AgreeListener{
        void agree();
    }
}
