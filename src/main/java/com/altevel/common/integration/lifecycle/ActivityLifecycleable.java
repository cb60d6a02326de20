package com.altevel.common.integration.lifecycle;

import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * ================================================
 * 让实现此接口的类拥有显示自己生命周期的能力
 * <p>
 *
 */
public interface ActivityLifecycleable extends Lifecycleable<ActivityEvent> {

}
