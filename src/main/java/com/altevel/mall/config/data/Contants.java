/*
 * Shared constant values grouped by topic in nested interfaces. The groups cover an analytics
 * alias type, message type codes, client action strings with their server counterparts, a detail
 * key, order status codes, business error codes gathered into one array, logistics states,
 * after-sale states and product dialog types. The numeric groups are plain ints, not enums, so the
 * compiler accepts any int where one of them is expected, and callers must compare values
 * themselves. The after-sale codes step by tens per stage: 10 review, 20–22 review outcomes, 31–34
 * receiving and processing, then 40, 50 and 60.
 */
package com.altevel.mall.config.data;

/**
 * Every field in these interfaces is implicitly public static final, and each String or int here
 * is a compile-time constant. Such constants are copied into the classes that use them, so
 * changing a value only takes effect in classes that are recompiled.
 */
public interface Contants {
    /**
     * 埋点类型
     */
    interface ALIAS_TYPE {
        /**
         * The only alias type defined; its value is the lowercase string "tc_mall", unlike the
         * constant name.
         */
        String T_Mall = "tc_mall";
    }

    /**
     * These codes are Strings, not ints, so "100" must be matched with equals, and an int 100 will
     * never match.
     */
    interface MESSAGE_TYPE {
        /**
         * 搜索关键字
         */
        String SEARCH_CODE = "100";
        /**
         * 增票问题
         */
        String INVOICE_CODE = "101";
        /**
         * 地址问题
         */
        String ADDRESS_CODE = "102";
        /**
         * 售后服务
         */
        String AFTER_SERVICE_CODE = "103";
    }

    /**
     * 常用口令
     */
    interface Actions_Client {
        /**
         * 商品分类
         */
        String OPEN_GOODS_TYPE = "com.altevel.action.OPEN_GOODS_TYPE";
        /**
         * 用户中心
         */
        String USER_CENTER = "com.altevel.action.USER_CENTER";
        /**
         * 用户优惠券
         */
        String USER_COUPON = "com.altevel.action.USER_COUPON";
        /**
         * 用户收藏
         */
        String USER_COLLECTION = "com.altevel.action.USER_COLLECTION";
        /**
         * 用户登陆
         */
        String USER_LOGIN = "com.altevel.action.OPEN_WECHAT_LOGIN";
        /**
         * 用户订单
         */
        String USER_ORDER = "com.altevel.action.USER_ORDER";

        /**
         * 打开搜索
         */
        String OPEN_SEARCH = "com.altevel.action.OPEN_SEARCH";
        /**
         * 打开详情
         */
        String OPEN_DETAIL = "com.altevel.action.OPEN_GOODS_DETAIL";
        /**
         * 打开商品列表
         */
        String OPEN_GOODS_LIST = "com.altevel.action.OPEN_GOODS_LIST";
        /**
         * 打开专题列表
         */
        String OPEN_COLLECTION = "com.altevel.action.OPEN_GOODS_SPECIAL";
        /**
         * 打开历史推荐列表
         */
        String PREVIOUS_RECOMMEND = "com.altevel.action.OPEN_PREVIOUS_RECOMMEND";
    }

    /**
     * Server-side names for the client actions above, but the strings differ. For example, the
     * client login action is "com.altevel.action.OPEN_WECHAT_LOGIN" while the server one is
     * "WECHAT_LOGIN". Changing one side does not update the other.
     */
    interface Actions_Server {
        /**
         * 商品分类
         */
        String OPEN_GOODS_TYPE = "OPEN_CATEGORY";
        /**
         * 用户中心
         */
        String USER_CENTER = "USER_CENTER";
        /**
         * 用户优惠券
         */
        String USER_COUPON = "USER_COUPON";
        /**
         * 用户收藏
         */
        String USER_COLLECTION = "USER_COLLECTION";
        /**
         * 用户登陆
         */
        String USER_LOGIN = "WECHAT_LOGIN";
        /**
         * 用户订单
         */
        String USER_ORDER = "USER_ORDER";
        /**
         * 打开搜索
         */
        String OPEN_SEARCH = "OPEN_SEARCH";
        /**
         * 打开详情
         */
        String OPEN_DETAIL = "OPEN_DETAIL";
        /**
         * 打开专题列表
         */
        String OPEN_COLLECTION = "OPEN_COLLECTION";
        /**
         * 历史推荐列表
         */
        String RECOMMEND_HISTORY = "RECOMMEND_HISTORY";

    }

    /**
     * DETAIL_ID names the item id by the key string "sku", so any reader and writer of that value
     * must use this same key.
     */
    interface Keys {
        /**
         * 商品ID
         */
        String DETAIL_ID = "sku";
    }

    /**
     * 订单状态码
     */
    interface OrderType {
        /**
         * 所有订单
         */
        int ORDERS_ALL = 0;
        /**
         * 待付款
         */
        int ORDERS_WAIT_FOR_PAY = 1;
        /**
         * 已取消
         */
        int ORDERS_CANCELED = 2;
        /**
         * 待收货
         */
        int ORDERS_WAIT_FOR_RECEIVE = 3;
        /**
         * 已完成
         */
        int ORDERS_COMPLETE = 4;
        /**
         * 售后
         */
        int ORDERS_AFTER_SALE = 5;
        /**
         * 售后完成
         */
        int ORDERS_AFTER_SALE_COMPLETE = 6;
    }

    /**
     * 系统错误码
     */
    interface Business_Logic_Error {
        /**
         * 手机号不合法
         */
        int PHONE_ERROR = 10020;
        /**
         * 手机号或密码不合法
         */
        int PHONE_OR_PWD_ERROR = 10023;
        /**
         * 手机号已注册
         */
        int PHONE_EXITS = 10021;
        /**
         * 用户不存在
         */
        int USER_NOT_EXITS = 10022;
        /**
         * 未登录
         */
        int NO_LOGIN = 10006;
        /**
         * 验证码错误
         */
        int VERIFY_CODE_ERROR = 10019;
        /**
         * 请扫码
         */
        int WX_NO_SCAN = 10024;
        /**
         * 已达上限
         */
        int LOGIN_LIMIT = 10025;
        /**
         * Cookie 过期
         */
        int COOKIE_OVERDUE = 10026;

        /**
         * Holds all nine error codes declared above, but not in declaration or numeric order,
         * boxed as Integer so a list view of it can test membership of an Integer code. A new
         * error constant is not part of this set until it is also added here.
         */
        Integer[] Codes = {
                NO_LOGIN,
                VERIFY_CODE_ERROR,
                PHONE_ERROR,
                PHONE_EXITS,
                USER_NOT_EXITS,
                PHONE_OR_PWD_ERROR,
                WX_NO_SCAN,
                LOGIN_LIMIT,
                COOKIE_OVERDUE
        };
    }

    /**
     * 配送中心订单状态码
     */
    interface logisticsType {
        /**
         * 配送中心已下单
         */
        int LOGISTIC_SPLACE_ORDER = 1;
        /**
         * 配送中
         */
        int LOGISTICS_VENDING = 2;
        /**
         * 处理中
         */
        int LOGISTICS_PROCESSING = 3;
        /**
         * 已完成
         */
        int LOGISTICS_COMPLETE = 4;
    }

    /**
     * 售后信息
     */
    interface After_Information {
        /**
         * 审核阶段
         */
        int REVIEW_STAGE = 10;
        /**
         * 客服审核不合格
         */
        int DISQUALIFICATION = 20;
        /**
         * 客服审核通过
         */
        int SERVICEREVIEW = 21;
        /**
         * 商家审核通过
         */
        int BUSINESS_REVIEW = 22;
        /**
         * 京东售后收货
         */
        int JINGDONG_RECEIVING = 31;
        /**
         * 商家售后收货
         */
        int BUSINESS_RECEIVING = 32;
        /**
         * 京东售后处理中
         */
        int JINGDONG_PROCESSING = 33;
        /**
         * 商家售后处理中
         */
        int BUSINESS_PROCESSING = 34;
        /**
         * 客户确认
         */
        int USER_CONFIRM = 40;
        /**
         * 完成
         */
        int COMPLETE = 50;
        /**
         * 取消
         */
        int CANCEL = 60;
    }

    /**
     * 商品详情弹窗类型
     */
    interface Product_Dialog_Type {
        /**
         * 物流弹窗
         */
        int TYPE_LOGISTICS = 1;
        /**
         * 售后状态弹窗
         */
        int TYPE_AFTER_SALE = 2;
        /**
         * 申请售后弹窗
         */
        int TYPE_APPLY_AFTER_SALE = 3;
        /**
         * 取消售后弹窗
         */
        int TYPE_CANCEL_AFTER_SALE = 4;

    }
}
