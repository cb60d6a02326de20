/*
 * Lists towns as text rows from item_region. On a tap, it hands the town's name together with its
 * province, city, county and town ids to a single ItemClickListener, so the caller receives the
 * whole region path in one call. The adapter is declared with the raw RecyclerView.Adapter type,
 * so onBindViewHolder receives a plain ViewHolder and relies on itemView being a TextView.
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
import com.altevel.mall.mvp.model.entity.Towns;

import java.util.List;

public class TownAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<Towns.TownEntity> datas;
    private ItemClickListener listener;

    public TownAdapter(Context context, List<Towns.TownEntity> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_region, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder myViewHolder, int position) {
        // The listener is set again on each bind, so a recycled row reports the town for its
        // current position. Clicks are ignored until a listener is registered.
        myViewHolder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(
                        datas.get(position).getName(),
                        datas.get(position).getProvinceId(),
                        datas.get(position).getCityId(),
                        datas.get(position).getCountyId(),
                        datas.get(position).getTownId()
                );
            }
        });
        ((TextView) myViewHolder.itemView).setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return datas != null ? datas.size() : 0;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        /**
         * The ids arrive in order from the widest region to the narrowest: province, city, county,
         * town.
         */
        void onClick(String name, int provinceId, int cityId, int countyId, int townId);
    }
}
