/*
 * Shows a full-screen invoice dialog built from an InvoiceEntity: invoice type 0 shows a QR code
 * for the entity's URL, and any other type shows the recipient details next to a QR code whose URL
 * also carries the entity as JSON. The constructor inflates the layout, wires the two buttons and
 * fills the views through initView. While attached to a window the dialog subscribes to the
 * default EventBus, and an event tagged "101" refills the views from a new entity. The buttons and
 * the update event all report back by posting an EventMessage addressed to
 * "order_detail_activity".
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.InvoiceEntity;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.utils.UPushUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class InvoiceDialog extends Dialog {
    private final Button btn_back;
    private final Button btn_no_invoice;
    private final View contentView;
    private Context context;
    private final RelativeLayout rl_no_invoice;
    private final RelativeLayout rl_invoice;
    private final ImageView iv_edit_qr_code;
    private final ImageView iv_qr_code;
    private final TextView tv_head;
    private final TextView tv_conpany_name;
    private final TextView tv_invoice_num;
    private final TextView tv_phone;
    private final TextView tv_email;
    /**
     * URL of the entity given to the constructor; entities that arrive later by event get this URL
     * written into them, so their QR codes point at the same target.
     */
    private final String qr_url;

    public InvoiceDialog(@NonNull Context context, InvoiceEntity invoiceEntity) {
        super(context, R.style.MyDialog);
        this.context = context;
        qr_url = invoiceEntity.getUrl();
        contentView = getLayoutInflater().inflate(R.layout.dialog_invoice, null);
        rl_no_invoice = contentView.findViewById(R.id.rl_no_invoice);
        rl_invoice = contentView.findViewById(R.id.rl_invoice);
        iv_qr_code = contentView.findViewById(R.id.iv_qr_code);
        tv_head = contentView.findViewById(R.id.tv_head);
        tv_conpany_name = contentView.findViewById(R.id.tv_conpany_name);
        tv_invoice_num = contentView.findViewById(R.id.tv_invoice_num);
        tv_phone = contentView.findViewById(R.id.tv_phone);
        tv_email = contentView.findViewById(R.id.tv_email);
        btn_no_invoice = contentView.findViewById(R.id.btn_no_invoice);
        btn_back = contentView.findViewById(R.id.btn_back);
        iv_edit_qr_code = contentView.findViewById(R.id.iv_edit_qr_code);
        // Each button posts its own code to "order_detail_activity" before closing, so the two
        // actions can be told apart.
        btn_no_invoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage<>("order_detail_activity", 100030));
                dismiss();
            }
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventMessage<>("order_detail_activity", 100031));
                dismiss();
            }
        });
        initView(invoiceEntity);
        super.setContentView(contentView);

    }

    /**
     * Runs from the constructor and again from onInvoiceEvent, so each branch sets the visibility
     * of both containers instead of relying on the layout's defaults.
     */
    private void initView(InvoiceEntity invoiceEntity) {
        if (invoiceEntity.getInvoiceType() == 0) {
            rl_no_invoice.setVisibility(View.VISIBLE);
            rl_invoice.setVisibility(View.GONE);
            // Width and height use the same dimension, so the code is square.
            int qrSize = context.getResources().getDimensionPixelOffset(R.dimen.x426);
            iv_qr_code.setImageBitmap(TMallUtils.generateBitmap(context, UPushUtils.addCommonParams(invoiceEntity.getUrl()), qrSize, qrSize));
        } else {
            // The whole entity is serialised with Gson under the "invoice" key and added to the
            // URL, so the scanned code carries the current invoice details.
            Map<String, String> params = new HashMap<>();
            params.put("invoice", new Gson().toJson(invoiceEntity));
            iv_edit_qr_code.setImageBitmap(TMallUtils.generateBitmap(context, UPushUtils.addCommonParams(invoiceEntity.getUrl(), params), context.getResources().getDimensionPixelOffset(R.dimen.x389), context.getResources().getDimensionPixelOffset(R.dimen.x389)));
            rl_no_invoice.setVisibility(View.GONE);
            rl_invoice.setVisibility(View.VISIBLE);
            tv_phone.setText("收票人手机: " + invoiceEntity.getPhone());
            tv_email.setText("收票人邮箱: " + invoiceEntity.getEmail());
            // Types other than 1 and 2 leave the header text and the company fields as they were.
            if (invoiceEntity.getInvoiceType() == 1) {
                tv_conpany_name.setVisibility(View.GONE);
                tv_invoice_num.setVisibility(View.GONE);
                tv_head.setText("个人");
            } else if (invoiceEntity.getInvoiceType() == 2) {
                tv_conpany_name.setVisibility(View.VISIBLE);
                tv_invoice_num.setVisibility(View.VISIBLE);
                tv_conpany_name.setText("单位名称: " + invoiceEntity.getInvoiceHead());
                tv_invoice_num.setText("纳税人识别号: " + invoiceEntity.getTaxnum());
                tv_head.setText("公司");
            }
        }
    }

    /**
     * The window is sized from the x1080 height and x1920 width dimension resources, applied by
     * the last setAttributes call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        WindowManager wm = this.getWindow().getWindowManager();
        wm.getDefaultDisplay();
          /*设置对话框大小*/
        this.getWindow().setAttributes(lp);
        lp.height = context.getResources().getDimensionPixelSize(R.dimen.x1080);
        lp.width = context.getResources().getDimensionPixelSize(R.dimen.x1920);
        win.setAttributes(lp);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, and a dialog can be attached
        // again after an earlier show, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops a dismissed dialog from receiving update events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEvent(EventMessage<InvoiceEntity> message) {
        Timber.i("message_"+message.getTag());
        if(TextUtils.equals("101",message.getTag())){
            InvoiceEntity invoiceEntity = message.getObj();
            invoiceEntity.setUrl(qr_url);
            initView(invoiceEntity);
            EventBus.getDefault().post(new EventMessage<>("order_detail_activity", 100032,invoiceEntity));
        }
    }
}
