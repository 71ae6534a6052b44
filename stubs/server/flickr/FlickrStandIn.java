// Stand-in for the Flickr REST API, which can't be reached here: it serves
// flickr.photosets.getPhotos from photosets.txt beside it, on 127.0.0.1, and a small solid-colour
// PNG for each photo's url_m, url_o and url_l.
package flickr;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class FlickrStandIn {
    private static final String[] SIZES = {"m", "o", "l"};
    private static final int[][] DIMENSIONS = {{500, 333}, {1600, 1066}, {1024, 683}};

    private final Map<String, Integer> photoCounts = new HashMap<>();
    private final Map<String, String> titles = new HashMap<>();
    private final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());
    private final HttpServer server;

    private FlickrStandIn() throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                FlickrStandIn.class.getResourceAsStream("photosets.txt"), StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (!line.startsWith("#") && !line.trim().isEmpty()) {
                String[] fields = line.split("\t");
                photoCounts.put(fields[0], Integer.parseInt(fields[1]));
                titles.put(fields[0], fields[2]);
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/services/rest/", this::answerRest);
        server.createContext("/photos/", this::answerPhoto);
        server.setExecutor(Executors.newFixedThreadPool(4));
    }

    /** Starts a stand-in on a free port of 127.0.0.1. */
    public static FlickrStandIn start() throws IOException {
        FlickrStandIn standIn = new FlickrStandIn();
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
    }

    /** The base URL that takes the place of the API's, ending in services/. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/services/";
    }

    /** The query of each REST request answered so far, oldest first. */
    public List<Map<String, String>> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void answerRest(HttpExchange exchange) throws IOException {
        Map<String, String> query = new LinkedHashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
        }
        requests.add(query);
        // Always answers with bare JSON and checks no api_key. The Flickr API answers in XML
        // unless format=json is given, wraps JSON in a jsonFlickrApi call unless nojsoncallback=1
        // is set, and rejects a missing or invalid key.
        send(exchange, "application/json", new Gson().toJson(photos(query)).getBytes(StandardCharsets.UTF_8));
    }

    private Map<String, Object> photos(Map<String, String> query) {
        String setId = query.get("photoset_id");
        if (!"flickr.photosets.getPhotos".equals(query.get("method"))) {
            return failure(112, "Method \"" + query.get("method") + "\" not found");
        }
        if (!photoCounts.containsKey(setId)) {
            return failure(1, "Photoset not found");
        }
        int total = photoCounts.get(setId);
        // per_page has no upper limit here; Flickr allows at most 500 per page.
        int perPage = Integer.parseInt(query.getOrDefault("per_page", "500"));
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int pages = (total + perPage - 1) / perPage;
        if (page < 1 || page > pages) {
            return failure(1, "Page " + page + " is past the last page, " + pages);
        }
        String photoBase = baseUrl().replace("/services/", "/photos/");
        List<Map<String, Object>> photoList = new ArrayList<>();
        for (int number = (page - 1) * perPage + 1; number <= Math.min(total, page * perPage); number++) {
            String id = setId.substring(setId.length() - 6) + String.format("%03d", number);
            Map<String, Object> photo = new LinkedHashMap<>();
            photo.put("id", id);
            photo.put("secret", Integer.toHexString(id.hashCode()));
            photo.put("server", "4" + number % 10 + "01");
            photo.put("farm", 5);
            photo.put("title", titles.get(setId) + " " + number);
            photo.put("isprimary", number == 1 ? "1" : "0");
            photo.put("ispublic", 1);
            photo.put("isfriend", 0);
            photo.put("isfamily", 0);
            photo.put("tags", titles.get(setId).toLowerCase().replace(" and ", " "));
            for (int size = 0; size < SIZES.length; size++) {
                photo.put("url_" + SIZES[size], photoBase + id + "_" + SIZES[size] + ".png");
                // Reports fixed sizes for each of m, o and l, while the image served at every such
                // URL is 64 by 64; on Flickr the reported size matches the file.
                photo.put("height_" + SIZES[size], DIMENSIONS[size][1]);
                photo.put("width_" + SIZES[size], DIMENSIONS[size][0]);
            }
            photoList.add(photo);
        }
        Map<String, Object> photoset = new LinkedHashMap<>();
        photoset.put("id", setId);
        photoset.put("page", page);
        photoset.put("perpage", perPage);
        photoset.put("pages", pages);
        photoset.put("total", total);
        photoset.put("photo", photoList);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("photoset", photoset);
        reply.put("stat", "ok");
        return reply;
    }

    private static Map<String, Object> failure(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("stat", "fail");
        reply.put("code", code);
        reply.put("message", message);
        return reply;
    }

    /** A solid PNG whose colour follows from the photo's id, so each photo has its own. */
    private void answerPhoto(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/photos/".length());
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(((name.split("_")[0].hashCode() * 0x9E3779B9) >>> 16) / 65536f, 0.6f, 0.9f);
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    private static void send(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
