package stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the stand-in for the app's backend (see StubServer): one request, its form fields
 * (query string, urlencoded body or multipart text parts) and uploaded files, and the session it
 * carries (member_id with the login_mark issued at login).
 */
public final class Req {
    public final String host;
    public final String path;
    /** Whether it came over https. */
    public final boolean secure;
    /** Form fields, all text. */
    public final Map<String, Object> params = new LinkedHashMap<>();
    /** Uploaded files: form field -> URL the kept file is served under. */
    public final Map<String, String> files = new LinkedHashMap<>();

    Req(String host, String path, String query, String contentType, byte[] body, boolean secure) {
        this.host = host;
        this.path = path;
        this.secure = secure;
        form(query);
        String type = contentType == null ? "" : contentType;
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (type.startsWith("multipart/") && b.find()) multipart(body, b.group(1));
        else form(new String(body, StandardCharsets.UTF_8));
    }

    /** A form field, "" if missing. */
    public String p(String name) {
        return Data.s(params, name);
    }

    /** The logged-in partner (members row) whose login_mark this request carries, or null. */
    public Map<String, Object> member() {
        Map<String, Object> m = Data.find("members", "member_id", p("member_id"));
        return m != null && !p("login_mark").isEmpty() && p("login_mark").equals(Data.s(m, "login_mark")) ? m : null;
    }

    /** The store (dians row) of the logged-in partner, or null when the session fails. */
    public Map<String, Object> dian() {
        Map<String, Object> m = member();
        return m == null ? null : Data.find("dians", "dian_id", Data.s(m, "dian_id"));
    }

    /** The answer to a request whose session failed. */
    public static Map<String, Object> loggedOut() {
        return Json.obj("login_sucess_mark", 0, "sucess_id", "0", "sucess_message", "登录超时，请重新登录");
    }

    private void form(String text) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) params.put(decode(pair), "");
            else if (eq > 0) params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void multipart(byte[] body, String boundary) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0 && at + sep.length + 2 <= body.length && body[at + sep.length] != '-') {
            int head = at + sep.length + 2;
            int content = indexOf(body, blank, head);
            int next = content < 0 ? -1 : indexOf(body, sep, content);
            if (next < 0) return;
            String h = new String(body, head, content - head, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, content + 4, Math.max(content + 4, next - 2));
            String name = attr(h, "(?:^|[;\\s])name"), file = attr(h, "filename");
            if (file != null) files.put(name, Data.keep(file, data));
            else if (name != null) params.put(name, new String(data, StandardCharsets.UTF_8));
            at = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile(key + "=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE).matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int k = from; k <= a.length - b.length; k++) {
            for (int j = 0; j < b.length; j++) if (a[k + j] != b[j]) continue outer;
            return k;
        }
        return -1;
    }
}
