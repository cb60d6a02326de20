package com.zenlerel.core.activity;

import android.view.KeyEvent;

/**
 * An activity whose normal key dispatch can be reached past the TemporaryEventController.
 */
public interface BaseActivityWrapper {

    boolean superDispatchKeyEvent(KeyEvent event);
}
