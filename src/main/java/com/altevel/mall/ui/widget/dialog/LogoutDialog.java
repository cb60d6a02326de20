/*
 * A confirmation dialog with a tip text and confirm and cancel buttons: confirm runs the caller's
 * listener and then closes the dialog, while cancel only closes it.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.ui.widget.focus.DecorativeButton;

public class LogoutDialog extends Dialog {

    private View view;
    private DecorativeButton confirm;
    private DecorativeButton cancel;

    public LogoutDialog(@NonNull Context context, String tip, View.OnClickListener confirmListener) {
        super(context, R.style.Dialog_Logout);
        init(context, tip, confirmListener);
    }

    private void init(Context context, String tip, View.OnClickListener confirmListener) {
        view = LayoutInflater.from(context).inflate(R.layout.dialog_logout, null);
        // With a null or empty tip, the layout's own text stays in place.
        if (!TextUtils.isEmpty(tip)) {
            TextView tvTip = view.findViewById(R.id.tip);
            tvTip.setText(tip);
        }
        confirm = view.findViewById(R.id.confirm);
        cancel = view.findViewById(R.id.cancel);
        confirm.setZoomAnimationRatio(1.0F);
        cancel.setZoomAnimationRatio(1.0F);
        // The caller's listener runs before dismiss. It must be non-null, because it is called
        // without a check.
        confirm.setOnClickListener(v -> {
            confirmListener.onClick(v);
            dismiss();
        });
        cancel.setOnClickListener(v -> dismiss());
        setContentView(view);
    }

}
