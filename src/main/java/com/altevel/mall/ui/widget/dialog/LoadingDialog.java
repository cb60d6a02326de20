package com.altevel.mall.ui.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

import com.altevel.mall.R;

/**
 * The loading dialog shown over the top activity while a request runs (TMallUtils).
 */
public class LoadingDialog {

    public static Dialog createLoadingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_loading);
        return dialog;
    }

    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
