package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The learners' ranking (ranks/ranks): every account that has sent its experience or achievement
 * to userLevelUpdate, ranked by that value, highest first. The type names the value
 * ("experience_day", "achievement_month", "experience"...); the stand-in keeps no history, so
 * the day and month rankings rank what each account last sent.
 */
public final class Ranks {

    private final Backend backend;

    Ranks(Backend backend) {
        this.backend = backend;
    }

    private static int value(Backend.User u, String title) {
        String sent = u.levels.get(title);
        if (sent == null) return -1;
        try {
            return Integer.parseInt(sent.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** ranks/ranks (type, limit, skip): {"rank":[{rankIndex, name, avatar, change, isPremium, &lt;type&gt;}]}. */
    Reply ranks(Request r) {
        String type = r.param("type") == null ? "experience" : r.param("type");
        String title = type.startsWith("achievement") ? "achievement" : "experience";
        List<Backend.User> ranked = new ArrayList<>();
        for (Backend.User u : backend.users()) if (value(u, title) >= 0) ranked.add(u);
        ranked.sort(Comparator.comparingInt((Backend.User u) -> -value(u, title)).thenComparingInt(u -> u.id));
        int skip = r.param("skip") == null ? 0 : Integer.parseInt(r.param("skip"));
        int limit = r.param("limit") == null ? ranked.size() : Integer.parseInt(r.param("limit"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < ranked.size() && i < skip + limit; i++) {
            Backend.User u = ranked.get(i);
            JsonObject row = new JsonObject();
            row.addProperty("rankIndex", i + 1);
            row.addProperty("name", u.name);
            row.addProperty("avatar", "");
            row.addProperty("change", 0);
            row.addProperty("isPremium", u.premium);
            row.addProperty(type, value(u, title));
            page.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("rank", page);
        return Reply.json(200, o);
    }
}
