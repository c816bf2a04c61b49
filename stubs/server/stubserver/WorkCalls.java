package stubserver;

import java.util.Map;
import java.util.UUID;

/**
 * Part of the stand-in for the app's backend (see StubServer): log in (member/login.php), the
 * workspace figures (partner/work/index.php) and the update check (update/hehuoren_update.php).
 */
final class WorkCalls {
    private WorkCalls() {
    }

    static void register() {
        StubServer.on("/member/login.php", WorkCalls::login);
        StubServer.on("/partner/work/index.php", WorkCalls::workspace);
        StubServer.on("/update/hehuoren_update.php", WorkCalls::update);
    }

    /** Checks user name and password; on success issues a new login_mark (the session). */
    private static Map<String, Object> login(Req r) {
        Map<String, Object> m = Data.find("members", "userName", r.p("userName"));
        if (m == null || !Data.s(m, "passWord").equals(r.p("passWord"))) {
            return Json.obj("user_login_sucess", 0, "login_message", "账号或密码错误", "date_time", Data.now());
        }
        m.put("login_mark", UUID.randomUUID().toString().replace("-", ""));
        m.put("client_id", r.p("client_id"));
        m.put("dev_id", r.p("dev_id"));
        Map<String, Object> d = Data.find("dians", "dian_id", Data.s(m, "dian_id"));
        return Json.obj("user_login_sucess", 1, "login_message", "登录成功", "date_time", Data.now(),
                "member_login_info", Json.obj("member_id", m.get("member_id"), "nick_name", m.get("nick_name"),
                        "member_photo", m.get("member_photo"), "login_mark", m.get("login_mark")),
                "dian_zhu", Json.obj("dian_id", d.get("dian_id"), "dian_name", d.get("dian_name"),
                        "dian_address", d.get("dian_address"), "dian_tel", d.get("dian_tel")));
    }

    /**
     * The store's own orders counted by state: new (201), to ship (210/230/240), completed (401);
     * the on-time rate of the completed ones (ontime "1"); today's income from the income records.
     */
    private static Map<String, Object> workspace(Req r) {
        Map<String, Object> d = r.dian();
        if (d == null) return Req.loggedOut();
        int fresh = 0, toShip = 0, done = 0, onTime = 0;
        for (Map<String, Object> o : Data.where("orders", "dian_id", Data.s(d, "dian_id"))) {
            if (!Data.s(o, "shop_id").isEmpty()) continue;
            int state = (int) Data.num(o, "state_id");
            if (state == 201) fresh++;
            if (state == 210 || state == 230 || state == 240) toShip++;
            if (state == 401) {
                done++;
                if (Data.s(o, "ontime").equals("1")) onTime++;
            }
        }
        double income = 0;
        for (Map<String, Object> i : Data.where("income", "dian_id", Data.s(d, "dian_id"))) {
            if (Data.s(i, "o_date").equals(Data.today())) income += Data.num(i, "total_acount");
        }
        return Json.obj("login_sucess_mark", 1, "sucess_id", "1", "sucess_message", "成功",
                "member_id", r.p("member_id"), "shouru", Data.money(income), "shangzhang", Data.s(d, "shangzhang"),
                "xindingdan", "" + fresh, "daifahuo", "" + toShip, "yiwancheng", "" + done,
                "jishilv", (done == 0 ? 100 : Math.round(100.0 * onTime / done)) + "%");
    }

    /** sucess_id "2" with the newest version's APK when the version sent (banben) is older. */
    private static Map<String, Object> update(Req r) {
        Map<String, Object> v = Data.obj("version");
        boolean newer = compare(Data.s(v, "new_banben"), r.p("banben")) > 0;
        return Json.obj("new_banben", v.get("new_banben"), "new_file", v.get("new_file"),
                "sucess_id", newer ? "2" : "1", "sucess_message", newer ? "发现新版本" + v.get("new_banben") : "已是最新版本");
    }

    /** Compares dotted version names part by part, as numbers. */
    static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int k = 0; k < Math.max(x.length, y.length); k++) {
            long p = k < x.length ? part(x[k]) : 0, q = k < y.length ? part(y[k]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    private static long part(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits.substring(0, Math.min(digits.length(), 9)));
    }
}
