/*
 * Base for a helper bound to one database, described by its own SingleDBController rather than the
 * global settings. The constructor obtains the controller, checks it and its name, and then builds
 * an SQLiteDBHelper with that controller.
 */
package com.zenlerel.core.database;

import android.content.Context;
import android.text.TextUtils;

import com.zenlerel.core.BaseApplication;

/**
 * 单个数据库访问助手抽象类。
 *
 * <pre>
 * Usage:
 *      1、继承抽象方法 {@link #onCreateDBController()}，获取访问的数据库处理程序。
 *      2、根据需求添加自定义方法供外部调用。
 * </pre>
 *
 */
public abstract class SingleDBHelper extends BaseDBHelper {

    /**
     * Cached after the first getDBController() call.
     */
    private SingleDBController mSingleDBController;

    public SingleDBHelper() {
        this(null);
    }

    /**
     * BaseDBHelper's constructor runs first and may already set mDBHelper from the global
     * settings; this constructor replaces it. onCreateDBController() runs during construction,
     * before any subclass field initializers have run.
     */
    public SingleDBHelper(Context context) {
        if (getDBController() == null) {
            throw new NullPointerException("error ! single database is null ");
        }
        // An empty name throws NullPointerException, not IllegalArgumentException.
        if (TextUtils.isEmpty(getDBController().getDataBaseName())) {
            throw new NullPointerException("error ! single database name is empty ");
        }
        if (context == null) {
            mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(BaseApplication.getContext(), getDBController());
        } else {
            mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(context, getDBController());
        }
    }

    /**
     * 单个数据库无需全局初始化，故此处为空实现。
     */
    @Override
    protected void onInitDataBase() {
    }

    /**
     * 获取单数据库处理类，首次调用时通过 {@link #onCreateDBController()} 创建。
     *
     * @return SingleDBController
     */
    protected SingleDBController getDBController() {
        // Created lazily. If onCreateDBController() returns null, it is asked again on every call.
        if (mSingleDBController == null) {
            mSingleDBController = onCreateDBController();
        }
        return mSingleDBController;
    }

    /**
     * 每一个单个数据库类都与<tt>SingleDBController</tt>类对应，在
     * 单个数据库进行操作之前，请务必创建<tt>SingleDBController</tt>具体实现类。
     *
     * @return the single db controller, must not be null.
     */
    public abstract SingleDBController onCreateDBController();
}
