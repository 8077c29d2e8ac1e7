/*
 * Part of the stand-in for the app's PHP backend: the test tree, questions, answers, reports,
 * solutions and lesson notes, and the statistics and counter pages, from the "exam" section of
 * stub-data.json and the answers the server has received.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers the test-tree, answer, report, solution and page handlers when constructed, reading
 * courses, units, tests and questions from the data's "exam" section. Sending answers to a test
 * records three things: the option counts in picks, which are shared by all users; each answer on
 * the user's "answers" object, keyed by question id, so a later answer to the same question
 * replaces the earlier one; and the test id on the user's "tests" array. Reports go on the user's
 * "reports" array. These user properties are created on first use, and listquestions, the
 * statistics page and the counter page read them back.
 */
class ExamApi {
    /** What an absent option reads as. */
    static final String NO_OPTION = "bdc6a9d55a26ee383a9b5e7bf8e42c83";

    private final ApiServer server;
    /** How often each option (A..E) of a question was picked, over all users. */
    private final Map<String, int[]> picks = new HashMap<>();

    ExamApi(ApiServer server) {
        this.server = server;
        server.action("categories", request -> ApiServer.Reply.json(list("categories", categories(request.param("id")))));
        server.action("catquestions", request -> ApiServer.Reply.json(list("catquestions", questions(test(request.param("id")), false))));
        server.action("listquestions", request -> ApiServer.Reply.json(list("listquestions", questions(test(request.param("id")), true))));
        server.action("favquestions", request -> ApiServer.Reply.json(list("favquestions", favourites(request.param("id")))));
        server.action("wrongques", this::wrongQuestion);
        server.action("sendans", this::sendAnswers);
        server.script("solve_question.php", request -> solve(request, "solution", "status"));
        server.script("solve_question_konu.php", request -> solve(request, "note", "note_status"));
        server.script("istatistik2.php", this::statisticsPage);
        server.script("sayac.php", this::counterPage);
    }

    private JsonObject exam() {
        return server.data().getAsJsonObject("exam");
    }

    private JsonObject question(String id) {
        JsonElement q = id == null ? null : exam().getAsJsonObject("questions").get(id);
        return q == null ? null : q.getAsJsonObject();
    }

    private static JsonObject list(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    /** A row of the tree: a course or unit ("cat") or a test ("exam"). */
    private JsonObject row(String type, JsonObject node, String parent, String background) {
        JsonObject row = new JsonObject();
        row.addProperty("type", type);
        row.addProperty("id", str(node, "id"));
        row.addProperty("title", str(node, "title"));
        row.addProperty("img", server.fileUrl(str(node, "img")));
        row.addProperty("background", background);
        row.addProperty("optnum", "5");
        row.addProperty("cat", parent);
        return row;
    }

    /** A class level gives its courses, a course its units, a unit its tests. */
    private JsonArray categories(String id) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : exam().getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            if (str(course, "sinif").equals(id)) rows.add(row("cat", course, id, str(course, "background")));
            for (JsonElement u : course.getAsJsonArray("units")) {
                JsonObject unit = u.getAsJsonObject();
                if (str(course, "id").equals(id)) rows.add(row("cat", unit, id, str(unit, "background")));
                if (str(unit, "id").equals(id)) {
                    for (JsonElement t : unit.getAsJsonArray("tests")) rows.add(row("exam", t.getAsJsonObject(), id, "exam"));
                }
            }
        }
        return rows;
    }

    /** The test an id names, with its course and unit: {test, course, unit}, or null. */
    private JsonObject[] testPath(String id) {
        for (JsonElement c : exam().getAsJsonArray("courses")) {
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units")) {
                for (JsonElement t : u.getAsJsonObject().getAsJsonArray("tests")) {
                    if (str(t.getAsJsonObject(), "id").equals(id)) {
                        return new JsonObject[]{t.getAsJsonObject(), c.getAsJsonObject(), u.getAsJsonObject()};
                    }
                }
            }
        }
        return null;
    }

    private JsonArray test(String id) {
        JsonObject[] path = testPath(id);
        return path == null ? new JsonArray() : path[0].getAsJsonArray("questions");
    }

    /** A question as the screens read it; with shares, how often each option was picked. */
    JsonObject questionRow(String id, boolean withShares) {
        JsonObject q = question(id);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("question", server.fileUrl(str(q, "image")));
        row.addProperty("answer", str(q, "answer"));
        row.addProperty("ads", "0");
        int options = q.get("options").getAsInt();
        int[] counts = picks.getOrDefault(id, new int[5]);
        for (int i = 0; i < 5; i++) {
            row.addProperty("opt" + (i + 1), i < options ? String.valueOf((char) ('A' + i)) : NO_OPTION);
            if (withShares) row.addProperty("c" + (i + 1), String.valueOf(counts[i]));
        }
        return row;
    }

    private JsonArray questions(JsonArray ids, boolean withShares) {
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) rows.add(questionRow(id.getAsString(), withShares));
        return rows;
    }

    private JsonArray favourites(String ids) {
        JsonArray rows = new JsonArray();
        for (String id : String.valueOf(ids).split(",")) {
            if (question(id) != null) rows.add(questionRow(id, false));
        }
        return rows;
    }

    /** Keeps a report on a question; msg 1 when the question exists. */
    private ApiServer.Reply wrongQuestion(ApiServer.Request request) {
        JsonObject user = server.user(request);
        boolean known = user != null && question(request.param("question")) != null;
        if (known) {
            JsonObject report = new JsonObject();
            report.addProperty("question", request.param("question"));
            report.addProperty("reason", request.param("umsg"));
            userArray(user, "reports").add(report);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("msg", known ? 1 : 0);
        return ApiServer.Reply.json(reply);
    }

    private static JsonArray userArray(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonArray());
        return user.getAsJsonArray(key);
    }

    private static JsonObject userObject(JsonObject user, String key) {
        if (!user.has(key)) user.add(key, new JsonObject());
        return user.getAsJsonObject(key);
    }

    /** Stores a finished test's answers; replies with the test's course and unit ids. */
    private ApiServer.Reply sendAnswers(ApiServer.Request request) {
        JsonObject user = server.user(request);
        JsonObject[] path = testPath(request.param("exam"));
        JsonObject reply = new JsonObject();
        JsonArray answers;
        try {
            String encoded = String.valueOf(request.param("ans")).trim();
            answers = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("answer");
        } catch (RuntimeException e) {
            reply.addProperty("error", "ans is not URL-safe Base64 JSON");
            return ApiServer.Reply.json(reply);
        }
        if (user == null || path == null) {
            reply.addProperty("error", user == null ? "Kullanıcı bulunamadı" : "Test bulunamadı");
            return ApiServer.Reply.json(reply);
        }
        JsonObject given = userObject(user, "answers");
        for (JsonElement a : answers) {
            JsonObject answer = a.getAsJsonObject();
            String qid = str(answer, "id");
            String picked = str(answer, "uans");
            if (question(qid) == null || picked.length() != 1 || picked.charAt(0) < 'A' || picked.charAt(0) > 'E') continue;
            picks.computeIfAbsent(qid, k -> new int[5])[picked.charAt(0) - 'A']++;
            JsonObject stored = new JsonObject();
            stored.addProperty("uans", picked);
            stored.addProperty("right", picked.equals(str(question(qid), "answer")));
            stored.addProperty("course", str(path[1], "id"));
            given.add(qid, stored);
        }
        userArray(user, "tests").add(str(path[0], "id"));
        reply.addProperty("ders", str(path[1], "id"));
        reply.addProperty("unite", str(path[2], "id"));
        return ApiServer.Reply.json(reply);
    }

    /** A solution or lesson note of a question, from the data. */
    private ApiServer.Reply solve(ApiServer.Request request, String textKey, String statusKey) {
        JsonObject q = question(request.param("soru_id"));
        JsonObject reply = new JsonObject();
        reply.addProperty("success", q != null);
        if (q == null) {
            reply.addProperty("error", "Soru bulunamadı: " + request.param("soru_id"));
        } else {
            reply.addProperty("solution", str(q, textKey));
            reply.addProperty("status", str(q, statusKey));
        }
        return ApiServer.Reply.json(reply);
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>"
                + title + "</h2>" + body + "</body></html>";
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Right and wrong answers per course. */
    private ApiServer.Reply statisticsPage(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.html(page("Soru İstatistiklerim", "<p>Kullanıcı bulunamadı.</p>"));
        StringBuilder rows = new StringBuilder();
        JsonObject given = userObject(user, "answers");
        for (JsonElement c : exam().getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            int right = 0, wrong = 0;
            for (Map.Entry<String, JsonElement> e : given.entrySet()) {
                JsonObject a = e.getValue().getAsJsonObject();
                if (!str(a, "course").equals(str(course, "id"))) continue;
                if (a.get("right").getAsBoolean()) right++; else wrong++;
            }
            rows.append("<tr><td>").append(escape(str(course, "title"))).append("</td><td>").append(right)
                    .append("</td><td>").append(wrong).append("</td></tr>");
        }
        return ApiServer.Reply.html(page("Soru İstatistiklerim",
                "<table><tr><th>Ders</th><th>Doğru</th><th>Yanlış</th></tr>" + rows + "</table>"));
    }

    /** How many tests, answers and reports the user has sent. */
    private ApiServer.Reply counterPage(ApiServer.Request request) {
        JsonObject user = server.user(request);
        if (user == null) return ApiServer.Reply.html(page("Sayaç", "<p>Kullanıcı bulunamadı.</p>"));
        return ApiServer.Reply.html(page("Sayaç", "<p>Çözülen test: " + userArray(user, "tests").size()
                + "</p><p>Cevaplanan soru: " + userObject(user, "answers").size()
                + "</p><p>Bildirilen hata: " + userArray(user, "reports").size() + "</p>"));
    }
}
