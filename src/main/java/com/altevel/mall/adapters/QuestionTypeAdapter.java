/*
 * Binds each entry's name into an inflated row whose root is a TextView, and forwards that row's
 * focus changes and clicks, with its adapter position, to two optional listeners. The listeners
 * are read only when an event fires, so they may be set before or after binding. The list is the
 * caller's own object, and a null list counts as empty.
 */
package com.altevel.mall.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.HelpCenterBean;

import java.util.List;

/**
 * The question types of the help centre, one row each. Reports focus changes (the screen moves
 * its focus frame) and clicks (the screen loads that type's answer).
 */
public class QuestionTypeAdapter extends RecyclerView.Adapter<QuestionTypeAdapter.MyViewHolder> {
    /**
     * The caller's list itself; the adapter makes no copy.
     */
    private List<HelpCenterBean.DataBean.DataListBean> dataList;
    private Context context;
    private onFocusClick focusListener;
    private onClick clickListener;

    public QuestionTypeAdapter(List<HelpCenterBean.DataBean.DataListBean> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
    }

    public void setFocusListener(onFocusClick focusListener) {
        this.focusListener = focusListener;
    }

    public void setClickListener(onClick clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The root of item_question_type must be a TextView, because onBindViewHolder casts
        // itemView to one. The view is not attached here, since RecyclerView adds it itself.
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question_type, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        ((TextView) myViewHolder.itemView).setText(dataList.get(position).getName());
        // The listeners are replaced on every bind, so a recycled row reports the position it was
        // last bound to. That position is fixed inside the lambda at bind time.
        myViewHolder.itemView.setOnFocusChangeListener((v, hasFocus) -> {
            if (focusListener != null) {
                focusListener.onFocusListener(position, v, hasFocus);
            }
        });
        myViewHolder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onClickListener(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of a failure.
        return dataList != null ? dataList.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface onFocusClick {
        /**
         * falg receives the row's hasFocus value: true when the row gains focus, false when it
         * loses it.
         */
        void onFocusListener(int pos, View view, Boolean falg);
    }

    public interface onClick {
        void onClickListener(int pos);
    }
}
