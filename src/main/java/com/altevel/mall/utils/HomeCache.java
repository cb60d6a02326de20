/*
 * Keeps the last home-page recommendation JSON in a preferences store through SPUtils and reads it
 * back as a list of Recommend sections. saveHomeCacheData writes on a background thread and skips
 * the write when the MD5 of the new JSON matches the stored hash. getHomeCacheData parses whatever
 * is stored, falling back to the built-in DEFAULT_HOME_DATA when the stored text is empty, so a
 * first read with an empty store yields the default layout. Both methods share the three key
 * constants, and a read right after a save may still see the old JSON because the save is
 * asynchronous.
 */
package com.altevel.mall.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altevel.common.utils.MD5Util;
import com.altevel.common.utils.SPUtils;
import com.altevel.mall.mvp.model.entity.Recommend;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Holds only static members, so no instance is needed.
 */
public class HomeCache {
    /**
     * Preference key holding the raw JSON array string as last saved.
     */
    private static final String KEY_HOME_CACHE = "key_home_cache";
    /**
     * Store name passed to every SPUtils.getInstance call here, so the JSON and its hash live side
     * by side.
     */
    private static final String SP_HOME_CACHE = "sp_home_cache";
    /**
     * Key for the MD5 of the saved JSON, compared on each save to skip rewriting identical
     * content.
     */
    private static final String KEY_HOME_CACHE_MD5 = "key_home_cache_md5";

    /**
     * Parsing runs on every call, so each caller gets its own newly built list.
     */
    public static List<Recommend> getHomeCacheData() {
        String recommendList = SPUtils.getInstance(SP_HOME_CACHE).getString(KEY_HOME_CACHE);
        // TextUtils.isEmpty treats null and "" alike, so a missing key or an empty saved string
        // both select the default data.
        if (TextUtils.isEmpty(recommendList)) {
            // The default holds two sections: a 65*19 grid of five tiles at position 1 and a 65*10
            // row of six entry tiles at position 2. Layout strings give horizontal offset,
            // vertical offset, width and height in grid cells, e.g. "17 0 31 19" fills columns 17
            // to 47 over all 19 rows, between the 16-wide tiles at x 0 and x 49.
            recommendList = DEFAULT_HOME_DATA;
        }
        // Malformed stored JSON makes fastjson throw to the caller. The tile action names match
        // the cases in ActionUtils.openActivityForAction: when passed there as a map, the three
        // category tiles with cat0 to cat2 open the goods list, while the two with an empty
        // actionParam have size 0 and open the category page.
        return JSON.parseArray(recommendList,Recommend.class);
    }

    /**
     * Returns at once; the hash check and writes run later on an RxJava io thread, and errors
     * raised there are only printed.
     */
    public static void saveHomeCacheData(String cache){
        // just(0) serves only as a trigger: subscribeOn moves the emission to a new thread and
        // observeOn hands it on to the io scheduler, where the lambda runs. The subscription is
        // not kept, so it cannot be cancelled.
        Observable.just(0).observeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .subscribe(integer -> {
                    // Hashing the full string lets an unchanged payload, e.g. the same home JSON
                    // fetched again, skip both preference writes.
                    String md5 = MD5Util.md5Encode(cache);
                    String md5Old = SPUtils.getInstance(SP_HOME_CACHE).getString(KEY_HOME_CACHE_MD5);
                    // TextUtils.equals accepts null, so a first save with no stored hash compares
                    // against an empty or null value and goes on to write.
                    if (!TextUtils.equals(md5,md5Old)){
                        // The JSON is stored before its hash; if the hash write never happens, the
                        // next save finds a mismatch and rewrites both.
                        SPUtils.getInstance(SP_HOME_CACHE).put(KEY_HOME_CACHE,cache);
                        SPUtils.getInstance(SP_HOME_CACHE).put(KEY_HOME_CACHE_MD5,md5);
                    }
                },Throwable::printStackTrace);
    }

    /**没有缓存时使用的默认首页数据*/
    private static final String DEFAULT_HOME_DATA = "[\n" +
            "    {\n" +
            "        \"title\":\"甜橙购物\",\n" +
            "        \"position\":1,\n" +
            "        \"layoutSize\":\"65*19\",\n" +/** 宽*一个格子的宽度 高*一个格子的高度 */
            "        \"showTitle\":false,\n" +
            "        \"dataList\":[\n" +
            "            {\n" +
            "                \"name\":\"套装餐具\",\n" +
            "                \"subName\":\"樱花语套餐餐具\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b572c3a3bbc7.png\",\n" +
            "                \"action\":\"OPEN_DETAIL\",\n" +
            "                \"layout\":\"17 0 31 19\",\n" +/** 水平偏移 垂直偏移 宽*个数 高*个数 */
            "                \"actionParam\":{\n" +
            "                    \"sku\":5197598\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"清凉一夏\",\n" +
            "                \"subName\":\"空调\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b5976d3e3c16.png\",\n" +
            "                \"action\":\"OPEN_COLLECTION\",\n" +
            "                \"layout\":\"0 0 16 9\",\n" +
            "                \"actionParam\":{\n" +
            "                    \"collectionId\":11\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"时尚装扮\",\n" +
            "                \"subName\":\"个人洗护\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b572e2bb2afe.png\",\n" +
            "                \"action\":\"OPEN_COLLECTION\",\n" +
            "                \"layout\":\"0 10 16 9\",\n" +
            "                \"actionParam\":{\n" +
            "                    \"collectionId\":12\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"个人中心\",\n" +
            "                \"subName\":\"个人中心\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b5732deacf4a.png\",\n" +
            "                \"action\":\"USER_CENTER\",\n" +
            "                \"layout\":\"49 0 16 9\",\n" +
            "                \"actionParam\":null\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"我的收藏\",\n" +
            "                \"subName\":\"我的收藏\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b5733396fa33.png\",\n" +
            "                \"action\":\"USER_COLLECTION\",\n" +
            "                \"layout\":\"49 10 16 9\",\n" +
            "                \"actionParam\":null\n" +
            "            }\n" +
            "        ]\n" +
            "    },\n" +
            "    {\n" +
            "        \"title\":\"分类入口\",\n" +
            "        \"position\":2,\n" +
            "        \"layoutSize\":\"65*10\",\n" +
            "        \"showTitle\":false,\n" +
            "        \"dataList\":[\n" +
            "            {\n" +
            "                \"name\":\"搜索\",\n" +
            "                \"subName\":\"搜索入口\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b5731098d18a.png\",\n" +
            "                \"action\":\"OPEN_SEARCH\",\n" +
            "                \"layout\":\"0 1 10 7\",\n" +
            "                \"actionParam\":null\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"全部分类\",\n" +
            "                \"subName\":\"分类\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b5731334cd31.png\",\n" +
            "                \"action\":\"OPEN_CATEGORY\",\n" +
            "                \"layout\":\"11 1 10 7\",\n" +
            "                \"actionParam\":{\n" +
            "\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"居家生活\",\n" +
            "                \"subName\":\"居家生活\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b57315beceba.png\",\n" +
            "                \"action\":\"OPEN_CATEGORY\",\n" +
            "                \"layout\":\"22 1 10 7\",\n" +
            "                \"actionParam\":{\n" +
            "\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"厨房用品\",\n" +
            "                \"subName\":\"厨房用品\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b57317fb4ecb.png\",\n" +
            "                \"action\":\"OPEN_CATEGORY\",\n" +
            "                \"layout\":\"33 1 10 7\",\n" +
            "                \"actionParam\":{\n" +
            "                    \"cat2\":{\n" +
            "                        \"catId\":6205,\n" +
            "                        \"name\":\"锅具套装\"\n" +
            "                    },\n" +
            "                    \"cat0\":{\n" +
            "                        \"catId\":6196,\n" +
            "                        \"name\":\"厨具\"\n" +
            "                    },\n" +
            "                    \"cat1\":{\n" +
            "                        \"catId\":6197,\n" +
            "                        \"name\":\"烹饪锅具\"\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"电器数码\",\n" +
            "                \"subName\":\"电器数码\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b573189d74ae.png\",\n" +
            "                \"action\":\"OPEN_CATEGORY\",\n" +
            "                \"layout\":\"44 1 10 7\",\n" +
            "                \"actionParam\":{\n" +
            "                    \"cat2\":{\n" +
            "                        \"catId\":655,\n" +
            "                        \"name\":\"手机\"\n" +
            "                    },\n" +
            "                    \"cat0\":{\n" +
            "                        \"catId\":9987,\n" +
            "                        \"name\":\"手机\"\n" +
            "                    },\n" +
            "                    \"cat1\":{\n" +
            "                        \"catId\":653,\n" +
            "                        \"name\":\"手机通讯\"\n" +
            "                    }\n" +
            "                }\n" +
            "            },\n" +
            "            {\n" +
            "                \"name\":\"美妆个护\",\n" +
            "                \"subName\":\"美妆个护\",\n" +
            "                \"image\":\"file:///android_asset/default_icon/5b573216c97b2.png\",\n" +
            "                \"action\":\"OPEN_CATEGORY\",\n" +
            "                \"layout\":\"55 1 10 7\",\n" +
            "                \"actionParam\":{\n" +
            "                    \"cat2\":{\n" +
            "                        \"catId\":1396,\n" +
            "                        \"name\":\"套装/礼盒\"\n" +
            "                    },\n" +
            "                    \"cat0\":{\n" +
            "                        \"catId\":1316,\n" +
            "                        \"name\":\"美妆护肤\"\n" +
            "                    },\n" +
            "                    \"cat1\":{\n" +
            "                        \"catId\":1381,\n" +
            "                        \"name\":\"面部护肤\"\n" +
            "                    }\n" +
            "                }\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "]\n\n";
}
