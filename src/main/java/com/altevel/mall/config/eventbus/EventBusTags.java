/*
 * String tags and int event codes kept in one place so that the code posting bus events and the
 * code receiving them use identical values. All tag strings shown are distinct, and so are all
 * codes.
 */
package com.altevel.mall.config.eventbus;

/**
 * Some tag values differ from their constant names. For example, TAG_DETAIL_TAB is "goods_detail",
 * so a tag must be referred to through the constant and not by retyping its name.
 */
public interface EventBusTags {

    /* home */
    String TAG_HOME_TAB = "home_tab";
    String TAG_GOODS_TYPE_ACTIVITY = "goods_type_activity";
    String TAG_PRE_RECOMMEND_ACTIVITY = "tag_pre_recommend_activity";

    /* detail activity */
    String TAG_DETAIL_TAB = "goods_detail";
    String TAG_ORDER_DETAIL = "order_detail";
    String TAG_ORDER_DETAIL_ACTIVITY = "order_detail_activity";
    String TAG_ORDER_DETAIL_UPDATE = "order_detail_update";
    String TAG_AFTER_SERVICE_RESULT = "tag_after_service_result";

    /* 更新可编辑商品选择的位置 */
    String TAG_UPDATE_EDIT_GOODS_SELECT_POSITION = "tag_update_edit_goods_select_position";
    /* 更新订单确认中商品总价 */
    String TAG_UPDATE_ORDER_GOODS_TOTAL_PRICE = "update_order_goods_total_price";

    String TAG_USER_STATE_CHANGED = "user_state_changed";

    String TAG_NET_WORK_STATUS = "net_work_status";

    String TAG_NET_DOMAIN_STATUS = "net_domain_status";

    /**
     * The codes are grouped by value. 10000x is for jumps and cancel, 10001x for the home tab,
     * 10002x for goods, 10003x for invoice and order detail, 10004x for login state, 10005x for
     * network, 10006x for domain, 10007x for deleting order goods and 10008x for loading more. A
     * new code should fit a group without repeating an existing number.
     */
    interface EventCode {
        int WHAT_JUMP_GOODS_LIST = 100001;
        int WHAT_CANCLE_LOADDATA = 100002;
        int WHAT_HOME_TAB_FOCUSED = 100010;
        int WHAT_HOME_TAB_SHOW = 100011;
        int WHAT_HOME_TAB_HIDE = 100012;
        int WHAT_GOODS_FORMAT = 100020;
        int WHAT_GOODS_DETAIL = 100021;
        int WHAT_INVOICE = 100031;
        int WHAT_INVOICE_DATA = 100032;
        /**
         * WHAT_NO_INVOICE is 100030, below the two invoice codes listed before it, so the order of
         * the declarations does not follow the numbers.
         */
        int WHAT_NO_INVOICE = 100030;
        int WHAT_ORDER_DETAIL_EDIT = 100033;
        int WHAT_ORDER_DETAIL_UPDATE = 100034;
        int WHAT_ORDER_DETAIL_UPDATE_LOGISTICS = 100035;
        int WHAT_ORDER_DETAIL_UPDATE_AFTERSALE = 100036;
        int WHAT_CHANGED_LOGIN = 100040;
        int WHAT_CHANGED_LOGOUT = 100041;
        int WHAT_NET_CONNECT = 100050;
        int WHAT_NET_DISCONNECT = 100051;
        int WHAT_DOMAIN_CHANGED = 100060;
        int WHAT_DELETE_ORDER_GOODS = 100070;
        int WHAT_LOAD_MORE = 100080;
    }
}
