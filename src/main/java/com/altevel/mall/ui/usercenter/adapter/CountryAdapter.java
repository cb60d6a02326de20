/*
 * Lists Countries.Country entries by name in a RecyclerView. On tap, the entry's name and its
 * province, city and county ids go to a single ItemClickListener. The item_region root is cast to
 * TextView, so that layout's root must be a TextView.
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
import com.altevel.mall.mvp.model.entity.Countries;

import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyViewHolder> {

    private Context context;
    private List<Countries.Country> datas;
    private ItemClickListener listener;

    /**
     * Holds the given list as is; getItemCount returns 0 when it is null.
     */
    public CountryAdapter(Context context, List<Countries.Country> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_region,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The position is fixed at bind time. All four values are read from that entry when the
        // click happens, and nothing is sent while no listener is set.
        holder.itemView.setOnClickListener(v -> {
            if (listener!=null) listener.onClick(datas.get(position).getName(),datas.get(position).getProvinceId(),
                    datas.get(position).getCityId(),datas.get(position).getCountyId());
        });

        ((TextView)holder.itemView).setText(datas.get(position).getName());
    }


    @Override
    public int getItemCount() {
        return datas != null ? datas.size() : 0;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {

        /**
         * After the name, the ids arrive in province, city, county order.
         */
        void onClick(String name,int provinceId,int cityId,int countId);
    }
}
