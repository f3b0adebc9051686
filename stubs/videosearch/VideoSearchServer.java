/*
 * Stand-in (stubs/) for the video search web service the app calls: a small HTTP server on
 * 127.0.0.1. GET /youtube/v3/search?part=snippet&q=word+word&type=video&key=... answers, in the
 * service's JSON shape, the entries of stubs/videos.tsv (videoId, publishedAt, title, description)
 * in whose title or description a word of q (2 or more letters) starts a word, those matching more
 * words first. Thumbnails are the app's placeholder art, served at /thumbnail/<videoId>.
 */
package videosearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class VideoSearchServer {
    private final HttpServer server;
    private final List<String[]> videos = new ArrayList<>();

    private VideoSearchServer() throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "videos.tsv"))) {
            if (!line.startsWith("#")) {
                videos.add(line.split("\t"));
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/youtube/v3/search", this::search);
        server.createContext("/thumbnail/", exchange -> send(exchange, "image/png",
                Files.readAllBytes(Paths.get("src", "main", "res", "drawable", "check.png"))));
    }

    /** Starts the server on a free port; run from the project root. */
    public static VideoSearchServer start() throws IOException {
        VideoSearchServer videoSearch = new VideoSearchServer();
        videoSearch.server.start();
        return videoSearch;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/youtube/v3/search";
    }

    public void stop() {
        server.stop(0);
    }

    private void search(HttpExchange exchange) throws IOException {
        List<String> words = new ArrayList<>();
        // Only q is read, and key, part and type are ignored, so a missing or wrong key still gets
        // results here, unlike the real service, which rejects such a request.
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            if (pair.startsWith("q=")) {
                for (String word : URLDecoder.decode(pair.substring(2), "UTF-8").toLowerCase().split("\\W+")) {
                    if (word.length() >= 2) {
                        words.add(word);
                    }
                }
            }
        }
        List<Object[]> hits = new ArrayList<>();
        for (String[] video : videos) {
            String text = " " + (video[2] + " " + video[3]).toLowerCase().replaceAll("\\W+", " ");
            int score = 0;
            for (String word : words) {
                score += text.contains(" " + word) ? 1 : 0;
            }
            if (score > 0) {
                hits.add(new Object[]{score, video});
            }
        }
        hits.sort(Comparator.comparing(hit -> -(Integer) hit[0]));
        JSONArray items = new JSONArray();
        try {
            // Every hit is returned in one response with no page token, unlike the real service,
            // which by default returns five items per page.
            for (Object[] hit : hits) {
                String[] video = (String[]) hit[1];
                JSONObject thumbnail = new JSONObject().put("url", url().replace("/youtube/v3/search", "/thumbnail/" + video[0]));
                items.put(new JSONObject().put("id", new JSONObject().put("videoId", video[0]))
                        .put("snippet", new JSONObject().put("publishedAt", video[1]).put("title", video[2]).put("description", video[3])
                                .put("thumbnails", new JSONObject().put("high", thumbnail))));
            }
            send(exchange, "application/json", new JSONObject().put("items", items).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
