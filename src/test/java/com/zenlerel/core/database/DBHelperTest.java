/*
 * Checks the two database helper styles against real SQLite under Robolectric. A BaseDBHelper
 * subclass has its controller registered from onInitDataBase; a SingleDBHelper subclass has its
 * own controller created by onCreateDBController. Each controller registers its create statement
 * and table name. The first test runs insert, replace, update, delete and a raw count through the
 * helper and reads back the results. The second shows that reopening a SingleDBHelper database at
 * a lower version leaves its table empty and writable. setUp runs BaseApplication.init before
 * every test, ahead of any helper being built.
 */
package com.zenlerel.core.database;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zenlerel.core.BaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * Creates the note table; onUpgrade is empty because only version 1 is used.
     */
    static class NoteController extends BaseDBController {
        @Override
        public void registerDBCreateStatement() {
            register("CREATE TABLE note (id INTEGER PRIMARY KEY, text TEXT)");
            registerTableNames("note");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    static class NoteHelper extends BaseDBHelper {
        @Override
        protected void onInitDataBase() {
            // Registers notes.sqlite at version 1 with the note controller.
            SQLiteDBHelper.initDataBase("notes.sqlite", 1, new NoteController());
        }

        /**
         * where is appended straight after the table name, so it must be empty or start with a
         * space, as in " WHERE text=?" with args {"c"}; the cursor is closed by
         * try-with-resources.
         */
        int count(String where, String... args) {
            try (Cursor c = runQuery("SELECT COUNT(*) FROM note" + where, args)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        }
    }

    /**
     * One database of its own, at the version asked for.
     */
    static class CacheHelper extends SingleDBHelper {
        /**
         * Read by the controller when a helper is built, so a test sets it before calling new
         * CacheHelper().
         */
        static int version;

        @Override
        public SingleDBController onCreateDBController() {
            return new SingleDBController() {
                @Override
                protected int getDataBaseVersion() {
                    return version;
                }

                @Override
                protected String getDataBaseName() {
                    return "cache.sqlite";
                }

                @Override
                public void registerDBCreateStatement() {
                    register("CREATE TABLE cache (k TEXT PRIMARY KEY, v TEXT)");
                    registerTableNames("cache");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    @Before
    public void setUp() {
        BaseApplication.init(RuntimeEnvironment.getApplication(), "com.altevel.mall");
    }

    private static ContentValues note(int id, String text) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("text", text);
        return values;
    }

    @Test
    public void helpersCreateTablesAndReadAndWriteRows() {
        NoteHelper notes = new NoteHelper();
        // execInsert returns the new row id, 1 for id 1.
        assertEquals(1, notes.execInsert("note", null, note(1, "a")));
        // execReplace also returns the row id, here 2.
        assertEquals(2, notes.execReplace("note", null, note(2, "b")));
        // execUpdate returns the number of rows changed: one, the row with id 2.
        assertEquals(1, notes.execUpdate("note", note(2, "c"), "id=?", new String[]{"2"}));
        // A second NoteHelper sees the row the first one wrote, so both use the same database.
        assertEquals(1, new NoteHelper().count(" WHERE text=?", "c"));
        assertEquals(1, notes.execDelete("note", "id=?", new String[]{"1"}));
        // With id 1 deleted, only the row with id 2 is left.
        assertEquals(1, notes.count(""));
        assertEquals("notes.sqlite", notes.mDBHelper.getDatabaseName());
    }

    @Test
    public void aDowngradeRebuildsTheTablesOfASingleDatabase() {
        CacheHelper.version = 2;
        CacheHelper cache = new CacheHelper();
        ContentValues row = new ContentValues();
        row.put("k", "key");
        row.put("v", "value");
        cache.execInsert("cache", null, row);
        // Closes this helper so the next one opens the file anew.
        cache.close();

        // a new helper (as in a new process) at a lower version
        CacheHelper.version = 1;
        // Built at version 1 over a file written at version 2, so the downgrade path runs.
        CacheHelper downgraded = new CacheHelper();
        try (Cursor c = downgraded.runQuery("SELECT * FROM cache", null)) {
            // The row written at version 2 is gone, so the table was rebuilt.
            assertEquals(0, c.getCount());
        }
        // In the rebuilt table the same key inserts again, and it is the first row, id 1.
        assertEquals(1, downgraded.execInsert("cache", null, row));
    }
}
