package stubserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Part of the stand-in for the app's backend (see StubServer): the store's and merchants'
 * products, the product class tree, search and the product library.
 * The store's own products are the rows of "products" with the store's dian_id and shop_id "";
 * "library" is the central catalogue a store copies from (a copy keeps its lib_id).
 */
final class ProductCalls {
    private ProductCalls() {
    }

    static void register() {
        StubServer.on("/sqhhr/product/product_class_list.php", ProductCalls::classes);
        StubServer.on("/partner/product/product_class_list.php", ProductCalls::classes);
        StubServer.on("/partner/product/product_list.php", ProductCalls::list);
        StubServer.on("/partner/product/product_del.php", ProductCalls::delete);
        StubServer.on("/sqhhr/product/product_visible.php", r -> edit(r, "pro_visible"));
        StubServer.on("/sqhhr/product/product_price_edit.php", r -> edit(r, "pro_market_price", "pro_hot_price"));
        StubServer.on("/sqhhr/product/product_stock_edit.php", r -> edit(r, "pro_stock"));
        StubServer.on("/sqhhr/product/product_tj_edit.php", r -> edit(r, "tj_id"));
        StubServer.on("/api/product/product_show.php", r -> show(r, false));
        StubServer.on("/sqhhr/product/product_edit_show.php", r -> show(r, true));
        StubServer.on("/sqhhr/product/product_add_an.php", r -> save(r, false));
        StubServer.on("/sqhhr/product/product_edit_an.php", r -> save(r, true));
        StubServer.on("/sqhhr/product/product_lib_list.php", ProductCalls::libList);
        StubServer.on("/api/product/product_lib_add_show.php", ProductCalls::libShow);
        StubServer.on("/api/product/product_lib_add.php", ProductCalls::libAdd);
        StubServer.on("/sqhhr/product/product_search_show.php", r -> Json.obj("product_key", Data.list("search_keys")));
        StubServer.on("/api/product/product_search.php", ProductCalls::search);
    }

    /** The platform's class tree (big classes, each with its small classes); no session needed. */
    private static Map<String, Object> classes(Req r) {
        return Json.obj("class_list", Data.list("classes"));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> obj(Object o) {
        return (Map<String, Object>) o;
    }

    /** The store's own products (shop_id ""), newest first. */
    static List<Map<String, Object>> own(Map<String, Object> dian) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : Data.where("products", "dian_id", Data.s(dian, "dian_id"))) {
            if (Data.s(p, "shop_id").isEmpty()) out.add(0, p);
        }
        return out;
    }

    /** The store's own product named by pro_id, or null. */
    private static Map<String, Object> ownProduct(Req r, Map<String, Object> dian) {
        for (Map<String, Object> p : own(dian)) if (Data.s(p, "product_id").equals(r.p("pro_id"))) return p;
        return null;
    }

    /**
     * Whether a product is in a list state (product_type): 1 on sale (on the shelf with stock),
     * 2 sold out (on the shelf, stock 0), 3 off the shelf.
     */
    static boolean inState(Map<String, Object> p, String type) {
        boolean visible = Data.s(p, "pro_visible").equals("1"), stock = Data.num(p, "pro_stock") > 0;
        return type.equals("3") ? !visible : visible && (type.equals("2") ? !stock : stock);
    }

    /** A product as a row of a product list. */
    static Map<String, Object> row(Map<String, Object> p) {
        List<?> main = (List<?>) p.get("main_images");
        return Json.obj("product_id", p.get("product_id"),
                "product_image", main == null || main.isEmpty() ? "" : Data.s(obj(main.get(0)), "image_url"),
                "product_name", p.get("pro_name"), "product_hot_price", p.get("pro_hot_price"),
                "product_market_price", p.get("pro_market_price"), "product_visible", p.get("pro_visible"),
                "product_stock", p.get("pro_stock"), "product_sales", p.get("sales"));
    }

    /** A page of the store's products in one state (product_type) and class (class_id "0" or "" = all). */
    private static Map<String, Object> list(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String type = r.p("product_type").isEmpty() ? "1" : r.p("product_type"), cls = r.p("class_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : own(d)) {
            if (inState(p, type) && (cls.isEmpty() || cls.equals("0") || cls.equals(Data.s(p, "category_id")))) rows.add(row(p));
        }
        return Data.page(rows, r, "num_page", "product_list");
    }

    private static Map<String, Object> delete(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = ownProduct(r, d);
        if (p == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        Data.list("products").remove(p);
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "删除成功");
    }

    /** Sets the given fields of a store product from the form (prices as money); echoes pro_stock. */
    private static Map<String, Object> edit(Req r, String... keys) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = ownProduct(r, d);
        if (p == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        for (String k : keys) p.put(k, k.endsWith("price") ? Data.money(Data.num(r.params, k)) : r.p(k));
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "修改成功", "pro_stock", p.get("pro_stock"));
    }

    /** A class's names: {category_name, big_class_id, big_class_name} of a small class id. */
    private static Map<String, Object> classOf(String smallId) {
        for (Map<String, Object> big : Data.list("classes")) {
            for (Object o : (List<?>) big.get("small_class_list")) {
                if (Data.s(obj(o), "small_class_id").equals(smallId)) {
                    return Json.obj("category_name", obj(o).get("small_class_name"),
                            "big_class_id", Data.s(big, "big_class_id"), "big_class_name", big.get("big_class_name"));
                }
            }
        }
        return Json.obj("category_name", "", "big_class_id", "", "big_class_name", "");
    }

    /**
     * A store product's detail, or with forEdit its edit form (class names, sales type, buying price
     * too).
     */
    private static Map<String, Object> show(Req r, boolean forEdit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = ownProduct(r, d);
        if (p == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        Map<String, Object> o = Json.obj("product_id", p.get("product_id"), "category_id", p.get("category_id"));
        if (forEdit) o.putAll(classOf(Data.s(p, "category_id")));
        return detail(p, o, forEdit);
    }

    /** The reply of a product's detail o (a store's or a merchant's), with p's fields added. */
    static Map<String, Object> detail(Map<String, Object> p, Map<String, Object> o, boolean forEdit) {
        for (String k : new String[]{"pro_name", "ad_title", "pro_visible", "pro_market_price", "pro_stock", "pro_hot_price", "pro_description"}) {
            o.put(k, p.get(k));
        }
        o.put("main_image_list", p.get("main_images"));
        o.put("content_image_list", p.get("content_images"));
        if (forEdit) {
            o.put("sales_type", p.get("sales_type"));
            o.put("buying_price", p.get("buying_price"));
        }
        return Json.obj("login_sucess_mark", 1, "product_show", o);
    }

    /** One more than the highest image id of any product. */
    static long nextImageId() {
        long max = 0;
        for (Map<String, Object> p : Data.list("products")) {
            for (String set : new String[]{"main_images", "content_images"}) {
                for (Object o : (List<?>) p.get(set)) max = Math.max(max, (long) Data.num(obj(o), "image_id"));
            }
        }
        return max + 1;
    }

    /**
     * The uploaded files field1, field2, ... as new images numbered from firstId (content images
     * with their size).
     */
    private static List<Object> uploads(Req r, String field, boolean sized, long firstId) {
        List<Object> out = new ArrayList<>();
        for (int k = 1; r.files.containsKey(field + k); k++) {
            String url = r.files.get(field + k);
            Map<String, Object> img = Json.obj("image_id", String.valueOf(firstId + out.size()), "image_url", url);
            if (sized) {
                BufferedImage b = null;
                try {
                    b = ImageIO.read(new ByteArrayInputStream(Data.files.get(url.substring(url.indexOf("/upload/")))));
                } catch (IOException e) {
                    // not a picture: no size
                }
                img.put("image_width", b == null ? 0 : b.getWidth());
                img.put("image_height", b == null ? 0 : b.getHeight());
            }
            out.add(img);
        }
        return out;
    }

    /** Drops the images whose ids the comma-separated list names. */
    private static void drop(Map<String, Object> p, String set, String ids) {
        List<String> gone = Arrays.asList(ids.split(","));
        ((List<?>) p.get(set)).removeIf(o -> gone.contains(Data.s(obj(o), "image_id")));
    }

    /**
     * Adds a store product, or edits one (pro_id): the form's fields (a leading "¥" of a price is
     * dropped), the edit's deleted images (del_main_images, del_content_images) removed, then the
     * uploaded files appended: main_pics1..N (mp_num of them) as main pictures when there are new
     * ones (you_main_pic, always on add), content_images1..M as content pictures when you_image is 1.
     */
    private static Map<String, Object> save(Req r, boolean edit) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> p = edit ? ownProduct(r, d) : null;
        if (edit && p == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        if (!edit) {
            p = Json.obj("product_id", Data.nextId("products", "product_id"), "dian_id", Data.s(d, "dian_id"), "shop_id", "",
                    "class_id", "", "lib_id", "", "sales", "0", "tj_id", "0",
                    "main_images", new ArrayList<Object>(), "content_images", new ArrayList<Object>());
        }
        p.put("category_id", r.p("class_id"));
        fill(r, p, edit);
        if (!edit) Data.list("products").add(p);
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "保存成功", "product_id", p.get("product_id"));
    }

    /**
     * The saved form's fields of a product (a store's or a merchant's; a leading "¥" of a price is
     * dropped), its deleted images removed and its uploaded pictures appended.
     */
    @SuppressWarnings("unchecked")
    static void fill(Req r, Map<String, Object> p, boolean edit) {
        p.put("pro_name", r.p("name"));
        p.put("ad_title", r.p("ad_title"));
        p.put("pro_description", r.p("pro_description"));
        for (String k : new String[]{"pro_market_price", "pro_hot_price", "buying_price"}) p.put(k, Data.money(Data.num(r.params, k)));
        p.put("pro_stock", String.valueOf((long) Data.num(r.params, "pro_stock")));
        p.put("pro_visible", r.p("pro_visible"));
        p.put("sales_type", r.p("sales_type"));
        if (edit) {
            drop(p, "main_images", r.p("del_main_images"));
            drop(p, "content_images", r.p("del_content_images"));
        }
        List<Object> main = !edit || r.p("you_main_pic").equals("1") ? uploads(r, "main_pics", false, nextImageId()) : new ArrayList<>();
        List<Object> content = r.p("you_image").equals("1") ? uploads(r, "content_images", true, nextImageId() + main.size()) : new ArrayList<>();
        ((List<Object>) p.get("main_images")).addAll(main);
        ((List<Object>) p.get("content_images")).addAll(content);
    }

    /** The copy of a library product among products (a store's or a merchant's), or null. */
    static Map<String, Object> copyOf(List<Map<String, Object>> products, String libId) {
        for (Map<String, Object> p : products) if (Data.s(p, "lib_id").equals(libId)) return p;
        return null;
    }

    private static Map<String, Object> libList(Req r) {
        Map<String, Object> d = r.dian();
        return d == null ? Req.loggedOut() : libList(r, own(d));
    }

    /** A page of the library in a class (class_id "0" or "" = all); is_add "1" where mine holds a copy. */
    static Map<String, Object> libList(Req r, List<Map<String, Object>> mine) {
        String cls = r.p("class_id");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> l : Data.list("library")) {
            if (!cls.isEmpty() && !cls.equals("0") && !cls.equals(Data.s(l, "category_id"))) continue;
            rows.add(Json.obj("product_id", l.get("product_id"), "product_image", l.get("image_url"),
                    "product_name", l.get("pro_name"), "product_hot_price", l.get("pro_hot_price"),
                    "product_market_price", l.get("pro_market_price"), "product_stock", l.get("pro_stock"),
                    "is_add", copyOf(mine, Data.s(l, "product_id")) == null ? "0" : "1"));
        }
        return Data.page(rows, r, "num_page", "product_list");
    }

    static Map<String, Object> libShow(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> l = Data.find("library", "product_id", r.p("pro_id"));
        if (l == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        Map<String, Object> o = Json.obj("product_id", l.get("product_id"));
        for (String k : new String[]{"pro_name", "ad_title", "pro_market_price", "pro_hot_price", "pro_stock", "image_url"}) o.put(k, l.get(k));
        return Json.obj("login_sucess_mark", 1, "product_show", o);
    }

    /**
     * Puts a library product on the store's shelf (pro_visible 1) or into its stock (0) with the
     * given price, stock and title: a new store product, or the store's earlier copy updated.
     */
    private static Map<String, Object> libAdd(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> l = Data.find("library", "product_id", r.p("pro_id"));
        if (l == null) return Json.obj("login_sucess_mark", 1, "sucess_id", "0", "sucess_message", "商品不存在");
        Map<String, Object> p = copyOf(own(d), Data.s(l, "product_id"));
        if (p == null) {
            List<Object> main = new ArrayList<>();
            main.add(Json.obj("image_id", String.valueOf(nextImageId()), "image_url", l.get("image_url")));
            p = Json.obj("product_id", Data.nextId("products", "product_id"), "dian_id", Data.s(d, "dian_id"), "shop_id", "",
                    "category_id", l.get("category_id"), "class_id", "", "lib_id", l.get("product_id"),
                    "pro_name", l.get("pro_name"), "pro_description", "", "pro_market_price", l.get("pro_market_price"),
                    "buying_price", "0.00", "sales", "0", "sales_type", "1", "tj_id", "0",
                    "main_images", main, "content_images", new ArrayList<Object>());
            Data.list("products").add(p);
        }
        p.put("ad_title", r.p("ad_title"));
        p.put("pro_hot_price", Data.money(Data.num(r.params, "pro_hot_price")));
        p.put("pro_stock", String.valueOf((long) Data.num(r.params, "pro_stock")));
        p.put("pro_visible", r.p("pro_visible"));
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "添加成功");
    }

    /** A page of the store's products whose name or slogan holds search_key. */
    private static Map<String, Object> search(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        String key = r.p("search_key").trim().toLowerCase();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> p : own(d)) {
            if (Data.s(p, "pro_name").toLowerCase().contains(key) || Data.s(p, "ad_title").toLowerCase().contains(key)) rows.add(row(p));
        }
        return Data.page(rows, r, "num_page", "product_list");
    }
}
