/*
 * Shows a fixed-size, centred dialog with three buttons, each opening a different screen for
 * choosing goods: goods types, previous recommendations or the user's collection. Every button
 * starts its activity through ActionUtils, dismisses the dialog and then sets the shared static
 * flag TMallUtils.isAddGoods to true. The layout is attached in the constructor, while the window
 * size is applied later in onCreate.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.altevel.mall.R;
import com.altevel.mall.ui.activity.GoodsTypeActivity;
import com.altevel.mall.ui.activity.PreviousRecommendActivity;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.ui.usercenter.UserCollectionActivity;
import com.altevel.mall.ui.widget.focus.DecorativeButton;
import com.altevel.mall.utils.ActionUtils;

public class AddGoodsDialog extends Dialog {
    /**
     * Kept so the click handlers can build intents and onCreate can read dimension resources.
     */
    private Context context;

    public AddGoodsDialog(@NonNull Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        // Inflated with a null parent, so any layout params on the XML root are not applied; the
        // window size set in onCreate decides the dialog's size.
        View view = getLayoutInflater().inflate(R.layout.dialog_add_goods, null);

        DecorativeButton btn_all_type = view.findViewById(R.id.iv_all_type);
        DecorativeButton btn_pre_recommend = view.findViewById(R.id.iv_pre_recommend);
        DecorativeButton btn_my_collect = view.findViewById(R.id.iv_my_collect);

        btn_all_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsTypeActivity.class);
                ActionUtils.startActivity(context, intent);
                AddGoodsDialog.this.dismiss();
                // All three handlers share this same sequence: start the activity, dismiss, then
                // raise the shared flag.
                TMallUtils.isAddGoods = true;
            }
        });

        btn_pre_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PreviousRecommendActivity.class);
                ActionUtils.startActivity(context, intent);
                AddGoodsDialog.this.dismiss();
                TMallUtils.isAddGoods = true;
            }
        });

        btn_my_collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, UserCollectionActivity.class);
                ActionUtils.startActivity(context, intent);
                AddGoodsDialog.this.dismiss();
                TMallUtils.isAddGoods = true;
            }
        });

        super.setContentView(view);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager wm = this.getWindow().getWindowManager();
        wm.getDefaultDisplay();
        this.getWindow().setAttributes(lp);
        // Height and width come from dimension resources, replacing whatever size the theme gives.
        // The changed params only take effect through the setAttributes call that follows.
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.x743);
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.x1380);
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }
}
