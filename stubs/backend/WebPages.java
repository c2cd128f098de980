/*
 * Stand-in for Wikipedia search and Google (web and image) search, which can't be reached from
 * here. Served by DictionaryServer next to the dictionary files, from the pages and pictures kept
 * in stubs/backend/web/ (wiki/<Title>.html, images/<word>-<n>.png):
 *   /w/api.php?action=opensearch&search=<text>[&limit=<n>]  Wikipedia's OpenSearch answer,
 *       [text, [titles], [descriptions], [urls]], for the articles whose title starts with text
 *   /wiki/<Title>                 the article page
 *   /search?tbm=isch&q=<word>     an image result page: one <img> per picture named <word>-<n>.png
 *   /search?q=<text>              a web result page linking the articles whose title holds text
 *   /images/<file>                the picture itself
 * A run points WikipediaSearchRunnable.apiUrl at url()/w/api.php and GoogleImageHelper.searchUrl
 * at url()/search.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every answer reads stubs/backend/web on each request, with files sorted by name, so results come
 * in a fixed order, and a missing folder gives empty results rather than an error. OpenSearch
 * matches title prefixes case-blind, up to limit (10 by default), turns underscores into spaces in
 * titles but not in urls, and takes each description from the first paragraph with its tags
 * stripped. Web search lists titles contained in the query text, not titles containing it. Image
 * search matches files named with the word and a dash, and an unknown article or picture gets 404.
 */
public final class WebPages {

    /** The pages and pictures, relative to the project folder (Maven's working directory). */
    public static String webPath = "stubs/backend/web";

    private static final Pattern PARAGRAPH = Pattern.compile("<p>(.*?)</p>", Pattern.DOTALL);

    private final DictionaryServer owner;

    private WebPages(DictionaryServer owner) {
        this.owner = owner;
    }

    public static void register(HttpServer server, DictionaryServer owner) {
        WebPages pages = new WebPages(owner);
        server.createContext("/w/api.php", pages::openSearch);
        server.createContext("/wiki/", exchange -> pages.sendFile(exchange, "wiki", ".html", "text/html; charset=utf-8"));
        server.createContext("/images/", exchange -> pages.sendFile(exchange, "images", "", "image/png"));
        server.createContext("/search", pages::search);
    }

    private void openSearch(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String text = query.getOrDefault("search", "").toLowerCase(Locale.ROOT);
        int limit = Integer.parseInt(query.getOrDefault("limit", "10"));
        JSONArray titles = new JSONArray(), descriptions = new JSONArray(), urls = new JSONArray();
        for (File page : files("wiki")) {
            String title = page.getName().replace(".html", "");
            if (titles.length() < limit && !text.isEmpty() && title.toLowerCase(Locale.ROOT).startsWith(text)) {
                titles.put(title.replace('_', ' '));
                Matcher first = PARAGRAPH.matcher(read(page));
                descriptions.put(first.find() ? first.group(1).replaceAll("<[^>]*>", "") : "");
                urls.put(owner.url() + "/wiki/" + title);
            }
        }
        String answer = new JSONArray().put(query.getOrDefault("search", "")).put(titles).put(descriptions).put(urls).toString();
        send(exchange, 200, "application/json; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    private void search(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String q = query.getOrDefault("q", "").toLowerCase(Locale.ROOT);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>\n");
        if ("isch".equals(query.get("tbm"))) {
            for (File image : files("images")) {
                if (image.getName().startsWith(q + "-")) {
                    html.append("<a href=\"").append(owner.url()).append("/images/").append(image.getName())
                            .append("\"><img alt=\"").append(q).append("\" src=\"").append(owner.url())
                            .append("/images/").append(image.getName()).append("\"></a>\n");
                }
            }
        } else {
            for (File page : files("wiki")) {
                String title = page.getName().replace(".html", "");
                if (!q.isEmpty() && q.contains(title.toLowerCase(Locale.ROOT))) {
                    html.append("<p><a href=\"").append(owner.url()).append("/wiki/").append(title).append("\">")
                            .append(title).append("</a></p>\n");
                }
            }
        }
        html.append("</body></html>\n");
        send(exchange, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void sendFile(HttpExchange exchange, String folder, String suffix, String type) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1) + suffix;
        for (File file : files(folder)) {
            if (file.getName().equals(name)) {
                send(exchange, 200, type, Files.readAllBytes(file.toPath()));
                return;
            }
        }
        send(exchange, 404, type, new byte[0]);
    }

    /** The files of one folder of the web data, sorted by name. */
    private static File[] files(String folder) {
        File[] files = new File(webPath, folder).listFiles();
        if (files == null) return new File[0];
        Arrays.sort(files);
        return files;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> values = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    values.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
                }
            }
        }
        return values;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
