/*
 * Stand-in for the dictionary's back end, which can't be reached from here. It runs inside the
 * Robolectric host (it builds its files with android.database.sqlite), on 127.0.0.1 at a free port:
 *   /getMap/<package>            the download map: mapMain, mapAnother, mapFont
 *   /main/<name>, /another/<name> the database file whose name ends with <name>'s suffix
 *                                 (DataBaseConstants.databaseFileNames), built from seed.sql,
 *                                 with its true Content-Length, to GET and POST alike
 * The app reaches it through its own settings: TEST_SERVER_URL with DEBUGBLE = yes.
 * The same server answers the Wikipedia and Google search pages of WebPages.
 */
package backend;

import android.database.sqlite.SQLiteDatabase;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The constructor rebuilds each seed section into a fresh SQLite file in folder, deleting any old
 * file and its leftover journal, and then starts serving. Request bodies are read and dropped.
 * Under /main/ or /another/, the first listed file whose name ends the path is sent, and anything
 * else gets 404 with no body. The font file is read anew on each request, so it can be set or
 * changed while the server runs.
 */
public class DictionaryServer {

    /** The seed, relative to the project folder (Maven's working directory). */
    public static String seedPath = "stubs/backend/seed.sql";

    private final HttpServer server;
    private final File folder;
    /** The font file mapFont names, or null for an empty mapFont. */
    public File font;

    public DictionaryServer(File folder) throws IOException {
        this(folder, 0);
    }

    /** On a given port (0: any free one), as when the back end comes back at its old address. */
    public DictionaryServer(File folder, int port) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        for (Map.Entry<String, String> section : readSeed().entrySet()) {
            buildDatabase(section.getValue(), new File(folder, section.getKey()));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        WebPages.register(server, this);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** The seed's sections, keyed by file-name suffix. */
    public static Map<String, String> readSeed() throws IOException {
        Map<String, String> sections = new LinkedHashMap<>();
        String name = null;
        StringBuilder sql = new StringBuilder();
        for (String line : Files.readAllLines(new File(seedPath).toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith("-- db: ")) {
                if (name != null) sections.put(name, sql.toString());
                name = line.substring(7).trim();
                sql.setLength(0);
            } else if (!line.startsWith("--")) {
                sql.append(line).append('\n');
            }
        }
        if (name != null) sections.put(name, sql.toString());
        return sections;
    }

    /** Writes one SQLite file from a seed section. */
    public static void buildDatabase(String sql, File file) {
        file.delete();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        try {
            for (String statement : sql.split(";\\s*\n")) {
                if (!statement.trim().isEmpty()) db.execSQL(statement);
            }
        } finally {
            db.close();
        }
        new File(file.getPath() + "-journal").delete();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        exchange.getRequestBody().readAllBytes();
        if (path.startsWith("/getMap/")) {
            String map = "{\"mapMain\":\"" + url() + "/main\",\"mapAnother\":\"" + url() + "/another\","
                    + "\"mapFont\":\"" + (font == null ? "" : url() + "/font.ttf") + "\"}";
            send(exchange, 200, map.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.equals("/font.ttf") && font != null) {
            send(exchange, 200, Files.readAllBytes(font.toPath()));
            return;
        }
        File[] files = folder.listFiles();
        if ((path.startsWith("/main/") || path.startsWith("/another/")) && files != null) {
            for (File file : files) {
                if (path.endsWith(file.getName())) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()));
                    return;
                }
            }
        }
        send(exchange, 404, new byte[0]);
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
