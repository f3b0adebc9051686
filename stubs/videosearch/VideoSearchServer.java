/*
 * Stand-in (stubs/): not YouTube. A small local HTTP server for the app's video search, on
 * 127.0.0.1 and a free port. GET /youtube/v3/search?part=snippet&q=word+word&type=video&key=...
 * answers {"items":[{"id":{"videoId":..},"snippet":{"publishedAt":..,"title":..,"description":..,
 * "thumbnails":{"high":{"url":..}}}}]} with the entries of stubs/videos.tsv (read, relative to the
 * working directory, when the server starts) that contain a word of q (2+ characters,
 * case-insensitive, matching the start of a word of the title or description), those matching more
 * words first. GET /thumbnail/<videoId> answers the bytes of src/main/res/drawable/check.png, or 404.
 * Usage: VideoSearchServer s = VideoSearchServer.start(); ... s.url() ...; s.stop();
 */
package videosearch;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class VideoSearchServer {
    private static final Path CATALOGUE = Paths.get("stubs", "videos.tsv");
    private static final Path THUMBNAIL = Paths.get("src", "main", "res", "drawable", "check.png");

    private final HttpServer server;
    private final List<String[]> videos; // videoId, publishedAt, title, description

    private VideoSearchServer(HttpServer server, List<String[]> videos) {
        this.server = server;
        this.videos = videos;
    }

    public static VideoSearchServer start() throws IOException {
        if (!Files.isRegularFile(CATALOGUE)) {
            throw new FileNotFoundException(CATALOGUE.toAbsolutePath() + " (run from the project root)");
        }
        List<String[]> videos = new ArrayList<>();
        for (String line : Files.readAllLines(CATALOGUE, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t");
            if (!line.startsWith("#") && f.length == 4) {
                videos.add(f);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        VideoSearchServer s = new VideoSearchServer(http, videos);
        http.createContext("/youtube/v3/search", s::search);
        http.createContext("/thumbnail/", s::thumbnail);
        http.start();
        return s;
    }

    public String url() {
        return base() + "/youtube/v3/search";
    }

    public void stop() {
        server.stop(0);
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void search(HttpExchange ex) throws IOException {
        if (!"GET".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", new byte[0]);
            return;
        }
        Set<String> words = new LinkedHashSet<>();
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("q=")) {
                for (String w : URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8)
                        .toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+")) {
                    if (w.length() >= 2) {
                        words.add(w);
                    }
                }
            }
        }
        List<String[]> hits = new ArrayList<>();
        List<Integer> scores = new ArrayList<>();
        for (String[] v : videos) {
            String text = " " + (v[2] + " " + v[3]).toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", " ");
            int score = 0;
            for (String w : words) {
                if (text.contains(" " + w)) {
                    score++;
                }
            }
            if (score > 0) {
                int i = 0;
                while (i < scores.size() && scores.get(i) >= score) {
                    i++;
                }
                hits.add(i, v);
                scores.add(i, score);
            }
        }
        StringBuilder json = new StringBuilder("{\"items\":[");
        for (int i = 0; i < hits.size(); i++) {
            String[] v = hits.get(i);
            json.append(i == 0 ? "" : ",")
                    .append("{\"id\":{\"videoId\":").append(quote(v[0]))
                    .append("},\"snippet\":{\"publishedAt\":").append(quote(v[1]))
                    .append(",\"title\":").append(quote(v[2]))
                    .append(",\"description\":").append(quote(v[3]))
                    .append(",\"thumbnails\":{\"high\":{\"url\":").append(quote(base() + "/thumbnail/" + v[0]))
                    .append("}}}}");
        }
        json.append("]}");
        send(ex, 200, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void thumbnail(HttpExchange ex) throws IOException {
        if (Files.isRegularFile(THUMBNAIL)) {
            send(ex, 200, "image/png", Files.readAllBytes(THUMBNAIL));
        } else {
            send(ex, 404, "text/plain", "no thumbnail".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }
}
