package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): nearby merchants, their classes and
 * the cooperation, and the merchants' products (the shop variants of the store's product calls).
 * A merchant is a row of "shops" of the store (dian_id): its business class (big_class_id and
 * small_class_id of "shop_big_classes"), and while it cooperates (pro_show "1") its cooperation
 * record "hezuo". Its own product classes are the rows of "shop_classes"; its products are the rows
 * of "products" with its shop_id, whose class_id is one of its own classes.
 */
final class ShopCalls {
    private ShopCalls() {
    }

    static void register() {
        StubServer.on("/sqhhr/shop/shop_big_class.php", r -> Json.obj("class_list", Data.list("shop_big_classes")));
        StubServer.on("/sqhhr/shop/zb_shop.php", ShopCalls::list);
        StubServer.on("/sqhhr/shop/shop_search.php", ShopCalls::search);
        StubServer.on("/sqhhr/shop/shop_del.php", ShopCalls::delete);
        StubServer.on("/sqhhr/shop/shop_info.php", r -> show(r, false));
        StubServer.on("/sqhhr/shop/shop_edit_show.php", r -> show(r, true));
        StubServer.on("/sqhhr/shop/shop_add.php", r -> save(r, false));
        StubServer.on("/sqhhr/shop/shop_edit.php", r -> save(r, true));
        StubServer.on("/sqhhr/shop/shop_hezuo_info.php", ShopCalls::hezuo);
        StubServer.on("/sqhhr/shop/shop_hezuo_add.php", ShopCalls::hezuoSave);
        StubServer.on("/sqhhr/shop/shop_hezuo_edit.php", ShopCalls::hezuoSave);
        StubServer.on("/sqhhr/shop/shop_hezuo_stop.php", ShopCalls::hezuoStop);
        StubServer.on("/sqhhr/shop/product_class.php", ShopCalls::classes);
        StubServer.on("/sqhhr/shop/product_class_list.php", ShopCalls::classTree);
        StubServer.on("/sqhhr/shop/product_class_add.php", ShopCalls::classAdd);
        StubServer.on("/sqhhr/shop/product_class_edit.php", ShopCalls::classEdit);
        StubServer.on("/sqhhr/shop/product_class_del.php", ShopCalls::classDel);
        StubServer.on("/sqhhr/shop/product_list.php", ShopCalls::products);
        StubServer.on("/api/shop/product_search.php", ShopCalls::productSearch);
        StubServer.on("/sqhhr/shop/product_del.php", ShopCalls::productDel);
        StubServer.on("/sqhhr/shop/product_visible.php", r -> productEdit(r, "pro_visible"));
        StubServer.on("/sqhhr/shop/product_tj_edit.php", r -> productEdit(r, "tj_id"));
        StubServer.on("/sqhhr/shop/product_price_edit.php", r -> productEdit(r, "pro_market_price", "pro_hot_price"));
        StubServer.on("/sqhhr/shop/product_stock_edit.php", r -> productEdit(r, "pro_stock"));
        StubServer.on("/api/shop/product_show.php", r -> productShow(r, false));
        StubServer.on("/sqhhr/shop/product_edit_show.php", r -> productShow(r, true));
        StubServer.on("/sqhhr/shop/product_add_an.php", r -> productSave(r, false));
        StubServer.on("/sqhhr/shop/product_edit_an.php", r -> productSave(r, true));
        StubServer.on("/sqhhr/shop/product_lib_list.php", r -> {
            Map<String, Object> d = r.dian();
            return d == null ? Req.loggedOut() : ProductCalls.libList(r, shopProducts(r, d));
        });
        StubServer.on("/sqhhr/shop/product_lib_add_show.php", ProductCalls::libShow);
        StubServer.on("/sqhhr/shop/product_lib_add.php", ShopCalls::libAdd);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    private static Map<String, Object> ok(String message) {
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", message);
    }

    private static Map<String, Object> missing(String what) {
        return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", what + "不存在");
    }

    /** The store's merchant named by shop_id, or null. */
    private static Map<String, Object> shop(Req r, Map<String, Object> dian) {
        for (Map<String, Object> s : Data.where("shops", "shop_id", r.p("shop_id"))) {
            if (Data.s(s, "dian_id").equals(Data.s(dian, "dian_id"))) return s;
        }
        return null;
    }

    /** A merchant as a row of the merchant list (state_hezuo tells whether it cooperates). */
    private static Map<String, Object> row(Map<String, Object> s) {
        return Json.obj("shop_id", s.get("shop_id"), "pro_show", s.get("pro_show"),
                "state_hezuo", Data.s(s, "pro_show").equals("1") ? "已合作" : "未合作", "shop_name", s.get("shop_name"),
                "shop_photos", s.get("shop_photos"), "shop_address", s.get("shop_address"), "shop_phone", s.get("shop_phone"));
    }

    /**
     * A page of the store's merchants, newest first, in a business class (class_id: a big_class_id,
     * "0" or "" = all) and cooperation state (hezuo_id: "1" cooperating, "2" not, else all).
     */
    private static Map<String, Object> list(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String cls = r.p("class_id"), hezuo = r.p("hezuo_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : Data.where("shops", "dian_id", Data.s(d, "dian_id"))) {
            boolean on = Data.s(s, "pro_show").equals("1");
            if ((cls.isEmpty() || cls.equals("0") || cls.equals(Data.s(s, "big_class_id")))
                    && (hezuo.equals("1") ? on : !hezuo.equals("2") || !on)) rows.add(0, row(s));
        }
        return Data.page(rows, r, "page_num", "shop_list");
    }

    /** A page of the store's merchants, newest first, whose name, address or phone holds search_key. */
    private static Map<String, Object> search(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String key = r.p("search_key").trim();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> s : Data.where("shops", "dian_id", Data.s(d, "dian_id"))) {
            if ((Data.s(s, "shop_name") + "\n" + Data.s(s, "shop_address") + "\n" + Data.s(s, "shop_phone")).contains(key)) rows.add(0, row(s));
        }
        return Data.page(rows, r, "page_num", "shop_list");
    }

    private static Map<String, Object> delete(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = shop(r, d);
        if (s == null) return missing("商户");
        Data.list("shops").remove(s);
        return ok("删除成功");
    }

    /** A business class's row of shop_big_classes, and its small class of that id (or null). */
    private static Map<String, Object>[] businessClass(String bigId, String smallId) {
        @SuppressWarnings("unchecked")
        Map<String, Object>[] out = new Map[2];
        out[0] = Data.find("shop_big_classes", "big_class_id", bigId);
        for (Object o : out[0] == null ? new ArrayList<>() : (List<?>) out[0].get("small_class_list")) {
            if (Data.s(obj(o), "small_class_id").equals(smallId)) out[1] = obj(o);
        }
        return out;
    }

    /**
     * A merchant's page (shop_show), or with forEdit its edit form: also its classes with their
     * names, its introduction and its opening hours split into start_time and end_time.
     */
    private static Map<String, Object> show(Req r, boolean forEdit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = shop(r, d);
        if (s == null) return missing("商户");
        Map<String, Object> o = Json.obj();
        for (String k : new String[]{"shop_id", "pro_show", "shop_hours", "shop_name", "shop_photos", "shop_address", "shop_phone", "lng", "lat"}) {
            o.put(k, Data.s(s, k));
        }
        if (forEdit) {
            Map<String, Object>[] c = businessClass(Data.s(s, "big_class_id"), Data.s(s, "small_class_id"));
            String[] hours = Data.s(s, "shop_hours").split("-", 2);
            o.putAll(Json.obj("big_class_id", Data.s(s, "big_class_id"), "small_class_id", Data.s(s, "small_class_id"),
                    "big_class_name", Data.s(c[0], "big_class_name"), "small_class_name", Data.s(c[1], "small_class_name"),
                    "description", Data.s(s, "description"), "start_time", hours[0], "end_time", hours.length > 1 ? hours[1] : ""));
        }
        return Json.obj("login_sucess_mark", 1, "shop_show", o);
    }

    /**
     * Adds a merchant (not cooperating, with a placeholder photo) or edits one (shop_id): name,
     * phone, address, opening hours (start_time-end_time), business class and introduction.
     */
    private static Map<String, Object> save(Req r, boolean edit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = edit ? shop(r, d) : null;
        if (edit && s == null) return missing("商户");
        if (businessClass(r.p("big_class_id"), "")[0] == null) {
            return Json.obj("login_sucess_mark", 0, "sucess_id", "0", "sucess_message", "请选择经营分类");
        }
        if (!edit) {
            String id = Data.nextId("shops", "shop_id");
            s = Json.obj("shop_id", id, "dian_id", Data.s(d, "dian_id"), "shop_photos", "http://www.shop.example/img/s" + id + ".png",
                    "lng", "", "lat", "", "pro_show", "0", "hezuo", null);
            Data.list("shops").add(s);
        }
        for (String k : new String[]{"shop_name", "shop_phone", "shop_address", "big_class_id", "small_class_id", "description"}) s.put(k, r.p(k));
        s.put("shop_hours", r.p("start_time") + "-" + r.p("end_time"));
        return ok(edit ? "修改成功" : "添加成功");
    }

    /** The cooperation record (flat), with the names of its settlement and delivery types. */
    private static Map<String, Object> hezuo(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = shop(r, d);
        if (s == null) return missing("商户");
        Map<String, Object> h = s.get("hezuo") == null ? Json.obj() : obj(s.get("hezuo"));
        Map<String, Object> o = Json.obj("login_sucess_mark", 1);
        for (String k : new String[]{"login_shop", "a_name", "a_account", "tidian", "js_type", "ps_type"}) o.put(k, Data.s(h, k));
        o.put("js_type_name", Data.s(h, "js_type").isEmpty() ? "" : Data.s(h, "js_type").equals("1") ? "平台结算" : "合伙人结算");
        o.put("ps_type_name", Data.s(h, "ps_type").isEmpty() ? "" : Data.s(h, "ps_type").equals("1") ? "商家自己配送" : "配送员配送");
        return o;
    }

    /** Opens or changes the cooperation: the merchant's login, rate, settlement (account a_acount) and delivery. */
    private static Map<String, Object> hezuoSave(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = shop(r, d);
        if (s == null) return missing("商户");
        s.put("hezuo", Json.obj("login_shop", r.p("login_shop"), "tidian", r.p("tidian"), "js_type", r.p("js_type"),
                "ps_type", r.p("ps_type"), "a_name", r.p("a_name"), "a_account", r.p("a_acount")));
        s.put("pro_show", "1");
        return ok("保存成功");
    }

    private static Map<String, Object> hezuoStop(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> s = shop(r, d);
        if (s == null) return missing("商户");
        s.put("hezuo", null);
        s.put("pro_show", "0");
        return ok("已取消合作");
    }

    /** The merchant's own product classes. */
    private static Map<String, Object> classes(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> out = new ArrayList<>();
        if (shop(r, d) != null) {
            for (Map<String, Object> c : Data.where("shop_classes", "shop_id", r.p("shop_id"))) {
                out.add(Json.obj("class_id", c.get("class_id"), "class_name", c.get("class_name")));
            }
        }
        return Json.obj("login_sucess_mark", 1, "class_list", out);
    }

    /**
     * The merchant's product classes in the shape of the platform's class tree, for the product
     * editor: one big class (the merchant) whose small classes are its classes.
     */
    private static Map<String, Object> classTree(Req r) {
        Map<String, Object> s = Data.find("shops", "shop_id", r.p("shop_id"));
        List<Object> tree = new ArrayList<>();
        if (s != null) {
            List<Object> small = new ArrayList<>();
            for (Map<String, Object> c : Data.where("shop_classes", "shop_id", r.p("shop_id"))) {
                small.add(Json.obj("small_class_id", c.get("class_id"), "small_class_name", c.get("class_name")));
            }
            tree.add(Json.obj("big_class_id", (long) Data.num(s, "shop_id"), "big_class_name", s.get("shop_name"), "small_class_list", small));
        }
        return Json.obj("class_list", tree);
    }

    private static Map<String, Object> classAdd(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        if (shop(r, d) == null) return missing("商户");
        Data.list("shop_classes").add(Json.obj("class_id", Data.nextId("shop_classes", "class_id"), "shop_id", r.p("shop_id"),
                "class_name", r.p("class_name")));
        return ok("添加成功");
    }

    /** The merchant's class named by class_id, or null. */
    private static Map<String, Object> shopClass(Req r, Map<String, Object> dian) {
        if (shop(r, dian) == null) return null;
        for (Map<String, Object> c : Data.where("shop_classes", "class_id", r.p("class_id"))) {
            if (Data.s(c, "shop_id").equals(r.p("shop_id"))) return c;
        }
        return null;
    }

    private static Map<String, Object> classEdit(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> c = shopClass(r, d);
        if (c == null) return missing("分类");
        c.put("class_name", r.p("class_name"));
        return ok("修改成功");
    }

    private static Map<String, Object> classDel(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> c = shopClass(r, d);
        if (c == null) return missing("分类");
        Data.list("shop_classes").remove(c);
        return ok("删除成功");
    }

    /** The merchant's (shop_id) products, newest first; all the store's merchants' when shop_id is not sent. */
    private static List<Map<String, Object>> shopProducts(Req r, Map<String, Object> dian) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Data.where("products", "dian_id", Data.s(dian, "dian_id"))) {
            if (!Data.s(p, "shop_id").isEmpty() && (!r.params.containsKey("shop_id") || Data.s(p, "shop_id").equals(r.p("shop_id")))) out.add(0, p);
        }
        return out;
    }

    /** The merchant's product named by pro_id, or null. */
    private static Map<String, Object> product(Req r, Map<String, Object> dian) {
        for (Map<String, Object> p : shopProducts(r, dian)) if (Data.s(p, "product_id").equals(r.p("pro_id"))) return p;
        return null;
    }

    /** A page of the merchant's products in one state (product_type) and class (class_id "0" or "" = all). */
    private static Map<String, Object> products(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String type = r.p("product_type").isEmpty() ? "1" : r.p("product_type"), cls = r.p("class_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : shopProducts(r, d)) {
            if (ProductCalls.inState(p, type) && (cls.isEmpty() || cls.equals("0") || cls.equals(Data.s(p, "class_id")))) rows.add(ProductCalls.row(p));
        }
        return Data.page(rows, r, "num_page", "product_list");
    }

    /** A page of the merchant's products whose name or slogan holds search_key. */
    private static Map<String, Object> productSearch(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String key = r.p("search_key").trim().toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : shopProducts(r, d)) {
            if ((Data.s(p, "pro_name") + "\n" + Data.s(p, "ad_title")).toLowerCase().contains(key)) rows.add(ProductCalls.row(p));
        }
        return Data.page(rows, r, "num_page", "product_list");
    }

    private static Map<String, Object> productDel(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = product(r, d);
        if (p == null) return missing("商品");
        Data.list("products").remove(p);
        return ok("删除成功");
    }

    /** Sets the given fields of a merchant's product from the form (prices as money); echoes pro_stock. */
    private static Map<String, Object> productEdit(Req r, String... keys) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = product(r, d);
        if (p == null) return missing("商品");
        for (String k : keys) p.put(k, k.endsWith("price") ? Data.money(Data.num(r.params, k)) : r.p(k));
        Map<String, Object> out = ok("修改成功");
        out.put("pro_stock", p.get("pro_stock"));
        return out;
    }

    /**
     * A merchant's product's detail (found by pro_id alone), or with forEdit its edit form,
     * whose class is one of the merchant's (category_*) under the merchant (big_class_*).
     */
    private static Map<String, Object> productShow(Req r, boolean forEdit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = product(r, d);
        if (p == null) return missing("商品");
        Map<String, Object> o = Json.obj("product_id", p.get("product_id"), "category_id", p.get("class_id"));
        if (forEdit) {
            Map<String, Object> s = Data.find("shops", "shop_id", Data.s(p, "shop_id"));
            Map<String, Object> c = Data.find("shop_classes", "class_id", Data.s(p, "class_id"));
            o.putAll(Json.obj("category_name", Data.s(c, "class_name"), "big_class_id", Data.s(s, "shop_id"), "big_class_name", Data.s(s, "shop_name")));
        }
        return ProductCalls.detail(p, o, forEdit);
    }

    /**
     * Adds a product to the merchant (shop_id) or edits one (pro_id), as the store's own products
     * are saved, in one of the merchant's classes.
     */
    private static Map<String, Object> productSave(Req r, boolean edit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = edit ? product(r, d) : null;
        if (edit ? p == null : shop(r, d) == null) return missing(edit ? "商品" : "商户");
        if (!edit) {
            p = Json.obj("product_id", Data.nextId("products", "product_id"), "dian_id", Data.s(d, "dian_id"), "shop_id", r.p("shop_id"),
                    "category_id", "", "lib_id", "", "sales", "0", "tj_id", "0",
                    "main_images", new ArrayList<Object>(), "content_images", new ArrayList<Object>());
            Data.list("products").add(p);
        }
        p.put("class_id", r.p("class_id"));
        ProductCalls.fill(r, p, edit);
        Map<String, Object> out = ok("保存成功");
        out.put("product_id", p.get("product_id"));
        return out;
    }

    /**
     * Puts a library product on the merchant's shelf (pro_visible 1) or into its stock (0) in one of
     * its classes, with the given price, stock and title: a new product, or its earlier copy updated.
     */
    private static Map<String, Object> libAdd(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> l = Data.find("library", "product_id", r.p("pro_id"));
        if (l == null || shop(r, d) == null) return missing(l == null ? "商品" : "商户");
        Map<String, Object> p = ProductCalls.copyOf(shopProducts(r, d), Data.s(l, "product_id"));
        if (p == null) {
            List<Object> main = new ArrayList<>();
            main.add(Json.obj("image_id", String.valueOf(ProductCalls.nextImageId()), "image_url", l.get("image_url")));
            p = Json.obj("product_id", Data.nextId("products", "product_id"), "dian_id", Data.s(d, "dian_id"), "shop_id", r.p("shop_id"),
                    "category_id", "", "lib_id", l.get("product_id"), "pro_name", l.get("pro_name"), "pro_description", "",
                    "pro_market_price", l.get("pro_market_price"), "buying_price", "0.00", "sales", "0", "sales_type", "1", "tj_id", "0",
                    "main_images", main, "content_images", new ArrayList<Object>());
            Data.list("products").add(p);
        }
        p.put("class_id", r.p("class_id"));
        p.put("ad_title", r.p("ad_title"));
        p.put("pro_hot_price", Data.money(Data.num(r.params, "pro_hot_price")));
        p.put("pro_stock", String.valueOf((long) Data.num(r.params, "pro_stock")));
        p.put("pro_visible", r.p("pro_visible"));
        return ok("添加成功");
    }
}
