package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The lesson topics (lessonsTopic/{language}, version-lesson-topic/version,
 * lessonsTopic/listLessonsTopic/{topicId}): the courses of data/stubserver/courses.json whose type
 * is "topic", each holding the lessons of lessons.json that its "lessons" names by key.
 */
public final class LessonTopics {

    private final Backend backend;

    LessonTopics(Backend backend) {
        this.backend = backend;
    }

    /** The topic course with that id, or null. */
    private JsonObject topic(String id) {
        for (JsonElement e : backend.data("courses").getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if ("topic".equals(c.get("type").getAsString()) && c.get("course_id").getAsString().equals(id)) return c;
        }
        return null;
    }

    /** lessonsTopic/{language} (type): {"lessons":[{topicId, topicKeyId, topicName, icon, color, total}]}. */
    Reply topics(Request r, String language) {
        JsonArray list = new JsonArray();
        for (JsonElement e : backend.data("courses").getAsJsonArray("courses")) {
            JsonObject c = e.getAsJsonObject();
            if (!"topic".equals(c.get("type").getAsString())) continue;
            JsonObject t = new JsonObject();
            t.addProperty("topicId", c.get("course_id").getAsString());
            t.addProperty("topicKeyId", c.get("course_key_id").getAsString());
            t.addProperty("topicName", c.get("course_title").getAsString());
            t.addProperty("icon", c.get("icon").getAsString());
            t.addProperty("color", c.get("color").getAsString());
            t.addProperty("total", c.getAsJsonArray("lessons").size());
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("lessons", list);
        return Reply.json(200, o);
    }

    /** version-lesson-topic/version (topic_id): {"version":{"version":n}}; 404 for an unknown topic. */
    Reply version(Request r) {
        JsonObject c = topic(String.valueOf(r.param("topic_id")));
        if (c == null) return Reply.error(404, "no topic " + r.param("topic_id"));
        JsonObject v = new JsonObject();
        v.addProperty("version", c.get("version").getAsInt());
        JsonObject o = new JsonObject();
        o.add("version", v);
        return Reply.json(200, o);
    }

    /**
     * lessonsTopic/listLessonsTopic/{topicId}: {"topics":[{topic_name, sub_topics:[{sub_topic_name, sub_topic_image,
     * lessons:[{_id, key_id, lesson_name, type, tag_free, version, units_count, index_map, link_data}]}]}]},
     * the topic's lessons in one sub-topic; 404 for an unknown topic.
     */
    Reply lessons(Request r, String id) {
        JsonObject c = topic(id);
        if (c == null) return Reply.error(404, "no topic " + id);
        JsonArray lessons = new JsonArray();
        for (JsonElement key : c.getAsJsonArray("lessons")) {
            for (JsonElement e : backend.data("lessons").getAsJsonArray("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (!l.get("key_id").getAsString().equals(key.getAsString())) continue;
                JsonObject out = new JsonObject();
                out.addProperty("_id", l.get("id").getAsString());
                out.addProperty("key_id", l.get("key_id").getAsString());
                out.addProperty("lesson_name", l.get("lesson_name").getAsString());
                out.addProperty("type", l.get("type").getAsString());
                out.addProperty("tag_free", l.get("tag_free").getAsInt());
                out.addProperty("version", c.get("version").getAsInt());
                out.addProperty("units_count", l.get("units_count").getAsInt());
                out.addProperty("index_map", lessons.size() + 1);
                out.addProperty("link_data", "https://downloads.example/lessons/lessonPackage?id=" + l.get("id").getAsString());
                lessons.add(out);
            }
        }
        JsonObject sub = new JsonObject();
        sub.addProperty("sub_topic_name", c.get("course_title").getAsString());
        sub.addProperty("sub_topic_image", c.get("image").getAsString());
        sub.add("lessons", lessons);
        JsonArray subs = new JsonArray();
        subs.add(sub);
        JsonObject t = new JsonObject();
        t.addProperty("topic_name", c.get("course_title").getAsString());
        t.add("sub_topics", subs);
        JsonArray topics = new JsonArray();
        topics.add(t);
        JsonObject o = new JsonObject();
        o.add("topics", topics);
        return Reply.json(200, o);
    }
}
