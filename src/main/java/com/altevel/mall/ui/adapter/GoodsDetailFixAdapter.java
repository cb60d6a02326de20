/*
 * Shows one fixed-size item, pinned in place while the page scrolls, in a vlayout page. Two flags
 * control it: one sets whether the item is shown, the other picks its background. Each setter
 * stores its flag and then rebinds position 0, so the item redraws with the new state. Clicking
 * the item posts the integer 1 on the default EventBus for whatever subscriber listens there.
 */
package com.altevel.mall.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.ScrollFixLayoutHelper;
import com.altevel.mall.R;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Its only item is always at position 0, since getItemCount returns 1.
 */
public class GoodsDetailFixAdapter extends DelegateAdapter.Adapter<GoodsDetailFixAdapter.FixLayoutHolder> {

    private boolean isValid;
    private Context context;
    private boolean isShowKeyTs;

    public GoodsDetailFixAdapter(Context context, boolean isValid) {
        this.context = context;
        this.isValid = isValid;
    }

    /**
     * Rebinds the single item, so a change of visibility shows up right away.
     */
    public void setShowKeyTs(boolean showKeyTs) {
        isShowKeyTs = showKeyTs;
        notifyItemChanged(0);
    }

    public void isValid(boolean isValid) {
        this.isValid = isValid;
        notifyItemChanged(0);
    }

    public boolean isShowKeyTs() {
        return isShowKeyTs;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Size comes from dimension resources, so it scales with the device's resource set.
        int width = context.getResources().getDimensionPixelSize(R.dimen.x1530);//控件宽度
        int height = context.getResources().getDimensionPixelSize(R.dimen.y70);//控件高度
        return new ScrollFixLayoutHelper(width, height);
    }

    @NonNull
    @Override
    public GoodsDetailFixAdapter.FixLayoutHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                    int viewType) {
        return new GoodsDetailFixAdapter.FixLayoutHolder(
                LayoutInflater.from(context).inflate(R.layout.layout_goods_detail_fix, null));
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsDetailFixAdapter.FixLayoutHolder holder, int position) {
        Timber.i("onBindViewHolder");
        // INVISIBLE keeps the item's space in the layout, while GONE would drop it.
        holder.view.setVisibility(isShowKeyTs ? View.VISIBLE : View.INVISIBLE);
        // A new listener is set on each bind; it carries no state, so replacing it changes
        // nothing.
        holder.view.setOnClickListener(view -> EventBus.getDefault().post(1));
        holder.view.setBackgroundResource(isValid ? R.drawable.icon_detail_ts : R.drawable.icon_detail_ts_n);
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    static class FixLayoutHolder extends RecyclerView.ViewHolder {

        View view;

        FixLayoutHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.view_fix);
        }
    }
}
