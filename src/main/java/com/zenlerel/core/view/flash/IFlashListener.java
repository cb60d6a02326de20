/*
 * Callback interface with start, cancel and finish events; onCancel also receives a repeat flag.
 */
package com.zenlerel.core.view.flash;

public interface IFlashListener {

	public void onStart();

	public void onCancel(boolean isRepeat);

	public void onFinish();

}
