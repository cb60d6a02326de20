/*
 * Wraps ContentResolver calls for one name/value table. NameValueTable holds static insert, delete
 * and query helpers keyed by the name column, and Params adds the table's URI, MIME types and
 * well-known setting names. DBProcessor calls the Params helpers with Params.CONTENT_URI.
 * delString and getString act on Params.CONTENT_URI whatever URI they receive, and getString uses
 * the passed URI only in its log text.
 */
package com.zenlerel.core.pm.iml;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zenlerel.core.utils.DebugLog;

/**
 * Column names, selections and the content URI for the name/value table under the
 * com.zenlerel.pm.provider authority.
 */
public class ProviderHelper {
    public static final String AUTHORITY = "com.zenlerel.pm.provider";

    public ProviderHelper() {
    }

    public static class NameValueTable implements BaseColumns {
        public static final String NAME = "name";
        public static final String VALUE = "value";
        /**
         * The name is bound as a selection argument, so a name containing quotes needs no
         * escaping.
         */
        private static final String NAME_EQ_PLACEHOLDER = "name=?";
        /**
         * Projects only the value column, which is why getString reads column 0.
         */
        private static final String[] SELECT_VALUE = new String[]{VALUE};

        public NameValueTable() {
        }

        /**
         * Inserts a name/value row and returns true unless the insert throws SQLException; other
         * exceptions propagate, and whether a repeated name replaces the old row depends on the
         * provider.
         */
        public static boolean putString(ContentResolver resolver, Uri uri, String name, String value) {
            boolean result = true;
            try {
                ContentValues values = new ContentValues();
                values.put(NAME, name);
                values.put(VALUE, value);
                resolver.insert(uri, values);
            }catch (SQLException e) {
                DebugLog.e("Can\'t set key ? in ?", e, name, uri);
                result = false;
            }
            return result;
        }

        public static boolean delString(ContentResolver resolver, Uri uri, String name) {
            // The uri parameter is not used; rows whose name matches exactly are removed from
            // Params.CONTENT_URI, and the result is true only when at least one row was removed.
            return resolver.delete(Params.CONTENT_URI,NAME_EQ_PLACEHOLDER,new String[]{name})>0;
        }

        /**
         * Returns the value of the first matching row, or null when the cursor is null, has no
         * rows, or the query throws; any exception is caught and logged.
         */
        public static String getString(ContentResolver resolver, Uri uri, String name) {
            String result = null;
            Cursor cursor = null;
            try {
                cursor = resolver.query(Params.CONTENT_URI, SELECT_VALUE, NAME_EQ_PLACEHOLDER, new String[]{name}, null);
                if (cursor == null) {
                    DebugLog.w("Can\'t get key ", name, " from ", uri);
                    return result;
                }

                // If several rows share the name, only the first in the provider's order is read.
                result = cursor.moveToNext() ? cursor.getString(0) : null;
            } catch (Exception e) {
                e.printStackTrace();

                DebugLog.w("Can\'t get key ", name, " from ", uri);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }

            }

            return result;
        }


        public static Uri getUriFor(Uri uri, String name) {
            return Uri.withAppendedPath(uri, name);
        }
    }

    /**
     * Binds the helpers to the param table and lists the setting names that other classes use as
     * keys.
     */
    public static class Params extends NameValueTable {
        public static final Uri CONTENT_URI;
        /**
         * MIME types for a set of rows and for a single row of this table.
         */
        public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.param";
        public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.param";
        public static final String PLATFORM_DEVICE_ID = "platform_device_id";
        public static final String PLATFORM_DEVICEKEY = "platform_deviceKey";
        public static final String PLATFORM_HOT_LINE = "platform_hot_line";
        public static final String PLATFORM_SERVICE_EMAIL = "platform_service_email";
        public static final String PLATFORM_SERVICE_PRODUCER = "PLATFORM_SERVICE_PRODUCER";
        public static final String PLATFORM_MODEL = "platform_model";
        public static final String PLATFORM_HARDWAREINTERNALMODEL = "platform_hardwareinternalmodel";
        public static final String PLATFORM_CHANNEL_ID = "platform_channel_id";
        public static final String PLATFORM_MODEL_ID = "platform_model_id";
        public static final String PLATFORM_HARDWAREINTERNALMODEL_ID = "platform_hardwareinternalmodel_id";
        public static final String PLATFORM_TIMESPAN = "platform_timespan";
        public static final String PLATFORM_LAUNCHER_CHANNEL = "platform_launcher_channel";
        public static final String PLATFORM_TMS_DOMAIN = "platform_tms_domain";
        public static final String PLATFORM_BMS_DOMAIN = "platform_bms_domain";
        public static final String PLATFORM_CMS_DOMAIN = "platform_cms_domain";
        public static final String PLATFORM_IMS_DOMAIN = "platform_ims_domain";
        public static final String PLATFORM_USER_DOMAIN = "platform_user_domain";
        public static final String PLATFORM_PAY_DOMAIN = "platform_pay_domain";
        public static final String PLATFORM_BI_DOMAIN = "platform_bi_domain";
        public static final String PLATFORM_AMS_DOMAIN = "platform_ams_domain";
        public static final String PLATFORM_SPEED_TEST_URL = "platform_speed_test_url";
        public static final String PLATFORM_UPGRADE_DOMAIN = "platform_upgrade_domain";


        static {
            CONTENT_URI = Uri.parse("content://" + ProviderHelper.AUTHORITY + "/" + "param");
        }
    }
}
