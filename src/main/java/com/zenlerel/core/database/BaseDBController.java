package com.zenlerel.core.database;

import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库控制器处理类。
 *
 * <pre>
 * 主要功能：
 *      1、数据库表创建，通过提供的方法创建数据库表，并加入一个表字段创建语句集合中，在创建数据库时会执行表创建语句。
 *      2、数据库版本更新。
 *      3、数据库版本降级。降级方法并不是真正的意义的降级：
 *          当前存储的数据版本大于已调整代码中的数据库版本时该操作有效，同时只会做一个表的删除重建，请谨慎操作。
 *
 * 实现使用：
 *      1、继承类，重写方法，注意：两个抽象方法必须要实现。
 *      2、创建数据库表。
 *          （1）在 registerDBCreateStatement 方法中提供表字段描述的 sql 语句，具体参照数据库表创建相关语句。
 *          （2）使用 register 方法将上步中创建好的语句串（务必保证能够创建数据库表）添加到提供的表字段表名集合中，若已经注册过则不会再次添加。
 *          （3）若后期有更新数据库中添加表的话，则重复（1）（2）步，在对应的数据库版本号更新方法中添加新的表名集合。
 *          （4）不论版本号后期如何更新，务必保证注册的表字段描述语句能够创建数据库表。
 *              4.1、在迭代更新时可以新增表字段描述语句到 registerDBCreateStatement 方法中。
 *              4.2、也可以修改之前表的表字段描述语句，如果存在升级，在数据库版本升级中可以使用 ALTER 语句来做表字段增删。
 *      3、数据库版本更新。
 *          （1）在 onUpgrade 方法所提供的版本号差值范围内进行相应的版本更新操作。
 *          （2）提供该方法的目的在于数据库表的一些更新操作。
 *      4、数据库版本降级。
 *          （1）该方法已经默认实现，所做的工作可参照 onDowngrade 方法。
 * </pre>
 *
 */
public abstract class BaseDBController {

    /**
     * 创建数据库所需要的字段创建语句
     */
    private List<String> registers = new ArrayList<>();
    /**
     * Only tables named here are dropped on downgrade. This list is kept apart from the create
     * statements, so each table must be added to both.
     */
    private List<String> registerTableNames = new ArrayList<>();

    /**
     * 向表字段创建set语句集合<tt>registers</tt>中添加表创建语句
     *
     * @param createDBTableStatement 表字段创建(即 描述)语句
     */
    protected void register(String createDBTableStatement) {
        // Duplicates are dropped by exact string match, and statements run in the order they were
        // first registered.
        if (!registers.contains(createDBTableStatement)) {
            registers.add(createDBTableStatement);
        }
    }

    /**
     * 向表名集合<tt>registerTableNames</tt>中添加表名
     * <pre>
     * 表名集合<tt>registerTableNames</tt>和表字段创建set语句集合<tt>registers</tt>互不影响。
     * </pre>
     *
     * @param tableName 表名
     */
    protected void registerTableNames(String tableName) {
        if (!registerTableNames.contains(tableName)) {
            registerTableNames.add(tableName);
        }
    }

    /**
     * 创建数据库表，提供注册语句集合。
     *
     * 该方法在数据库创建（onCreate）时执行，所以在操作数据库之前
     * 请务必保证已经在该方法中通过 {@link #register(String)} 提供了表创建语句。
     */
    public abstract void registerDBCreateStatement();

    /**
     * 获取数据库表字段创建语句集合
     */
    List<String> getRegisters() {
        return registers;
    }

    /**
     * 获取表名集合
     */
    List<String> getRegisterTableNames() {
        return registerTableNames;
    }

    /**
     * 更新数据库，根据版本号不同来增加相应的表或者字段
     *
     * @param db         数据库
     * @param oldVersion 原版本号
     * @param newVersion 新版本号
     */
    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * 新版本数据库向下兼容时规定其对 table 的处理办法。
     *
     * 默认实现：
     * 将上个版本中使用的表丢弃、再按照本次新建相应的表，请注意兼容情况。
     * <pre>
     * 当且仅当新版本数据库版本号比原版本号低时该方法可用。
     * </pre>
     * <p/>
     * 重写时请注意兼容情况。
     *
     * @param db         数据库
     * @param oldVersion 原版本号
     * @param newVersion 新版本号
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Equal versions or an upgrade do nothing here.
        if (oldVersion > newVersion) {
            // onCreate does not run for an existing database, so the statements are registered here.
            registerDBCreateStatement();
            if (registerTableNames.size() > 0) {
                for (String name : registerTableNames) {
                    try {
                        if (!TextUtils.isEmpty(name)) {
                            db.execSQL("DROP TABLE IF EXISTS " + name);
                        }
                    } catch (SQLException e) {
                        // A failed drop is only logged, and the loop goes on to the next table.
                        e.printStackTrace();
                    }
                }
            }
            // 重建表
            if (registers.size() > 0) {
                // A table that was not dropped makes a plain CREATE TABLE throw here, and that
                // error is not caught.
                for (String table : registers) {
                    if (!TextUtils.isEmpty(table)) {
                        db.execSQL(table);
                    }
                }
            }
        }
    }
}
