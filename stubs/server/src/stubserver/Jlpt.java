package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The JLPT mock exams (Questions/listJlpt, Questions/testJlpt), from the tests in
 * data/stubserver/jlpt.json. A test is the question set the test screen reads (new_jlpt.model.Questions:
 * ID, title, level, time, score, passScore, partNews); a level's list gives each of its tests' header as
 * the exam lists read it (JLPTExamObject: {"questions":[{id, title, time, passScore}]}).
 */
public final class Jlpt {
    private final Backend backend;

    Jlpt(Backend backend) {
        this.backend = backend;
    }

    /** The headers of the level's tests, in the order of the data file. */
    Reply list(Request r) {
        String level = r.param("level");
        JsonArray questions = new JsonArray();
        for (JsonElement e : tests()) {
            JsonObject test = e.getAsJsonObject();
            if (!test.get("level").getAsString().equals(level)) continue;
            JsonObject header = new JsonObject();
            header.add("id", test.get("ID"));
            header.add("title", test.get("title"));
            header.add("time", test.get("time"));
            header.add("passScore", test.get("passScore"));
            questions.add(header);
        }
        JsonObject o = new JsonObject();
        o.add("questions", questions);
        return Reply.json(200, o);
    }

    /** One test's question set under "Questions"; 404 for an unknown id. */
    Reply test(Request r) {
        String id = r.param("id");
        for (JsonElement e : tests()) {
            if (e.getAsJsonObject().get("ID").getAsString().equals(id)) {
                JsonObject o = new JsonObject();
                o.add("Questions", e);
                return Reply.json(200, o);
            }
        }
        return Reply.error(404, "no test " + id);
    }

    private JsonArray tests() {
        return backend.data("jlpt").getAsJsonArray("tests");
    }
}
