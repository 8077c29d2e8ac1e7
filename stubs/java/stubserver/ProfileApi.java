/*
 * Stand-in for the backend's profile and solver scripts (not to be had here), part of the stub
 * server: profil_guncelle.php renames the user, avatar.php stores an uploaded picture and serves it
 * back from this server, and solve_with_gemini.php answers a question photo. No solver can be had
 * here, so the "solution" is built from what was received: the picture's size and the user's note.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import stubserver.ApiServer.Reply;
import stubserver.ApiServer.Request;

public class ProfileApi {
    private final ApiServer server;
    private final JsonObject texts;
    private int avatars;

    public ProfileApi(ApiServer server) {
        this.server = server;
        this.texts = server.data().getAsJsonObject("profile");
        server.script("profil_guncelle.php", this::rename);
        server.script("avatar.php", this::avatar);
        server.script("solve_with_gemini.php", this::solve);
    }

    /** success, or error_code 3 when another user has the name (1: unknown user, 2: empty name). */
    private Reply rename(Request request) {
        JsonObject user = server.user(request);
        String name = request.param("username") == null ? "" : request.param("username").trim();
        String code = user == null ? "1" : name.isEmpty() ? "2" : null;
        for (JsonObject other : server.users.values()) {
            if (code == null && other != user && name.equals(other.get("username").getAsString())) code = "3";
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("success", code == null);
        if (code != null) reply.addProperty("error_code", code);
        else user.addProperty("username", name);
        return Reply.json(reply);
    }

    /** Keeps the picture at a URL of its own on this server; config then hands that URL out. */
    private Reply avatar(Request request) {
        JsonObject user = server.user(request);
        byte[] image = decode(request.param("image_data"));
        JsonObject reply = new JsonObject();
        if (user == null || image == null || image.length == 0) {
            reply.addProperty("success", false);
            reply.addProperty("error", texts.get(user == null ? "unknown_user" : "bad_image").getAsString());
            return Reply.json(reply);
        }
        String file = "avatar-" + (++avatars) + ".webp";
        server.script(file, get -> new Reply(200, "image/webp", image));
        String url = server.baseUrl() + texts.get("avatar_path").getAsString() + file;
        user.addProperty("avatar", url);
        reply.addProperty("success", true);
        reply.addProperty("new_avatar_url", url);
        return Reply.json(reply);
    }

    /** A picture that decodes gets a solution naming its size and the user's note. */
    private Reply solve(Request request) {
        JsonObject user = server.user(request);
        byte[] bytes = decode(request.param("image_data"));
        BufferedImage image = null;
        try {
            if (bytes != null) image = ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            image = null;
        }
        JsonObject reply = new JsonObject();
        if (user == null || image == null) {
            reply.addProperty("success", false);
            reply.addProperty("error", texts.get(user == null ? "unknown_user" : "bad_image").getAsString());
            return Reply.json(reply);
        }
        StringBuilder solution = new StringBuilder(String.format(texts.get("solution").getAsString(), image.getWidth(), image.getHeight(), bytes.length));
        String feedback = request.param("user_feedback");
        if (feedback != null && !feedback.isBlank()) solution.append(String.format(texts.get("feedback").getAsString(), escape(feedback)));
        reply.addProperty("success", true);
        reply.addProperty("solution", solution.toString());
        return Reply.json(reply);
    }

    /** Base64 with or without line breaks; null when it is not Base64. */
    private static byte[] decode(String text) {
        try {
            return text == null ? null : Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
