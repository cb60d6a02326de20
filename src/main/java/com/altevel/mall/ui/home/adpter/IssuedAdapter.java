/*
 * Supplies one image tile per Recommend.Item to a BaseAdapter host, here the IssuedLayout grid
 * that MallTabAdapter builds for each row. getView reuses a tagged ViewHolder, sizes the tile from
 * the item's layout string through IssuedLayoutParams, and loads the cover image. It also binds a
 * click that opens the item's action once the network check passes.
 */
package com.altevel.mall.ui.home.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.altevel.common.view.issued.IssuedLayoutParams;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.Recommend;
import com.altevel.mall.ui.other.TMallUtils;
import com.altevel.mall.utils.ActionUtils;

import java.util.List;

import timber.log.Timber;

public class IssuedAdapter extends BaseAdapter {
    private Context mContext;
    private List<Recommend.Item> recommends;
    private LayoutInflater inflater;

    IssuedAdapter(Context context, List<Recommend.Item> recommends) {
        mContext = context;
        this.recommends = recommends;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the host shows no tiles instead of failing.
        return recommends == null ? 0 : recommends.size();
    }

    @Override
    public Recommend.Item getItem(int position) {
        return recommends.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the root's XML layout params are not applied; sizing
            // comes from the params set below.
            convertView = inflater.inflate(R.layout.layout_item_issued, null);
            convertView.setFocusable(true);
            holder.imageView = convertView.findViewById(R.id.iv_cover);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Recommend.Item item = getItem(position);
        if (!TextUtils.isEmpty(item.getLayout())) {
            // layout is "xMargin yMargin xSpan ySpan"
            String layout = item.getLayout();
            String[] split = layout.split("\\s+");
            // Spans are scaled by the unit dimension while margins stay raw counts: with unit u,
            // "1 2 4 3" gives width 4u, height 3u, xMargin 1 and yMargin 2. Any other token count
            // leaves the params untouched, so a recycled view keeps those of its previous item.
            if (split.length == 4) {
                int unit = mContext.getResources().getDimensionPixelOffset(R.dimen.x25);
                IssuedLayoutParams layoutParams = new IssuedLayoutParams(Integer.parseInt(split[2]) * unit, Integer.parseInt(split[3]) * unit);
                layoutParams.xMargin = Integer.parseInt(split[0]);
                layoutParams.yMargin = Integer.parseInt(split[1]);
                convertView.setLayoutParams(layoutParams);
            }
        }
        Timber.i("...position..." + position);
        TMallUtils.loadImage(mContext, getItem(position).getImage(), holder.imageView);
        // The listener is replaced on every bind so a recycled view acts for the item now shown.
        // Nothing happens when checkNetState is false, and a false return from
        // openActivityForAction shows the recommend_action_error text.
        convertView.setOnClickListener(view -> {
            if (TMallUtils.checkNetState(mContext)) {
                boolean result = ActionUtils.openActivityForAction(mContext, item.getAction(), item.getActionParam());
                if (!result) TMallUtils.makeText(mContext.getString(R.string.recommend_action_error));
            }
        });
        return convertView;
    }

    /**
     * Holds the cover view found once per inflated view, so later binds skip the lookup.
     */
    class ViewHolder {
        ImageView imageView;
    }

}
