/*
 * Lists provinces as plain text rows and reports the tapped province's name and id to a single
 * ItemClickListener. Rows come from item_region, whose root view must be a TextView, because
 * onBindViewHolder casts it and sets the name on it directly.
 */
package com.altevel.mall.ui.usercenter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Provinces;

import java.util.List;

public class ProvinceAdapter extends RecyclerView.Adapter<ProvinceAdapter.MyViewHolder> {
    private Context context;
    private List<Provinces.Province> datas;
    private ItemClickListener listener;

    public ProvinceAdapter(Context context, List<Provinces.Province> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int position) {
        // The click listener is replaced on every bind, so a recycled row reports the province for
        // the position it was last bound to. Clicks made before setClickListener is called are
        // ignored.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(datas.get(position).getName(), datas.get(position).getProvinceId());
            }
        });
        ((TextView) myViewHolder.itemView).setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return datas != null ? datas.size() : 0;
    }

    /**
     * The holder has no fields of its own, because the row's root view is the only view used.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        void onClick(String name, int provinceId);
    }
}
