/*
 * Shows one sale attribute dimension of a product as a text row that can be swapped for a
 * FlowLayout of all values of that dimension. setFormatData loads the values and the starting
 * choice; picking a value posts its SKU ids on EventBus, both as a bare list and as an
 * EventMessage tagged with this dimension. Each instance attached to a window listens for those
 * messages and, when they come from a different dimension, recomputes which of its own values are
 * selectable, moving off its current choice if that one no longer is. saleAttrLists, curPosition
 * and saleAttrList hold the values and the current choice shared by these paths.
 */
package com.altevel.mall.ui.widget;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.common.utils.SWUtil;
import com.altevel.common.view.flow.FlowLayout;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsFormat;
import com.altevel.mall.ui.adapter.GoodsFlowAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 商品 颜色 尺码
 */
public class GoodsFormatView extends RelativeLayout {

    private RelativeLayout rlFormat;
    private TextView btnSwitch;
    private TextView tvContent;
    private FlowLayout flowLayout;
    /**
     * Index into saleAttrLists of the current choice; it is 0 before any data is set.
     */
    private int curPosition = 0;
    private GoodsFormat goodsFormat;
	private List<GoodsFormat.SaleAttrList> saleAttrLists;
    private GoodsFormat.SaleAttrList saleAttrList;
	/**
	 * True while the FlowLayout is shown in place of the text row; it keeps showFlowLayout from
	 * running twice.
	 */
	private boolean isFlowLayout;

    public GoodsFormatView(Context context) {
        super(context);
        init(context);
    }

    public GoodsFormatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsFormatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows window attachment, so a detached view gets no SKU messages.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Receives the EventMessage posted by other instances' onItemSelected; the view's Context must
     * be a LifecycleOwner for the cast below to work.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuChanged(EventMessage<List<String>> message) {
        // A page in the background does not follow the choices made on the page in front.
        if (!((LifecycleOwner) getContext()).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        Timber.i("onSkuChanged_" + message.getWhat());
        String dim = message.getTag();
        List<String> skuIds = message.getObj();
        // A message tagged with this view's own dimension is skipped, so a choice never filters
        // the values of its own dimension.
        if (!TextUtils.equals(goodsFormat.getDim(), dim)) {
            // The order matters: flags are recomputed, the flow is rebuilt with them, then the
            // current choice is checked and moved if it became unselectable.
            List<GoodsFormat.SaleAttrList> saleAttrLists = computeSaleAttrListBySkuIds(skuIds);
            setFlowData(saleAttrLists);
            checkPositionData(saleAttrLists);
            // Nothing is posted while saleAttrList is unset.
            if (saleAttrList != null) {
                // This post of the current choice's SKU ids happens even when checkPositionData
                // left the choice unchanged.
                EventBus.getDefault().post(saleAttrList.getSkuIds());
            }
        }
    }

    private List<GoodsFormat.SaleAttrList> computeSaleAttrListBySkuIds(List<String> list) {
        // A null or empty SKU list leaves every selectable flag as it was.
        if (list == null || list.isEmpty()) {
            return saleAttrLists;
        }
        for (int i = 0; i < saleAttrLists.size(); i++) {
            GoodsFormat.SaleAttrList saleAttrList = saleAttrLists.get(i);
            List<String> tempSkuId = saleAttrList.getSkuIds();
            // The flag is recomputed on the shared value objects in place, so the flow built next
            // from the same list shows the new state.
            saleAttrList.setSelectable(SWUtil.isContainSameElement(tempSkuId, list));
            saleAttrLists.set(i, saleAttrList);
        }
        return saleAttrLists;
    }

    private void checkPositionData(List<GoodsFormat.SaleAttrList> saleAttrLists) {
        if(saleAttrLists==null || saleAttrLists.isEmpty()){
            return;
        }
        GoodsFormat.SaleAttrList saleAttrList = saleAttrLists.get(curPosition);
        // When the current choice is no longer selectable, the first selectable value from index 0
        // up is chosen through onItemSelected, which posts its own SKU messages; if none is
        // selectable, the choice stays as it is.
        if(!saleAttrList.isSelectable()){
            for (int i = 0; i < saleAttrLists.size(); i++) {
                GoodsFormat.SaleAttrList interSaleAttrLists = saleAttrLists.get(i);
                if(interSaleAttrLists.isSelectable()){
                    onItemSelected(i);
                    break;
                }
            }
        }
    }

    private void init(Context context) {
        Timber.i("init");
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_goods_format, null);
        tvContent = (TextView) rootView.findViewById(R.id.tv_content);
        btnSwitch = (TextView) rootView.findViewById(R.id.btn_switch);
        rlFormat = (RelativeLayout) rootView.findViewById(R.id.rl_format);
        flowLayout = (FlowLayout) rootView.findViewById(R.id.flow_layout);
        // The switch button opens the value list; picking an item closes it before the choice is
        // applied.
        btnSwitch.setOnClickListener(v -> showFlowLayout());
        flowLayout.setOnItemClickListener((position, v) -> {
            hideFlowLayout();
            onItemSelected(position);
        });
        flowLayout.setItemFocusListener(new FlowLayout.OnItemFocusListener() {
            @Override
            public void onItemFocused(int position, View v) {
                Timber.i("onItemFocused_" + position);
            }

            @Override
            public void onNothingFocused() {
                Timber.i("onNothingFocused");
                // When the FlowLayout reports that none of its items has focus, the list is closed
                // and the text row comes back.
                hideFlowLayout();
            }
        });

        addView(rootView);
    }

    private void showFlowLayout() {
        Timber.i("showFlowLayout");
        if (!isFlowLayout) {
            isFlowLayout = true;
            rlFormat.setVisibility(GONE);
            flowLayout.setVisibility(VISIBLE);
            // The global focus listener is held only while the list is open; hideFlowLayout
            // removes it.
            flowLayout.registerGlobalFocusListener();
            // Focus moves to the current value only when the flow has a child at that index.
            if (flowLayout.getChildCount() > curPosition) {
                flowLayout.getChildAt(curPosition).requestFocus();
            }
        }
    }

    private void hideFlowLayout() {
        Timber.i("hideFlowLayout");
        isFlowLayout = false;
        flowLayout.setVisibility(GONE);
        rlFormat.setVisibility(VISIBLE);
        flowLayout.unRegisterGlobalFocusListener();
    }

    private void onItemSelected(int position) {
        // Focus goes back to the switch button even when the choice is unchanged or the position
        // is out of range.
        btnSwitch.requestFocus();
        // Picking the value that is already chosen posts nothing.
        if (curPosition == position || position >= saleAttrLists.size()) {
            return;
        }
        curPosition = position;
        saleAttrList = saleAttrLists.get(curPosition);
        if (saleAttrList != null) {
            tvContent.setText(saleAttrList.getSaleValue());
            List<String> list = saleAttrList.getSkuIds();
            // Two posts: the bare SKU list, then an EventMessage with code 100020 tagged with this
            // dimension, which other instances receive in onSkuChanged.
            EventBus.getDefault().post(list);
            EventBus.getDefault().post(new EventMessage<List<String>>(goodsFormat.getDim(),
                    100020, list));
        }
    }

    public void setFormatData(GoodsFormat goodsFormat, String skuId) {
        if (goodsFormat != null) {
            Timber.i("setFormatData_" + skuId);
            this.goodsFormat = goodsFormat;
            this.saleAttrLists = goodsFormat.getSaleAttrList();
            if (saleAttrLists != null && !saleAttrLists.isEmpty()) {
                // If skuId matches no value, curPosition and saleAttrList keep what they held
                // before; on a fresh view that is 0 and null, so the text row stays empty.
                if (!TextUtils.isEmpty(skuId)) {
                    for (int i = 0; i < saleAttrLists.size(); i++) {
                        // For values [s1, s2] and [s3] with skuId s3, the loop stops at index 1
                        // and that value becomes the choice.
                        GoodsFormat.SaleAttrList saleAttrList = saleAttrLists.get(i);
                        List<String> skuIds = saleAttrList.getSkuIds();
                        if (skuIds.contains(skuId)) {
                            curPosition = i;
                            this.saleAttrList = saleAttrList;
                            break;
                        }
                    }
                } else {
                    curPosition = 0;
                    this.saleAttrList = saleAttrLists.get(curPosition);
                }
                if (this.saleAttrList != null) {
                    tvContent.setText(this.saleAttrList.getSaleValue());
                }
                // The flow is built from the full list with whatever selectable flags the values
                // already carry.
                setFlowData(this.saleAttrLists);
            }

        }
    }

    private void setFlowData(List<GoodsFormat.SaleAttrList> list) {
        Timber.i("list=" + list);
        flowLayout.setAdapter(new GoodsFlowAdapter(getContext(), list));
    }

}
