package com.zenlerel.core.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlerel.core.BaseApplication;
import com.zenlerel.core.utils.DebugLog;

/**
 * 数据库操作辅助类。
 *
 * 该方法的实现构造参数版本不提供，则默认使用 BaseApplication 所提供的 Context。其构造方法可以提供子类的 Context。
 *
 * <pre>
 * 主要功能：
 *      1、封装数据基本操作，包括：查、增、删、改。
 *      2、提供一个方法供子类重写，提供数据库使用前必须的初始化功能。
 *      3、支持单个数据库提供。
 *
 * 实现使用：
 *      1、继承该类，按需重写 onInitDataBase 方法。
 *      2、若需要添加单个数据库，请继承<tt>SingleDBHelper</tt>，重写对应抽象方法完成其初始化功能，具体参照 <tt>SingleDBHelper</tt> 说明。
 *      3、在需要对数据库进行操作时，初始化实现类时请务必保证数据库处于初始化完成状态。
 *      4、若在初始化时传入合法的 Context 对象，则在子类中可以使用；
 *          否者可使用 @link{mDBHelper} 提供对象，但是要注意正确性。
 * </pre>
 *
 */
public abstract class BaseDBHelper {

    /**
     * This field is overwritten by every operation and is only meaningful inside the call that set
     * it.
     */
    private SQLiteDatabase mDatabase;
    protected SQLiteDBHelper mDBHelper;

    public BaseDBHelper() {
        this(null);
    }

    /**
     * A null context falls back to the BaseApplication context.
     */
    public BaseDBHelper(Context context) {
        // onInitDataBase runs from this constructor, before the subclass's own fields are
        // initialized. It must set the global controller, or mDBHelper stays null and every
        // operation below returns null or -1, or does nothing.
        if (!SQLiteDBHelper.isInitialized()) {
            onInitDataBase();
        }
        if (SQLiteDBHelper.isInitialized()) {
            if (context == null) {
                // Every instance builds its own SQLiteDBHelper on the shared global name and
                // version.
                mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(BaseApplication.getContext());
            } else {
                mDBHelper = SQLiteDBHelper.getSQLiteDBHelper(context);
            }
        }
    }

    /**
     * 创建或打开一个可读写状态的数据库对象
     */
    private SQLiteDatabase getWritableDatabase() {
        return mDBHelper == null ? null : mDBHelper.getWritableDatabase();
    }

    /**
     * 创建或打开一个可读状态的数据库对象
     */
    private SQLiteDatabase getReadableDatabase() {
        return mDBHelper == null ? null : mDBHelper.getReadableDatabase();
    }

    /**
     * 原始 sql 语句查询数据
     *
     * @param sql           sql语句，其中的参数可以使用占位符"?",String[] selectionArgs参数会自动替换占位符。
     * @param selectionArgs sql语句参数。
     * @return Cursor 查询结果集，若为 null 则说明数据库不可用
     */
    protected Cursor runQuery(String sql, String[] selectionArgs) {
        // A null result means no helper is available. A non-null cursor must be closed by the
        // caller.
        mDatabase = getReadableDatabase();
        return mDatabase == null ? null : mDatabase.rawQuery(sql, selectionArgs);
    }

    /**
     * Convenience method for updating rows in the database.
     *
     * @param table       the table to update in
     * @param values      a map from column names to new column values. null is a
     *                    valid value that will be translated to NULL.
     * @param whereClause the optional WHERE clause to apply when updating.
     *                    Passing null will update all rows.
     * @param whereArgs   You may include ?s in the where clause, which
     *                    will be replaced by the values from whereArgs. The values
     *                    will be bound as Strings.
     * @return the number of rows affected, -1 if db is null
     */
    protected int execUpdate(String table, ContentValues values, String whereClause, String[] whereArgs) {
        mDatabase = getWritableDatabase();
        // -1 marks an unavailable database and is distinct from 0 rows updated.
        return mDatabase == null ? -1 : mDatabase.update(table, values, whereClause, whereArgs);
    }

    /**
     * Convenience method for deleting rows in the database.
     *
     * @param table       the table to delete from
     * @param whereClause the optional WHERE clause to apply when deleting.
     *                    Passing null will delete all rows.
     * @param whereArgs   You may include ?s in the where clause, which
     *                    will be replaced by the values from whereArgs. The values
     *                    will be bound as Strings.
     * @return the number of rows affected if a whereClause is passed in, 0
     * otherwise, -1 if db is null. To remove all rows and get a count pass "1" as the
     * whereClause.
     */
    protected int execDelete(String table, String whereClause, String[] whereArgs) {
        mDatabase = getWritableDatabase();
        // With a null whereClause the platform deletes every row but returns 0.
        return mDatabase == null ? -1 : mDatabase.delete(table, whereClause, whereArgs);
    }

    /**
     * Convenience method for inserting a row into the database.
     *
     * @param table          the table to insert the row into
     * @param nullColumnHack optional; may be <code>null</code>.
     * @param values         A map of column names, and the values to insert into the columns.
     * @return the row ID of the newly inserted row, or -1 if an error occurred or db is null
     */
    protected int execInsert(String table, String nullColumnHack, ContentValues values) {
        mDatabase = getWritableDatabase();
        // The long row ID is narrowed to int, so IDs above Integer.MAX_VALUE wrap. execReplace
        // keeps the long.
        return mDatabase == null ? -1 : (int) mDatabase.insert(table, nullColumnHack, values);
    }

    /**
     * Convenience method for replacing a row in the database.
     *
     * @param table The table to replace into
     * @param nullColumnHack optional; may be <code>null</code>.
     * SQL doesn't allow inserting a completely empty row without
     * naming at least one column name. If your provided <code>initialValues</code> is
     * empty, no column names are known and an empty row can't be inserted.
     * If not set to null, the <code>nullColumnHack</code> parameter
     * provides the name of nullable column name to explicitly insert a NULL into
     * in the case where your <code>initialValues</code> is empty.
     * @param values A map of column names, and the values to insert
     * into the columns.
     * @return the row ID of the newly inserted row, -1 if an error occurred or db is null
     */
    protected long execReplace(String table, String nullColumnHack, ContentValues values) {
        mDatabase = getWritableDatabase();
        return mDatabase == null ? -1L : mDatabase.replace(table, nullColumnHack, values);
    }

    /**
     * Execute a single SQL statement that is NOT a SELECT/INSERT/DELETE/UPDATE.
     * For example, CREATE TABLE <tt>sql</tt>.
     *
     * @param sql the SQL statement to be executed. Multiple statements separated by
     *            semicolons are not supported.
     */
    protected void execSQL(String sql) {
        // With no helper the statement is silently skipped.
        mDatabase = getWritableDatabase();
        if (mDatabase != null) {
            mDatabase.execSQL(sql);
        }
    }

    /**
     * Called from the constructor while the database is not initialized yet.
     * Subclasses may override it to initialize the database, i.e.
     *
     * <pre class="prettyprint">
     *     protected void onInitDataBase() {
     *         super.onInitDataBase();
     *         SQLiteDBHelper.initDataBase(name, version, controller);
     *     }
     * </pre>
     */
    protected void onInitDataBase() {
        DebugLog.i("...onInitDataBase...");
    }

    /**
     * mDBHelper stays assigned after close, and later operations reopen the database through it.
     */
    protected void close() {
        if (mDBHelper != null) {
            mDBHelper.close();
        }
    }
}
