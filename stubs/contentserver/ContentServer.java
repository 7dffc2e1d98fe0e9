// Stand-in for the maker's content server that AlbumApi and AudioApi ask: a plain HTTP server on
// 127.0.0.1 that answers GET /albums (all albums), GET /audios?album_id=N (the audios of album N)
// and GET /files/NAME (the data files), read from data.json and files/ in its data directory.
// Relative urls in the data are answered as http://127.0.0.1:PORT/... .
// Start: java -cp target/classes:FASTJSON_JAR contentserver.ContentServer [port] [data dir]
// (defaults 8080 and stubs/contentserver); the app's string content_base_url points at it.
package contentserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer {
    private final File dir;
    private final HttpServer server;

    public ContentServer(File dir, int port) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        if (path.startsWith("/files/")) {
            File file = new File(dir, path.substring(1));
            body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } else {
            JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File(dir, "data.json").toPath()), StandardCharsets.UTF_8));
            JSONArray list = null;
            if (path.equals("/albums")) {
                list = data.getJSONArray("albums");
            } else if (path.equals("/audios") && query != null && query.startsWith("album_id=")) {
                list = new JSONArray();
                for (Object o : data.getJSONArray("audios")) {
                    if (((JSONObject) o).getString("album_id").equals(query.substring(9))) {
                        list.add(o);
                    }
                }
            }
            if (list != null) {
                for (Object o : list) {
                    absolute((JSONObject) o, "img_url", "author_img_url", "url");
                }
            }
            body = list == null ? null : list.toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private void absolute(JSONObject item, String... keys) {
        for (String key : keys) {
            String value = item.getString(key);
            if (value != null && !value.contains("://")) {
                item.put(key, "http://127.0.0.1:" + getPort() + "/" + value);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File dir = new File(args.length > 1 ? args[1] : "stubs/contentserver");
        System.out.println("content server on http://127.0.0.1:" + new ContentServer(dir, port).getPort() + "/");
    }
}
