/*
 * Shows an upgrade panel that flips between five pages: loading, update info, downloading, install
 * success and install failed. All five are inflated once in the constructor. Callers choose the
 * page through setShowUpdateView, setShowLatestView, setShowDownloading and showInstallFailedView,
 * while download callbacks change the shared downloadState and the progress bar. downloadState
 * decides what a confirm press does: a completed download asks the listener to install, and any
 * other state asks it to cancel. When a widget gains focus, a FocusUtils highlight moves onto it.
 */
package com.altevel.upgrade.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenlerel.core.download.CallBack;
import com.zenlerel.core.download.DownloadException;
import com.zenlerel.core.download.DownloadInfo;
import com.zenlerel.core.focus.FocusUtils;
import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.utils.ThreadUtils;
import com.altevel.upgrade.Constants;
import com.altevel.upgrade.R;
import com.altevel.upgrade.UpgradeManager;
import com.altevel.upgrade.UpgradeUtils;
import com.altevel.upgrade.http.model.OtaPackage;
import com.altevel.upgrade.utils.PackageUtils;

/**
 * The view is itself the download CallBack, but it only gets events after setShowDownloading
 * registers it with UpgradeManager, and onDetachedFromWindow clears that registration again.
 */
public class UpgradeCenterView extends ViewFlipper implements View.OnClickListener,
        View.OnFocusChangeListener, CallBack {

    private Context context;
    private View mLoadingView;
    private View mUpdateView, mDownView, mInstallView, mInstallFailedView;
    /**
     * May stay null. Every use checks it first, so without a listener confirm and close presses do
     * nothing.
     */
    private OtaCheckVersionListener listener;

    public UpgradeCenterView(Context context) {
        this(context, null);
    }

    public UpgradeCenterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);

        // check  content view
        mLoadingView = inflater.inflate(R.layout.layout_loading_view, this, false);
        // Pages go in at fixed indexes 0 to 4. The show methods look pages up with indexOfChild,
        // and the constructor starts on index 0, the loading page.
        addView(mLoadingView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // upgrade content view
        mUpdateView = inflater.inflate(R.layout.layout_update_info, this, false);
        addView(mUpdateView, 1, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // down content view
        mDownView = inflater.inflate(R.layout.layout_downing_view, this, false);
        addView(mDownView, 2, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // install_success content view
        mInstallView = inflater.inflate(R.layout.layout_install_view, this, false);
        addView(mInstallView, 3, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // install_failed content view
        mInstallFailedView = inflater.inflate(R.layout.layout_install_failed_view, this, false);
        addView(mInstallFailedView, 4, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        setDisplayedChild(0);
        // initFocus runs before the page setup, but onFocusChange still checks focusUtils for
        // null, so a focus change that arrives earlier is only logged.
        initFocus();
        // Each init method searches only inside its own page, so the one id tv_confirm gives three
        // separate buttons: tvConfirm, tvInstall and tvClose.
        initUpdateView(mUpdateView);
        initDownView(mDownView);
        initInstallFailedView(mInstallFailedView);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Passing null drops the callback registration made in setShowDownloading.
        UpgradeManager.getInstance().setCallBack(null);
    }

    private void initFocus(){
        focusUtils = new FocusUtils(context, this, R.drawable.image_focus);
        rect = new Rect();
        rect.top = 0;
        // This rect is passed to startMoveFocus only for tv_confirm buttons: top 0, left and right
        // px8, bottom px15.
        rect.left = (int) getResources().getDimension(R.dimen.px8);
        rect.right = (int) getResources().getDimension(R.dimen.px8);
        rect.bottom = (int) getResources().getDimension(R.dimen.px15);

    }

    private void initUpdateView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        tvAppName = view.findViewById(R.id.app_value);
        tvCurName = view.findViewById(R.id.old_version);
        tvCurrentVersion = view.findViewById(R.id.tv_cur_version);
        tvNewVersion = view.findViewById(R.id.new_version);
        tvLatestVersion = view.findViewById(R.id.tv_latest_version);
        tvUpdateNotes = view.findViewById(R.id.tv_version_summary);
        text_show_sv = view.findViewById(R.id.text_show_sv);
        // The notes scroll view takes part in focus so the highlight can move onto it; showOtaView
        // makes it unfocusable when no update exists.
        text_show_sv.setOnFocusChangeListener(this);

        tvConfirm = view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        tvConfirm.setOnFocusChangeListener(this);

    }
    private void initDownView(View view) {
        pbProgress = view.findViewById(R.id.pb_down_bar);
        pbLoading = view.findViewById(R.id.pb_loading);
        tvNote = view.findViewById(R.id.tv_loading_desc);
        // The download page's confirm button shares the click handler with tvConfirm, so both end
        // in onOkPress.
        tvInstall = view.findViewById(R.id.tv_confirm);
        tvInstall.setOnClickListener(this);
        tvInstall.setOnFocusChangeListener(this);
    }

    private void initInstallFailedView(View view) {
        tvDesc = view.findViewById(R.id.tv_install_desc);
        tvClose = view.findViewById(R.id.tv_confirm);
        // tvClose gets no click listener here; showInstallFailedView sets one on every call.
        tvClose.setOnFocusChangeListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only tvConfirm and tvInstall register this listener, so this single id case serves both
        // of them.
        switch (v.getId()) {
            case R.id.tv_confirm: {
                onOkPress();
                break;
            }
            default:
        }
    }

    private void onOkPress() {
        // 更新提示
        switch (downloadState) {
            // Only DOWNLOAD_COMPLETED leads to an install request. Downloading, failed and every
            // other value, including the initial 0, cancel the dialog.
            case Constants.DownloadState.DOWNLOAD_PROGRESS: { // 下载中
                if (listener != null) {
                    listener.cancelOtaUpgradeDialog();
                }
                break;
            }
            case Constants.DownloadState.DOWNLOAD_COMPLETED: { // 下载完成,提示安装
                if (listener != null) {
                    listener.requestInstallNewPackage();
                }
                break;
            }
            case Constants.DownloadState.DOWNLOAD_FAILED: { // 下载失败
                if (listener != null) {
                    listener.cancelOtaUpgradeDialog();
                }
                break;
            }
            default: {
                if (listener != null) {
                    listener.cancelOtaUpgradeDialog();
                }
                break;
            }
        }
    }

    private FocusUtils focusUtils;
    private Rect rect;

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        DebugLog.i("...onFocusChange..." + hasFocus);
        // Only a gain of focus moves the highlight; a loss is just logged.
        if (focusUtils != null && (hasFocus)) {
            if (v.getId() == R.id.tv_confirm) {
                // Confirm buttons use the rect built in initFocus; the scroll view uses the
                // overload without it.
                focusUtils.startMoveFocus(v, rect, false, 1.0f);
            } else {
                focusUtils.startMoveFocus(v, false, 1.0f);
            }
        }
    }

    TextView tvCurrentVersion, tvTitle, tvNewVersion, tvLatestVersion, tvUpdateNotes, tvAppName, tvConfirm, tvCurName;
    ScrollView text_show_sv;
    private ProgressBar pbProgress, pbLoading;
    private TextView tvInstall, tvNote, tvDesc, tvClose;
    // 0: none, 1: downloading, 2: download finished, 3: failed / paused / canceled
    private int downloadState;

    //check upgrade view
    private void showOtaView(boolean isLatest) {
        // Fills in the app name and the current version of this package before choosing between
        // the latest and the update layout.
        setDisplayedChild(indexOfChild(mUpdateView));
        tvAppName.setText(PackageUtils.getAppName(getContext(), getContext().getPackageName()));
        tvCurrentVersion.setText(PackageUtils.getAppVersionName(getContext(), getContext().getPackageName()));

        //no new version
        if (isLatest) {
            // Setting idle here makes the completed check below false, so the button reads
            // update_confirm. The new version, the notes and the scroll focus are hidden.
            downloadState = Constants.DownloadState.DOWNLOAD_IDEL;
            tvNewVersion.setVisibility(GONE);
            tvLatestVersion.setVisibility(GONE);
            text_show_sv.setFocusable(false);
            tvUpdateNotes.setVisibility(GONE);
            tvTitle.setText(getStrRes(R.string.check_no_new));
            tvCurName.setTextColor(Color.parseColor("#fcf699"));
        } else {
            // The new version and notes are read from stored preference strings, so they must be
            // saved before this page is shown.
            tvLatestVersion.setText(UpgradeUtils.getPrefString(context,Constants.PLATFORM_NEW_VERSION));
            tvUpdateNotes.setText(UpgradeUtils.getPrefString(context,Constants.PLATFORM_UPGRADE_NOTE));
        }
        // downloadState comes from setShowUpdateView. If it is DOWNLOAD_COMPLETED, the button
        // offers installing instead of downloading.
        if (downloadState == Constants.DownloadState.DOWNLOAD_COMPLETED) {
            tvConfirm.setText(getStrRes(R.string.start_install_launcher));
        } else {
            tvConfirm.setText(isLatest ? getStrRes(R.string.update_confirm) : getStrRes(R.string.update_msg_down));
        }
        // Focus is requested 500 ms later on the main thread, not at once.
        ThreadUtils.runInMainThreadLater(() -> {
            tvConfirm.requestFocus();
        }, 500);
    }

    //down
    private void showDownLoadView() {
        setDisplayedChild(indexOfChild(mDownView));
        ThreadUtils.runInMainThreadLater(() -> {
            tvInstall.requestFocus();
        }, 500);
    }

    //failed
    private void showDownFailedView() {
        // Stays on the download page and only changes its widgets: the button becomes a close
        // label, the note an error message, and both progress bars are hidden.
        if (tvInstall != null) {
            tvInstall.setText(getStrRes(R.string.down_update_turn_off));
        }
        if (tvNote != null) {
            tvNote.setText(getStrRes(R.string.down_update_error_msg));
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(INVISIBLE);
        }
        if (pbProgress != null) {
            pbProgress.setVisibility(INVISIBLE);
        }


    }

    public void showInstallView() {
        setDisplayedChild(indexOfChild(mInstallView));
    }

    public void showInstallFailedView(int error) {
        DebugLog.i("...showInstallFailedView..." + error);
        // Marking the state failed makes any later onOkPress cancel the dialog.
        downloadState = Constants.DownloadState.DOWNLOAD_FAILED;
        setDisplayedChild(indexOfChild(mInstallFailedView));
        // Error code -4 adds an extra message after the code and gives the button the uninstall
        // label. Any other code shows only the error text with that code and the close label.
        if (error == -4) {
            tvDesc.setText(getStrRes(R.string.down_update_install_error).
                    concat(String.valueOf(error)).concat(getResources().getString(R.string.down_update_install_error_msg)));
            tvClose.setText(R.string.down_update_turn_uninstall);
        } else {
            tvDesc.setText(getStrRes(R.string.down_update_install_error).concat(String.valueOf(error)));
            tvClose.setText(R.string.down_update_turn_off);
        }
        // This replaces the close handler on every call. Pressing close always cancels, whatever
        // the button label says.
        tvClose.setOnClickListener(view -> {
            if (listener != null) {
                listener.cancelOtaUpgradeDialog();
            }
        });
        ThreadUtils.runInMainThreadLater(() -> {
            tvClose.requestFocus();
            // focusUtils is set in the constructor, so it exists by the time this delayed task
            // runs.
            focusUtils.showFocus();
        }, 500);
    }

    private void updateDownProgress(int progress) {
        if (pbProgress != null) {
            pbProgress.setProgress(progress);
        }
    }

    public void setShowUpdateView(int state) {
        // The caller's state is kept and decides the button text in showOtaView, for example
        // DOWNLOAD_COMPLETED shows the install label.
        downloadState = state;
        showOtaView(false);
    }

    public void setShowLatestView() {
        showOtaView(true);
    }

    public void setShowDownloading(DownloadInfo info) {
        // This registration is what lets the CallBack methods below reach the view while the
        // download runs.
        UpgradeManager.getInstance().setCallBack(this);
        downloadState = Constants.DownloadState.DOWNLOAD_PROGRESS;
        showDownLoadView();
        if (info != null) {
            DebugLog.i("....progress..." + info.getProgress());
            // A progress of 100 counts as already finished: the state becomes completed and the
            // button offers installing before the bar is set.
            if (info.getProgress() == 100) {
                downloadState = Constants.DownloadState.DOWNLOAD_COMPLETED;
                tvInstall.setText(R.string.start_install_launcher);
            }
            updateDownProgress(info.getProgress());
        }
    }


    @Override
    public void onStarted() {
        // onStarted, onConnecting, onConnected and onProgress all set the downloading state, so a
        // confirm press during the download cancels.
        downloadState = Constants.DownloadState.DOWNLOAD_PROGRESS;
    }

    public interface OtaCheckVersionListener {

        /**
         * 下载pkg包
         *
         * @param info
         */
        void requestDownLoadNewPackage(OtaPackage info);

        /**
         * 执行安装
         */
        void requestInstallNewPackage();

        /**
         * 取消ota升级
         */
        void cancelOtaUpgradeDialog();

        /**
         * 安装失败
         */
        void onInstallFailed(int error);
    }

    public void setOtaCheckVersionListener(OtaCheckVersionListener l) {
        listener = l;
    }

    @Override
    public void onConnecting() {
        downloadState = Constants.DownloadState.DOWNLOAD_PROGRESS;
    }

    @Override
    public void onConnected(long total, boolean isRangeSupport) {
        downloadState = Constants.DownloadState.DOWNLOAD_PROGRESS;
    }

    @Override
    public void onProgress(long finished, long total, int progress) {
        downloadState = Constants.DownloadState.DOWNLOAD_PROGRESS;
        updateDownProgress(progress);
    }

    @Override
    public void onDownloadPaused() {
        // A pause counts as failed but leaves the page as it is, so the next confirm press cancels
        // the dialog.
        downloadState = Constants.DownloadState.DOWNLOAD_FAILED;
    }

    @Override
    public void onDownloadCanceled() {
        // A cancel is treated like a pause: failed state, no page change.
        downloadState = Constants.DownloadState.DOWNLOAD_FAILED;

    }

    @Override
    public void onCompleted() {
        downloadState = Constants.DownloadState.DOWNLOAD_COMPLETED;
        // Labels change only on visible widgets. The state still becomes completed, so a confirm
        // press will request install either way.
        if (tvInstall != null && tvInstall.getVisibility() == VISIBLE) {
            tvInstall.setText(R.string.start_install_launcher);
        }
        if (tvNote != null && tvNote.getVisibility() == VISIBLE) {
            tvNote.setText(R.string.update_msg_down_complete);
        }
    }

    @Override
    public void onFailed(DownloadException e) {
        downloadState = Constants.DownloadState.DOWNLOAD_FAILED;
        // Unlike pause or cancel, a failure also updates the download page through
        // showDownFailedView.
        showDownFailedView();
    }

    private String getStrRes(int strID) {
        // Reads strings from this view's resources.
        return getResources().getString(strID);
    }

}
