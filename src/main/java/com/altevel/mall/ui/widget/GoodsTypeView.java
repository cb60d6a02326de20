/*
 * A dark side panel built entirely in code, with a search label at the top (hidden unless
 * requested), a list of goods categories filled by setData, and a down arrow pinned to the bottom.
 * Selection, click and focus events from the list and the search label are forwarded to an
 * optional OnGoodsTypeListener. selectTextView holds whichever label currently owns the highlight:
 * either the search label or the name text of the selected row. Handlers clear that label's
 * background when focus arrives. Pressing D-pad right repaints it and posts an EventBus message.
 * Pressing up on the first row moves focus to the search label.
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.altevel.common.integration.EventMessage;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsTypeEntity;
import com.altevel.mall.ui.activity.GoodsTypeActivity;
import com.altevel.mall.ui.adapter.GoodsTypeAdapter;
import com.altevel.mall.ui.widget.androidtvwidget.ListViewTV;
import com.altevel.mall.ui.widget.focus.DecorativeTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTypeView extends RelativeLayout implements View.OnKeyListener {
    /**
     * The label that carries the highlight: the search label, the tv_name text of a list row, or
     * null before any selection or focus has set it.
     */
    private TextView selectTextView;
    private ImageView iv_arrow;
    private DecorativeTextView tvSearch;
    private ListViewTV listView;

    private Context context;

    /**
     * Category rows from the latest setData call, in the same order as the adapter's positions, so
     * the select and click callbacks can index it directly.
     */
    private List<GoodsTypeEntity.DataBeanX.DataBean> data;

    public interface OnGoodsTypeListener {
        void onSearchClick();

        void onTypeItemClick(View view, int pos, GoodsTypeEntity.DataBeanX.DataBean entity);

        void onTypeItemSelect(View view, int pos, GoodsTypeEntity.DataBeanX.DataBean entity);

        void onTypeFocusChangeListener(View view);
    }

    /**
     * The listener is optional, because every callback null-checks it before use.
     */
    public void setOnGoodsTypeListener(OnGoodsTypeListener onGoodsTypeListener) {
        this.onGoodsTypeListener = onGoodsTypeListener;
    }

    private OnGoodsTypeListener onGoodsTypeListener;

    public GoodsTypeView(Context context) {
        super(context);
        this.init(context);
    }


    public GoodsTypeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public GoodsTypeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // onFinishInflate runs only for instances inflated from layout XML, so only those
        // subscribe. The unregister in onDetachedFromWindow is the matching step.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }


    private void init(Context context) {
        this.context = context;

        // The colour string is in ARGB form, where alpha d9 is 217 of 255, about 85% opaque black.
        this.setBackgroundColor(Color.parseColor("#d9000000"));
        this.setPadding(getResources().getDimensionPixelOffset(R.dimen.x10), 0, 0, 0);

        //搜索控件布局
        tvSearch = new DecorativeTextView(context);
        tvSearch.setId(R.id.tv_goods_type_search);
        tvSearch.setText("搜索");
        tvSearch.setUseZoomAnimation(false);
        tvSearch.setGravity(Gravity.CENTER);
        tvSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.x35));
        tvSearch.setTextColor(Color.WHITE);
        // The search label starts gone and unfocusable, so normal focus traversal skips it. It
        // becomes focusable only through D-pad up on the first row in onKey, and loses
        // focusability again in its own focus handler.
        tvSearch.setFocusable(false);
        tvSearch.setVisibility(GONE);
        tvSearch.setNextFocusDownId(R.id.lv_goods_type);
        RelativeLayout.LayoutParams tvSearchLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(R.dimen.x80));
        tvSearchLP.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x75), 0, 0);
        tvSearch.setLayoutParams(tvSearchLP);
        tvSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onGoodsTypeListener != null) {
                    onGoodsTypeListener.onSearchClick();
                }
            }
        });
        tvSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gaining focus, the previous label's highlight is cleared and the search label
                // becomes the current label.
                if (hasFocus) {
                    tvSearch.setBackground(null);
                    if (selectTextView != null) {
                        selectTextView.setBackground(null);
                    }
                    selectTextView = tvSearch;
                } else {
                    // Dropping focusability here returns the search label to its unreachable state
                    // until the next D-pad up from row 0.
                    tvSearch.setFocusable(false);
                }
            }
        });
        tvSearch.setOnKeyListener(this);
        this.addView(tvSearch);
        //listView布局
        listView = new ListViewTV(context);
        listView.setId(R.id.lv_goods_type);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);
        RelativeLayout.LayoutParams listViewLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        listViewLP.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.x49));
        listView.setLayoutParams(listViewLP);
        // Down from the list points back at the list itself, so focus does not leave it downward
        // past the last row.
        listView.setNextFocusDownId(R.id.lv_goods_type);
        listView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (onGoodsTypeListener != null) {
                    // data.get(position) relies on data being the same list that setData handed to
                    // the adapter.
                    onGoodsTypeListener.onTypeItemSelect(view, position, data.get(position));
                    // The current label follows the selection only when a listener is attached.
                    selectTextView = (TextView) view.findViewById(R.id.tv_name);
                }

                // The arrow hides only on the last row. For example, with 5 categories, selecting
                // position 4 hides it and any earlier position shows it.
                if (position == data.size() - 1) {
                    iv_arrow.setVisibility(GONE);
                } else {
                    iv_arrow.setVisibility(VISIBLE);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    if (selectTextView != null) {
                        selectTextView.setBackground(null);
                    }
                    // If the list has rows but nothing is selected, row 0 is selected. The current
                    // label moves to row 0's text only when a label was already set and row 0 has
                    // been laid out.
                    if (listView.getSelectedView() == null && listView.getCount() > 0) {
                        listView.setDefualtSelect(0);
                        if (selectTextView != null && listView.getChildAt(0) != null) {
                            selectTextView = (TextView) listView.getChildAt(0).findViewById(R.id.tv_name);
                        }
                    } else if (listView.getSelectedView() != null) {
                        selectTextView = (TextView) listView.getSelectedView().findViewById(R.id.tv_name);
                    }

                }
                // The listener hears only focus gains, never losses.
                if (onGoodsTypeListener != null && hasFocus) {
                    onGoodsTypeListener.onTypeFocusChangeListener(view);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                if (onGoodsTypeListener != null) {
                    onGoodsTypeListener.onTypeItemClick(view, pos, data.get(pos));
                }
            }
        });
        listView.setOnKeyListener(this);
        // A fully transparent selector hides the list's built-in selection drawing. Highlighting
        // is done through selectTextView backgrounds instead.
        listView.setSelector(new ColorDrawable(0));
        listView.setFastScrollEnabled(false);

        this.addView(listView);

        //向下的箭头
        iv_arrow = new ImageView(context);
        iv_arrow.setId(R.id.iv_goods_type_arrow);
        RelativeLayout.LayoutParams imageViewLP = new RelativeLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.x50),
                getResources().getDimensionPixelSize(R.dimen.x23));
        // The arrow is bottom-aligned and horizontally centred, x13 above the bottom edge.
        imageViewLP.addRule(ALIGN_PARENT_BOTTOM);
        imageViewLP.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.x13));
        iv_arrow.setImageResource(R.drawable.icon_arrow_down);
        imageViewLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
        iv_arrow.setLayoutParams(imageViewLP);
        this.addView(iv_arrow);
    }

    public void setData(GoodsTypeEntity goodsTypeEntity, boolean isShowSearch) {
        // The two-argument form selects the first row.
        setData(goodsTypeEntity, isShowSearch, 0);
    }

    public void setData(GoodsTypeEntity goodsTypeEntity, boolean isShowSearch, int selectPost) {
        // Each call replaces the data list and builds a new adapter, so earlier rows and selection
        // are discarded.
        data = goodsTypeEntity.getData().getData();
        GoodsTypeAdapter goodsTypeAdapter = new GoodsTypeAdapter(context, data);
        listView.setAdapter(goodsTypeAdapter);
        // Focus is requested before the selection is applied, so whatever the focus handler
        // selects is then overridden by selectPost.
        listView.requestFocus();
        listView.setItemChecked(selectPost, true);
        listView.setSelection(selectPost);
        listView.smoothScrollToPosition(selectPost);
        // The list's top margin leaves room for the search label. That label sits at a top margin
        // of x75 and is x80 tall, so the list starts at 75 + 80 = x155. Without search it starts
        // at x75. The existing layout params are changed in place.
        if (isShowSearch) {
            tvSearch.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x155), 0,
                    getResources().getDimensionPixelSize(R.dimen.x49));
        } else {
            tvSearch.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) listView.getLayoutParams();
            layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.x75), 0,
                    getResources().getDimensionPixelSize(R.dimen.x49));
        }

    }

    /**
     * This gives the class a subscriber method, which EventBus requires for register to succeed.
     * Received messages are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage msg) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-down is handled; key-up always falls through unconsumed.
        if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                // While the activity's static loading flag is set, right presses are swallowed, so
                // focus cannot leave the panel.
                if(GoodsTypeActivity.isLoadTypeDataing){
                    return true;
                }
                // If nothing has been highlighted yet, the search label is used as the label to
                // mark.
                if(selectTextView == null){
                    selectTextView = tvSearch;
                }
                selectTextView.setBackgroundResource(R.drawable.bg_goods_type_select);
                // This notifies the activity with the tag and code shown. Right is not consumed,
                // so the normal focus move still happens.
                EventBus.getDefault().post(new EventMessage<>("goods_type_activity", 100002));
            }
            // This check reads the list's selected position even when the key came from the search
            // label. It moves focus up to search and consumes the key.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && listView.getSelectedItemPosition() == 0) {
                tvSearch.setFocusable(true);
                tvSearch.requestFocus();
                return true;
            }
        }
        return false;
    }
}
