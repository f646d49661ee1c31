// Web stand-in: a small HTTPS server on 127.0.0.1:443 for the sites the app and its command-line
// mains read, which these machines cannot reach. stubs/web/hosts points their names here and
// start.sh starts it. Pages are the files under stubs/web/<host>/<path>, served as they are;
// en.wikipedia.org/w/api.php answers a "titles" query from en.wikipedia.org/extracts/<title>.txt
// (less its "#" lines), and news.google.com/rss/search answers a "q" query with the items of
// news.google.com/items.txt whose title holds every word of the query.
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebStub {
    static final Path ROOT = Paths.get(System.getProperty("user.dir"));

    public static void main(String[] args) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", WebStub::handle);
        server.start();
    }

    static void handle(HttpExchange exchange) {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            if (host.equals("en.wikipedia.org") && path.equals("/w/api.php")) {
                // Only the titles parameter is read; action, prop, format and the rest are
                // ignored, and the answer is always JSON. A titles value with several titles
                // joined by "|" is looked up as one file, whereas MediaWiki splits it.
                send(exchange, 200, "application/json", wikiExtract(host, query.getOrDefault("titles", "")));
            } else if (host.equals("news.google.com") && path.equals("/rss/search")) {
                send(exchange, 200, "application/rss+xml", rss(host, query.getOrDefault("q", "")));
            } else {
                Path file = ROOT.resolve(host + path);
                if (!Files.isRegularFile(file)) {
                    send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    String type = path.endsWith(".png") ? "image/png" : "text/html; charset=utf-8";
                    send(exchange, 200, type, Files.readAllBytes(file));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    static byte[] wikiExtract(String host, String title) throws Exception {
        title = title.trim();
        Path file = ROOT.resolve(host).resolve("extracts").resolve(title + ".txt");
        String page;
        if (!title.isEmpty() && Files.isRegularFile(file)) {
            // The pageid comes from the title's hash, not the article's real Wikipedia id.
            int id = Math.abs(title.hashCode() % 1000000) + 1;
            page = "\"" + id + "\":{\"pageid\":" + id + ",\"title\":\"" + json(title) + "\",\"extract\":\""
                    + json(String.join("\n", Files.readAllLines(file).stream()
                    .filter(line -> !line.startsWith("#")).toArray(String[]::new)).trim()) + "\"}";
        } else {
            page = "\"-1\":{\"title\":\"" + json(title) + "\",\"missing\":\"\"}";
        }
        return ("{\"batchcomplete\":\"\",\"query\":{\"pages\":{" + page + "}}}").getBytes(StandardCharsets.UTF_8);
    }

    static byte[] rss(String host, String q) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<rss version=\"2.0\" xmlns:media=\"http://search.yahoo.com/mrss/\"><channel><title>"
                + xml(q) + "</title>\n");
        List<String> lines = Files.readAllLines(ROOT.resolve(host).resolve("items.txt"));
        for (String line : lines) {
            if (line.startsWith("#") || line.isBlank()) continue;
            String[] item = line.split("\t");
            boolean all = true;
            // Unlike Google News search, this is only a case-insensitive substring test of each
            // query word against the item title, with no search operators, and any hl, gl or ceid
            // parameters have no effect.
            for (String word : q.toLowerCase(Locale.ROOT).split("\\s+")) {
                all &= item[0].toLowerCase(Locale.ROOT).contains(word);
            }
            if (!all) continue;
            xml.append("<item><title>").append(xml(item[0])).append("</title><link>").append(xml(item[1])).append("</link>");
            if (item.length > 2) xml.append("<media:content url=\"").append(xml(item[2])).append("\" medium=\"image\"/>");
            xml.append("</item>\n");
        }
        return xml.append("</channel></rss>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String json(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') out.append('\\').append(c);
            else if (c < 0x20) out.append(String.format("\\u%04x", (int) c));
            else out.append(c);
        }
        return out.toString();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws Exception {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
