/*
 * Stand-in server, mall part (a plain stand-in, not the real mall server): every path of the app's
 * MallApiService, answered from the seed data and the in-memory state (users, sessions by the device's
 * mac1, favourites, addresses, invoices, orders, after-sales, search history, SMS codes, QR tickets).
 * Sorting: isSales 1 most sold first, 0 least; isPrice 0 cheapest first, 1 dearest; isNew 1 newest first.
 * Stock: stockStateId 33 in stock, 34 none for the count in that province. Payment is billing: the
 * pay-scan check always answers unpaid.
 */
package com.altevel.standin;

import static com.altevel.standin.StandInServer.IMG;
import static com.altevel.standin.StandInServer.empty;
import static com.altevel.standin.StandInServer.err;
import static com.altevel.standin.StandInServer.obj;
import static com.altevel.standin.StandInServer.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

final class Mall {
    private static final String H5 = "http://" + StandInServer.MALL_HOST + "/h5/";
    private static final int NO_LOGIN = 10006;
    private static final int VERIFY_CODE_ERROR = 10019;
    private static final int PHONE_ERROR = 10020;
    private static final int PHONE_EXITS = 10021;
    private static final int USER_NOT_EXITS = 10022;
    private static final int PHONE_OR_PWD_ERROR = 10023;
    private static final int WX_NO_SCAN = 10024;
    /** Any other refusal: not one of the codes the app handles itself. */
    private static final int BAD_REQUEST = 10030;
    private static final int IN_STOCK = 33;
    private static final int NO_STOCK = 34;

    private final JsonObject seed;
    private final Map<Integer, JsonObject> cats = new LinkedHashMap<>();
    final Map<Integer, JsonObject> goods = new LinkedHashMap<>();
    /** Regions flattened: each row has the ids down to its level and a name. */
    private final List<JsonObject> places = new ArrayList<>();
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<Integer, LinkedHashSet<Integer>> favourites = new HashMap<>();
    private final Map<Integer, List<JsonObject>> addresses = new HashMap<>();
    private final Map<Integer, JsonObject> invoices = new HashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    final List<JsonObject> afterSales = new ArrayList<>();
    private final Map<String, List<String>> history = new HashMap<>();
    private final Map<String, Integer> hot = new LinkedHashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    private final Random random = new Random();
    private int seq = 100;

    Mall(JsonObject seed) {
        this.seed = seed;
        addCategories(seed.getAsJsonArray("categories"), 0, 0);
        for (JsonElement e : seed.getAsJsonArray("goods")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject cat2 = cats.get(i(g, "cat"));
            JsonObject cat1 = cats.get(i(cat2, "parentId"));
            g.addProperty("cat2", i(cat2, "catId"));
            g.addProperty("cat1", i(cat1, "catId"));
            g.addProperty("cat0", i(cat1, "parentId"));
            g.addProperty("imagePath", IMG + "goods/" + i(g, "sku") + ".png");
            if (!g.has("state")) {
                g.addProperty("state", 1);
            }
            goods.put(i(g, "sku"), g);
        }
        for (JsonElement p : seed.getAsJsonArray("regions")) {
            JsonObject province = p.getAsJsonObject();
            places.add(obj("provinceId", i(province, "id"), "name", s(province, "name")));
            for (JsonElement c : province.getAsJsonArray("cities")) {
                JsonObject city = c.getAsJsonObject();
                places.add(obj("provinceId", i(province, "id"), "cityId", i(city, "id"), "name", s(city, "name")));
                for (JsonElement n : city.getAsJsonArray("counties")) {
                    JsonObject county = n.getAsJsonObject();
                    places.add(obj("provinceId", i(province, "id"), "cityId", i(city, "id"), "countyId", i(county, "id"),
                            "name", s(county, "name")));
                    for (JsonElement t : county.getAsJsonArray("towns")) {
                        places.add(obj("provinceId", i(province, "id"), "cityId", i(city, "id"), "countyId", i(county, "id"),
                                "townId", i(t.getAsJsonObject(), "id"), "name", s(t.getAsJsonObject(), "name")));
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("hotWords").entrySet()) {
            hot.put(e.getKey(), e.getValue().getAsInt());
        }
    }

    private void addCategories(JsonArray tree, int level, int parentId) {
        for (JsonElement e : tree) {
            JsonObject c = e.getAsJsonObject();
            cats.put(i(c, "id"), obj("catId", i(c, "id"), "name", s(c, "name"), "catClass", level, "parentId", parentId,
                    "picture", IMG + "category/" + i(c, "id") + ".png", "state", 1));
            if (c.has("children")) {
                addCategories(c.getAsJsonArray("children"), level + 1, i(c, "id"));
            }
        }
    }

    JsonObject answer(StandInServer.Req r) {
        String path = r.path.substring(1);
        switch (path) {
            case "v1/home/recommend":
                return ok(homeRows());
            case "v1/home/recommendhistory":
                return recommendHistory(r);
            case "v1/product/cate/list":
                return categories(r);
            case "v1/product/cate1/list": {
                List<JsonObject> second = children(r.n("catId", -1));
                for (JsonObject c : second) {
                    c.add("list", StandInServer.tree(children(i(c, "catId"))));
                }
                return ok(second);
            }
            case "v1/product/brandlist":
                return ok(brands(inCategories(r)));
            case "v1/product/list":
                return ok(goodsPage(inCategories(r), r, r.p("brandName"), r.n("pageNum", 1), r.n("pageSize", 40)));
            case "v1/search/product":
                return search(r);
            case "v1/product/setlist":
                return collection(r);
            case "v1/search/history/list": {
                List<String> mine = history.get(r.mac);
                return ok(mine != null ? mine : new ArrayList<String>());
            }
            case "v1/product/hotSearch":
                return ok(hot.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(8)
                        .map(Map.Entry::getKey).collect(Collectors.toList()));
            case "v1/search/qrcode":
                return ok(H5 + "search?mac=" + r.mac);
            case "v1/product/detailMobile": {
                JsonObject g = goods.get(r.n("sku", -1));
                return g != null ? ok(detail(g)) : err(BAD_REQUEST, "no such goods");
            }
            case "v1/product/similarGoods": {
                JsonObject g = goods.get(r.n("sku", -1));
                return g != null ? ok(formats(g)) : err(BAD_REQUEST, "no such goods");
            }
            case "v1/center/assist/list": {
                JsonArray help = seed.getAsJsonArray("help");
                List<JsonObject> types = new ArrayList<>();
                for (JsonElement e : help) {
                    types.add(obj("id", i(e.getAsJsonObject(), "id"), "name", s(e.getAsJsonObject(), "name")));
                }
                return ok(obj("dataList", types, "introList", help.size() > 0 ? Collections.singletonList(help.get(0)) : types));
            }
            case "v1/center/assist/detail":
                for (JsonElement e : seed.getAsJsonArray("help")) {
                    if (i(e.getAsJsonObject(), "id") == r.n("assistId", -1)) {
                        return ok(Collections.singletonList(e));
                    }
                }
                return err(BAD_REQUEST, "no such help article");
            case "v1/center/contact":
                return ok(seed.get("contact"));
            case "v1/address/provincelist":
                return regions(r, "provinceId", "cityId", "provinceId");
            case "v1/address/citylist":
                return regions(r, "cityId", "countyId", "provinceId", "cityId");
            case "v1/address/countylist":
                return regions(r, "countyId", "townId", "provinceId", "cityId", "countyId");
            case "v1/address/townlist":
                return regions(r, "townId", null, "countyId");
            case "v1/message/send":
            case "v1/message/verify":
            case "v1/phone/login":
            case "v1/phone/register":
            case "v1/phone/password":
            case "v1/qrcode/create":
            case "v1/qrcode/check":
                return account(path, r);
            case "v1/bms/order/freight":
                return ok(obj("freight", freight(r.body.getAsJsonObject())));
            case "v1/bms/stock/detail":
                return ok(stock(r.body.getAsJsonObject(), "productIds"));
            case "v1/bms/pay/scan": {
                JsonObject order = orders.get(r.p("orderSn"));
                return order != null ? ok(obj("orderSn", s(order, "orderSn"), "result", 0)) : err(BAD_REQUEST, "no such order");
            }
            case "v1/favorite/check": {
                JsonObject u = user(r);
                return ok(u != null && favourites(u).contains(r.n("sku", -1)) ? 1 : 0);
            }
            default:
                JsonObject u = user(r);
                if (u == null) {
                    return path.startsWith("v1/") || path.startsWith("afterSale/") ? err(NO_LOGIN, "not logged in") : null;
                }
                return mine(path, r, u, i(u, "userId"));
        }
    }

    /** The paths that need a signed-in user (found by the device's mac1). */
    private JsonObject mine(String path, StandInServer.Req r, JsonObject u, int userId) {
        switch (path) {
            case "v1/favorite/add":
            case "v1/favorite/delete": {
                Integer sku = r.n("sku");
                if (sku == null || !goods.containsKey(sku)) {
                    return err(BAD_REQUEST, "no such goods");
                }
                favourites(u).remove(sku);
                if (path.endsWith("add")) {
                    favourites(u).add(sku);
                }
                return ok(null);
            }
            case "v1/favorite/list": {
                List<JsonObject> list = new ArrayList<>();
                for (Integer sku : favourites(u)) {
                    list.add(0, listItem(goods.get(sku)));
                }
                return ok(obj("dataList", page(list, r.n("pageNum", 1), r.n("pageSize", 30)), "total", list.size()));
            }
            case "v1/invoice/qrcode":
                return ok(invoice(r, userId));
            case "v1/invoice/modify": {
                JsonObject invoice = invoice(r, userId);
                for (String name : new String[]{"name", "phone", "email", "invoiceHead", "taxnum"}) {
                    invoice.addProperty(name, r.p(name) == null ? "" : r.p(name));
                }
                invoice.addProperty("invoiceType", r.n("invoiceType", 0));
                return ok(invoice);
            }
            case "v1/bms/pay/order":
                return placeOrder(r.body.getAsJsonObject(), u);
            default:
                JsonObject answer = Orders.answer(this, path, r, userId);
                return answer != null ? answer : addresses(path, r, userId);
        }
    }

    // ---- catalogue and search

    /** Today's home rows (the seed's day 0). */
    private JsonArray homeRows() {
        for (JsonElement e : seed.getAsJsonArray("recommend")) {
            if (i(e.getAsJsonObject(), "day") == 0) {
                JsonArray rows = e.getAsJsonObject().getAsJsonArray("rows").deepCopy();
                for (JsonElement row : rows) {
                    int n = 0;
                    for (JsonElement item : row.getAsJsonObject().getAsJsonArray("dataList")) {
                        tile(item.getAsJsonObject(), i(row.getAsJsonObject(), "position") + "-" + n++);
                    }
                }
                return rows;
            }
        }
        return new JsonArray();
    }

    /** A home tile: an image, and actionParam values as the strings ActionUtils reads (a category as its item JSON). */
    private void tile(JsonObject item, String name) {
        JsonObject param = item.has("actionParam") ? item.getAsJsonObject("actionParam") : null;
        JsonObject g = param != null && param.has("sku") ? goods.get(i(param, "sku")) : null;
        item.addProperty("image", g != null ? s(g, "imagePath") : IMG + "home/" + name + ".png");
        if (param == null) {
            item.add("actionParam", null);
            return;
        }
        JsonObject strings = new JsonObject();
        for (Map.Entry<String, JsonElement> e : param.entrySet()) {
            JsonObject cat = e.getKey().startsWith("cat") ? cats.get(e.getValue().getAsInt()) : null;
            strings.addProperty(e.getKey(), cat != null
                    ? obj("catId", i(cat, "catId"), "name", s(cat, "name")).toString() : e.getValue().getAsString());
        }
        item.add("actionParam", strings);
    }

    private JsonObject recommendHistory(StandInServer.Req r) {
        String startTime = r.p("startTime");
        List<JsonObject> days = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("recommend")) {
            int day = i(e.getAsJsonObject(), "day");
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(System.currentTimeMillis() - day * 86400000L));
            if (empty(startTime) || time.compareTo(startTime) < 0) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement sku : e.getAsJsonObject().getAsJsonArray("skus")) {
                    list.add(listItem(goods.get(sku.getAsInt())));
                }
                days.add(obj("time", time, "list", list));
            }
        }
        days.sort((a, b) -> s(b, "time").compareTo(s(a, "time")));
        return ok(days.subList(0, Math.min(days.size(), r.n("pageSize", 3))));
    }

    private JsonObject categories(StandInServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cats.values()) {
            if (matches(r.n("catId"), c, "catId") && matches(r.n("parentId"), c, "parentId")
                    && matches(r.n("catClass"), c, "catClass") && (empty(r.p("name")) || s(c, "name").contains(r.p("name")))) {
                list.add(c.deepCopy());
            }
        }
        return ok(obj("data", page(list, r.n("pageNum", 1), r.n("pageSize", 1000)), "totalRows", list.size()));
    }

    private List<JsonObject> children(int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : cats.values()) {
            if (i(c, "parentId") == parentId && i(c, "catClass") > 0) {
                list.add(c.deepCopy());
            }
        }
        return list;
    }

    /** The goods under the categories cat0, cat1, cat2 that the request names (ids; absent or empty: any). */
    private List<JsonObject> inCategories(StandInServer.Req r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : goods.values()) {
            if (matches(r.n("cat0"), g, "cat0") && matches(r.n("cat1"), g, "cat1") && matches(r.n("cat2"), g, "cat2")) {
                list.add(g);
            }
        }
        return list;
    }

    private JsonObject search(StandInServer.Req r) {
        String keyword = r.p("keyword") == null ? "" : r.p("keyword").trim();
        int pageNum = r.n("pageNum", 1);
        if (!keyword.isEmpty() && pageNum <= 1) {
            List<String> mine = history.computeIfAbsent(r.mac, k -> new ArrayList<>());
            mine.remove(keyword);
            mine.add(0, keyword);
            if (mine.size() > 10) {
                mine.remove(10);
            }
            hot.merge(keyword, 1, Integer::sum);
        }
        String k = keyword.toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : inCategories(r)) {
            String text = (s(g, "name") + " " + s(g, "brand") + " " + s(g, "keywords") + " "
                    + s(cats.get(i(g, "cat2")), "name")).toLowerCase(Locale.ROOT);
            if (text.contains(k)) {
                found.add(g);
            }
        }
        return ok(goodsPage(found, r, r.p("brands"), pageNum, r.n("pageSize", 40)));
    }

    private JsonObject collection(StandInServer.Req r) {
        for (JsonElement e : seed.getAsJsonArray("collections")) {
            JsonObject c = e.getAsJsonObject();
            if (String.valueOf(i(c, "id")).equals(r.p("id"))) {
                List<JsonObject> list = new ArrayList<>();
                for (JsonElement sku : c.getAsJsonArray("skus")) {
                    list.add(goods.get(sku.getAsInt()));
                }
                JsonObject answer = goodsPage(list, r, r.p("brandName"), 1, list.size() + 1);
                answer.add("productcollection", obj("id", i(c, "id"), "name", s(c, "name"),
                        "imagePath", IMG + "collection/" + i(c, "id") + ".png"));
                return ok(answer);
            }
        }
        return err(BAD_REQUEST, "no such collection");
    }

    /** One page of goods: brandList from all of them, then the brand filter, the sort and the page. */
    private JsonObject goodsPage(List<JsonObject> found, StandInServer.Req r, String brand, int pageNum, int pageSize) {
        List<String> brandList = brands(found);
        if (!empty(brand)) {
            Set<String> wanted = new LinkedHashSet<>(java.util.Arrays.asList(brand.split(",")));
            found = found.stream().filter(g -> wanted.contains(s(g, "brand"))).collect(Collectors.toList());
        }
        Integer isSales = r.n("isSales");
        Integer isPrice = r.n("isPrice");
        Comparator<JsonObject> order = null;
        if (isSales != null) {
            order = Comparator.comparingInt(g -> isSales == 1 ? -i(g, "sales") : i(g, "sales"));
        } else if (isPrice != null) {
            order = Comparator.comparingDouble(g -> isPrice == 1 ? -d(g, "price") : d(g, "price"));
        } else if (Integer.valueOf(1).equals(r.n("isNew"))) {
            order = Comparator.comparingInt(g -> i(g, "days"));
        }
        List<JsonObject> sorted = new ArrayList<>(found);
        if (order != null) {
            sorted.sort(order);
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : page(sorted, pageNum, pageSize)) {
            list.add(listItem(g));
        }
        return obj("dataList", list, "brandList", brandList, "totalRows", sorted.size(), "pageNum", pageNum, "pageSize", pageSize);
    }

    private static List<String> brands(List<JsonObject> list) {
        return list.stream().map(g -> s(g, "brand")).distinct().collect(Collectors.toList());
    }

    static JsonObject listItem(JsonObject g) {
        return obj("sku", i(g, "sku"), "name", s(g, "name"), "imagePath", s(g, "imagePath"), "price", d(g, "price"),
                "jdPrice", d(g, "jdPrice"));
    }

    private JsonObject detail(JsonObject g) {
        int sku = i(g, "sku");
        StringBuilder param = new StringBuilder("<table><tr><td>品牌</td><td>" + s(g, "brand") + "</td></tr>");
        if (g.has("specs")) {
            for (Map.Entry<String, JsonElement> e : g.getAsJsonObject("specs").entrySet()) {
                param.append("<tr><td>").append(e.getKey()).append("</td><td>").append(e.getValue().getAsString()).append("</td></tr>");
            }
        }
        String intro = "<p>" + s(g, "name") + "</p><img src=\"//img.example/goods/" + sku + "-1.png\"/>";
        boolean inStock = i(g, "stock") > 0;
        return obj("sku", String.valueOf(sku), "name", s(g, "name"), "brandName", s(g, "brand"), "imagePath", s(g, "imagePath"),
                "price", d(g, "price"), "jdPrice", d(g, "jdPrice"), "state", i(g, "state"), "valid", i(g, "state") == 1 && inStock,
                "stockStateId", inStock ? IN_STOCK : NO_STOCK, "saleUnit", "件", "cssContent", "", "jsContent", "",
                "introduction", intro, "appintroduce", intro, "param", param.append("</table>").toString(),
                "wareQD", s(g, "name") + " x1");
    }

    /** The specs of a goods' group: per dimension, each value with the skus that have it. */
    private List<JsonObject> formats(JsonObject g) {
        List<JsonObject> formats = new ArrayList<>();
        if (!g.has("group")) {
            return formats;
        }
        for (String dim : g.getAsJsonObject("specs").keySet()) {
            Map<String, List<String>> values = new LinkedHashMap<>();
            for (JsonObject other : goods.values()) {
                if (s(g, "group").equals(s(other, "group"))) {
                    values.computeIfAbsent(other.getAsJsonObject("specs").get(dim).getAsString(), v -> new ArrayList<>())
                            .add(String.valueOf(i(other, "sku")));
                }
            }
            List<JsonObject> attrs = new ArrayList<>();
            values.forEach((value, skus) -> attrs.add(obj("saleValue", value, "skuIds", skus, "selectable", true)));
            formats.add(obj("dim", dim, "saleAttrList", attrs));
        }
        return formats;
    }

    // ---- accounts: SMS codes, phone register and login, passwords, WeChat QR tickets

    private JsonObject account(String path, StandInServer.Req r) {
        if (path.startsWith("v1/qrcode/")) {
            if (path.endsWith("create")) {
                String ticket = "T" + Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                JsonObject t = obj("qrTicket", ticket, "scanId", "S" + ++seq, "userId", 0);
                tickets.put(ticket, t);
                return ok(obj("qrTicket", ticket, "scanId", s(t, "scanId")));
            }
            JsonObject t = tickets.get(r.p("ticket"));
            if (t == null || !s(t, "scanId").equals(r.p("scanId"))) {
                return err(BAD_REQUEST, "no such ticket");
            }
            if (i(t, "userId") == 0) {
                return err(WX_NO_SCAN, "please scan the QR code");
            }
            tickets.remove(r.p("ticket"));
            sessions.put(r.mac, i(t, "userId"));
            return ok(publicUser(byId(i(t, "userId"))));
        }
        String phone = r.p("mobile");
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
            return err(PHONE_ERROR, "bad phone number");
        }
        JsonObject u = users.get(phone);
        switch (path) {
            case "v1/message/send":
                if ("1".equals(r.p("msgType")) && u != null) {
                    return err(PHONE_EXITS, "phone already registered");
                }
                if ("2".equals(r.p("msgType")) && u == null) {
                    return err(USER_NOT_EXITS, "no such user");
                }
                smsCodes.put(phone, String.format("%06d", random.nextInt(1000000)));
                return ok(null);
            case "v1/message/verify":
                return ok(obj("result", codeOk(r) ? 1 : 0));
            case "v1/phone/login":
                if (u == null) {
                    return err(USER_NOT_EXITS, "no such user");
                }
                if (!String.valueOf(r.p("passWord")).equalsIgnoreCase(s(u, "password"))) {
                    return err(PHONE_OR_PWD_ERROR, "wrong phone or password");
                }
                sessions.put(r.mac, i(u, "userId"));
                return ok(publicUser(u));
            case "v1/phone/register":
                if (u != null) {
                    return err(PHONE_EXITS, "phone already registered");
                }
                if (!codeOk(r) || empty(r.p("passWord"))) {
                    return err(VERIFY_CODE_ERROR, "wrong code");
                }
                smsCodes.remove(phone);
                return ok(publicUser(newUser(phone, r.p("passWord"))));
            default:
                if (u == null) {
                    return err(USER_NOT_EXITS, "no such user");
                }
                if (!codeOk(r) || empty(r.p("password"))) {
                    return err(VERIFY_CODE_ERROR, "wrong code");
                }
                smsCodes.remove(phone);
                u.addProperty("password", r.p("password"));
                return ok(publicUser(u));
        }
    }

    private boolean codeOk(StandInServer.Req r) {
        String code = smsCodes.get(r.p("mobile"));
        return code != null && code.equals(r.p("code"));
    }

    private JsonObject newUser(String phone, String password) {
        int id = ++seq;
        JsonObject u = obj("userId", id, "userName", (password == null ? "微信用户" : "用户") + phone.substring(phone.length() - 4),
                "userHeader", password == null ? IMG + "avatar/" + id + ".png" : "", "phone", phone, "password", password);
        users.put(phone, u);
        return u;
    }

    /** The phone's part of WeChat sign-in: the user of this phone (made on first scan) scans the ticket (null: the newest). */
    JsonObject scan(String ticket, String phone) {
        JsonObject t = ticket != null ? tickets.get(ticket) : null;
        for (JsonObject each : tickets.values()) {
            t = ticket == null && i(each, "userId") == 0 ? each : t;
        }
        if (t == null || empty(phone)) {
            return null;
        }
        JsonObject u = users.containsKey(phone) ? users.get(phone) : newUser(phone, null);
        t.addProperty("userId", i(u, "userId"));
        return t.deepCopy();
    }

    /** The user of this phone (made if new, without a password) signed in on the device with this mac1. */
    JsonObject signIn(String mac, String phone) {
        JsonObject u = users.containsKey(phone) ? users.get(phone) : newUser(phone, null);
        sessions.put(mac, i(u, "userId"));
        return publicUser(u);
    }

    /** The device with this mac1 has no signed-in user any more. */
    void signOut(String mac) {
        sessions.remove(mac);
    }

    private JsonObject byId(int userId) {
        for (JsonObject u : users.values()) {
            if (i(u, "userId") == userId) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user(StandInServer.Req r) {
        Integer id = sessions.get(r.mac);
        return id != null ? byId(id) : null;
    }

    private static JsonObject publicUser(JsonObject u) {
        return obj("userId", i(u, "userId"), "userName", s(u, "userName"), "userHeader", s(u, "userHeader"));
    }

    private LinkedHashSet<Integer> favourites(JsonObject u) {
        return favourites.computeIfAbsent(i(u, "userId"), k -> new LinkedHashSet<>());
    }

    private JsonObject invoice(StandInServer.Req r, int userId) {
        return invoices.computeIfAbsent(userId, k -> obj("url", H5 + "invoice?mac=" + r.mac, "invoiceType", 0, "name", "",
                "phone", "", "email", "", "invoiceHead", "", "taxnum", ""));
    }

    // ---- regions and addresses

    /** Region rows of one level (those with idField, without deeperField), filtered by the given id parameters and name. */
    private JsonObject regions(StandInServer.Req r, String idField, String deeperField, String... filters) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject place : places) {
            boolean match = place.has(idField) && (deeperField == null || !place.has(deeperField))
                    && (empty(r.p("name")) || s(place, "name").contains(r.p("name")));
            for (String filter : filters) {
                match &= matches(r.n(filter), place, filter);
            }
            if (match) {
                list.add(place.deepCopy());
            }
        }
        return ok(obj("totalRows", list.size(), "data", list));
    }

    /** The names of province, city, county and town (0: none), or null when the ids are not one chain. */
    String regionText(int provinceId, int cityId, int countyId, int townId) {
        String text = "";
        int[] ids = {provinceId, cityId, countyId, townId};
        String[] fields = {"provinceId", "cityId", "countyId", "townId"};
        for (int level = 0; level < 4; level++) {
            if (level == 3 && townId == 0) {
                break;
            }
            JsonObject found = null;
            for (JsonObject place : places) {
                boolean match = place.has(fields[level]) && (level == 3 || !place.has(fields[level + 1]));
                for (int k = 0; k <= level; k++) {
                    match &= i(place, fields[k]) == ids[k];
                }
                found = match ? place : found;
            }
            if (found == null) {
                return null;
            }
            text += s(found, "name");
        }
        return text;
    }

    private JsonObject addresses(String path, StandInServer.Req r, int userId) {
        List<JsonObject> mine = addresses.computeIfAbsent(userId, k -> new ArrayList<>());
        JsonObject found = null;
        for (JsonObject a : mine) {
            found = i(a, "id") == r.n("id", -1) ? a : found;
        }
        switch (path) {
            case "v1/address/list":
                mine.sort(Comparator.comparingInt(a -> -i(a, "isDefault")));
                return ok(mine);
            case "v1/address/qrcode":
                return ok(H5 + "address?mac=" + r.mac);
            case "v1/address/add":
            case "v1/address/update":
                if (path.endsWith("update") && found == null || path.endsWith("add") && mine.size() >= 10) {
                    return err(BAD_REQUEST, "no such address, or too many");
                }
                String phone = r.p("phone");
                if (phone == null || !phone.matches("1[3-9]\\d{9}")) {
                    return err(PHONE_ERROR, "bad phone number");
                }
                String region = regionText(r.n("provinceId", 0), r.n("cityId", 0), r.n("countyId", 0), r.n("townId", 0));
                if (region == null || empty(r.p("name")) || empty(r.p("detail"))) {
                    return err(BAD_REQUEST, "name, region and detail are needed");
                }
                if (found == null) {
                    found = obj("id", ++seq);
                    found.addProperty("url", H5 + "address?id=" + i(found, "id"));
                    mine.add(found);
                }
                for (String name : new String[]{"name", "phone", "detail"}) {
                    found.addProperty(name, r.p(name));
                }
                for (String name : new String[]{"provinceId", "cityId", "countyId", "townId"}) {
                    found.addProperty(name, r.n(name, 0));
                }
                found.addProperty("addre", region);
                if (r.n("isDefault", 0) == 1 || mine.size() == 1) {
                    setDefault(mine, found);
                } else {
                    found.addProperty("isDefault", 0);
                }
                return ok(found);
            default:
                if (found == null) {
                    return path.startsWith("v1/address/") ? err(BAD_REQUEST, "no such address") : null;
                }
                if (path.equals("v1/address/setDefault")) {
                    setDefault(mine, found);
                } else if (path.equals("v1/address/delete")) {
                    mine.remove(found);
                    return ok(obj("id", i(found, "id")));
                } else if (!path.equals("v1/address/detail")) {
                    return null;
                }
                return ok(found);
        }
    }

    private static void setDefault(List<JsonObject> mine, JsonObject chosen) {
        for (JsonObject a : mine) {
            a.addProperty("isDefault", a == chosen ? 1 : 0);
        }
    }

    // ---- orders: freight, stock, placing

    double freight(JsonObject request) {
        double total = 0;
        JsonObject products = request.getAsJsonObject(request.has("products") ? "products" : "productIds");
        for (Map.Entry<String, JsonElement> e : products.entrySet()) {
            total += d(goods.get(Integer.valueOf(e.getKey())), "price") * e.getValue().getAsInt();
        }
        JsonObject rule = seed.getAsJsonObject("freight");
        return total == 0 || total >= d(rule, "freeOver") ? 0 : d(rule, "base");
    }

    /** Stock of each sku for its count in the request's province. */
    List<JsonObject> stock(JsonObject request, String productsField) {
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : request.getAsJsonObject(productsField).entrySet()) {
            JsonObject g = goods.get(Integer.valueOf(e.getKey()));
            boolean blocked = g == null;
            for (JsonElement p : g != null && g.has("noStock") ? g.getAsJsonArray("noStock") : new JsonArray()) {
                blocked |= p.getAsInt() == i(request, "provinceId");
            }
            int state = !blocked && i(g, "stock") >= e.getValue().getAsInt() ? IN_STOCK : NO_STOCK;
            list.add(obj("skuId", e.getKey(), "stockStateId", state, "stockStateDesc", state == IN_STOCK ? "有货" : "无货",
                    "remainNum", i(g, "stock")));
        }
        return list;
    }

    private JsonObject placeOrder(JsonObject request, JsonObject u) {
        JsonObject products = request.getAsJsonObject("products");
        String region = regionText(i(request, "provinceId"), i(request, "cityId"), i(request, "countyId"), i(request, "townId"));
        if (products == null || products.size() == 0 || region == null) {
            return err(BAD_REQUEST, "goods and a region are needed");
        }
        for (Map.Entry<String, JsonElement> e : products.entrySet()) {
            JsonObject g = goods.get(Integer.valueOf(e.getKey()));
            if (g == null || i(g, "state") != 1 || d(g, "price") <= 0 || e.getValue().getAsInt() < 1) {
                return err(BAD_REQUEST, "goods " + e.getKey() + " can't be bought");
            }
        }
        for (JsonObject s : stock(request, "products")) {
            if (i(s, "stockStateId") != IN_STOCK) {
                return err(BAD_REQUEST, "goods " + s(s, "skuId") + " is out of stock here");
            }
        }
        int n = ++seq;
        long now = System.currentTimeMillis();
        String orderSn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(now)) + n;
        List<JsonObject> lines = new ArrayList<>();
        double price = 0;
        for (Map.Entry<String, JsonElement> e : products.entrySet()) {
            JsonObject g = goods.get(Integer.valueOf(e.getKey()));
            int count = e.getValue().getAsInt();
            g.addProperty("stock", i(g, "stock") - count);
            price += d(g, "price") * count;
            lines.add(obj("child_trade_no", "JD" + n + "-" + (lines.size() + 1), "product_id", i(g, "sku"), "name", s(g, "name"),
                    "count", count, "agree_price", d(g, "price"), "order_state", 1, "imagePath", s(g, "imagePath"), "price", d(g, "price")));
        }
        double freight = freight(request);
        JsonObject order = obj("id", n, "orderSn", orderSn, "jdTradeNo", "JD" + n, "userId", i(u, "userId"),
                "venderId", i(request, "venderId"), "name", s(request, "name"), "phone", s(request, "phone"),
                "address", s(request, "detail"), "provinceId", i(request, "provinceId"),
                "addTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(now)), "ctime", now,
                "price", price, "freight", freight, "payPrice", price + freight, "orderState", 1, "payStatus", 0, "payType", 0,
                "invoice", i(request, "invoice"), "qrCode", H5 + "aftersale?orderSn=" + orderSn, "product", lines);
        orders.put(orderSn, order);
        return ok(obj("orderSn", orderSn, "totalFee", price + freight));
    }

    int nextId() {
        return ++seq;
    }

    // ---- small helpers

    /** An absent filter matches all; else the field must equal it. */
    private static boolean matches(Integer filter, JsonObject o, String field) {
        return filter == null || o.has(field) && i(o, field) == filter;
    }

    static <T> List<T> page(List<T> list, int pageNum, int pageSize) {
        int from = Math.max(0, (pageNum - 1) * Math.max(1, pageSize));
        return new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + Math.max(1, pageSize), list.size())));
    }

    static int i(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }

    static double d(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsDouble() : 0;
    }

    static String s(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
