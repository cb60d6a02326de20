/*
 * Shows one of two order-detail panels, chosen by a type and a data object passed in a Bundle.
 * Type 2 shows after-sales progress for an OrderAfterSaleBean, and type 1 shows logistics progress
 * and a track list for a LogisticsBean.DataBean. setData stores the type and data, and onStart
 * builds the content from them each time the dialog starts, so setData must come before show.
 * Progress is drawn by swapping stage images: a status lights its own stage and every earlier one,
 * which makes the images read as a filled-in timeline.
 */
package com.altevel.mall.ui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.adapters.LogisticsAdapter;
import com.altevel.mall.mvp.model.entity.LogisticsBean;
import com.altevel.mall.mvp.model.entity.OrderAfterSaleBean;
import com.altevel.mall.ui.widget.LogisticsView;

import java.util.List;

public class OrderDetailOpreateDialog extends Dialog {

    /**
     * Bundle keys read by setData; callers put the type as an int and the data object under these
     * names.
     */
    public static final String BUNDLE_TYPE_KEY = "key_type_bundle";
    public static final String BUNDLE_DATA_KEY = "key_data_bundle";

    private Context context;
    private LayoutInflater inflater;
    /**
     * -1 means no panel: onStart builds nothing for any type other than 1 or 2, including when
     * setData was never called.
     */
    private int            type = -1;
    private Object         data;

    public OrderDetailOpreateDialog(@NonNull Context context) {
        super(context, R.style.Dialog_OrderDetail);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * A missing type key gives -1. The data is whatever object sits under the data key, and it is
     * checked or cast only in onStart.
     */
    public void setData(Bundle data) {
        this.type = data.getInt(BUNDLE_TYPE_KEY, -1);
        this.data = data.get(BUNDLE_DATA_KEY);
    }

    /**
     * Content is inflated and set on every start, so after a new setData the next show displays
     * the new data.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (type == 2) { //售后流程
            // Type 2 with any other data object throws, so a mismatched Bundle fails when the
            // dialog is shown.
            if (data instanceof OrderAfterSaleBean) {
                OrderAfterSaleBean bean = (OrderAfterSaleBean) data;
                int afsServiceStep = bean.getStatus();
                // Status 20 gets its own layout, whose only action is a button that closes the
                // dialog.
                if (afsServiceStep == 20) { //审核失败
                    View contentView = inflater.inflate(R.layout.dialog_audit_failed, null);
                    setContentView(contentView, new ViewGroup.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.x1219),
                            context.getResources().getDimensionPixelSize(R.dimen.y710)));
                    Button btn_queding = contentView.findViewById(R.id.btn_queding);
                    btn_queding.setOnClickListener(v -> {
                        dismiss();
                    });
                } else {
                    // The content size comes from dimension resources, and this content replaces
                    // whatever was set before.
                    View contentView = inflater.inflate(R.layout.dialog_aftersales, null);
                    setContentView(contentView, new ViewGroup.LayoutParams(
                            context.getResources().getDimensionPixelSize(R.dimen.x1458),
                            context.getResources().getDimensionPixelSize(R.dimen.y362)));
                    ImageView customer_review = contentView.findViewById(R.id.customer_review);
                    ImageView business_vending = contentView.findViewById(R.id.business_vending);
                    ImageView business_deal_with = contentView.findViewById(R.id.business_deal_with);
                    ImageView user_confirm = contentView.findViewById(R.id.user_confirm);
                    ImageView complete = contentView.findViewById(R.id.complete);
                    TextView completeOrCancel = contentView.findViewById(R.id.complete_or_Cancel);
                    // The status checks are cumulative. For example, status 33 matches only the
                    // third block, which sets the first three stage images. A status not listed
                    // here, such as 0, leaves every stage with the layout's default image.
                    if (afsServiceStep == 10 || afsServiceStep == 21 || afsServiceStep == 22) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                    }

                    if (afsServiceStep == 31 || afsServiceStep == 32) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                        business_vending.setImageResource(R.drawable.shangjiashouhuo);
                    }

                    if (afsServiceStep == 33 || afsServiceStep == 34) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                        business_vending.setImageResource(R.drawable.shangjiashouhuo);
                        business_deal_with.setImageResource(R.drawable.shangjiachuli);
                    }

                    if (afsServiceStep == 40) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                        business_vending.setImageResource(R.drawable.shangjiashouhuo);
                        business_deal_with.setImageResource(R.drawable.shangjiachuli);
                        user_confirm.setImageResource(R.drawable.yongpinqueren);
                    }

                    if (afsServiceStep == 50) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                        business_vending.setImageResource(R.drawable.shangjiashouhuo);
                        business_deal_with.setImageResource(R.drawable.shangjiachuli);
                        user_confirm.setImageResource(R.drawable.yongpinqueren);
                        complete.setImageResource(R.drawable.wancheng);
                    }


                    // Status 60 lights the first four stages like 40 and 50, but marks the last
                    // stage with an error image and relabels it with the cancel_after_sales
                    // string.
                    if (afsServiceStep == 60) {
                        customer_review.setImageResource(R.drawable.kefushenhe);
                        business_vending.setImageResource(R.drawable.shangjiashouhuo);
                        business_deal_with.setImageResource(R.drawable.shangjiachuli);
                        user_confirm.setImageResource(R.drawable.yongpinqueren);
                        complete.setImageResource(R.drawable.pay_error);
                        completeOrCancel.setText(context.getString(R.string.cancel_after_sales));
                    }
                }
            } else {
                throw new IllegalArgumentException("params error");
            }
        } else if (type == 1) { //物流信息
            // data must be a LogisticsBean.DataBean, otherwise the cast throws. Without a track
            // state no stage is lit; without track entries the list and last entry stay empty.
            LogisticsBean.DataBean bean = (LogisticsBean.DataBean) data;
            // The state is turned into text so it can be compared below with "1" to "4".
            String trackState = String.valueOf(bean.getTrackStat() == null ? null : bean.getTrackStat().getJdTrackState());
            View contentView = inflater.inflate(R.layout.dialog_logistics_config, null);
            setContentView(contentView, new ViewGroup.LayoutParams(
                    context.getResources().getDimensionPixelSize(R.dimen.x1458),
                    context.getResources().getDimensionPixelSize(R.dimen.y780)));
            LogisticsView logisticsView = contentView.findViewById(R.id.logisticsView);
            final TextView lastLogistics = contentView.findViewById(R.id.last_logistics);
            final ImageView img_xiadan = contentView.findViewById(R.id.xiadan_img);
            final ImageView img_shangjiashouhuo = contentView.findViewById(R.id.shangjiashouhuo_img);
            final ImageView img_shangjiachuli = contentView.findViewById(R.id.img_shangjiachuli);
            final ImageView img_wancheng = contentView.findViewById(R.id.img_wancheng);

            final View view_1 = contentView.findViewById(R.id.view_1);
            final View view_2 = contentView.findViewById(R.id.view_2);
            final View view_3 = contentView.findViewById(R.id.view_3);
            view_1.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view_2.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            view_3.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The adapter reads the bean on each call instead of copying the list, and reports a
            // count of 0 when there are no track entries.
            logisticsView.setlogisticsAdapter(new LogisticsAdapter() {
                @Override
                public int getCount() {
                    return bean.getOrderTrack() == null ? 0 : bean.getOrderTrack().size();
                }

                @Override
                public List<LogisticsBean.DataBean.OrderTrackBean> getData() {
                    return bean.getOrderTrack();
                }
            });

            // As in the after-sales panel, each state lights its own stage and all earlier ones.
            // State 3, for example, sets the first three images and leaves the completion image at
            // its default.
            if (trackState.equals(String.valueOf(1))) { //1-下单

                img_xiadan.setImageResource(R.drawable.yixiadan);
            }

            if (trackState.equals(String.valueOf(2))) { //2-商家收货

                img_xiadan.setImageResource(R.drawable.yixiadan);

                img_shangjiashouhuo.setImageResource(R.drawable.shangjiashouhuo);
            }

            if (trackState.equals(String.valueOf(3))) {//3-商家处理

                img_xiadan.setImageResource(R.drawable.yixiadan);

                img_shangjiashouhuo.setImageResource(R.drawable.shangjiashouhuo);

                img_shangjiachuli.setImageResource(R.drawable.shangjiachuli);
            }

            if (trackState.equals(String.valueOf(4))) {//4-完成
                img_xiadan.setImageResource(R.drawable.yixiadan);

                img_shangjiashouhuo.setImageResource(R.drawable.shangjiashouhuo);

                img_shangjiachuli.setImageResource(R.drawable.shangjiachuli);

                img_wancheng.setImageResource(R.drawable.wancheng);
            }
            // Shows the newest entry, the last in the list.
            if (bean.getOrderTrack() != null && bean.getOrderTrack().size() > 0) {
                lastLogistics.setText(bean.getOrderTrack().get(bean.getOrderTrack().size() - 1).getContent());
            }
        }
    }
}
