/*
 * Callback given a tab position, once on selection and once on reselection.
 */
package com.altevel.common.view.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
