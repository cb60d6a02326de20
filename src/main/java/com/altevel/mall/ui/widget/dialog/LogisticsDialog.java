/*
 * A plain dialog that inflates a layout chosen by the caller. When created, it sizes itself to the
 * width and height stored by widthHeight and places itself top-centred, marTop pixels below the
 * top. widthHeight must be called before the first show, because onCreate reads the stored values
 * at that point.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class LogisticsDialog extends Dialog{
    Context       context;
    int dialogLayout;
    private int dialogHeight;
    private int dialogWidth;
    private int marTop;

    /**
     * This constructor and the protected one set neither a layout nor the context field.
     */
    public LogisticsDialog(@NonNull Context context) {
        super(context);
    }

    public LogisticsDialog(@NonNull Context context, int layoutId) {
        super(context);
        this.context = context;
        this.dialogLayout = layoutId;
        View contentView = getLayoutInflater().inflate(dialogLayout, null);
        super.setContentView(contentView);
    }

    protected LogisticsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * All three values are pixels, since they go straight into the window's layout params.
     */
    public void widthHeight(int width,int height,int marTop) {
        dialogWidth = width;
        dialogHeight = height;
        this.marTop = marTop;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = this.getWindow().getWindowManager();
        wm.getDefaultDisplay();
          /*设置对话框大小*/
        this.getWindow().setAttributes(lp);
        // Both stay 0 if widthHeight was not called before the dialog was first shown.
        lp.height = dialogHeight;
        lp.width = dialogWidth;
        lp.gravity = Gravity.BOTTOM | Gravity.LEFT;
        lp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        lp.y=marTop;//对话框在顶部，距离顶部 marTop 像素
        win.setAttributes(lp);
    }
}
