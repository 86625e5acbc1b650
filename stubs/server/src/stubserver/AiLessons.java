package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The AI lessons (v2/ai-lessons/*): the curated courses of data/stubserver/ai_lessons.json and each
 * owner's own courses, made by preview from a topic. An unpaid owner may make free_generation_limit
 * courses a period; the course list reports what is used. A course's detail is the data's lesson
 * template (its dialogues, and for each its question units) under the course's id, topic and level. The owner
 * is the account of the token, else "guest".
 */
public final class AiLessons {

    private final Backend backend;
    /** owner -> the courses made for it, newest first. */
    private final Map<String, List<JsonObject>> courses = new ConcurrentHashMap<>();
    private int nextId = 1;

    AiLessons(Backend backend) {
        this.backend = backend;
    }

    /** The paths of the curated courses' pictures (topic_image_url), for the routes. */
    String[] imagePaths() {
        List<String> paths = new ArrayList<>();
        for (JsonElement e : backend.data("ai_lessons").getAsJsonArray("recommended_courses")) {
            paths.add(e.getAsJsonObject().get("topic_image_url").getAsString().replaceFirst("^/+", ""));
        }
        return paths.toArray(new String[0]);
    }

    /** A curated course's picture: a 1x1 PNG. */
    Reply image(Request r) {
        return new Reply(200, "image/png", Themes.PNG);
    }

    /** The courses made for [owner] ("guest" or "u:<id>"), newest first. */
    public synchronized List<JsonObject> courses(String owner) {
        return courses.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** Makes a course on [topic] at [level] for [owner], as the preview endpoint does; its task id. */
    public synchronized String create(String owner, String topic, String level) {
        String id = "ul-task-" + nextId++;
        JsonObject course = new JsonObject();
        course.addProperty("id", id);
        course.addProperty("topic", topic);
        course.addProperty("level", level == null ? "N5" : level);
        course.addProperty("topic_image_url", "");
        course.addProperty("tag", "ai");
        course.addProperty("lesson_completed", 0);
        course.addProperty("lesson_total", 3);
        course.addProperty("status", "active");
        courses(owner).add(0, course);
        return id;
    }

    /** Forgets every owner's courses. */
    public synchronized void reset() {
        courses.clear();
        nextId = 1;
    }

    String owner(Request r) {
        Backend.User u = backend.userByToken(r.token());
        return u == null ? "guest" : "u:" + u.id;
    }

    private int limit() {
        return backend.data("ai_lessons").get("free_generation_limit").getAsInt();
    }

    /** GET v2/ai-lessons/course/list: the owner's courses, the curated ones and the generation quota. */
    synchronized Reply courseList(Request r) {
        JsonObject data = backend.data("ai_lessons");
        List<JsonObject> own = courses(owner(r));
        JsonObject o = new JsonObject();
        JsonArray user = new JsonArray();
        for (JsonObject c : own) user.add(c);
        o.add("user_courses", user);
        o.add("recommended_courses", data.getAsJsonArray("recommended_courses"));
        JsonObject quota = new JsonObject();
        quota.addProperty("is_premium", false);
        quota.addProperty("used", own.size());
        quota.addProperty("limit", limit());
        quota.addProperty("remaining", Math.max(0, limit() - own.size()));
        quota.addProperty("period", data.get("period").getAsString());
        quota.addProperty("reset_at", LocalDate.now().with(TemporalAdjusters.firstDayOfNextMonth()).toString());
        o.add("generation_quota", quota);
        return Reply.json(200, o);
    }

    /** GET v2/ai-lessons/detail/{id}: an owner's or a curated course with the template's dialogues and questions. */
    synchronized Reply detail(Request r, String id) {
        JsonObject data = backend.data("ai_lessons");
        JsonObject course = null;
        for (JsonObject c : courses(owner(r))) if (c.get("id").getAsString().equals(id)) course = c;
        for (JsonElement e : data.getAsJsonArray("recommended_courses")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) course = e.getAsJsonObject();
        }
        if (course == null) return Reply.error(404, "no course " + id);
        JsonObject template = data.getAsJsonObject("lesson_template");
        JsonObject o = new JsonObject();
        for (String key : new String[] {"id", "topic", "level", "status", "topic_image_url"}) {
            if (course.has(key)) o.add(key, course.get(key));
        }
        JsonObject context = new JsonObject();
        context.addProperty("situation", course.get("topic").getAsString());
        o.add("context", context);
        JsonArray dialogues = template.getAsJsonArray("dialogues").deepCopy();
        o.add("dialogues", dialogues);
        JsonArray lessons = new JsonArray();
        for (JsonElement e : dialogues) {
            JsonObject dialogue = e.getAsJsonObject();
            int index = dialogue.get("dialogue_index").getAsInt();
            JsonObject lesson = new JsonObject();
            lesson.addProperty("_id", id + "-" + index);
            lesson.addProperty("task_id", id);
            lesson.addProperty("dialogue_index", index);
            lesson.add("lesson_name", dialogue.getAsJsonObject("dialogue").get("title"));
            lesson.add("topic", course.get("topic"));
            lesson.add("level", course.get("level"));
            lesson.add("units", template.getAsJsonArray("units"));
            lesson.addProperty("is_completed", false);
            lessons.add(lesson);
        }
        o.add("lessons", lessons);
        return Reply.json(200, o);
    }

    /**
     * GET v2/ai-lessons/stream/{task id}: the task's generation events as server-sent events, one
     * SYNC_DIALOGUE per template dialogue, then JOB_COMPLETED naming the course; the stream then closes.
     */
    synchronized Reply stream(Request r, String id) {
        boolean known = false;
        for (JsonObject c : courses(owner(r))) known |= c.get("id").getAsString().equals(id);
        if (!known) return Reply.error(404, "no task " + id);
        StringBuilder body = new StringBuilder();
        for (JsonElement e : backend.data("ai_lessons").getAsJsonObject("lesson_template").getAsJsonArray("dialogues")) {
            body.append(event("SYNC_DIALOGUE", id, e.getAsJsonObject().deepCopy()));
        }
        JsonObject done = new JsonObject();
        done.addProperty("course_id", id);
        body.append(event("JOB_COMPLETED", id, done));
        return new Reply(200, "text/event-stream; charset=utf-8", body.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    private static String event(String type, String taskId, JsonObject payload) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("task_id", taskId);
        o.addProperty("timestamp", java.time.Instant.now().toString());
        o.add("payload", payload);
        return "data: " + o + "\n\n";
    }

    /** POST v2/ai-lessons/generate-context (topic, language): the topic's conversation context. */
    synchronized Reply generateContext(Request r) {
        String topic = r.param("topic") == null ? "" : r.param("topic").trim();
        JsonObject o = new JsonObject();
        if (topic.isEmpty()) {
            o.addProperty("statusCode", 400);
            o.addProperty("message", "topic is required");
            return Reply.json(200, o);
        }
        JsonObject template = backend.data("ai_lessons").getAsJsonObject("context_template");
        JsonObject context = new JsonObject();
        for (Map.Entry<String, JsonElement> e : template.entrySet()) {
            if (e.getKey().equals("description")) continue;
            context.addProperty(e.getKey(), e.getValue().getAsString().replace("%s", topic));
        }
        String description = template.get("description").getAsString().replace("%s", topic);
        context.addProperty("original_description", description);
        o.addProperty("statusCode", 200);
        o.addProperty("topic", topic);
        o.addProperty("description", description);
        o.add("context", context);
        o.addProperty("topic_image_url", "");
        return Reply.json(200, o);
    }

    /** POST v2/ai-lessons/preview {topic, level, ...}: makes the owner a course, within the free quota. */
    synchronized Reply preview(Request r) {
        String owner = owner(r);
        String topic = r.param("topic");
        if (topic == null || topic.isEmpty()) return Reply.error(400, "topic is required");
        if (courses(owner).size() >= limit()) return Reply.error(403, "generation quota exhausted");
        JsonObject o = new JsonObject();
        o.addProperty("task_id", create(owner, topic, r.param("level")));
        o.addProperty("status", "processing");
        return Reply.json(200, o);
    }
}
