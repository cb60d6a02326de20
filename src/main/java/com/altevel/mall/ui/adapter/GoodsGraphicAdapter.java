/*
 * Shows the product's description as HTML in one web-view item of a vlayout page. There is no item
 * while the entity is null. The adapter remembers the holder it created last, so onDestroy can
 * detach and destroy that web view when the page ends.
 */
package com.altevel.mall.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.altevel.common.utils.Utils;
import com.altevel.mall.R;
import com.altevel.mall.mvp.model.entity.GoodsDetailEntity;
import com.altevel.mall.ui.widget.X5WebView;
import com.altevel.mall.utils.Html5Utils;

import timber.log.Timber;

public class GoodsGraphicAdapter extends DelegateAdapter.Adapter<GoodsGraphicAdapter.GraphicViewHolder> {

    private GoodsDetailEntity entity;
    /**
     * The last created holder; onDestroy releases it.
     */
    private GraphicViewHolder holder;

    public GoodsGraphicAdapter(GoodsDetailEntity entity) {
        this.entity = entity;
    }

    /**
     * 更新全局数据
     */
    public void setGoodsDetailEntity(GoodsDetailEntity entity) {
        this.entity = entity;
        notifyItemChanged(0);
    }

    public void onDestroy() {
        if (null != holder) {
            holder.onDestroy();
            holder = null;
        }
    }

    @NonNull
    @Override
    public GraphicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The web view is built from the application context, not from the parent's context, and
        // it is the whole item view.
        holder = new GraphicViewHolder(new X5WebView(Utils.getApp()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsGraphicAdapter.GraphicViewHolder holder,
                                 int position) {
        // The item exists only when entity is non-null, so the check here matches getItemCount.
        if (entity != null) {
            holder.loadWebView(entity);
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        return entity == null ? 0 : 1;
    }

    static class GraphicViewHolder extends RecyclerView.ViewHolder {

        X5WebView webView;

        GraphicViewHolder(View itemView) {
            super(itemView);
            webView = (X5WebView) itemView;
            webView.setBackgroundColor(Utils.getApp().getResources().getColor(R.color.white));
        }

        /**
         * The HTML is produced in two steps: the entity is turned into markup, and
         * Html5Utils.adjustHtml5Elements then adjusts the elements in it. The page is loaded as
         * UTF-8 text/html.
         */
        void loadWebView(GoodsDetailEntity entity) {
            final String html = Html5Utils.parseHtmlCode(entity);
            final String html5 = Html5Utils.adjustHtml5Elements(html);
            webView.loadData(html5, "text/html;charset=utf-8", "UTF-8");
        }

        /**
         * The view is removed from its parent before destroy, and its child views are cleared
         * first. Any exception is logged and not thrown on, and webView is then null, so a second
         * call does nothing.
         */
        void onDestroy() {
            try {
                Timber.i("onDestroy");
                if (null != webView) {
                    if (null != webView.getParent())
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    webView.removeAllViews();
                    webView.destroy();
                    webView = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
