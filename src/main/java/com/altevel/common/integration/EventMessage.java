/*
 * Event carrier whose tag is fixed and whose other fields are set only by the chosen constructor;
 * there are no setters.
 */
package com.altevel.common.integration;

import android.os.Message;

/**
 * EventBus 事件：tag 区分来源，what 区分事件，obj 或 msg 携带数据。
 */
public class EventMessage<T> {
    private final String tag;
    private int what;
    private T obj;
    private Message msg;

    public EventMessage(String tag, int what) {
        this.tag = tag;
        this.what = what;
    }

    public EventMessage(String tag, int what, T obj) {
        this(tag, what);
        this.obj = obj;
    }

    /**
     * Leaves what at 0 and msg null.
     */
    public EventMessage(String tag, T obj) {
        this.tag = tag;
        this.obj = obj;
    }

    /**
     * Leaves what at 0 and obj null; the Message is stored as passed.
     */
    public EventMessage(String tag, Message msg) {
        this.tag = tag;
        this.msg = msg;
    }

    public String getTag() {
        return tag;
    }

    public int getWhat() {
        return what;
    }

    public T getObj() {
        return obj;
    }

    public Message getMsg() {
        return msg;
    }
}
