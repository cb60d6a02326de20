/*
 * Stand-in server, orders part (a plain stand-in, not the real mall server): a signed-in user's orders by
 * status, detail, cancel, the pay QR codes (billing: nothing here ever marks an order paid), logistics
 * computed from the order's state, and after-sale: the check, the application, cancelling, the lists.
 * Order states: 1 wait for pay, 2 cancelled, 3 wait for receive, 4 complete. After-sale status: 10 in
 * review, 20 refused, 50 complete, 60 cancelled.
 */
package com.altevel.standin;

import static com.altevel.standin.Mall.d;
import static com.altevel.standin.Mall.i;
import static com.altevel.standin.Mall.page;
import static com.altevel.standin.Mall.s;
import static com.altevel.standin.StandInServer.err;
import static com.altevel.standin.StandInServer.obj;
import static com.altevel.standin.StandInServer.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class Orders {
    private static final String H5 = "http://" + StandInServer.MALL_HOST + "/h5/";
    private static final int BAD_REQUEST = 10030;

    private Orders() {
    }

    static JsonObject answer(Mall mall, String path, StandInServer.Req r, int userId) {
        JsonObject order = mall.orders.get(r.p("orderSn"));
        order = order != null && i(order, "userId") == userId ? order : null;
        switch (path) {
            case "v1/bms/pay/qrcode": {
                if (order == null || i(order, "orderState") != 1) {
                    return err(BAD_REQUEST, "no such unpaid order");
                }
                String url = H5 + "pay?orderSn=" + s(order, "orderSn") + "&payType=";
                return ok(obj("wxQrCode", url + "wx", "aliQrCode", url + "ali"));
            }
            case "v1/bms/order/list": {
                int state = r.n("orderState", 0);
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject o : mall.orders.values()) {
                    if (i(o, "userId") == userId && (state == 0 || i(o, "orderState") == state)) {
                        list.add(0, info(o));
                    }
                }
                return ok(obj("currentState", state, "info", page(list, r.n("page", 1), r.n("size", 10))));
            }
            case "v1/bms/order/detail":
                return order != null ? ok(view(order)) : err(BAD_REQUEST, "no such order");
            case "v1/bms/order/cancel":
                if (order == null || i(order, "orderState") != 1) {
                    return err(BAD_REQUEST, "only an unpaid order can be cancelled");
                }
                order.addProperty("orderState", 2);
                for (JsonElement e : order.getAsJsonArray("product")) {
                    JsonObject g = mall.goods.get(i(e.getAsJsonObject(), "product_id"));
                    g.addProperty("stock", i(g, "stock") + i(e.getAsJsonObject(), "count"));
                }
                return ok(null);
            case "v1/order/track":
                return track(mall, r.p("jdOrderId"), userId);
            case "afterSale/qrcode":
                return ok(H5 + "aftersale?jdOrderId=" + r.p("jdOrderId") + "&productId=" + r.p("productId"));
            case "v1/afterSale/isCan": {
                String refusal = refusal(mall, r.p("jdOrderId"), r.n("skuId", -1), 1, userId);
                return ok(obj("success", refusal == null, "resultMessage", refusal == null ? "可以申请售后" : refusal));
            }
            case "v1/afterSale/applyAfterSale":
                return apply(mall, r.body.getAsJsonObject(), userId);
            case "v1/afterSale/cancelService": {
                int cancelled = 0;
                for (JsonElement id : r.body.getAsJsonObject().getAsJsonArray("serviceIdList")) {
                    for (JsonObject a : mall.afterSales) {
                        if (i(a, "serviceNo") == id.getAsInt() && i(a, "userId") == userId && i(a, "status") < 20) {
                            a.addProperty("status", 60);
                            a.addProperty("remarks", "售后已取消");
                            a.addProperty("utime", now());
                            cancelled++;
                        }
                    }
                }
                return obj("error", 0, "msg", cancelled > 0 ? "success" : "这个售后不能取消", "data", cancelled > 0);
            }
            case "v1/afterSale/listByUserId": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : mall.afterSales) {
                    if (i(a, "userId") == userId) {
                        list.add(0, a);
                    }
                }
                return ok(obj("dataList", page(list, r.n("pageNum", 1), r.n("pageSize", 10)), "totalRows", list.size()));
            }
            case "v1/afterSale/listByOrderSn": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : mall.afterSales) {
                    int status = i(a, "status");
                    boolean done = status == 20 || status == 60;
                    String type = String.valueOf(r.p("type"));
                    if (i(a, "userId") == userId && s(a, "orderSn").equals(r.p("orderSn")) && (type.equals("1") ? !done && status != 50
                            : type.equals("2") ? status == 50 : !type.equals("3") || done)) {
                        list.add(0, a);
                    }
                }
                return ok(list);
            }
            case "v1/afterSale/getServiceListPage": {
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject a : mall.afterSales) {
                    if (i(a, "userId") == userId && s(a, "childTradeNo").equals(r.p("jdOrderId"))) {
                        list.add(0, obj("afsApplyTime", s(a, "utime"), "afsServiceId", i(a, "serviceNo"),
                                "afsServiceStep", i(a, "status"), "afsServiceStepName", i(a, "status") < 20 ? "审核中" : "已处理",
                                "cancel", i(a, "status") < 20 ? 1 : 0, "customerExpect", i(a, "serviceType"),
                                "customerExpectName", i(a, "serviceType") == 20 ? "换货" : "退货", "orderId", s(a, "childTradeNo"),
                                "wareId", i(a, "productId"), "wareName", s(a, "productName")));
                    }
                }
                int pageSize = Math.max(1, r.n("pageSize", 10));
                return ok(obj("result", obj("pageIndex", r.n("pageIndex", 1), "pageNum", (list.size() + pageSize - 1) / pageSize,
                        "pageSize", pageSize, "serviceInfoList", page(list, r.n("pageIndex", 1), pageSize), "totalNum", list.size()),
                        "code", "0", "success", "true", "resultCode", "0000", "resultMessage", "success"));
            }
            default:
                return null;
        }
    }

    /** An order as Order reads it: its products carry the order's state. */
    private static JsonObject view(JsonObject order) {
        JsonObject o = order.deepCopy();
        for (JsonElement line : o.getAsJsonArray("product")) {
            line.getAsJsonObject().addProperty("order_state", i(o, "orderState"));
        }
        return o;
    }

    /** An order as an order-list row (OrderList.InfoEntity) reads it. */
    private static JsonObject info(JsonObject o) {
        List<JsonObject> products = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray("product")) {
            JsonObject line = e.getAsJsonObject();
            products.add(obj("product_id", i(line, "product_id"), "name", s(line, "name"), "count", i(line, "count"),
                    "price", d(line, "price"), "imagePath", s(line, "imagePath")));
        }
        return obj("id", i(o, "id"), "order_sn", s(o, "orderSn"), "trade_no", s(o, "jdTradeNo"), "pay_order_sn", "",
                "ctime", s(o, "addTime"), "utime", s(o, "addTime"), "name", s(o, "name"), "price", d(o, "price"),
                "agree_price", d(o, "price"), "freight", d(o, "freight"), "pay_price", d(o, "payPrice"), "invoice", i(o, "invoice"),
                "order_state", i(o, "orderState"), "pay_status", i(o, "payStatus"), "pay_type", i(o, "payType"),
                "user_id", i(o, "userId"), "venderid", i(o, "venderId"), "product", products);
    }

    /** The order line with this child trade number, among the user's orders (null if none). */
    private static JsonObject line(Mall mall, String childTradeNo, int userId) {
        for (JsonObject o : mall.orders.values()) {
            for (JsonElement e : o.getAsJsonArray("product")) {
                if (i(o, "userId") == userId && s(e.getAsJsonObject(), "child_trade_no").equals(childTradeNo)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static JsonObject orderOf(Mall mall, JsonObject line) {
        for (JsonObject o : mall.orders.values()) {
            for (JsonElement e : o.getAsJsonArray("product")) {
                if (e == line) {
                    return o;
                }
            }
        }
        return null;
    }

    /** Tracking of one order line, computed from its order's state. */
    private static JsonObject track(Mall mall, String childTradeNo, int userId) {
        JsonObject line = line(mall, childTradeNo, userId);
        JsonObject order = line != null ? orderOf(mall, line) : null;
        if (order == null) {
            return err(BAD_REQUEST, "no such order");
        }
        int state = i(order, "orderState");
        List<JsonObject> track = new ArrayList<>();
        track.add(obj("content", "您的订单已提交", "msgTime", s(order, "addTime"), "operator", "系统"));
        String stage = "1";
        if (state == 2) {
            track.add(obj("content", "订单已取消", "msgTime", s(order, "addTime"), "operator", "系统"));
        }
        if (state >= 3) {
            track.add(obj("content", "商家已出库", "msgTime", s(order, "addTime"), "operator", "商家"));
            track.add(obj("content", "快递运输中", "msgTime", s(order, "addTime"), "operator", "快递"));
            stage = "3";
        }
        if (state == 4) {
            track.add(obj("content", "已签收，感谢您的购买", "msgTime", s(order, "addTime"), "operator", "快递"));
            stage = "4";
        }
        JsonObject stat = obj("jdTrackState", stage);
        return ok(obj("orderTrack", track, "orderStat", stat, "trackStat", stat));
    }

    /** Why count more of this line can't go to after-sale (null: they can). */
    private static String refusal(Mall mall, String childTradeNo, int productId, int count, int userId) {
        JsonObject line = childTradeNo == null ? null : line(mall, childTradeNo, userId);
        if (line == null || i(line, "product_id") != productId) {
            return "没有这个商品";
        }
        if (i(orderOf(mall, line), "orderState") != 4) {
            return "订单完成后才能申请售后";
        }
        int active = 0;
        for (JsonObject a : mall.afterSales) {
            active += s(a, "childTradeNo").equals(childTradeNo) && i(a, "status") != 20 && i(a, "status") != 60 ? i(a, "count") : 0;
        }
        return count < 1 || active + count > i(line, "count") ? "这个商品已申请过售后" : null;
    }

    /** The after-sale form the phone filled in (AfterServiceEntity), as the TV posts it. */
    private static JsonObject apply(Mall mall, JsonObject form, int userId) {
        String child = s(form, "childTradeNo");
        String refusal = refusal(mall, child, i(form, "productId"), i(form, "count"), userId);
        if (refusal != null) {
            return obj("error", 0, "msg", refusal, "data", false);
        }
        JsonObject line = line(mall, child, userId);
        JsonObject order = orderOf(mall, line);
        mall.afterSales.add(obj("serviceNo", mall.nextId(), "userId", userId, "orderSn", s(order, "orderSn"),
                "childTradeNo", child, "productId", i(line, "product_id"), "productName", s(line, "name"),
                "name", s(order, "name"), "imagePath", s(line, "imagePath"), "price", d(line, "price"), "count", i(form, "count"),
                "serviceType", i(form, "serviceType"), "status", 10, "reason", s(form, "reason"), "phone", s(form, "phone"),
                "backAddr", s(form, "backAddr"), "returnAddr", "", "backType", 0, "returnType", 0,
                "ctime", String.valueOf(System.currentTimeMillis()), "utime", now(), "remarks", "售后申请已提交，等待审核"));
        return ok(true);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
