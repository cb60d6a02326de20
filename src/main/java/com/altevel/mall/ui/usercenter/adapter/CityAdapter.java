/*
 * Lists cities by name in a RecyclerView. A tapped city's name, province id and city id go to a
 * single ItemClickListener. The root view of item_region is cast and used directly as the row's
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
import com.altevel.mall.mvp.model.entity.Cities;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {

    private Context context;
    private List<Cities.City> datas;
    private ItemClickListener listener;

    /**
     * Keeps the caller's list reference as given; a null list yields zero rows.
     */
    public CityAdapter(Context context, List<Cities.City> datas) {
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
        // The position is fixed when the row is bound. The listener is read when the click
        // happens, so setting it after binding still takes effect.
        holder.itemView.setOnClickListener(v -> {
            if (listener!=null) listener.onClick(datas.get(position).getName(),datas.get(position).getProvinceId(),
                    datas.get(position).getCityId());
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

        void onClick(String name, int proId,int cityId);
    }
}
