package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The notebook's topic catalogue (v2/notebook/topics): the topics and their units in
 * data/stubserver/notebook_topics.json, each unit a list of vocabulary ids of data/stubserver/notebook.json.
 * A topic's learned count is computed from the asking owner's notebook: its words that the owner has
 * reviewed at least once (stage 1 or more).
 */
public final class NotebookTopics {

    private final Backend backend;

    NotebookTopics(Backend backend) {
        this.backend = backend;
    }

    /** Holds no state of its own: the counts come from the notebooks, which Backend.reset clears. */
    void reset() {
    }

    /** GET v2/notebook/topics: the catalogue with each topic's word, unit and learned counts for the owner. */
    Reply topics(Request r) {
        JsonObject data = backend.data("notebook_topics");
        Map<Long, Notebook.Entry> words = backend.notebook.words(backend.notebook.owner(r));
        int freeUnits = data.get("free_unit_per_course").getAsInt();
        JsonArray list = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("topics")) {
            JsonObject topic = t.getAsJsonObject();
            JsonArray units = topic.getAsJsonArray("units");
            int total = 0, learned = 0;
            for (JsonElement u : units) {
                for (JsonElement id : u.getAsJsonArray()) {
                    total++;
                    Notebook.Entry e = words.get(id.getAsLong());
                    if (e != null && e.stage >= 1) learned++;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("topic_id", topic.get("topic_id").getAsLong());
            o.addProperty("name", topic.get("name").getAsString());
            o.addProperty("learned", learned);
            o.addProperty("total", total);
            o.addProperty("unit_count", units.size());
            o.addProperty("locked_unit_count", Math.max(units.size() - freeUnits, 0));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("free_unit_per_course", freeUnits);
        o.add("topics", list);
        return Reply.json(200, o);
    }
}
