/*
 * Stand-in for the flash card part of the backend (the scripts under api/kartlar/ and player.php).
 * Courses, units, ready decks and their cards come from the "cards" section of stub-data.json.
 * Each user's own decks and cards, likes, favourites and uploaded images are kept in that user's
 * JsonObject. Like counts are the data's counts plus the likes the users have given.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import stubserver.ApiServer.Reply;
import stubserver.ApiServer.Request;

class CardsApi {
    private final ApiServer server;
    private final JsonArray courses;
    private int nextId = 100000;

    CardsApi(ApiServer server) {
        this.server = server;
        courses = server.data().getAsJsonObject("cards").getAsJsonArray("dersler");
        for (JsonElement course : courses) {
            for (JsonElement unit : course.getAsJsonObject().getAsJsonArray("uniteler")) {
                for (JsonElement deck : unit.getAsJsonObject().getAsJsonArray("desteler")) {
                    deck.getAsJsonObject().addProperty("deste_tipi", "hazir");
                    deck.getAsJsonObject().add("ders_id", course.getAsJsonObject().get("id"));
                }
            }
        }
        server.script("get_dersler.php", this::courseList);
        server.script("get_kullanici_dersler.php", this::courseList);
        server.script("get_uniteler.php", this::units);
        server.script("deste_yonetimi.php", this::readyDecks);
        server.script("deste_yonetimi2.php", this::createDeck);
        server.script("kart_yonetimi.php", r -> "create_kart".equals(r.param("action")) ? createCard(r) : cards(r));
        server.script("kart_islemleri.php", this::editCard);
        server.script("kart_etkilesim.php", this::interact);
        server.script("kullanici_icerikleri.php", this::ownContent);
        server.script("upload_kart_resim.php", this::upload);
        server.script("kart_resim.php", this::image);
        server.script("player.php", this::player);
    }

    private static Reply ok(String key, JsonElement value) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        if (key != null) reply.add(key, value);
        return Reply.json(reply);
    }

    private static Reply message(String text) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", text);
        return Reply.json(reply);
    }

    private static Reply fail(String error) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", error);
        return Reply.json(reply);
    }

    private static int number(Request r, String name) {
        try {
            return Integer.parseInt(String.valueOf(r.param(name)).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String text(Request r, String name) {
        return r.param(name) == null ? "" : r.param(name).trim();
    }

    /** The user's part of the state, made on first use. */
    private static JsonObject state(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonObject());
        return user.getAsJsonObject(key);
    }

    private static JsonArray ownDecks(JsonObject user) {
        if (!user.has("desteler")) user.add("desteler", new JsonArray());
        return user.getAsJsonArray("desteler");
    }

    private JsonObject course(String id) {
        for (JsonElement c : courses) if (c.getAsJsonObject().get("id").getAsString().equals(id)) return c.getAsJsonObject();
        return null;
    }

    /** Every deck: the ready ones, then each user's own. */
    private List<JsonObject> allDecks() {
        List<JsonObject> decks = new ArrayList<>();
        for (JsonElement c : courses) {
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("uniteler")) {
                for (JsonElement d : u.getAsJsonObject().getAsJsonArray("desteler")) decks.add(d.getAsJsonObject());
            }
        }
        for (JsonObject user : server.users.values()) {
            for (JsonElement d : ownDecks(user)) decks.add(d.getAsJsonObject());
        }
        return decks;
    }

    private JsonObject deck(int id) {
        for (JsonObject d : allDecks()) if (d.get("id").getAsInt() == id) return d;
        return null;
    }

    private static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    /** A card as one user sees it: counts with every user's likes, and this user's like and favourite. */
    private JsonObject cardFor(JsonObject card, JsonObject user) {
        JsonObject view = card.deepCopy();
        String id = card.get("id").getAsString();
        int likes = card.get("like_count").getAsInt();
        int dislikes = card.get("dislike_count").getAsInt();
        for (JsonObject other : server.users.values()) {
            JsonElement like = state(other, "begeniler").get(id);
            if (like != null && like.getAsInt() == 1) likes++;
            if (like != null && like.getAsInt() == -1) dislikes++;
        }
        JsonElement own = state(user, "begeniler").get(id);
        view.addProperty("like_count", likes);
        view.addProperty("dislike_count", dislikes);
        view.addProperty("comment_count", 0);
        view.addProperty("user_begeni_tipi", own == null ? 0 : own.getAsInt());
        view.addProperty("is_favori", state(user, "favoriler").has(id));
        return view;
    }

    private static JsonObject summary(JsonObject deck) {
        JsonObject s = new JsonObject();
        for (String key : new String[]{"id", "deste_adi", "deste_tipi", "deste_formati"}) s.add(key, deck.get(key));
        s.addProperty("olusturan_apicode", deck.has("olusturan_apicode") ? deck.get("olusturan_apicode").getAsString() : "");
        s.addProperty("kart_sayisi", deck.getAsJsonArray("kartlar").size());
        return s;
    }

    /** The courses of the class level asked for. */
    private Reply courseList(Request r) {
        if (server.user(r) == null) return fail("Kullanıcı bulunamadı.");
        JsonArray list = new JsonArray();
        for (JsonElement c : courses) {
            JsonObject course = c.getAsJsonObject();
            if (!course.get("sinif").getAsString().equals(r.param("sinif"))) continue;
            JsonObject item = new JsonObject();
            for (String key : new String[]{"id", "title", "img"}) item.add(key, course.get(key));
            list.add(item);
        }
        return ok("category", list);
    }

    private Reply units(Request r) {
        JsonObject course = course(text(r, "ders_id"));
        if (server.user(r) == null || course == null) return fail("Ders bulunamadı.");
        JsonArray list = new JsonArray();
        for (JsonElement u : course.getAsJsonArray("uniteler")) {
            JsonObject unit = new JsonObject();
            unit.add("id", u.getAsJsonObject().get("id"));
            unit.add("unite_adi", u.getAsJsonObject().get("unite_adi"));
            list.add(unit);
        }
        return ok("uniteler", list);
    }

    private Reply readyDecks(Request r) {
        if (server.user(r) == null) return fail("Kullanıcı bulunamadı.");
        for (JsonElement c : courses) {
            JsonObject unit = find(c.getAsJsonObject().getAsJsonArray("uniteler"), number(r, "unite_id"));
            if (unit == null) continue;
            JsonArray list = new JsonArray();
            for (JsonElement d : unit.getAsJsonArray("desteler")) list.add(summary(d.getAsJsonObject()));
            return ok("desteler", list);
        }
        return fail("Ünite bulunamadı.");
    }

    private Reply cards(Request r) {
        JsonObject user = server.user(r);
        JsonObject deck = deck(number(r, "deste_id"));
        if (user == null || deck == null) return fail("Deste bulunamadı.");
        JsonArray list = new JsonArray();
        for (JsonElement card : deck.getAsJsonArray("kartlar")) list.add(cardFor(card.getAsJsonObject(), user));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.add("kartlar", list);
        reply.add("olusturan_apicode", summary(deck).get("olusturan_apicode"));
        return Reply.json(reply);
    }

    private Reply createDeck(Request r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("Kullanıcı bulunamadı.");
        if (text(r, "deste_adi").isEmpty()) return fail("Deste adı boş olamaz.");
        if (course(text(r, "ders_id")) == null) return fail("Ders bulunamadı.");
        JsonObject deck = new JsonObject();
        deck.addProperty("id", nextId++);
        deck.addProperty("deste_adi", text(r, "deste_adi"));
        deck.addProperty("deste_formati", "not".equals(r.param("deste_formati")) ? "not" : "flashcard");
        deck.addProperty("deste_tipi", "kullanici");
        deck.addProperty("ders_id", text(r, "ders_id"));
        deck.addProperty("olusturan_apicode", r.param("apicode"));
        deck.add("kartlar", new JsonArray());
        ownDecks(user).add(deck);
        return ok(null, null);
    }

    /** Fills a card's faces from the request. */
    private static void faces(JsonObject card, Request r) {
        for (String key : new String[]{"on_yuz", "arka_yuz", "kart_tipi_on", "kart_tipi_arka"}) {
            card.addProperty(key, r.param(key) == null ? "" : r.param(key));
        }
    }

    private Reply createCard(Request r) {
        JsonObject user = server.user(r);
        JsonObject deck = user == null ? null : find(ownDecks(user), number(r, "deste_id"));
        if (deck == null) return fail("Bu desteye kart ekleme yetkiniz yok.");
        if (text(r, "on_yuz").isEmpty()) return fail("Kartın ön yüzü boş olamaz.");
        JsonObject card = new JsonObject();
        card.addProperty("id", nextId++);
        faces(card, r);
        card.addProperty("like_count", 0);
        card.addProperty("dislike_count", 0);
        deck.getAsJsonArray("kartlar").add(card);
        return ok(null, null);
    }

    /** update_kart and delete_kart, on the caller's own cards only. */
    private Reply editCard(Request r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("Kullanıcı bulunamadı.");
        for (JsonElement d : ownDecks(user)) {
            JsonArray cards = d.getAsJsonObject().getAsJsonArray("kartlar");
            JsonObject card = find(cards, number(r, "kart_id"));
            if (card == null) continue;
            if ("delete_kart".equals(r.param("action"))) {
                cards.remove(card);
                return message("Kart silindi.");
            }
            if (!"update_kart".equals(r.param("action"))) break;
            if (text(r, "on_yuz").isEmpty()) return fail("Kartın ön yüzü boş olamaz.");
            faces(card, r);
            return ok(null, null);
        }
        return fail("Kart bulunamadı.");
    }

    /** set_begeni (1, -1, or 0 to take it back) and set_favori ("1" or "0"). */
    private Reply interact(Request r) {
        JsonObject user = server.user(r);
        String id = String.valueOf(number(r, "kart_id"));
        boolean known = false;
        for (JsonObject d : allDecks()) known |= find(d.getAsJsonArray("kartlar"), number(r, "kart_id")) != null;
        if (user == null || !known) return fail("Kart bulunamadı.");
        if ("set_begeni".equals(r.param("action"))) {
            int type = number(r, "begeni_tipi");
            if (type < -1 || type > 1) return fail("Geçersiz beğeni.");
            if (type == 0) state(user, "begeniler").remove(id);
            else state(user, "begeniler").addProperty(id, type);
        } else if ("set_favori".equals(r.param("action"))) {
            if ("1".equals(r.param("is_favori"))) state(user, "favoriler").addProperty(id, true);
            else state(user, "favoriler").remove(id);
        } else {
            return fail("Bilinmeyen işlem.");
        }
        return ok(null, null);
    }

    /** The user's own decks or favourite cards by course; renaming and deleting own decks. */
    private Reply ownContent(Request r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("Kullanıcı bulunamadı.");
        String action = String.valueOf(r.param("action"));
        if (action.equals("get_kullanici_desteleri_by_ders") || action.equals("get_favori_kartlar_by_ders")) {
            boolean favourites = action.equals("get_favori_kartlar_by_ders");
            JsonArray groups = new JsonArray();
            for (JsonElement c : courses) {
                JsonObject course = c.getAsJsonObject();
                JsonArray decks = new JsonArray();
                for (JsonObject d : favourites ? allDecks() : asList(ownDecks(user))) {
                    if (!d.get("ders_id").getAsString().equals(course.get("id").getAsString())) continue;
                    if (!favourites) {
                        decks.add(summary(d));
                        continue;
                    }
                    JsonArray cards = new JsonArray();
                    for (JsonElement card : d.getAsJsonArray("kartlar")) {
                        JsonObject view = cardFor(card.getAsJsonObject(), user);
                        if (view.get("is_favori").getAsBoolean()) cards.add(view);
                    }
                    if (cards.isEmpty()) continue;
                    JsonObject deck = summary(d);
                    deck.add("deste_id", deck.remove("id"));
                    deck.remove("kart_sayisi");
                    deck.add("kartlar", cards);
                    decks.add(deck);
                }
                if (decks.isEmpty()) continue;
                JsonObject group = new JsonObject();
                group.add("ders_adi", course.get("title"));
                group.add("ders_icon_url", course.get("img"));
                group.add("desteler", decks);
                groups.add(group);
            }
            return ok("dersler", groups);
        }
        JsonObject deck = find(ownDecks(user), number(r, "deste_id"));
        if (deck == null) return fail("Deste bulunamadı.");
        if (action.equals("update_deste_adi")) {
            if (text(r, "yeni_deste_adi").isEmpty()) return fail("Deste adı boş olamaz.");
            deck.addProperty("deste_adi", text(r, "yeni_deste_adi"));
            return message("Deste adı güncellendi.");
        }
        if (action.equals("delete_deste")) {
            ownDecks(user).remove(deck);
            return message("Deste ve kartları silindi.");
        }
        return fail("Bilinmeyen işlem.");
    }

    private static List<JsonObject> asList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    /** Keeps an uploaded Base64 image with its uploader and answers the URL this server serves it at. */
    private Reply upload(Request r) {
        JsonObject user = server.user(r);
        if (user == null) return fail("Kullanıcı bulunamadı.");
        byte[] image;
        try {
            image = Base64.getMimeDecoder().decode(text(r, "image_data"));
        } catch (IllegalArgumentException e) {
            image = new byte[0];
        }
        if (image.length == 0) return fail("Görsel verisi okunamadı.");
        int id = nextId++;
        state(user, "resimler").addProperty(String.valueOf(id), Base64.getEncoder().encodeToString(image));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("url", server.baseUrl() + "/tumdersler/api/kartlar/kart_resim.php?id=" + id);
        return Reply.json(reply);
    }

    private Reply image(Request r) {
        for (JsonObject user : server.users.values()) {
            JsonElement image = state(user, "resimler").get(String.valueOf(number(r, "id")));
            if (image != null) return new Reply(200, "image/jpeg", Base64.getDecoder().decode(image.getAsString()));
        }
        return new Reply(404, "text/plain", "no such image".getBytes(StandardCharsets.UTF_8));
    }

    /** A page that plays the YouTube video the v parameter names. */
    private Reply player(Request r) {
        String id = text(r, "v").replaceAll("[^A-Za-z0-9_-]", "");
        String page = "<!DOCTYPE html><html><body style=\"margin:0;background:#000\">"
                + "<iframe width=\"100%\" height=\"100%\" src=\"https://www.youtube.com/embed/" + id
                + "\" frameborder=\"0\" allowfullscreen></iframe></body></html>";
        return new Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
