/*
 * Part of the stand-in for the app's PHP backend: random tests drawn from chosen units, the topic
 * notes and the written-exam questions, from the "exam", "konu" and "yazili" sections of
 * stub-data.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

class PracticeApi {
    private final ApiServer server;
    private final ExamApi exam;
    private final Random random = new Random();

    PracticeApi(ApiServer server, ExamApi exam) {
        this.server = server;
        this.exam = exam;
        server.action("rndcategories", request -> list("rndcategories", units(request.param("id"))));
        server.action("rndquestions", this::randomQuestions);
        server.action("konucategories", request -> list("konucategories", topics(request.param("id"))));
        server.action("konudetails", this::topicPage);
        for (Map.Entry<String, JsonElement> level : server.data().getAsJsonObject("yazili").entrySet()) {
            String action = "yazilisorulari" + level.getKey();
            // The slot's code (subject and slot number) comes in the apicode field.
            server.action(action, request -> list(action, writtenExam(level.getValue().getAsJsonObject(), request.param("apicode"))));
        }
    }

    private static ApiServer.Reply list(String key, JsonArray items) {
        JsonObject reply = new JsonObject();
        reply.add(key, items);
        return ApiServer.Reply.json(reply);
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private JsonArray courses() {
        return server.data().getAsJsonObject("exam").getAsJsonArray("courses");
    }

    /** The units of a course. */
    private JsonArray units(String courseId) {
        JsonArray rows = new JsonArray();
        for (JsonElement c : courses()) {
            if (!str(c.getAsJsonObject(), "id").equals(courseId)) continue;
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units")) {
                JsonObject unit = u.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", str(unit, "id"));
                row.addProperty("title", str(unit, "title"));
                row.addProperty("img", server.fileUrl(str(unit, "img")));
                rows.add(row);
            }
        }
        return rows;
    }

    /** At most limit questions, drawn at random from the tests of the listed units. */
    private ApiServer.Reply randomQuestions(ApiServer.Request request) {
        List<String> chosen = Arrays.asList(String.valueOf(request.param("id")).split(","));
        List<String> pool = new ArrayList<>();
        for (JsonElement c : courses()) {
            for (JsonElement u : c.getAsJsonObject().getAsJsonArray("units")) {
                if (!chosen.contains(str(u.getAsJsonObject(), "id"))) continue;
                for (JsonElement t : u.getAsJsonObject().getAsJsonArray("tests")) {
                    for (JsonElement q : t.getAsJsonObject().getAsJsonArray("questions")) {
                        if (!pool.contains(q.getAsString())) pool.add(q.getAsString());
                    }
                }
            }
        }
        Collections.shuffle(pool, random);
        int limit;
        try {
            limit = Integer.parseInt(request.param("limit"));
        } catch (NumberFormatException e) {
            limit = 10;
        }
        JsonArray rows = new JsonArray();
        for (String id : pool.subList(0, Math.min(limit, pool.size()))) rows.add(exam.questionRow(id, false));
        return list("rndquestions", rows);
    }

    /** A class level gives its topic groups; a group gives what it holds. */
    private JsonArray topics(String id) {
        JsonArray rows = new JsonArray();
        for (JsonElement t : server.data().getAsJsonObject("konu").getAsJsonArray("topics")) {
            JsonObject top = t.getAsJsonObject();
            if (str(top, "sinif").equals(id)) rows.add(topicRow(top, id));
        }
        JsonObject parent = findTopic(server.data().getAsJsonObject("konu").getAsJsonArray("topics"), id);
        if (parent != null && parent.has("children")) {
            for (JsonElement child : parent.getAsJsonArray("children")) rows.add(topicRow(child.getAsJsonObject(), id));
        }
        return rows;
    }

    private JsonObject topicRow(JsonObject node, String parent) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"type", "id", "title", "background"}) row.addProperty(key, str(node, key));
        row.addProperty("img", server.fileUrl(str(node, "img")));
        row.addProperty("cat", parent);
        return row;
    }

    private static JsonObject findTopic(JsonArray nodes, String id) {
        for (JsonElement n : nodes) {
            JsonObject node = n.getAsJsonObject();
            if (str(node, "id").equals(id)) return node;
            JsonObject found = node.has("children") ? findTopic(node.getAsJsonArray("children"), id) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The page of one topic. */
    private ApiServer.Reply topicPage(ApiServer.Request request) {
        JsonObject topic = findTopic(server.data().getAsJsonObject("konu").getAsJsonArray("topics"), String.valueOf(request.param("id")));
        if (topic == null || !topic.has("content")) {
            return ApiServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Konu</title></head><body><p>Konu bulunamadı.</p></body></html>");
        }
        return ApiServer.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(topic, "title")
                + "</title></head><body><h2>" + str(topic, "title") + "</h2>" + str(topic, "content") + "</body></html>");
    }

    /** The questions of one written-exam slot, such as math1. */
    private JsonArray writtenExam(JsonObject slots, String slot) {
        JsonArray rows = new JsonArray();
        JsonElement ids = slot == null ? null : slots.get(slot);
        if (ids != null) {
            for (JsonElement id : ids.getAsJsonArray()) rows.add(exam.questionRow(id.getAsString(), false));
        }
        return rows;
    }
}
