/*
 * Stand-in for the city app's content API server (the "api/host" of assets/config.json): a JDK HttpServer
 * that answers GET/POST /<name>.php from <dataDir>/<name>.json
 * ({"filter":{param:field}, "items":[...], "wrap":bool, "schedule":bool}) and serves any other path as a file
 * of dataDir. Posted records (a=create, a=praise) live in memory only; the data folder is never written.
 * Run: mvn -q -o test-compile && java -cp target/test-classes stubserver.ContentServer 18787 stubs/server/data
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContentServer {
    private final File dir;
    private final String host;
    private final Map<String, Map<String, Object>> data = new HashMap<>();

    private ContentServer(File dir, String host) {
        this.dir = dir;
        this.host = host;
    }

    public static void main(String[] args) throws IOException {
        File dataDir = new File(args.length > 1 ? args[1] : "stubs/server/data");
        HttpServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18787, dataDir);
        System.out.println("Content server on http://127.0.0.1:" + s.getAddress().getPort() + "/ serving " + dataDir);
    }

    /** Starts the server on port (0 = any free port; see getAddress().getPort()). */
    public static HttpServer start(int port, File dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final ContentServer cs = new ContentServer(dataDir, "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        server.createContext("/", cs::handle);
        server.start();
        return server;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        Map<String, String> p = params(ex.getRequestURI().getRawQuery());
        if ("POST".equals(ex.getRequestMethod())) {
            p.putAll(params(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
        }
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            File f = new File(dir, path);
            if (path.endsWith(".php")) {
                String json = answer(path.substring(0, path.length() - 4), p);
                if (json == null) {
                    code = 404;
                    json = "{\"error\":\"not found\"}";
                }
                body = json.replace("{host}", host).getBytes(StandardCharsets.UTF_8);
            } else if (f.isFile()) {
                body = Files.readAllBytes(f.toPath());
                type = URLConnection.guessContentTypeFromName(f.getName());
                if (type == null) type = "application/octet-stream";
            } else {
                code = 404;
                body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            code = 500;
            body = write(Collections.singletonMap("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The answer of /name.php, or null when there is no name.json. */
    @SuppressWarnings("unchecked")
    private String answer(String name, Map<String, String> p) throws IOException {
        Map<String, Object> d = data.get(name);
        File f = new File(dir, name + ".json");
        if (d == null && f.isFile()) {
            d = (Map<String, Object>) new Json(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).value();
            data.put(name, d);
        }
        if (d == null) return null;
        List<Object> items = (List<Object>) d.get("items");
        String a = p.get("a");
        if ("create".equals(a)) {
            long max = 0;
            for (Object o : items) max = Math.max(max, Long.parseLong(String.valueOf(((Map<?, ?>) o).get("id"))));
            Map<String, Object> rec = new LinkedHashMap<String, Object>(p);
            rec.remove("a");
            rec.put("id", items.isEmpty() || ((Map<?, ?>) items.get(0)).get("id") instanceof String ? String.valueOf(max + 1) : new Raw(String.valueOf(max + 1)));
            rec.put("create_time", new Raw(String.valueOf(System.currentTimeMillis() / 1000)));
            items.add(rec);
            return write(rec);
        }
        if ("praise".equals(a)) {
            for (Object o : items) {
                Map<String, Object> rec = (Map<String, Object>) o;
                if (String.valueOf(rec.get("id")).equals(p.get("id"))) {
                    Object v = rec.get(p.get("field"));
                    String n = String.valueOf((v == null || v.toString().isEmpty() ? 0 : Long.parseLong(v.toString())) + 1);
                    rec.put(p.get("field"), v instanceof Raw ? new Raw(n) : n);
                    return write(rec);
                }
            }
            return null;
        }
        Map<String, Object> filter = d.containsKey("filter") ? (Map<String, Object>) d.get("filter") : new HashMap<String, Object>();
        List<Object> list = new ArrayList<>();
        for (Object o : items) {
            Map<?, ?> rec = (Map<?, ?>) o;
            boolean keep = !p.containsKey("exclude_id") || !String.valueOf(rec.get("id")).equals(p.get("exclude_id"));
            for (Map.Entry<String, Object> e : filter.entrySet()) {
                if (p.containsKey(e.getKey()) && !p.get(e.getKey()).equals(String.valueOf(rec.get(String.valueOf(e.getValue()))))) keep = false;
            }
            if (keep) list.add(rec);
        }
        int offset = p.containsKey("offset") ? Integer.parseInt(p.get("offset")) : 0;
        int count = p.containsKey("count") ? Integer.parseInt(p.get("count")) : 20;
        List<Object> page = new ArrayList<>(list.subList(Math.min(offset, list.size()), Math.min(offset + count, list.size())));
        if (isTrue(d.get("schedule"))) {
            LocalDate day = LocalDate.now().plusDays(p.containsKey("zone") ? Integer.parseInt(p.get("zone")) : 0);
            for (int i = 0; i < page.size(); i++) {
                Map<String, Object> rec = new LinkedHashMap<>((Map<String, Object>) page.get(i));
                LocalDateTime t = LocalDateTime.of(day, LocalTime.parse(String.valueOf(rec.get("start"))));
                rec.put("start_time", t.toString().replace('T', ' ').substring(0, 16));
                rec.put("stime", new Raw(String.valueOf(t.atZone(ZoneId.systemDefault()).toEpochSecond())));
                rec.put("display", t.isAfter(LocalDateTime.now()) ? "0" : "1");
                page.set(i, rec);
            }
        }
        String json = write(page);
        return isTrue(d.get("wrap")) ? write(Collections.singletonList(json)) : json;
    }

    private static boolean isTrue(Object v) {
        return v != null && "true".equals(v.toString());
    }

    private static Map<String, String> params(String query) throws IOException {
        Map<String, String> m = new LinkedHashMap<>();
        if (query == null) return m;
        for (String kv : query.split("&")) {
            if (kv.isEmpty()) continue;
            int eq = kv.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- minimal JSON: objects -> LinkedHashMap, arrays -> ArrayList, strings -> String,
    // numbers/true/false/null -> Raw (their text, written back unchanged)

    private static final class Raw {
        final String text;

        Raw(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            return text;
        }
    }

    private static final class Json {
        private final String s;
        private int i;

        Json(String s) {
            this.s = s;
        }

        Object value() {
            ws();
            char c = s.charAt(i);
            if (c == '{' || c == '[') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                List<Object> l = new ArrayList<>();
                ws();
                if (s.charAt(i) == (c == '{' ? '}' : ']')) {
                    i++;
                } else {
                    do {
                        if (c == '{') {
                            ws();
                            String k = string();
                            ws();
                            i++; // ':'
                            m.put(k, value());
                        } else {
                            l.add(value());
                        }
                        ws();
                    } while (s.charAt(i++) == ',');
                }
                return c == '{' ? m : l;
            }
            if (c == '"') return string();
            int st = i;
            while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) i++;
            return new Raw(s.substring(st, i));
        }

        private String string() {
            StringBuilder b = new StringBuilder();
            i++;
            for (char c; (c = s.charAt(i++)) != '"'; ) {
                if (c == '\\') {
                    c = s.charAt(i++);
                    if (c == 'u') {
                        c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
                        i += 4;
                    } else {
                        int k = "bfnrt".indexOf(c);
                        if (k >= 0) c = "\b\f\n\r\t".charAt(k);
                    }
                }
                b.append(c);
            }
            return b.toString();
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }
    }

    private static String write(Object v) {
        StringBuilder b = new StringBuilder();
        write(v, b);
        return b.toString();
    }

    private static void write(Object v, StringBuilder b) {
        if (v instanceof Map) {
            b.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                if (b.charAt(b.length() - 1) != '{') b.append(',');
                write(String.valueOf(e.getKey()), b);
                b.append(':');
                write(e.getValue(), b);
            }
            b.append('}');
        } else if (v instanceof List) {
            b.append('[');
            for (Object o : (List<?>) v) {
                if (b.charAt(b.length() - 1) != '[') b.append(',');
                write(o, b);
            }
            b.append(']');
        } else if (v instanceof String) {
            b.append('"');
            for (char c : ((String) v).toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        } else {
            b.append(v);
        }
    }
}
