/*
 * Plain carrier that a SyncTask returns from doInBackground and passes to its ResultCallBack.
 */
package com.zenlerel.core.poller;

import com.zenlerel.core.http.BaseBean;

/**
 * 任务返回数据（绑定)
 *
 */
public class ResultMessage {

    /**
     * bean实体类或者null
     */
    public BaseBean bean;

    public int param1;
    public int param2;
    public String arg1;
    public String arg2;

}
