/*
 * Checks that UserBean rows written through the app's DAO session reach the TMall.sqlite file, and
 * that a second insert with the same user id replaces the first row.
 */
package com.altevel.mall.greendao;

import static org.junit.Assert.assertEquals;

import com.altevel.mall.AppLifeCyclesImpl;
import com.altevel.mall.mvp.model.entity.UserBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DaoSessionTest {

    @Test
    public void aSavedUserIsReadBackFromTheDatabase() {
        AppLifeCyclesImpl.getDaoSession().getUserBeanDao().insertOrReplace(new UserBean(7, "tv", "http://img.example/7.png"));
        // This has the same user id 7 as the row above, so insertOrReplace overwrites it. The
        // read-back expects one row, named tv2, with a null header.
        AppLifeCyclesImpl.getDaoSession().getUserBeanDao().insertOrReplace(new UserBean(7, "tv2", null));

        // a session of its own, so the row comes from the file and not from the first one's cache
        List<UserBean> users = DaoMaster.newDevSession(RuntimeEnvironment.getApplication(), "TMall.sqlite")
                .getUserBeanDao().loadAll();
        assertEquals(1, users.size());
        assertEquals(7, users.get(0).getUserId());
        assertEquals("tv2", users.get(0).getUserName());
        assertEquals(null, users.get(0).getUserHeader());
    }
}
