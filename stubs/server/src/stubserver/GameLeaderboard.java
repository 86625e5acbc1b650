package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The word game ranking (game-leaderboard/*): the other players of each game from
 * data/stubserver/game_leaderboard.json, and the scores the app sends. A player's best result counts
 * (higher test_score, then shorter test_duration); every score sent is kept, in order.
 */
public final class GameLeaderboard {

    private final Backend backend;
    /** The scores as the app sent them (user id, game_id, test_score, test_duration), in order. */
    public final List<Map<String, String>> scores = Collections.synchronizedList(new ArrayList<>());

    GameLeaderboard(Backend backend) {
        this.backend = backend;
    }

    /** game-leaderboard/score: keeps the user's result; 401 without a known token. */
    Reply score(Request r) {
        Backend.User u = backend.userByToken(r.token());
        if (u == null) return Reply.error(401, "Invalid access token");
        Map<String, String> sent = new LinkedHashMap<>(r.params);
        sent.put("user_id", String.valueOf(u.id));
        scores.add(sent);
        JsonObject o = new JsonObject();
        o.addProperty("message", "ok");
        return Reply.json(200, o);
    }

    /**
     * game-leaderboard/leaderboard (game_id, limit, skip): {"leaderboard":[{ranking, name, avatar,
     * test_score, test_duration}], "my_rank": the caller's row or null}.
     */
    Reply leaderboard(Request r) {
        Backend.User me = backend.userByToken(r.token());
        if (me == null) return Reply.error(401, "Invalid access token");
        String game = r.param("game_id") == null ? "" : r.param("game_id");
        List<JsonObject> rows = new ArrayList<>();
        JsonElement players = backend.data("game_leaderboard").get(game);
        if (players != null) {
            for (JsonElement e : players.getAsJsonArray()) rows.add(e.getAsJsonObject().deepCopy());
        }
        Map<String, JsonObject> best = new LinkedHashMap<>();
        synchronized (scores) {
            for (Map<String, String> s : scores) {
                if (!game.equals(s.get("game_id"))) continue;
                JsonObject row = new JsonObject();
                row.addProperty("user_id", s.get("user_id"));
                row.addProperty("test_score", Integer.parseInt(s.get("test_score")));
                row.addProperty("test_duration", Integer.parseInt(s.get("test_duration")));
                JsonObject old = best.get(s.get("user_id"));
                if (old == null || ORDER.compare(row, old) < 0) best.put(s.get("user_id"), row);
            }
        }
        JsonObject mine = null;
        for (JsonObject row : best.values()) {
            boolean own = String.valueOf(me.id).equals(row.get("user_id").getAsString());
            row.addProperty("name", own ? me.name : "Player " + row.get("user_id").getAsString());
            row.addProperty("avatar", "");
            row.remove("user_id");
            if (own) mine = row;
            rows.add(row);
        }
        rows.sort(ORDER);
        for (int i = 0; i < rows.size(); i++) rows.get(i).addProperty("ranking", i + 1);
        int skip = r.param("skip") == null ? 0 : Integer.parseInt(r.param("skip"));
        int limit = r.param("limit") == null ? rows.size() : Integer.parseInt(r.param("limit"));
        JsonArray page = new JsonArray();
        for (int i = skip; i < rows.size() && i < skip + limit; i++) page.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.add("leaderboard", page);
        o.add("my_rank", mine);
        return Reply.json(200, o);
    }

    private static final Comparator<JsonObject> ORDER = Comparator
            .comparingInt((JsonObject o) -> -o.get("test_score").getAsInt())
            .thenComparingInt(o -> o.get("test_duration").getAsInt());

    public void reset() {
        scores.clear();
    }
}
