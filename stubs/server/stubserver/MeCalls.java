package stubserver;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend (see StubServer): the store profile and settings,
 * money, customers, statistics, feedback, push messages, sub-accounts and couriers. Figures are
 * computed from the stored orders, income records and withdrawals: the balance is all income less
 * all withdrawals, so a withdrawal lowers it.
 */
final class MeCalls {
    private MeCalls() {
    }

    static void register() {
        StubServer.on("/api/me/me_index.php", MeCalls::profile);
        StubServer.on("/sqhhr/me/set.php", MeCalls::settings);
        StubServer.on("/sqhhr/me/set_edit.php", MeCalls::saveSettings);
        StubServer.on("/sqhhr/me/member_list.php", MeCalls::customers);
        StubServer.on("/sqhhr/me/shuju_tongji.php", MeCalls::statistics);
        StubServer.on("/sqhhr/me/member_feedback.php", r -> store(r, "feedback", "feedback", "感谢您的反馈"));
        StubServer.on("/sqhhr/me/dian_tuisong.php", r -> store(r, "pushes", "title", "推送成功", "content"));
        StubServer.on("/sqhhr/me/all_gly.php", MeCalls::subAccounts);
        StubServer.on("/sqhhr/me/gly_add.php", MeCalls::addSubAccount);
        StubServer.on("/sqhhr/me/gly_del.php", r -> delete(r, "gly", "gly_id"));
        StubServer.on("/sqhhr/me/me_money.php", MeCalls::money);
        StubServer.on("/sqhhr/me/cash_show.php", MeCalls::cashForm);
        StubServer.on("/sqhhr/me/cash_add.php", MeCalls::withdraw);
        StubServer.on("/sqhhr/me/cash_list.php", MeCalls::withdrawals);
        StubServer.on("/api/me/cash_account_show.php", MeCalls::accounts);
        StubServer.on("/sqhhr/me/income_list.php", MeCalls::incomeByDay);
        StubServer.on("/sqhhr/me/everyday_income.php", MeCalls::incomeOfDay);
        StubServer.on("/sqhhr/psy/psy_list.php", MeCalls::couriers);
        StubServer.on("/sqhhr/psy/del_psy.php", r -> delete(r, "couriers", "psy_id"));
        StubServer.on("/sqhhr/psy/psy_add.php", MeCalls::addCourier);
        StubServer.on("/sqhhr/psy/psy_tongji.php", MeCalls::courierStatistics);
        StubServer.on("/sqhhr/psy/everyday_ps.php", MeCalls::courierDay);
    }

    /** A reply to a request the rules refuse: a message, and a mark that is neither OK nor "logged out". */
    private static Map<String, Object> refused(String message) {
        return Json.obj("login_sucess_mark", 2, "sucess_message", message);
    }

    private static Map<String, Object> ok(String message) {
        return Json.obj("login_sucess_mark", 1, "sucess_message", message);
    }

    private static String id(Map<String, Object> dian) {
        return Data.s(dian, "dian_id");
    }

    private static Map<String, Object> profile(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        return Json.obj("login_sucess_mark", 1, "user_login_sucess", "1", "name", d.get("dian_name"),
                "address", d.get("dian_address"), "tel", d.get("dian_tel"), "kefu_tel", d.get("kefu_tel"));
    }

    private static Map<String, Object> settings(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        return Json.obj("login_sucess_mark", 1, "user_login_sucess", "1", "login_message", "成功", "member_id", r.p("member_id"),
                "start_time", d.get("start_time"), "end_time", d.get("end_time"), "qisong_price", d.get("qisong_price"),
                "song_price", d.get("song_price"), "mianyou", d.get("mianyou"));
    }

    /** Saves the hours (start_time and end_time, "08:00") or a price (qisong_price or song_price). */
    private static Map<String, Object> saveSettings(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        if (r.params.containsKey("start_time")) {
            if (!r.p("start_time").matches("\\d\\d:\\d\\d") || !r.p("end_time").matches("\\d\\d:\\d\\d")) return refused("请选择营业时间");
            d.put("start_time", r.p("start_time"));
            d.put("end_time", r.p("end_time"));
        }
        for (String key : new String[]{"qisong_price", "song_price"}) {
            if (!r.params.containsKey(key)) continue;
            if (!r.p(key).matches("\\d+(\\.\\d{1,2})?")) return refused("请输入正确的金额");
            d.put(key, Data.money(Data.num(r.params, key)));
        }
        return ok("修改成功");
    }

    /** The store's customers, newest first, with their order counts. */
    private static Map<String, Object> customers(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> c : Data.where("customers", "dian_id", id(d))) {
            int orders = 0;
            for (Map<String, Object> o : Data.where("orders", "customer_id", Data.s(c, "customer_id"))) if (id(d).equals(Data.s(o, "dian_id"))) orders++;
            rows.add(Json.obj("nick_name", c.get("nick_name"), "photo", c.get("photo"), "dtime", c.get("dtime"),
                    "member_money", c.get("member_money"), "order_num", "" + orders));
        }
        rows.sort(Comparator.comparing((Map<String, Object> c) -> Data.s(c, "dtime")).reversed());
        Map<String, Object> out = Data.page(rows, r, "num_page", "member_list");
        out.put("total_member", rows.size());
        return out;
    }

    /**
     * Sales of the period (type_id 1 day, 2 week Monday to Sunday, 3 month) that holds start_date,
     * today's when it is empty: income received, the store's own orders (not refused) with their
     * items and gross profit, new customers; and the bounds of the periods before and after, "" when
     * the one before ends before the store's first record or the current one holds today.
     */
    private static Map<String, Object> statistics(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        LocalDate[] p = period(r.p("type_id"), r.p("start_date"));
        double money = 0, profit = 0;
        int orders = 0, items = 0, members = 0;
        for (Map<String, Object> i : Data.where("income", "dian_id", id(d))) if (in(Data.s(i, "o_date"), p)) money += Data.num(i, "total_acount");
        for (Map<String, Object> o : Data.where("orders", "dian_id", id(d))) {
            if (!Data.s(o, "shop_id").isEmpty() || Data.s(o, "state_id").equals("501") || !in(Data.s(o, "date_time"), p)) continue;
            orders++;
            for (Object x : o.get("items") instanceof List ? (List<?>) o.get("items") : new ArrayList<>()) {
                @SuppressWarnings("unchecked") Map<String, Object> item = (Map<String, Object>) x;
                int n = (int) Data.num(item, "product_num");
                items += n;
                profit += n * (Data.num(item, "product_hot_price") - Data.num(Data.find("products", "product_id", Data.s(item, "product_id")), "buying_price"));
            }
        }
        for (Map<String, Object> c : Data.where("customers", "dian_id", id(d))) if (in(Data.s(c, "dtime"), p)) members++;
        Map<String, Object> out = Json.obj("login_sucess_mark", 1, "money", Data.money(money), "order_num", "" + orders,
                "member_num", "" + members, "product_num", "" + items, "maoli", Data.money(profit));
        out.putAll(bounds(r.p("type_id"), p, id(d)));
        return out;
    }

    private static LocalDate[] period(String type, String start) {
        LocalDate day = start.isEmpty() ? LocalDate.now() : LocalDate.parse(start);
        if (type.equals("2")) return new LocalDate[]{day.with(DayOfWeek.MONDAY), day.with(DayOfWeek.SUNDAY)};
        if (type.equals("3")) return new LocalDate[]{day.withDayOfMonth(1), day.withDayOfMonth(day.lengthOfMonth())};
        return new LocalDate[]{day, day};
    }

    /** Whether the date (or date and time) text lies in the period. */
    private static boolean in(String date, LocalDate[] p) {
        if (date.length() < 10) return false;
        LocalDate day = LocalDate.parse(date.substring(0, 10));
        return !day.isBefore(p[0]) && !day.isAfter(p[1]);
    }

    private static Map<String, Object> bounds(String type, LocalDate[] p, String dian) {
        LocalDate[] pre = period(type, p[0].minusDays(1).toString()), next = period(type, p[1].plusDays(1).toString());
        boolean hasPre = !pre[1].isBefore(firstRecord(dian)), hasNext = p[1].isBefore(LocalDate.now());
        return Json.obj("start_date", p[0].toString(), "end_date", p[1].toString(),
                "pre_start_date", hasPre ? pre[0].toString() : "", "pre_end_date", hasPre ? pre[1].toString() : "",
                "next_start_date", hasNext ? next[0].toString() : "", "next_end_date", hasNext ? next[1].toString() : "");
    }

    /** The day of the store's first order, income record or customer. */
    private static LocalDate firstRecord(String dian) {
        String first = Data.today();
        for (String[] t : new String[][]{{"orders", "date_time"}, {"income", "o_date"}, {"customers", "dtime"}}) {
            for (Map<String, Object> row : Data.where(t[0], "dian_id", dian)) {
                String day = Data.s(row, t[1]);
                if (day.length() >= 10 && day.substring(0, 10).compareTo(first) < 0) first = day.substring(0, 10);
            }
        }
        return LocalDate.parse(first);
    }

    /** Keeps the request's field (and further fields) in a table of the store: feedback, push messages. */
    private static Map<String, Object> store(Req r, String table, String field, String message, String... more) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> row = Json.obj("dian_id", id(d), "member_id", r.p("member_id"), field, r.p(field), "date_time", Data.now());
        for (String f : more) row.put(f, r.p(f));
        Data.list(table).add(row);
        return ok(message);
    }

    /** Removes the store's row with the given id (the request field of the same name). */
    private static Map<String, Object> delete(Req r, String table, String key) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Data.list(table).removeIf(row -> Data.s(row, key).equals(r.p(key)) && Data.s(row, "dian_id").equals(id(d)));
        return ok("删除成功");
    }

    private static Map<String, Object> subAccounts(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        return Json.obj("login_sucess_mark", 1, "gly_list", new ArrayList<Object>(Data.where("gly", "dian_id", id(d))));
    }

    /** A sub-account: name, login mobile (11 digits, not yet used) and password. */
    private static Map<String, Object> addSubAccount(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        if (!r.p("login_mob").matches("1\\d{10}")) return refused("请输入正确的手机号");
        if (Data.find("gly", "login_mob", r.p("login_mob")) != null || Data.find("members", "userName", r.p("login_mob")) != null) {
            return refused("该手机号已被使用");
        }
        String gly = Data.nextId("gly", "gly_id");
        Data.list("gly").add(Json.obj("gly_id", gly, "dian_id", id(d), "name", r.p("name"), "login_mob", r.p("login_mob"),
                "password", r.p("password"), "photo", "http://www.shop.example/img/g" + gly + ".png", "manager_id", r.p("member_id"),
                "add_date", Data.today()));
        return ok("添加成功");
    }

    private static double sum(List<Map<String, Object>> rows, String key) {
        double total = 0;
        for (Map<String, Object> row : rows) total += Data.num(row, key);
        return total;
    }

    /** All income received less all withdrawals. */
    private static double balance(Map<String, Object> d) {
        return sum(Data.where("income", "dian_id", id(d)), "total_acount") - sum(Data.where("cash", "dian_id", id(d)), "money");
    }

    private static Map<String, Object> money(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        double yesterday = 0;
        for (Map<String, Object> i : Data.where("income", "dian_id", id(d))) {
            if (Data.s(i, "o_date").equals(LocalDate.now().minusDays(1).toString())) yesterday += Data.num(i, "total_acount");
        }
        return Json.obj("login_sucess_mark", 1, "yesterday_income", Data.money(yesterday),
                "all_income", Data.money(sum(Data.where("income", "dian_id", id(d)), "total_acount")), "yu_e", Data.money(balance(d)));
    }

    /** The store's withdrawal account (dians.account_id) and its balance. */
    private static Map<String, Object> cashForm(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> a = Data.find("accounts", "account_id", Data.s(d, "account_id"));
        return Json.obj("login_sucess_mark", 1, "account_id", Data.s(a, "account_id"),
                "account", Data.s(a, "type") + " " + Data.s(a, "account"), "yu_e", Data.money(balance(d)));
    }

    /** A withdrawal of money (more than 0, at most the balance) to one of the store's accounts. */
    private static Map<String, Object> withdraw(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        Map<String, Object> a = Data.find("accounts", "account_id", r.p("account_id"));
        if (a == null || !id(d).equals(Data.s(a, "dian_id"))) return refused("提现账户不存在");
        if (!r.p("money").matches("\\d+(\\.\\d{1,2})?") || Data.num(r.params, "money") <= 0) return refused("请输入正确的金额");
        double money = Data.num(r.params, "money");
        if (money > Math.round(balance(d) * 100) / 100.0) return refused("余额不足，可提现 ¥" + Data.money(balance(d)));
        Data.list("cash").add(Json.obj("dian_id", id(d), "account_id", Data.s(a, "account_id"), "tobank", a.get("type"),
                "account_name", a.get("name"), "account", a.get("account"), "money", Data.money(money), "c_date", Data.today(),
                "c_time", LocalTime.now().format(DateTimeFormatter.ofPattern("HH:mm"))));
        return ok("提现申请已提交");
    }

    private static Map<String, Object> withdrawals(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>(Data.where("cash", "dian_id", id(d)));
        rows.sort(Comparator.comparing((Map<String, Object> c) -> Data.s(c, "c_date") + Data.s(c, "c_time")).reversed());
        Map<String, Object> out = Data.page(rows, r, "num_page", "cash_list");
        out.put("total_cash", (int) sum(rows, "money"));
        return out;
    }

    private static Map<String, Object> accounts(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        return Json.obj("login_sucess_mark", 1, "me_account", new ArrayList<Object>(Data.where("accounts", "dian_id", id(d))));
    }

    /** The income records summed per day, newest day first. */
    private static Map<String, Object> incomeByDay(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> i : Data.where("income", "dian_id", id(d))) {
            Map<String, Object> day = null;
            for (Map<String, Object> x : days) if (Data.s(x, "o_date").equals(Data.s(i, "o_date"))) day = x;
            if (day == null) days.add(day = Json.obj("o_date", i.get("o_date"), "money", "0", "num", "0"));
            day.put("money", Data.money(Data.num(day, "money") + Data.num(i, "total_acount")));
            day.put("num", "" + ((int) Data.num(day, "num") + 1));
        }
        days.sort(Comparator.comparing((Map<String, Object> x) -> Data.s(x, "o_date")).reversed());
        Map<String, Object> out = Data.page(days, r, "num_page", "data_list");
        out.put("total_income", (int) sum(Data.where("income", "dian_id", id(d)), "total_acount"));
        return out;
    }

    /** The income records of o_date in time order, with the paying customer's nick name. */
    private static Map<String, Object> incomeOfDay(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> i : Data.where("income", "dian_id", id(d))) {
            if (!Data.s(i, "o_date").equals(r.p("o_date"))) continue;
            rows.add(Json.obj("nick_name", Data.s(Data.find("customers", "customer_id", Data.s(i, "customer_id")), "nick_name"),
                    "o_date", i.get("o_date"), "o_time", i.get("o_time"), "total_acount", i.get("total_acount"), "pay_name", i.get("pay_name")));
        }
        rows.sort(Comparator.comparing((Map<String, Object> x) -> Data.s(x, "o_time")));
        Map<String, Object> out = Data.page(rows, r, "num_page", "income_list");
        out.put("total_everyday", rows.size());
        return out;
    }

    private static Map<String, Object> couriers(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        return Json.obj("login_sucess_mark", 1, "psy_list", new ArrayList<Object>(Data.where("couriers", "dian_id", id(d))));
    }

    /** A courier with name, tel (11 digits), address, ID card number and the uploaded photo psy_photos. */
    private static Map<String, Object> addCourier(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Json.obj("login_sucess_mark", 0, "add_sucess_message", "登录超时，请重新登录");
        String message = r.files.get("psy_photos") == null ? "请上传头像" : !r.p("tel").matches("1\\d{10}") ? "请输入正确的手机号"
                : Data.find("couriers", "psy_tel", r.p("tel")) != null ? "该手机号已是配送员" : null;
        if (message != null) return Json.obj("login_sucess_mark", 2, "add_sucess_message", "添加失败：" + message);
        String psy = Data.nextId("couriers", "psy_id");
        Data.list("couriers").add(Json.obj("psy_id", psy, "dian_id", id(d), "psy_member_id", "" + (1000 + Integer.parseInt(psy)),
                "psy_name", r.p("name"), "psy_tel", r.p("tel"), "psy_photo", r.files.get("psy_photos"), "address", r.p("address"), "sfz", r.p("sfz")));
        return Json.obj("login_sucess_mark", 1, "add_sucess_message", "添加成功");
    }

    /** The store's orders handed to the courier (any state but refused), by date and time. */
    private static List<Map<String, Object>> deliveries(Map<String, Object> d, String psy) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> o : Data.where("orders", "psy_id", psy)) {
            if (id(d).equals(Data.s(o, "dian_id")) && !Data.s(o, "state_id").equals("501")) out.add(o);
        }
        out.sort(Comparator.comparing((Map<String, Object> o) -> Data.s(o, "date_time")));
        return out;
    }

    /** The courier's deliveries counted per day of the period (as for the sales statistics), newest day first. */
    private static Map<String, Object> courierStatistics(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        LocalDate[] p = period(r.p("type_id"), r.p("start_date"));
        List<Map<String, Object>> days = new ArrayList<>();
        for (Map<String, Object> o : deliveries(d, r.p("psy_id"))) {
            if (!in(Data.s(o, "date_time"), p)) continue;
            String day = Data.s(o, "date_time").substring(0, 10);
            if (days.isEmpty() || !Data.s(days.get(0), "ps_date").equals(day)) days.add(0, Json.obj("ps_date", day, "ps_num", "0"));
            days.get(0).put("ps_num", "" + ((int) Data.num(days.get(0), "ps_num") + 1));
        }
        Map<String, Object> out = Json.obj("login_sucess_mark", 1, "psy_id", r.p("psy_id"), "ps_list", days);
        out.putAll(bounds(r.p("type_id"), p, id(d)));
        return out;
    }

    /** The courier's deliveries of o_date: time and the delivery fee earned (dan_income). */
    private static Map<String, Object> courierDay(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : deliveries(d, r.p("psy_id"))) {
            String at = Data.s(o, "date_time");
            if (at.startsWith(r.p("o_date") + " ")) rows.add(Json.obj("o_date", at.substring(0, 10), "o_time", at.substring(11), "dan_income", o.get("shipping_price")));
        }
        Map<String, Object> out = Data.page(rows, r, "num_page", "income_list");
        out.put("total_everyday", rows.size());
        return out;
    }
}
