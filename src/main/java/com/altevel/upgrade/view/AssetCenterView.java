/*
 * Flips between three full-size pages of an OTA upgrade dialog: an update prompt, an installing
 * page and an install-failed page, all inflated once in the constructor. Callers switch pages with
 * showOtaView, showInstallView and showInstallFailedView. The first and last of these also set
 * downloadState, which decides what the confirm button does. Clicks are forwarded to an
 * OtaCheckVersionListener set through setOtaCheckVersionListener; without one, the buttons do
 * nothing. A FocusUtils frame follows whichever wired view gains focus.
 */
package com.altevel.upgrade.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenlerel.core.focus.FocusUtils;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.ThreadUtils;
import com.altevel.upgrade.Constants;
import com.altevel.upgrade.R;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.utils.PackageUtils;

public class AssetCenterView extends ViewFlipper implements View.OnClickListener, View.OnFocusChangeListener {

    private View mUpdateView;   //更新窗口
    private View mInstallView;  //安装窗口
    private View mInstallFailedView;    //安装失败窗口

    private FocusUtils focusUtils;
    /**
     * Extra insets passed to the focus frame for buttons whose id is tv_confirm: none on top, px8
     * at the sides and px15 at the bottom.
     */
    private Rect rect;
    private OtaCheckVersionListener listener;
    private Context context;

    /**
     * showOtaView sets this to DOWNLOAD_COMPLETED and showInstallFailedView sets it to
     * DOWNLOAD_FAILED; showInstallView leaves it unchanged.
     */
    private int downloadState;  //窗口的状态变化

    private TextView tvClose; //取消
    private TextView tvDesc;  //提示内容
    TextView tvTitle;
    TextView tvAppName;
    TextView tvCurName;
    TextView tvCurrentVersion;
    TextView tvNewVersion;
    TextView tvLatestVersion;
    TextView tvUpdateNotes;
    TextView tvConfirm;
    ScrollView text_show_sv;

    public AssetCenterView(Context context) {
        this(context, null);
    }

    public AssetCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        mUpdateView = inflater.inflate(R.layout.layout_update_info, this, false);
        // Children go in at fixed indexes 0, 1 and 2. The show methods find them with
        // indexOfChild, so the switch does not depend on these numbers.
        addView(mUpdateView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //安装中
        mInstallView = inflater.inflate(R.layout.layout_install_view, this, false);
        addView(mInstallView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        //安装包失败
        mInstallFailedView = inflater.inflate(R.layout.layout_install_failed_view, this, false);
        addView(mInstallFailedView, 2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // focusUtils and rect are created before the views wire their focus listeners.
        // onFocusChange also skips the frame while focusUtils is null.
        initFocus();
        initUpdateView(mUpdateView);
        initInstallFailedView(mInstallFailedView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void initFocus() {
        focusUtils = new FocusUtils(context, this, R.drawable.image_focus);
        rect = new Rect();
        rect.top = 0;
        rect.left = (int) getResources().getDimension(R.dimen.px8);
        rect.right = (int) getResources().getDimension(R.dimen.px8);
        rect.bottom = (int) getResources().getDimension(R.dimen.px15);
    }

    /**
     * 初始化UpdateView
     */
    private void initUpdateView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvAppName = view.findViewById(R.id.app_value);
        tvCurName = view.findViewById(R.id.old_version);
        tvCurrentVersion = view.findViewById(R.id.tv_cur_version);
        tvNewVersion = view.findViewById(R.id.new_version);
        tvLatestVersion = view.findViewById(R.id.tv_latest_version);
        tvUpdateNotes = view.findViewById(R.id.tv_version_summary);
        text_show_sv = view.findViewById(R.id.text_show_sv);
        // The notes scroll view gets the focus frame too, drawn without the button insets because
        // its id is not tv_confirm.
        text_show_sv.setOnFocusChangeListener(this);
        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvConfirm.setOnFocusChangeListener(this);
    }

    /**
     * 安装失败窗口
     */
    private void initInstallFailedView(View view) {
        tvDesc = view.findViewById(R.id.tv_install_desc);
        // The failed layout reuses the id tv_confirm, so this button also gets the inset frame.
        // Its click handler is set in showInstallFailedView rather than routed through onClick.
        tvClose = view.findViewById(R.id.tv_confirm);
        tvClose.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tvConfirm registers this class as its click listener, and the outcome depends on
        // downloadState.
        if (v.getId() == R.id.tv_confirm) {
            onOkPress();
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DebugLog.i("...onFocusChange..." + hasFocus);
        if (focusUtils != null && hasFocus) {
            if (v.getId() == R.id.tv_confirm) {
                // Losing focus does nothing; gaining it moves the frame onto the view.
                focusUtils.startMoveFocus(v, rect, false, 1.0f);
            } else {
                focusUtils.startMoveFocus(v, false, 1.0f);
            }
        }
    }

    //回车键监听
    private void onOkPress() {
        // Only DOWNLOAD_COMPLETED asks the listener to install. In any other state, including
        // after a failure, the press is ignored.
        switch (downloadState) {
            case Constants.DownloadState.DOWNLOAD_COMPLETED:
                if (listener != null) {
                    listener.requestInstallNewPackage();
                }
                break;
            default:
                break;
        }
    }

    //安装提示
    public void showOtaView(OtaPackage otaPackage, String packageName) {
        // The app name and current version come from the installed package, while the new version
        // and notes come from otaPackage.
        setDisplayedChild(indexOfChild(mUpdateView));
        downloadState = Constants.DownloadState.DOWNLOAD_COMPLETED;
        tvAppName.setText(PackageUtils.getAppName(getContext(), packageName));
        tvCurrentVersion.setText(PackageUtils.getAppVersionName(getContext(), packageName));
        tvLatestVersion.setText(otaPackage.getVersion());
        tvUpdateNotes.setText(otaPackage.getNotes());
        tvConfirm.setText(getStrRes(R.string.start_install_launcher));
        // Focus moves to the confirm button 500 ms later, posted to the main thread.
        ThreadUtils.runInMainThreadLater(() -> tvConfirm.requestFocus(), 500);
    }

    //安装中窗口
    public void showInstallView() {
        setDisplayedChild(indexOfChild(mInstallView));
    }

    //安装失败提示
    public void showInstallFailedView(int errorCode) {
        DebugLog.i("...showInstallFailedView..." + errorCode);
        // The state is set before the page switch, so a confirm press on the failed page never
        // triggers an install.
        downloadState = Constants.DownloadState.DOWNLOAD_FAILED;
        setDisplayedChild(indexOfChild(mInstallFailedView));
        // Code -4 appends an extra message and relabels the button for uninstalling. Any other
        // code, such as -2, shows the error prefix followed by "-2" and the close label.
        if (errorCode == -4) {
            tvDesc.setText(getStrRes(R.string.down_update_install_error).concat(String.valueOf(errorCode)).concat(getResources().getString(R.string.down_update_install_error_msg)));
            tvClose.setText(R.string.down_update_turn_uninstall);
        } else {
            tvDesc.setText(getStrRes(R.string.down_update_install_error).concat(String.valueOf(errorCode)));
            tvClose.setText(R.string.down_update_turn_off);
        }
        // The handler is replaced on each call, so repeated failures do not stack handlers.
        // Whatever its label, the button only asks the listener to cancel the dialog.
        tvClose.setOnClickListener(view -> {
            if (listener != null) {
                listener.cancelOtaUpgradeDialog();
            }
        });
        // Unlike showOtaView, this also shows the focus frame explicitly once the button has
        // focus.
        ThreadUtils.runInMainThreadLater(() -> {
            tvClose.requestFocus();
            focusUtils.showFocus();
        }, 500);
    }

    public void setOtaCheckVersionListener(OtaCheckVersionListener l) {
        this.listener = l;
    }

    /**
     * requestInstallNewPackage is raised by a confirm press in the completed state, and
     * cancelOtaUpgradeDialog by the failed-page button.
     */
    public interface OtaCheckVersionListener {
        void requestInstallNewPackage();

        void cancelOtaUpgradeDialog();

        void onInstallFailed(int errorCode);
    }

    private String getStrRes(int resId) {
        return getResources().getString(resId);
    }
}
