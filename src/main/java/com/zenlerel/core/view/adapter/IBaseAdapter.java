/*
 * Abstract base for span-aware adapters that caches row data of type V by integer key in a
 * SparseArray. It also maps item positions to 1-based page numbers using a page size that
 * subclasses supply.
 */
package com.zenlerel.core.view.adapter;

import android.util.SparseArray;

import com.zenlerel.core.utils.DebugLog;
import com.zenlerel.core.view.widget.ass.ISpanAdapter;
import com.zenlerel.core.view.widget.ass.Recycler;

public abstract class IBaseAdapter<V, I> implements ISpanAdapter {

	private SparseArray<V> mRowData;

	public abstract I getItem(int position);

	public IBaseAdapter() {
		mRowData = new SparseArray<V>();
	}

	public boolean isHas(int key) {
		return mRowData.indexOfKey(key) >= 0;
	}

	public void putRowData(int key, V data) {
		synchronized (this) {
			mRowData.put(key, data);
			DebugLog.i("key==" + key + "...data==" + data);
		}
	}

	public V getRowData(int key) {
		return mRowData.get(key);
	}

	public void clear() {
		mRowData.clear();
	}

	public void remove(int key) {
		if (isHas(key))
			mRowData.remove(key);
	}

	protected abstract int getPageSize();

	/**
	 * Pages count from 1: with a page size of 20, positions 0 to 19 give page 1 and position 45
	 * gives page 3; a page size of zero throws.
	 */
	protected int getPageNum(int position) {
		int page = position / getPageSize();
		return page + 1;
	}

	/**
	 * A null result makes MSpannableGridView.setBaseAdapter keep the span map it already has.
	 */
	@Override
	public Recycler<Integer, Integer> getItemSpan() {
		return null;
	}

}
