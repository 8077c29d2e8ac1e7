/*
 * Stand-in for the app's PHP backend (not to be had here): a small HTTP server on a free port of
 * this machine. It routes on the script name at the end of the path (and on get= for nouser1.php)
 * and computes each reply from stub-data.json and its own in-memory state.
 * Run alone: java -cp <classes and gson> stubserver.ApiServer [port]
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class ApiServer {
    /** One request: its path, its query and form fields, and its raw body. */
    public static class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public byte[] body = new byte[0];

        public String param(String name) {
            return params.get(name);
        }
    }

    /** Computes the reply to one request. */
    public interface Handler {
        Reply handle(Request request);
    }

    /** One reply: a status, a content type and a body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(JsonElement object) {
            return new Reply(200, "application/json; charset=utf-8", object.toString().getBytes(StandardCharsets.UTF_8));
        }

        public static Reply html(String page) {
            return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private final JsonObject data;
    private final SecureRandom random = new SecureRandom();
    /** Each user's state by apicode; the parts of the API keep their own per-user data in it. */
    final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, String> devices = new HashMap<>();
    private final Map<String, Handler> scripts = new HashMap<>();
    private final Map<String, Handler> actions = new HashMap<>();
    private ServerSocket socket;

    public ApiServer(JsonObject data) {
        this.data = data;
        action("regviaguest", request -> Reply.json(registerGuest(request)));
        action("config", request -> Reply.json(config(request)));
        new PracticeApi(this, new ExamApi(this));
        new CardsApi(this);
        new ProfileApi(this);
        new DuelApi(this);
    }

    /** Routes requests for a script, by the last part of the path (such as avatar.php). */
    public void script(String name, Handler handler) {
        scripts.put(name, handler);
    }

    /** Routes nouser1.php?get=ACTION. */
    public void action(String name, Handler handler) {
        actions.put(name, handler);
    }

    /** A server fed from stub-data.json on the class path. */
    public static ApiServer fromDataFile() throws IOException {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("stub-data.json")) {
            if (in == null) throw new IOException("stub-data.json is not on the class path");
            return new ApiServer(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        }
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = fromDataFile().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
        // The server's threads are daemons; run until the process is stopped.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException stopped) {
            server.stop();
        }
    }

    /** The data the replies are computed from; it may be changed while the server runs. */
    public JsonObject data() {
        return data;
    }

    public ApiServer start(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "stub-api-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "stub-api");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    /** scheme://host:port of this server, the value for the app's server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) {
        try (Socket c = client) {
            InputStream in = c.getInputStream();
            Request request = new Request();
            // The request line is read leniently: the target is whatever stands between the first
            // and the last space, so raw spaces and UTF-8 in a query are kept.
            String line = new String(readLine(in), StandardCharsets.UTF_8);
            int first = line.indexOf(' ');
            int last = line.lastIndexOf(' ');
            if (first < 0) return;
            request.method = line.substring(0, first);
            String target = last > first && line.substring(last + 1).startsWith("HTTP/") ? line.substring(first + 1, last) : line.substring(first + 1);
            int contentLength = 0;
            String contentType = "";
            for (String header; !(header = new String(readLine(in), StandardCharsets.UTF_8)).isEmpty(); ) {
                int colon = header.indexOf(':');
                if (colon < 0) continue;
                String name = header.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = header.substring(colon + 1).trim();
                if (name.equals("content-length")) contentLength = Integer.parseInt(value);
                if (name.equals("content-type")) contentType = value;
            }
            request.body = in.readNBytes(contentLength);
            int q = target.indexOf('?');
            request.path = decode(q < 0 ? target : target.substring(0, q));
            if (q >= 0) parseForm(target.substring(q + 1), request.params);
            if (contentType.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(request.body, StandardCharsets.UTF_8), request.params);
            }
            Reply reply;
            try {
                reply = handle(request);
            } catch (RuntimeException e) {
                JsonObject error = new JsonObject();
                error.addProperty("error", String.valueOf(e));
                reply = new Reply(500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = c.getOutputStream();
            out.write(("HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // The client went away; nothing to answer.
        }
    }

    private static byte[] readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1 && b != '\n'; ) {
            if (b != '\r') line.write(b);
        }
        return line.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            into.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    /** Percent-decoding that keeps a malformed escape as it stands; '+' is a space. */
    private static String decode(String text) {
        byte[] raw = text.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length; i++) {
            if (raw[i] == '%' && i + 2 < raw.length && Character.digit(raw[i + 1], 16) >= 0 && Character.digit(raw[i + 2], 16) >= 0) {
                out.write(Character.digit(raw[i + 1], 16) * 16 + Character.digit(raw[i + 2], 16));
                i += 2;
            } else {
                out.write(raw[i] == '+' ? ' ' : raw[i]);
            }
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private synchronized Reply handle(Request request) {
        String script = request.path.substring(request.path.lastIndexOf('/') + 1);
        Handler handler = script.equals("nouser1.php") ? actions.get(String.valueOf(request.param("get"))) : scripts.get(script);
        if (handler != null) return handler.handle(request);
        if (request.path.startsWith("/files/")) return file(script);
        return notFound("nothing serves " + request.path + " get=" + request.param("get"));
    }

    /** Images and other files of stubs/data/files, at /files/NAME. */
    private Reply file(String name) {
        try (InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("files/" + name)) {
            if (in == null) return notFound("no file " + name);
            String type = name.endsWith(".png") ? "image/png" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Reply(200, type, in.readAllBytes());
        } catch (IOException e) {
            return notFound("no file " + name);
        }
    }

    /** The address at which the server serves a file of stubs/data/files. */
    public String fileUrl(String name) {
        return baseUrl() + "/files/" + name;
    }

    private static Reply notFound(String what) {
        JsonObject error = new JsonObject();
        error.addProperty("error", what);
        return new Reply(404, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The user that the request's apicode names, or null. */
    public JsonObject user(Request request) {
        String apicode = request.param("apicode");
        return apicode == null ? null : users.get(apicode);
    }

    /** A device seen before gets its account back (msg 9); a new one gets a new account (msg 1). */
    private JsonObject registerGuest(Request request) {
        String device = String.valueOf(request.param("android"));
        JsonObject reply = new JsonObject();
        String known = devices.get(device);
        if (known != null) {
            reply.addProperty("msg", "9");
            reply.addProperty("apicode", known);
            return reply;
        }
        String apicode = newApicode();
        JsonObject defaults = data.getAsJsonObject("new_user");
        JsonObject user = new JsonObject();
        user.addProperty("sinif", String.valueOf(request.param("sinif")));
        user.addProperty("noads", defaults.get("noads").getAsString());
        user.addProperty("username", defaults.get("username_prefix").getAsString() + (users.size() + 1));
        user.addProperty("avatar", defaults.get("avatar").getAsString());
        user.addProperty("joker", defaults.get("joker").getAsInt());
        users.put(apicode, user);
        devices.put(device, apicode);
        reply.addProperty("msg", "1");
        reply.addProperty("apicode", apicode);
        return reply;
    }

    /** Letters and digits only, so the app may put it into a URL as it is. */
    private String newApicode() {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 24; i++) code.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return code.toString();
    }

    /** The user's settings; an unknown apicode gets an "error" key and nothing else. */
    private JsonObject config(Request request) {
        JsonObject user = user(request);
        JsonObject reply = new JsonObject();
        if (user == null) {
            reply.addProperty("error", "Kullanıcı bulunamadı");
            return reply;
        }
        for (String key : new String[]{"sinif", "noads", "username", "avatar", "joker"}) {
            reply.add(key, user.get(key));
        }
        JsonObject app = data.getAsJsonObject("app");
        reply.add("latest_app_version_code", app.get("latest_app_version_code"));
        reply.add("update_message", app.get("update_message"));
        return reply;
    }
}
