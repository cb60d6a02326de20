/*
 * Linear layout manager that sends D-pad right out of the RecyclerView to a set of outside views.
 * It makes those views unfocusable again when the list's own focus search fails. setViews must be
 * called before any focus search, since both overrides iterate the array and right returns
 * views[0].
 */
package com.altevel.mall.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import timber.log.Timber;

public class OrderDetailLinearLayoutManager extends LinearLayoutManager{
    private View[] views;

    public OrderDetailLinearLayoutManager(Context context) {
        super(context);
    }

    public void setViews(View... views) {
        this.views = views;
    }

    @Override
    public View onFocusSearchFailed(View focused, int focusDirection, RecyclerView.Recycler recycler, RecyclerView.State state) {
        Timber.i("onFocusSearchFailed  focused=" + focused);

        // Visible outside views are made unfocusable here, so they are not candidates when the
        // superclass searches for a fallback.
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setFocusable(false);
                Timber.i("onFocusSearchFailed  view=" + view);
            }
        }

        View result = super.onFocusSearchFailed(focused, focusDirection, recycler, state);
        Timber.i("onFocusSearchFailed result=" + result);
        return result;
    }

    @Override
    public View onInterceptFocusSearch(View focused, int direction) {
        View result;
        // Right restores focusability on the visible outside views and always targets views[0],
        // whatever its own visibility.
        if (direction == View.FOCUS_RIGHT) {
            for (View view : views) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setFocusable(true);
                    Timber.i("onFocusSearchFailed  view=" + view);
                }
            }
            result = views[0];
        } else {
            result = super.onInterceptFocusSearch(focused, direction);
        }
        return result;
    }
}
