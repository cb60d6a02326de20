/*
 * Extends SQLiteOpenHelper so that its create, upgrade and downgrade callbacks run a controller's
 * statements. Static name, version and controller form a process-wide setting, set through
 * initDataBase before getSQLiteDBHelper(Context) is used. A helper built with a SingleDBController
 * uses that controller instead of the global one in every callback. A version of 1 or less becomes
 * 1.
 */
package com.zenlerel.core.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;

/**
 * 数据库助手类
 *
 * <pre>
 * Usage:
 *      1、该类对合法的 <tt>BaseDBController</tt> 对象自动调用注册和更新数据库表，无需手动处理。
 *      2、构造方法仅包内可用，参照 {@link #getSQLiteDBHelper(Context)} 获取对象。
 * </pre>
 *
 */
public class SQLiteDBHelper extends SQLiteOpenHelper {

    /**
     * Used when the global name is null or empty.
     */
    private static final String DEFAULT_DB_NAME = "zenlerel.sqlite";
    private static final int DEFAULT_DB_VERSION = 1;

    /**
     * Static and shared by all global helpers. Name and version are read only when a helper is
     * built. The controller is read inside each callback, so replacing it affects helpers that
     * already exist.
     */
    private static String mDBName;
    private static int mDBVersion;
    private static BaseDBController mDBController;

    /**
     * 仅包内可使用该构造方法。
     * 用于兼容原有的 {@link SQLiteOpenHelper} 构造方法。
     */
    SQLiteDBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * Set only by the four-argument constructor. When non-null, it takes precedence over the
     * global controller.
     */
    private SingleDBController mSingleDBController;

    /**
     * 单个数据库访问助手类只允许包内调用。
     */
    SQLiteDBHelper(Context context, String name, int version, SingleDBController singleDBController) {
        super(context, name, null, version);
        if (singleDBController == null) {
            throw new NullPointerException("error ! single database is null ");
        }
        mSingleDBController = singleDBController;
    }

    /**
     * 获取返回一个使用全局数据库设置的对象。
     * <pre>
     * note:
     *      该方法对应的 <tt>SQLiteDBHelper</tt> 对象使用全局设置的数据库名称和版本信息，
     *      所以不适合用在单个数据库的对象中。单个数据库请使用
     *      {@link #getSQLiteDBHelper(Context, SingleDBController)} 获取。
     * </pre>
     *
     * @param context 上下文对象
     * @return SQLiteDBHelper
     */
    static SQLiteDBHelper getSQLiteDBHelper(Context context) {
        // For example, mDBVersion of 0, 1 or -5 opens version 1, while 3 opens version 3.
        return new SQLiteDBHelper(context,
                TextUtils.isEmpty(mDBName) ? DEFAULT_DB_NAME : mDBName,
                mDBVersion > 1 ? mDBVersion : DEFAULT_DB_VERSION);
    }

    static SQLiteDBHelper getSQLiteDBHelper(Context context, SingleDBController singleDBController) {
        // The same rule applies to the controller's version: 0 or 1 gives 1, and 4 gives 4.
        return new SQLiteDBHelper(context, singleDBController.getDataBaseName(),
                singleDBController.getDataBaseVersion() > 1 ? singleDBController.getDataBaseVersion() : DEFAULT_DB_VERSION,
                singleDBController);
    }

    /**
     * 初始化数据库，包括名称、版本号、数据库处理控制器。
     *
     * @param name       数据库名称。
     * @param version    数据库版本号。
     * @param controller 数据库处理控制类。
     */
    public static void initDataBase(String name, int version, BaseDBController controller) {
        // isInitialized checks only the controller, so passing a null controller leaves the
        // database uninitialized.
        setDbName(name);
        setDBVersion(version);
        setDBController(controller);
    }

    /**
     * 设置数据库名称
     *
     * @param name 数据库名称。
     */
    public static void setDbName(String name) {
        mDBName = name;
    }

    /**
     * 设置数据库版本号
     */
    public static void setDBVersion(int version) {
        mDBVersion = version;
    }

    /**
     * 设置数据库处理控制器
     */
    public static void setDBController(BaseDBController controller) {
        mDBController = controller;
    }

    /**
     * Name and version may still be unset, in which case the defaults apply.
     */
    public static boolean isInitialized() {
        return mDBController != null;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // 当创建数据库时，调用 registerDBCreateStatement 方法初始化数据库表字段创建语句集合并执行。
        if (mSingleDBController != null) {
            // Statements are registered before they are read. register() skips duplicates, so
            // repeated calls do not add statements twice.
            mSingleDBController.registerDBCreateStatement();
            List<String> registers = mSingleDBController.getRegisters();
            if (registers != null && registers.size() > 0) {
                for (String register : registers) {
                    if (!TextUtils.isEmpty(register)) {
                        // Empty statements are skipped. An SQL error is not caught and propagates
                        // out of onCreate.
                        sqLiteDatabase.execSQL(register);
                    }
                }
            }
        } else if (mDBController != null) {
            mDBController.registerDBCreateStatement();
            List<String> registers = mDBController.getRegisters();
            if (registers != null && registers.size() > 0) {
                for (String register : registers) {
                    if (!TextUtils.isEmpty(register)) {
                        sqLiteDatabase.execSQL(register);
                    }
                }
            }
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        if (mSingleDBController != null) {
            mSingleDBController.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
        } else if (mDBController != null) {
            mDBController.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
        }
    }

    /**
     * Delegating here replaces SQLiteOpenHelper's default downgrade, which throws. The
     * controller's default drops and recreates its registered tables.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (mSingleDBController != null) {
            mSingleDBController.onDowngrade(db, oldVersion, newVersion);
        } else if (mDBController != null) {
            mDBController.onDowngrade(db, oldVersion, newVersion);
        }
    }
}
