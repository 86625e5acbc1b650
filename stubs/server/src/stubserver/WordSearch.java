package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The word-search game (wordsearch, wordsearch/createMatrix, wordsearch/updateResult,
 * wordsearch/getRanking), its puzzles from data/stubserver/wordsearch.json ("rounds" per script:
 * the words and the grid rows of each round). A matrix handed out is kept under its game_log_key;
 * the results sent back are kept per player (the token's account, else "guest") with the day they
 * came, and the ranking sums each player's score and duration over the period asked for. A player
 * who is not premium has free_games games; wordsearch answers how many are left.
 */
public final class WordSearch {

    /** One round result the app sent, as it sent it, with its owner and day. */
    public static final class Result {
        public final String owner;
        public final JsonObject round;
        public final LocalDate day;

        Result(String owner, JsonObject round, LocalDate day) {
            this.owner = owner;
            this.round = round;
            this.day = day;
        }
    }

    private final Backend backend;
    /** game_log_key -> the matrix handed out under it. */
    public final Map<String, JsonObject> matrices = new LinkedHashMap<>();
    /** Every round result received, in order. */
    public final List<Result> results = new ArrayList<>();
    /** owner -> the name the results were sent under. */
    private final Map<String, String> names = new LinkedHashMap<>();
    private int nextLogKey = 1;

    WordSearch(Backend backend) {
        this.backend = backend;
    }

    /** Forgets the matrices handed out and the results. */
    public synchronized void reset() {
        matrices.clear();
        results.clear();
        names.clear();
        nextLogKey = 1;
    }

    private String owner(Request r) {
        Backend.User u = backend.userByToken(r.token());
        return u == null ? "guest" : "u:" + u.id;
    }

    /** POST wordsearch (game_id): {turn_remain}, the free games left (the games whose results came). */
    synchronized Reply info(Request r) {
        Backend.User u = backend.userByToken(r.token());
        int gameId = Integer.parseInt(r.param("game_id"));
        String owner = owner(r);
        int played = (int) results.stream()
                .filter(x -> x.owner.equals(owner) && x.round.get("game_id").getAsInt() == gameId
                        && x.round.get("round").getAsInt() == 1)
                .count();
        int free = backend.data("wordsearch").get("free_games").getAsInt();
        JsonObject o = new JsonObject();
        o.addProperty("turn_remain", u != null && u.premium ? free : Math.max(0, free - played));
        return Reply.json(200, o);
    }

    /** POST wordsearch/createMatrix (type, game_id, round): 201 with the round's grid, words and a new game_log_key. */
    synchronized Reply createMatrix(Request r) {
        JsonArray rounds = backend.data("wordsearch").getAsJsonObject("rounds").getAsJsonArray(r.param("type"));
        if (rounds == null) return Reply.error(400, "unknown type " + r.param("type"));
        int round = Integer.parseInt(r.param("round"));
        JsonObject puzzle = rounds.get(Math.floorMod(round - 1, rounds.size())).getAsJsonObject();
        JsonArray matrix = new JsonArray();
        for (JsonElement row : puzzle.getAsJsonArray("grid")) {
            JsonArray cells = new JsonArray();
            row.getAsString().codePoints().forEach(c -> cells.add(new String(Character.toChars(c))));
            matrix.add(cells);
        }
        JsonObject o = new JsonObject();
        String key = "ws-" + nextLogKey++;
        o.addProperty("game_log_key", key);
        o.add("matrix", matrix);
        o.add("word_list", puzzle.get("words"));
        o.add("answer_list", puzzle.get("words"));
        matrices.put(key, o);
        // The app takes a new matrix only with 201 (Created).
        return Reply.json(201, o);
    }

    /** PUT wordsearch/updateResult, a list of round results; each must name a matrix handed out. */
    synchronized Reply updateResult(Request r) {
        if (r.json == null || !r.json.isJsonArray()) return Reply.error(400, "a list of round results");
        String owner = owner(r);
        Backend.User u = backend.userByToken(r.token());
        names.put(owner, u == null ? owner : u.name);
        for (JsonElement e : r.json.getAsJsonArray()) {
            JsonObject round = e.getAsJsonObject();
            JsonElement key = round.get("game_log_key");
            if (key == null || !matrices.containsKey(key.getAsString())) {
                return Reply.error(400, "unknown game_log_key " + key);
            }
        }
        for (JsonElement e : r.json.getAsJsonArray()) {
            results.add(new Result(owner, e.getAsJsonObject(), LocalDate.now()));
        }
        return Reply.json(200, "\"ok\"");
    }

    /** POST wordsearch/getRanking (type week, month or alltime; limit): {rank:[...], userRank}. */
    synchronized Reply ranking(Request r) {
        String period = r.param("type");
        LocalDate from = "week".equals(period) ? LocalDate.now().minusDays(6)
                : "month".equals(period) ? LocalDate.now().withDayOfMonth(1) : LocalDate.MIN;
        Map<String, int[]> totals = new LinkedHashMap<>();
        for (Result x : results) {
            if (x.day.isBefore(from)) continue;
            int[] t = totals.computeIfAbsent(x.owner, k -> new int[2]);
            t[0] += x.round.get("score").getAsInt();
            t[1] += x.round.get("duration").getAsInt();
        }
        List<Map.Entry<String, int[]>> order = new ArrayList<>(totals.entrySet());
        order.sort(Comparator.<Map.Entry<String, int[]>>comparingInt(e -> -e.getValue()[0])
                .thenComparingInt(e -> e.getValue()[1]));
        String limit = r.param("limit");
        int max = limit == null ? order.size() : Integer.parseInt(limit);
        JsonArray rank = new JsonArray();
        JsonObject own = null;
        String me = owner(r);
        for (int i = 0; i < order.size(); i++) {
            JsonObject row = row(order.get(i).getKey(), order.get(i).getValue(), i + 1);
            if (i < max) rank.add(row);
            if (order.get(i).getKey().equals(me)) own = row;
        }
        JsonObject o = new JsonObject();
        o.add("rank", rank);
        o.add("userRank", own);
        return Reply.json(200, o);
    }

    private JsonObject row(String owner, int[] total, int place) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", owner.startsWith("u:") ? owner.substring(2) : owner);
        row.addProperty("name", names.get(owner));
        row.addProperty("total_score", String.valueOf(total[0]));
        row.addProperty("total_duration", String.valueOf(total[1]));
        row.addProperty("stt", place);
        return row;
    }
}
