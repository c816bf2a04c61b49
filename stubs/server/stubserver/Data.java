package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's backend (see StubServer): its data, held in memory and seeded
 * from data.json beside this file. A string "@N" or "@N rest" in the seed is a date N days from
 * today (then the rest, e.g. a time), so that "today" and "yesterday" figures always have data.
 * Every top-level array of data.json is a table of objects, read with {@link #list(String)}.
 */
public final class Data {
    /** Rows per page in every paged list. */
    public static final int PAGE = 5;
    private static final Pattern DAY = Pattern.compile("@(-?\\d+)(.*)", Pattern.DOTALL);

    private static Map<String, Object> root;
    /** Files the server hands out: path -> bytes (uploads under /upload/). */
    static final Map<String, byte[]> files = new HashMap<>();

    private Data() {
    }

    /** (Re)loads the seed, dropping every change and upload. */
    @SuppressWarnings("unchecked")
    static synchronized void load() throws IOException {
        String file = System.getProperty("stub.data",
                new File(System.getProperty("basedir", "."), "stubs/server/stubserver/data.json").getPath());
        root = (Map<String, Object>) days(Json.parse(new String(read(new FileInputStream(file)), StandardCharsets.UTF_8)));
        files.clear();
    }

    @SuppressWarnings("unchecked")
    private static Object days(Object v) {
        if (v instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(days(e.getValue()));
        } else if (v instanceof List) {
            List<Object> l = (List<Object>) v;
            for (int k = 0; k < l.size(); k++) l.set(k, days(l.get(k)));
        } else if (v instanceof String) {
            Matcher m = DAY.matcher((String) v);
            if (m.matches()) return LocalDate.now().plusDays(Long.parseLong(m.group(1))) + m.group(2);
        }
        return v;
    }

    /** A table (top-level array of objects) of the data, e.g. "orders"; changes to it are kept. */
    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> list(String table) {
        Object v = root.get(table);
        if (v == null) root.put(table, v = new ArrayList<Map<String, Object>>());
        return (List<Map<String, Object>>) v;
    }

    /** A top-level object of the data, e.g. "version" or "order_states". */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> obj(String name) {
        return (Map<String, Object>) root.get(name);
    }

    /** The rows of a table whose key has the given value (compared as text). */
    public static List<Map<String, Object>> where(String table, String key, String value) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : list(table)) if (s(row, key).equals(value)) out.add(row);
        return out;
    }

    public static Map<String, Object> find(String table, String key, String value) {
        List<Map<String, Object>> rows = where(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** One more than the highest numeric id under key in the table, as text. */
    public static String nextId(String table, String key) {
        long max = 0;
        for (Map<String, Object> row : list(table)) max = Math.max(max, (long) num(row, key));
        return String.valueOf(max + 1);
    }

    /** A value as text ("" if missing). */
    public static String s(Map<String, Object> row, String key) {
        Object v = row == null ? null : row.get(key);
        return v == null ? "" : v.toString();
    }

    /** A value as a number (0 if missing or not numeric; a leading "¥" is ignored). */
    public static double num(Map<String, Object> row, String key) {
        try {
            return Double.parseDouble(s(row, key).replace("¥", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String money(double v) {
        return String.format("%.2f", v);
    }

    public static String today() {
        return LocalDate.now().toString();
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * Page page_num (1-based, PAGE rows) of rows as a reply: login_sucess_mark 1, the page number under
     * pageKey ("num_page" or "page_num", as the caller's parser wants), total_page, and the rows under
     * listKey. A page past the end holds an empty array.
     */
    public static Map<String, Object> page(List<?> rows, Req r, String pageKey, String listKey) {
        int num = Math.max(1, (int) num(r.params, "page_num"));
        int total = (rows.size() + PAGE - 1) / PAGE;
        List<?> part = rows.subList(Math.min(rows.size(), (num - 1) * PAGE), Math.min(rows.size(), num * PAGE));
        return Json.obj("login_sucess_mark", 1, pageKey, num, "total_page", total, listKey, new ArrayList<Object>(part));
    }

    /** Keeps an uploaded file and returns the URL it is served under. */
    static synchronized String keep(String name, byte[] bytes) {
        String path = "/upload/" + (files.size() + 1) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        files.put(path, bytes);
        return "http://www.shop.example" + path;
    }

    static byte[] read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = is.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }
}
