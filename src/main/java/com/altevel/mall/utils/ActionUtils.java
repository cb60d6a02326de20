/*
 * Maps a string action, such as one carried by a home-screen tile, to an implicit Intent and
 * starts the matching activity. openActivityForAction picks the Intent action and copies or
 * converts actionParam into extras, then hands the Intent to startActivity. startActivity returns
 * false when there is nothing to start or the launch throws, and true otherwise. putParamToIntent
 * copies map entries unchanged as string extras.
 */
package com.altevel.mall.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.altevel.mall.mvp.model.entity.CategoryBean;
import com.altevel.mall.ui.other.TMallUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * 行为处理工具类
 *
 */

public class ActionUtils {

    /**
     *
     * @param context
     * @param action 行为 OPEN_DETAIL, OPEN_CATEGORY, OPEN_COLLECTION, OPEN_SEARCH,
     *               USER_CENTER, USER_ORDER, USER_COUPON, USER_COLLECTION,
     *               WECHAT_LOGIN, RECOMMEND_HISTORY
     * @param actionParam 额外参数
     */
    public static boolean openActivityForAction(Context context, String action, Map<String, String> actionParam) {
        Timber.i("openActivityForAction_" + action);
        Intent target = null;
        switch (action) {
            case "OPEN_DETAIL":
                /**跳转商品详情，参数全部放入Intent。
                 * "actionParam":{
                 "sku":3085645
                 }*/
                target = new Intent("com.altevel.action.OPEN_GOODS_DETAIL");
                // Every entry becomes a String extra under its own key, e.g. sku 3085645 arrives
                // as extra "sku" holding that value.
                putParamToIntent(target, actionParam);
                break;
            case "OPEN_CATEGORY":
                /***目录跳转
                 * 参数的每个值是一个分类项的JSON，解析后放入CategoryBean。
                 *"actionParam":{
                 "cat0":{"catId":1620,"name":"生鲜水果"},
                 "cat1":{"catId":1673,"name":"时令水果"},
                 "cat2":{"catId":1684,"name":"枣类"}
                 }
                 */
                if (actionParam != null && actionParam.size()>2) {/**跳转到商品列表*/
                    // More than two entries, e.g. cat0, cat1 and cat2, open the goods list with
                    // formId 1; a null map, an empty one or one with one or two levels opens the
                    // category page instead.
                    target = new Intent("com.altevel.action.OPEN_GOODS_LIST");
                    target.putExtra("formId",1);
                } else {/**跳转到分类页面*/
                    target = new Intent("com.altevel.action.OPEN_GOODS_TYPE");
                }
                // Without a map no "params" extra is added; an empty map still attaches an empty
                // CategoryBean.
                if (actionParam != null) {
                    CategoryBean data = new CategoryBean();
                    Map<String, CategoryBean.Item> params = new HashMap<>();
                    for (String key : actionParam.keySet()) {
                        String value = actionParam.get(key);
                        // Empty values are skipped, so their keys are absent from params, while
                        // each other value is parsed as a CategoryBean.Item under the same key.
                        if (!TextUtils.isEmpty(value)) {
                            params.put(key, JSON.parseObject(value, CategoryBean.Item.class));
                        }
                    }
                    data.setParams(params);
                    target.putExtra("params", data);
                }
                break;
            case "OPEN_COLLECTION":
                /**
                 * 跳转到活动商品专题，参数全部放入Intent。
                 *"actionParam":{
                 "collectionId":"1"
                 }
                 */
                target = new Intent("com.altevel.action.OPEN_GOODS_SPECIAL");
                putParamToIntent(target, actionParam);
                break;
            case "OPEN_SEARCH":
                /**跳转到搜索界面*/
                target = new Intent("com.altevel.action.OPEN_SEARCH");
                break;
            case "USER_CENTER":
                /**跳转到用户中心界面*/
                target = new Intent("com.altevel.action.USER_CENTER");
                break;
            case "USER_ORDER":
                /**跳转到用户中的订单页面*/
                target = new Intent("com.altevel.action.USER_ORDER");
                break;
            case "USER_COUPON":
                /**跳转到用户优惠券页面*/
                target = new Intent("com.altevel.action.USER_COUPON");
                break;
            case "USER_COLLECTION":
                /**跳转到用户收藏界面*/
                target = new Intent("com.altevel.action.USER_COLLECTION");
                break;
            case "WECHAT_LOGIN":
                /**响应微信回调。*/
                target = new Intent("com.altevel.action.OPEN_WECHAT_LOGIN");
                // NEW_TASK is set only for this action; Android requires it when the context
                // starting the activity is not an activity.
                target.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "RECOMMEND_HISTORY":
                target = new Intent("com.altevel.action.OPEN_PREVIOUS_RECOMMEND");
                break;
            default:/*其他没有列出来的事件不提供响应*/
                break;
        }

        // Unknown actions leave target null, which startActivity answers with false.
        return startActivity(context, target);
    }

    /**展示目标工具类*/
    public static boolean startActivity(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        try {
            if (TMallUtils.isAddGoods){
                // While TMallUtils.isAddGoods is set, the launched activity is not kept in the
                // back stack once the user leaves it.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // A missing handler activity (ActivityNotFoundException) or any other launch failure
            // is printed and reported as false instead of crashing the caller.
            e.printStackTrace();
            return false;
        }
    }

    private static void putParamToIntent(Intent intent, Map<String, String> actionParam) {
        if (intent == null || actionParam == null) {
            return;
        }
        for (String key : actionParam.keySet()) {
            intent.putExtra(key, actionParam.get(key));
            Timber.i("key=" + key + ",value=" + actionParam.get(key));
        }
    }
}
