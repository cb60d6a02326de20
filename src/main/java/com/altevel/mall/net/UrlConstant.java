/*
 * Relative endpoint paths for the mall and configuration services. None starts with "/", so
 * resolving one against a base ending in "/", such as Api.APP_DOMAIN, appends it to that base.
 * Most paths begin with "v1/"; a few, like the after-sale ticket and the two configuration paths,
 * do not.
 */
package com.altevel.mall.net;

public interface UrlConstant {
    /**
     * Contact and help-center pages; the detail path takes the item to show.
     */
    String URL_CONTACT_US = "v1/center/contact";
    String URL_HELP_CENTER = "v1/center/assist/list";
    String URL_HELPCENTER_DETAILS = "v1/center/assist/detail";

    /**
     * Search and product listing; results and history come from separate paths.
     */
    String URL_SEARCH_RESULT = "v1/search/product";
    String URL_HISTORY_RESULT = "v1/search/history/list";
    String URL_HOT_SEARCH = "v1/product/hotSearch";
    String URL_SEARCH_QRCODE = "v1/search/qrcode";
    String URL_GOODS_LIST = "v1/product/list";

    /**
     * Category tree levels and the brand list.
     */
    String URL_GOODS_TYPE = "v1/product/cate/list";
    String URL_GOODS_TYPE_DETAIL = "v1/product/cate1/list";
    String URL_GOODS_BRANDS = "v1/product/brandlist";

    String URL_MY_CONNECTION = "v1/favorite/list";

    /**
     * Create a login QR code, then poll the check path for its state.
     */
    String URL_CREATE_QRCODE = "v1/qrcode/create";
    String URL_LOOP_QRCODE = "v1/qrcode/check";

    String URL_MALL_RECOMMEND = "v1/home/recommend";
    String URL_RECOMMEND_HIDTORY = "v1/home/recommendhistory";

    /**
     * Favorite check, add and delete, all under "v1/favorite/".
     */
    String URL_IS_COLLECTION = "v1/favorite/check";
    String URL_ADD_COLLECTION = "v1/favorite/add";
    String URL_DELETE_COLLECTION = "v1/favorite/delete";

    String URL_ADDR_LIST = "v1/address/list";

    /**
     * Phone-number login and registration; the password path is further down.
     */
    String URL_PHONE_LOGIN = "v1/phone/login";
    String URL_PHONE_REGISTER = "v1/phone/register";

    /**
     * Address CRUD under "v1/address/"; the qrcode path serves adding by scan.
     */
    String URL_ADDR_DETAIL = "v1/address/detail";
    String URL_ADDR_ADD = "v1/address/add";
    String URL_ADDR_DEFAULT = "v1/address/setDefault";
    String URL_ADDR_DELETE = "v1/address/delete";
    String URL_ADDR_UPDATE = "v1/address/update";
    String URL_ADDR_ADD_QRCODE = "v1/address/qrcode";

    /**
     * Region lists, fetched level by level: province, city, county, town.
     */
    String URL_PROVINCE_LIST = "v1/address/provincelist";
    String URL_COUNTRY_LIST = "v1/address/countylist";
    String URL_CITY_LIST = "v1/address/citylist";
    String URL_TOWN_LIST = "v1/address/townlist";
    String URL_INVOICE_QRCODE = "v1/invoice/qrcode";
    String URL_INVOICE_MODIFY = "v1/invoice/modify";
    String URL_VERFY_SMSCODE = "v1/message/verify";
    /**
     * Holds the logout path, despite its name.
     */
    String URL_LOGIN = "v1/user/logout";
    String URL_PRODUCTOFCOLLECTION_LIST = "v1/product/setlist";
    String URL_MODIFY_PWD = "v1/phone/password";
    String URL_GOODS_DETAIL = "v1/product/detail";
    String URL_SEND_SMSCODE = "v1/message/send";
    String URL_GOODS_DETAIL_MOBILE = "v1/product/detailMobile";
    String URL_GOODS_SIMILAR_GOODS = "v1/product/similarGoods";
    /**
     * Stock, payment and order paths under "v1/bms/"; order tracking sits outside that prefix.
     */
    String URL_STOCK_DETAIL = "v1/bms/stock/detail";
    String URL_PAY_QRCODE = "v1/bms/pay/qrcode";
    String URL_PAY_SCAN = "v1/bms/pay/scan";
    String URL_PAY_ORDER = "v1/bms/pay/order";
    String URL_ORDER_FREIGHT = "v1/bms/order/freight";
    String URL_CANCEL_ORDER = "v1/bms/order/cancel";
    String URL_GET_ORDERS = "v1/bms/order/list";
    String URL_GET_ORDER_DETAIL = "v1/bms/order/detail";
    String URL_GET_ORDER_TRACK = "v1/order/track";
    /**
     * After-sale flow: check eligibility, apply, cancel, then list by user or by order number.
     */
    String URL_ISCAN_AFTER_SALE = "v1/afterSale/isCan";
    String URL_AFTER_SERVICE = "v1/afterSale/applyAfterSale";
    String URL_CANCEL_AFTER_SALE = "v1/afterSale/cancelService";
    String URL_GET_AFTER_SALE_ORDER = "v1/afterSale/listByUserId";
    String URL_LIST_AFTER_SALE_BY_ORDERSN = "v1/afterSale/listByOrderSn";
    String URL_GET_SERVICE_LIST = "v1/afterSale/getServiceListPage";
    String URL_AFTER_SALE_APPLY_TICKET = "afterSale/qrcode";
    /**
     * Terminal configuration and channel lookup, read through ConfigCache.
     */
    String URL_TMS_TERMINAL = "api/config/terminal.json";
    String URL_TMS_CHANNEL = "api/info/getChannel";
}
