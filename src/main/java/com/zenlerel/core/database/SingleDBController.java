package com.zenlerel.core.database;

/**
 * 单个数据库控制器处理基类。
 *
 * <pre>
 * Usage:
 *      1、重写方法获取对应的数据库名称和数据库版本。
 *      2、数据库版本号不大于1时按1处理。
 * </pre>
 *
 */
public abstract class SingleDBController extends BaseDBController {

    /**
     * 获取当前数据库版本号。
     *
     * @return 数据库对应版本，请保证该版本号不低于1。
     */
    protected abstract int getDataBaseVersion();

    /**
     * 获取当前数据库名称。
     *
     * @return 数据库对应名称。
     */
    protected abstract String getDataBaseName();
}
