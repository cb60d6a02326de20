/*
 * Renders each Recommend as one row of a vlayout DelegateAdapter section, with rows stacked by a
 * LinearLayoutHelper. Binding parses the row's layoutSize into spans for its IssuedLayout, gives
 * that layout a fresh IssuedAdapter over the row's items, and shows or hides the title. setData
 * swaps the whole list and rebinds every row.
 */
package com.altevel.mall.ui.home.adpter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.altevel.common.view.issued.IssuedLayout;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Recommend;

import java.util.List;

import timber.log.Timber;

public class MallTabAdapter extends DelegateAdapter.Adapter<MallTabAdapter.MallViewHolder> {

    private Context mContext;
    private List<Recommend> recommends;

    public MallTabAdapter(Context context, List<Recommend> recommends) {
        this.mContext = context;
        this.recommends = recommends;
    }

    public void setData(List<Recommend> recommends) {
        this.recommends = recommends;
        // A full refresh rebinds all rows, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @NonNull
    @Override
    public MallViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_item_mall, null);
        return new MallViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MallViewHolder holder, int position) {
        Recommend recommend = getItem(position);
        String layoutSize = recommend.getLayoutSize();
        Timber.i("layoutSize=" + layoutSize);
        // These rows return early with the title and grid hidden, so a recycled holder shows
        // nothing from the previous row.
        if (TextUtils.isEmpty(layoutSize) || !layoutSize.contains("*")) {
            Timber.i("layoutSize is empty. " + layoutSize);
            holder.title.setVisibility(View.GONE);
            holder.layout.setVisibility(View.GONE);
            return;
        }
        // layoutSize is "xSpan*ySpan"
        String[] split = layoutSize.split("\\*");
        holder.layout.setxSpan(Integer.parseInt(split[0]));
        holder.layout.setySpan(Integer.parseInt(split[1]));
        // A new IssuedAdapter is built on every bind, so a recycled holder never keeps the
        // previous row's tiles.
        holder.layout.setAdapter(new IssuedAdapter(mContext, recommend.getDataList()));
        holder.layout.setVisibility(View.VISIBLE);
        holder.title.setText(recommend.getTitle());
        // isShowTitle only decides visibility; the text is set either way.
        holder.title.setVisibility((recommend.isShowTitle()) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return recommends == null ? 0 : recommends.size();
    }

    @NonNull
    private Recommend getItem(int position) {
        return recommends.get(position);
    }

    /**
     * Caches the title and the grid layout, looked up once per inflated row view.
     */
    static class MallViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        IssuedLayout layout;

        MallViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            layout = itemView.findViewById(R.id.layout_issued);
        }
    }
}
