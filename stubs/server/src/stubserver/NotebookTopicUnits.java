package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * One topic of the notebook's topic catalogue with its units (POST v2/notebook/topics/{id}), from
 * data/stubserver/notebook_topics.json: each unit a list of vocabulary ids of data/stubserver/notebook.json,
 * named by its words, with the words the asking owner has reviewed at least once (stage 1 or more)
 * counted as learned; units past the catalogue's free ones are locked.
 */
public final class NotebookTopicUnits {

    private final Backend backend;

    NotebookTopicUnits(Backend backend) {
        this.backend = backend;
    }

    /** Holds no state of its own: the counts come from the notebooks, which Backend.reset clears. */
    void reset() {
    }

    /** POST v2/notebook/topics/{id}: {topic, free_unit_per_course, units}; 404 for an unknown topic. */
    Reply topic(Request r, long id) {
        JsonObject data = backend.data("notebook_topics");
        Map<Long, Notebook.Entry> words = backend.notebook.words(backend.notebook.owner(r));
        int freeUnits = data.get("free_unit_per_course").getAsInt();
        for (JsonElement t : data.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            if (topic.get("topic_id").getAsLong() != id) continue;
            JsonArray units = new JsonArray();
            int order = 0, total = 0, learnedTotal = 0;
            for (JsonElement u : topic.getAsJsonArray("units")) {
                order++;
                List<String> names = new ArrayList<>();
                int learned = 0;
                for (JsonElement w : u.getAsJsonArray()) {
                    long wordId = w.getAsLong();
                    JsonObject vocabulary = vocabulary(wordId);
                    if (vocabulary != null) names.add(vocabulary.get("word").getAsString());
                    Notebook.Entry e = words.get(wordId);
                    if (e != null && e.stage >= 1) learned++;
                }
                int count = u.getAsJsonArray().size();
                total += count;
                learnedTotal += learned;
                JsonObject unit = new JsonObject();
                unit.addProperty("unit_id", id * 100 + order);
                unit.addProperty("name", String.join("・", names));
                unit.addProperty("order", order);
                unit.addProperty("word_count", count);
                unit.addProperty("learned_count", learned);
                unit.addProperty("is_locked", order > freeUnits);
                units.add(unit);
            }
            JsonObject info = new JsonObject();
            info.addProperty("topic_id", id);
            info.addProperty("name", topic.get("name").getAsString());
            info.addProperty("learned", learnedTotal);
            info.addProperty("total", total);
            info.addProperty("unit_count", units.size());
            info.addProperty("locked_unit_count", Math.max(units.size() - freeUnits, 0));
            JsonObject o = new JsonObject();
            o.add("topic", info);
            o.addProperty("free_unit_per_course", freeUnits);
            o.add("units", units);
            return Reply.json(200, o);
        }
        return Reply.error(404, "no topic " + id);
    }

    private JsonObject vocabulary(long id) {
        for (JsonElement e : backend.data("notebook").getAsJsonArray("vocabulary")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }
}
