package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The conversation practice units (conversation/conversation): the conversations of
 * data/stubserver/conversations.json by id, each with its topics and its lines.
 */
public final class Conversations {

    private final Backend backend;

    Conversations(Backend backend) {
        this.backend = backend;
    }

    /** Holds no state of its own. */
    void reset() {
    }

    /** POST conversation/conversation {ids}: the asked conversations that exist, in the asked order. */
    Reply units(Request r) {
        JsonObject all = backend.data("conversations").getAsJsonObject("conversations");
        JsonArray list = new JsonArray();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().get("ids") != null
                && r.json.getAsJsonObject().get("ids").isJsonArray()) {
            for (JsonElement id : r.json.getAsJsonObject().getAsJsonArray("ids")) {
                JsonElement c = all.get(id.getAsString());
                if (c != null) list.add(c.deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("conversations", list);
        return Reply.json(200, o);
    }
}
