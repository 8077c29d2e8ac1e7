/*
 * Part of the stand-in for the app's PHP backend: the multiplication games and the duels. One
 * state per apicode in the user's object (best time-attack score, level, duel points, wins,
 * losses and draws, diamonds) feeds the profile, the leaderboards, the games page (oyunlar.php)
 * and the duel screens. Duel questions are drawn from ExamApi's question bank (the "exam" section
 * of stub-data.json), so ExamApi's solve_question.php serves their solutions too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers the game and duel handlers with the server when constructed, and keeps each player's
 * figures as properties on that player's user object from server.users. A figure that was never
 * written reads as 0, except the level, which reads as 1. A rank is 1 plus the number of users
 * with a strictly higher value, so tied users share a rank. Leaderboards sort users from highest
 * to lowest and keep at most the data's leaderboard_size rows. Duel questions are the grade's
 * distinct test question ids, shuffled and cut to questions_per_duel.
 */
class DuelApi {
    private static final String SCORE = "carpim_skor", LEVEL = "carpim_level", POINTS = "duello_puan";

    private final ApiServer server;

    DuelApi(ApiServer server) {
        this.server = server;
        server.action("get_carpim_user_info", this::carpimInfo);
        server.action("get_user_profile_stats", this::profileStats);
        server.action("carpim_yarism_leaderboard", request -> board("carpim_yarism_leaderboard", SCORE, "score"));
        server.action("carpim_level_leaderboard", request -> board("carpim_level_leaderboard", LEVEL, "level"));
        server.action("carpim_duello", request -> board("carpim_duello", POINTS, "score"));
        server.action("save_carpim_yarism_score", request -> save(request, SCORE, true));
        server.action("save_carpim_level", request -> save(request, LEVEL, false));
        server.action("deljoker", this::deleteJoker);
        server.action("get_duel_questions", this::duelQuestions);
        server.action("get_question_details_by_id", this::questionDetails);
        server.action("get_user_info_by_apicode", this::userInfo);
        server.action("update_duel_stats", this::updateDuelStats);
        server.script("oyunlar.php", this::gamesPage);
    }

    private static int num(JsonObject user, String key) {
        return user.has(key) ? user.get(key).getAsInt() : key.equals(LEVEL) ? 1 : 0;
    }

    private static JsonObject error(String what) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", what);
        return reply;
    }

    /** 1 + how many users have more of the value. */
    private int rank(JsonObject user, String key) {
        int rank = 1;
        for (JsonObject other : server.users.values()) if (num(other, key) > num(user, key)) rank++;
        return rank;
    }

    private ApiServer.Reply carpimInfo(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.json(error("Kullanıcı bulunamadı"));
        JsonObject reply = new JsonObject();
        reply.add("username", user.get("username"));
        reply.add("avatar", user.get("avatar"));
        reply.addProperty("carpim_zamana_karsi_skor", num(user, SCORE));
        reply.addProperty("carpim_level", num(user, LEVEL));
        reply.addProperty("carpim_skor_rank", rank(user, SCORE));
        reply.addProperty("carpim_level_rank", rank(user, LEVEL));
        return ApiServer.Reply.json(reply);
    }

    private static JsonObject pair(String rankKey, int rank, String valueKey, int value) {
        JsonObject o = new JsonObject();
        o.addProperty(rankKey, rank);
        o.addProperty(valueKey, value);
        return o;
    }

    private ApiServer.Reply profileStats(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.json(error("Kullanıcı bulunamadı"));
        JsonObject info = new JsonObject();
        info.add("username", user.get("username"));
        info.add("avatar", user.get("avatar"));
        JsonObject duel = pair("sira", rank(user, POINTS), "puan", num(user, POINTS));
        for (String key : new String[]{"galibiyet", "maglubiyet", "beraberlik"}) duel.addProperty(key, num(user, key));
        JsonObject carpim = new JsonObject();
        carpim.add("zaman", pair("sira", rank(user, SCORE), "skor", num(user, SCORE)));
        carpim.add("level", pair("sira", rank(user, LEVEL), "level", num(user, LEVEL)));
        JsonObject reply = new JsonObject();
        reply.add("user_info", info);
        reply.add("duello_stats", duel);
        reply.add("carpim_stats", carpim);
        return ApiServer.Reply.json(reply);
    }

    /** Every user, most first, under the action's own name. */
    private ApiServer.Reply board(String name, String key, String field) {
        List<JsonObject> users = new ArrayList<>(server.users.values());
        users.sort((a, b) -> Integer.compare(num(b, key), num(a, key)));
        int size = server.data().getAsJsonObject("duel").get("leaderboard_size").getAsInt();
        JsonArray rows = new JsonArray();
        for (JsonObject user : users.subList(0, Math.min(size, users.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("rank", rank(user, key));
            row.add("username", user.get("username"));
            row.add("avatar", user.get("avatar"));
            row.addProperty(field, num(user, key));
            rows.add(row);
        }
        JsonObject reply = new JsonObject();
        reply.add(name, rows);
        return ApiServer.Reply.json(reply);
    }

    /** The time-attack score keeps the best one; the level is the one reached. */
    private ApiServer.Reply save(ApiServer.Request request, String key, boolean best) {
        JsonObject user = server.user(request);
        String value = request.param(key.equals(SCORE) ? "score" : "level");
        if (user == null || value == null || !value.matches("[0-9]{1,6}")) return ApiServer.Reply.json(error("Kayıt yapılamadı"));
        int given = Integer.parseInt(value);
        user.addProperty(key, best ? Math.max(given, num(user, key)) : given);
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "1");
        reply.addProperty(key, num(user, key));
        return ApiServer.Reply.json(reply);
    }

    /** Spends one diamond; msg 1 with the count left, msg 0 when there is none. */
    private ApiServer.Reply deleteJoker(ApiServer.Request request) {
        JsonObject user = server.user(request);
        JsonObject reply = new JsonObject();
        boolean spent = user != null && num(user, "joker") > 0;
        if (spent) user.addProperty("joker", num(user, "joker") - 1);
        reply.addProperty("msg", spent ? "1" : "0");
        reply.addProperty("joker", String.valueOf(user == null ? 0 : num(user, "joker")));
        return ApiServer.Reply.json(reply);
    }

    /** A few questions, at random, of the tests of the grade's courses. */
    private ApiServer.Reply duelQuestions(ApiServer.Request request) {
        List<String> ids = new ArrayList<>();
        for (JsonElement c : server.data().getAsJsonObject("exam").getAsJsonArray("courses")) {
            if (!c.getAsJsonObject().get("sinif").getAsString().equals(request.param("sinif"))) continue;
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units")) {
                for (JsonElement t : u.getAsJsonObject().getAsJsonArray("tests")) {
                    for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) if (!ids.contains(q.getAsString())) ids.add(q.getAsString());
                }
            }
        }
        if (ids.isEmpty()) return ApiServer.Reply.json(error("Bu sınıf için soru yok"));
        Collections.shuffle(ids);
        JsonArray drawn = new JsonArray();
        int count = server.data().getAsJsonObject("duel").get("questions_per_duel").getAsInt();
        for (String id : ids.subList(0, Math.min(count, ids.size()))) drawn.add(id);
        JsonObject reply = new JsonObject();
        reply.add("questionIds", drawn);
        return ApiServer.Reply.json(reply);
    }

    /** The image, the options A.. (absent ones as ExamApi.NO_OPTION) and the right one. */
    private ApiServer.Reply questionDetails(ApiServer.Request request) {
        JsonElement found = server.data().getAsJsonObject("exam").getAsJsonObject("questions").get(String.valueOf(request.param("id")));
        if (found == null) return ApiServer.Reply.json(error("Soru bulunamadı"));
        JsonObject q = found.getAsJsonObject();
        JsonObject reply = new JsonObject();
        reply.addProperty("question", server.fileUrl(q.get("image").getAsString()));
        reply.add("ans", q.get("answer"));
        for (int i = 0; i < 5; i++) {
            reply.addProperty("opt" + (i + 1), i < q.get("options").getAsInt() ? String.valueOf((char) ('A' + i)) : ExamApi.NO_OPTION);
        }
        return ApiServer.Reply.json(reply);
    }

    private ApiServer.Reply userInfo(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.json(error("Kullanıcı bulunamadı"));
        JsonObject reply = new JsonObject();
        reply.add("username", user.get("username"));
        reply.add("avatar", user.get("avatar"));
        reply.addProperty(POINTS, num(user, POINTS));
        return ApiServer.Reply.json(reply);
    }

    /** One player's own record of a finished duel: its points, and a win, loss or draw. */
    private ApiServer.Reply updateDuelStats(ApiServer.Request request) {
        String code = request.param("p1_apiCode");
        JsonObject user = code == null ? null : server.users.get(code);
        String score = request.param("p1_score");
        if (user == null || score == null || !score.matches("-?[0-9]{1,6}")) return ApiServer.Reply.json(error("Kayıt yapılamadı"));
        String winner = String.valueOf(request.param("winnerApiCode"));
        String outcome = winner.equals("berabere") ? "beraberlik" : winner.equals(code) ? "galibiyet" : "maglubiyet";
        user.addProperty(outcome, num(user, outcome) + 1);
        user.addProperty(POINTS, num(user, POINTS) + Integer.parseInt(score));
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", "1");
        return ApiServer.Reply.json(reply);
    }

    /** The games page: the user's own figures from this state, once the user has played. */
    private ApiServer.Reply gamesPage(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.html(ExamApi.page("Oyunlar", "<p>Kullanıcı bulunamadı.</p>"));
        String[][] figures = {{SCORE, "Zamana karşı en iyi skor"}, {LEVEL, "Seviye"}, {POINTS, "Düello puanı"},
                {"galibiyet", "Galibiyet"}, {"maglubiyet", "Mağlubiyet"}, {"beraberlik", "Beraberlik"}};
        StringBuilder rows = new StringBuilder();
        boolean played = false;
        for (String[] figure : figures) {
            played |= user.has(figure[0]);
            rows.append("<li>").append(figure[1]).append(": ").append(num(user, figure[0])).append("</li>");
        }
        return ApiServer.Reply.html(ExamApi.page("Oyunlar", "<p>" + ExamApi.escape(user.get("username").getAsString()) + "</p>"
                + (played ? "<ul>" + rows + "</ul>" : "<p>Henüz oyun sonucu yok.</p>")));
    }
}
