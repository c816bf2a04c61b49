package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): customer orders of the store and of
 * merchants, dispatch to couriers, and household-service orders.
 * Each call works on the stored orders (tables orders and jia_orders of Data) of the store whose
 * session it carries: the store's own orders under order/, the merchants' (those with a shop_id)
 * under shop_order/. A step that does not fit an order's state changes nothing.
 */
final class OrderCalls {
    /** The list tabs (order_type 1..3; 4 = all) as the states they hold. */
    private static final String[] ORDER_TABS = {"", "201", "210 230 240", "301"};
    private static final String[] JIA_TABS = {"", "201", "210", "301 401"};

    private OrderCalls() {
    }

    static void register() {
        for (String kind : new String[]{"order", "shop_order"}) {
            boolean shop = kind.equals("shop_order");
            StubServer.on("/sqhhr/" + kind + "/my_order.php", r -> list(r, shop));
            StubServer.on("/sqhhr/" + kind + "/order_show.php", r -> show(r, shop));
            StubServer.on("/sqhhr/" + kind + "/order_chuli.php", r -> handle(r, shop));
            StubServer.on("/sqhhr/" + kind + "/order_ok.php", r -> complete(r, shop));
            StubServer.on("/sqhhr/" + kind + "/psy_list.php", OrderCalls::couriers);
            StubServer.on("/app/" + kind + "/paidan.php", r -> dispatch(r, shop));
        }
        StubServer.on("/sqhhr/jia/jia_fuwu_order.php", OrderCalls::jiaList);
        StubServer.on("/sqhhr/jia/fuwu_order_show.php", OrderCalls::jiaShow);
        StubServer.on("/sqhhr/jia/fuwu_chuli.php", OrderCalls::jiaHandle);
    }

    /** One page of the store's own (or the merchants') orders in the tab order_type, newest first. */
    private static Map<String, Object> list(Req r, boolean shop) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : tab(Data.where("orders", "dian_id", Data.s(d, "dian_id")), r, ORDER_TABS)) {
            if (Data.s(o, "shop_id").isEmpty() != shop) rows.add(view(o, d));
        }
        rows.sort(Comparator.comparing((Map<String, Object> o) -> Data.s(o, "date_time")).reversed());
        return Data.page(rows, r, "page_num", "order_list");
    }

    private static Map<String, Object> show(Req r, boolean shop) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = order(r, d, shop);
        return o == null ? Json.obj("login_sucess_mark", 1) : Json.obj("login_sucess_mark", 1, "order_show", view(o, d));
    }

    /** chuli_id 1 accepts a new order (201 -> 210), 2 refuses it (-> 501), 3 ships it (210/230/240 -> 301). */
    private static Map<String, Object> handle(Req r, boolean shop) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = order(r, d, shop);
        String c = r.p("chuli_id");
        int next = o == null ? 0 : in("201", o) && c.equals("1") ? 210 : in("201", o) && c.equals("2") ? 501
                : in("210 230 240", o) && c.equals("3") ? 301 : 0;
        if (next == 0) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "订单状态已变更");
        o.put("state_id", next);
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "操作成功");
    }

    /**
     * Completes a shipped order (301 -> 401) when shouhuoma is its receipt code; the store's own order
     * then counts as income (on time if it was ordered today). Anything else changes nothing and
     * answers login_sucess_mark 2, which the app reads as a wrong code.
     */
    private static Map<String, Object> complete(Req r, boolean shop) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = order(r, d, shop);
        if (o == null || Data.num(o, "state_id") != 301 || !Data.s(o, "shouhuoma").equals(r.p("shouhuoma"))) {
            return Json.obj("login_sucess_mark", 2, "sucess_id", "0", "sucess_message", "收货码错误");
        }
        o.put("state_id", 401);
        o.put("ontime", Data.s(o, "date_time").startsWith(Data.today()) ? "1" : "0");
        if (!shop) {
            Data.list("income").add(Json.obj("dian_id", o.get("dian_id"), "customer_id", o.get("customer_id"),
                    "o_date", Data.today(), "o_time", Data.now().substring(11, 16), "total_acount", view(o, d).get("total_acount"),
                    "pay_name", "在线支付"));
        }
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "订单已完成");
    }

    /** The store's couriers, each 配送中 while an order of his is out (230/240/301), else 空闲. */
    private static Map<String, Object> couriers(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : Data.where("couriers", "dian_id", Data.s(d, "dian_id"))) {
            boolean busy = false;
            for (Map<String, Object> o : Data.where("orders", "psy_id", Data.s(p, "psy_id"))) busy |= in("230 240 301", o);
            out.add(Json.obj("psy_id", p.get("psy_id"), "psy_member_id", p.get("psy_member_id"), "psy_tel", p.get("psy_tel"),
                    "psy_name", p.get("psy_name"), "psy_photo", p.get("psy_photo"), "now_state", busy ? "配送中" : "空闲"));
        }
        return Json.obj("login_sucess_mark", 1, "psy_list", out);
    }

    /** Assigns the store's courier psy_id to an order awaiting shipment (210 -> 230). */
    private static Map<String, Object> dispatch(Req r, boolean shop) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = order(r, d, shop);
        Map<String, Object> p = Data.find("couriers", "psy_id", r.p("psy_id"));
        if (o == null || Data.num(o, "state_id") != 210 || p == null || !Data.s(p, "dian_id").equals(Data.s(d, "dian_id"))) {
            return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "该订单不能派单");
        }
        o.put("psy_id", p.get("psy_id"));
        o.put("state_id", 230);
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "已派单给" + p.get("psy_name"));
    }

    /** One page of the store's service orders in the tab order_type, latest service time first. */
    private static Map<String, Object> jiaList(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : tab(Data.where("jia_orders", "dian_id", Data.s(d, "dian_id")), r, JIA_TABS)) {
            rows.add(jiaView(o));
        }
        rows.sort(Comparator.comparing((Map<String, Object> o) -> Data.s(o, "order_fuwu_time")).reversed());
        return Data.page(rows, r, "page_num", "order_list");
    }

    private static Map<String, Object> jiaShow(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = jiaOrder(r, d);
        return o == null ? Json.obj("login_sucess_mark", 1) : Json.obj("login_sucess_mark", 1, "fuwu_all", jiaView(o));
    }

    /**
     * chuli_id 1 accepts (201 -> 210), 2 refuses (201 -> 501, 已拒单), 3 dispatches (210 -> 301, da_state 2),
     * 4 completes (301/401 -> 501, da_state 4); each step adds an entry to the order's progress.
     * (Arrival on site, 401 with da_state 3, is the worker's step, not the partner's.)
     */
    private static Map<String, Object> jiaHandle(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> o = jiaOrder(r, d);
        String c = r.p("chuli_id");
        String[] step = o == null ? null : in("201", o) && c.equals("1") ? new String[]{"210", "1", "已接单", "等待派单"}
                : in("201", o) && c.equals("2") ? new String[]{"501", "1", "已拒单", "商家已拒绝该订单"}
                : in("210", o) && c.equals("3") ? new String[]{"301", "2", "已派单", "服务人员已出发"}
                : in("301 401", o) && c.equals("4") ? new String[]{"501", "4", "已完成", "服务已完成"} : null;
        if (step == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "订单状态已变更");
        o.put("state_id", Integer.parseInt(step[0]));
        o.put("da_state", Integer.parseInt(step[1]));
        if (c.equals("2")) o.put("state_order", step[2]);
        @SuppressWarnings("unchecked")
        List<Object> actions = (List<Object>) o.get("order_action");
        actions.add(0, Json.obj("action_id", "" + (actions.size() + 1), "date_time", Data.now().substring(0, 16),
                "title", step[2], "content", step[3]));
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "操作成功");
    }

    /** The rows whose state is in the tab order_type of tabs (any other type: all). */
    private static List<Map<String, Object>> tab(List<Map<String, Object>> rows, Req r, String[] tabs) {
        int type = (int) Data.num(r.params, "order_type");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : rows) if (type < 1 || type >= tabs.length || in(tabs[type], o)) out.add(o);
        return out;
    }

    /** Whether the row's state_id is one of states (separated by spaces). */
    private static boolean in(String states, Map<String, Object> row) {
        return (" " + states + " ").contains(" " + (int) Data.num(row, "state_id") + " ");
    }

    /** The store's order order_id, of a merchant (shop) or its own. */
    private static Map<String, Object> order(Req r, Map<String, Object> d, boolean shop) {
        for (Map<String, Object> o : Data.where("orders", "order_id", r.p("order_id"))) {
            if (Data.s(o, "dian_id").equals(Data.s(d, "dian_id")) && Data.s(o, "shop_id").isEmpty() != shop) return o;
        }
        return null;
    }

    private static Map<String, Object> jiaOrder(Req r, Map<String, Object> d) {
        Map<String, Object> o = Data.find("jia_orders", "order_id", r.p("order_id"));
        return o != null && Data.s(o, "dian_id").equals(Data.s(d, "dian_id")) ? o : null;
    }

    /**
     * An order as the list and the detail read it: its items with their products' names and first
     * pictures, the counts and the total (items plus delivery), the seller (the store or the
     * merchant, under both product_supply and shop_name) and the customer.
     */
    private static Map<String, Object> view(Map<String, Object> o, Map<String, Object> d) {
        List<Object> items = new ArrayList<>();
        int num = 0;
        double total = Data.num(o, "shipping_price");
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> lines = (List<Map<String, Object>>) o.get("items");
        for (Map<String, Object> i : lines) {
            Map<String, Object> p = Data.find("products", "product_id", Data.s(i, "product_id"));
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> images = p == null ? null : (List<Map<String, Object>>) p.get("main_images");
            items.add(Json.obj("product_id", i.get("product_id"), "product_hot_price", i.get("product_hot_price"),
                    "product_num", i.get("product_num"), "product_name", Data.s(p, "pro_name"),
                    "product_image", images == null || images.isEmpty() ? "" : Data.s(images.get(0), "image_url")));
            num += (int) Data.num(i, "product_num");
            total += Data.num(i, "product_num") * Data.num(i, "product_hot_price");
        }
        String seller = Data.s(o, "shop_id").isEmpty() ? Data.s(d, "dian_name")
                : Data.s(Data.find("shops", "shop_id", Data.s(o, "shop_id")), "shop_name");
        Map<String, Object> c = Data.find("customers", "customer_id", Data.s(o, "customer_id"));
        int state = (int) Data.num(o, "state_id");
        return Json.obj("order_id", o.get("order_id"), "order_sn", o.get("order_sn"), "date_time", o.get("date_time"),
                "product_class_num", lines.size(), "product_list", items, "product_num", num,
                "product_supply", seller, "shop_name", seller, "shipping_price", o.get("shipping_price"),
                "state_id", state, "state_order", Data.s(Data.obj("order_states"), "" + state),
                "total_acount", Data.money(total), "ren_name", Data.s(c, "ren_name"), "tel_phone", Data.s(c, "tel_phone"),
                "order_address", Data.s(c, "address"));
    }

    /** A service order as the list and the detail read it, with its customer. */
    private static Map<String, Object> jiaView(Map<String, Object> o) {
        Map<String, Object> c = Data.find("customers", "customer_id", Data.s(o, "customer_id"));
        List<Object> content = new ArrayList<>();
        for (Object item : (List<?>) o.get("fuwu_content1")) content.add(Json.obj("item", item));
        int state = (int) Data.num(o, "state_id");
        String text = Data.s(o, "state_order");
        return Json.obj("order_id", o.get("order_id"), "fuwu_id", o.get("fuwu_id"), "fuwu_name", o.get("fuwu_name"),
                "state_id", state, "state_order", text.isEmpty() ? Data.s(Data.obj("jia_states"), "" + state) : text,
                "da_state", o.get("da_state"), "all_address", Data.s(c, "address"), "ren_name", Data.s(c, "ren_name"),
                "tel_phone", Data.s(c, "tel_phone"), "order_fuwu_time", o.get("order_fuwu_time"),
                "total_acount", o.get("total_acount"), "fuwu_content1", content, "order_action", o.get("order_action"));
    }
}
