/*
 * Holds integer codes and string keys as interface constants, so any class can reference them
 * directly. Some codes share a value: PRODUCT_LIST_SEARCH and ADDR_FROM_ORDER_DETAIL are both 0.
 */
package com.altevel.mall.ui.other;

public interface AppContants {

    int PRODUCT_LIST_SEARCH = 0;//关键字搜索
    int PRODUCT_LIST_TYPE = 1;//商品分类

    int CODE_ORDER_DETAIL = 1001;//启动订单详情的code

    int ADDR_FROM_ORDER_DETAIL = 0;//从订单详情启动地址选择页面
    int CODE_RESULT = 2;//地址选择页面返回选择地址的code

    String KEY_PARAMS_JSONSTR = "params";
    String KEY_ORDERSN = "ordersn";
    String KEY_TOTAL_FEE = "total_fee";
    String KEY_GOODS_DETAIL = "goods_detail";
    String KEY_ADDR_DETAIL = "addr_detail";
    String KEY_ADDR_RESULT = "addr_result";
    String KEY_FORM_ID = "formId";
    String KEY_SPECIAL_ID = "collectionId";

}
