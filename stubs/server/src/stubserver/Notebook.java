package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The vocabulary notebook (v2/notebook/*): each owner's words, added from the vocabulary in
 * data/stubserver/notebook.json, with the review state the notebook's groups and counts are
 * computed from. The owner is the account of the token, else "guest".
 * A word starts new (stage 0) and due today; a correct review moves it a stage up (stage 5 and more
 * is mastered) and schedules it 2^stage days on, a wrong one counts a mistake and sets it back to
 * stage 1, due today. Groups, as the app names them: new (never reviewed), error (last answer
 * wrong), available (due now), future (due later).
 */
public final class Notebook {

    /** One word in one owner's notebook. */
    public static final class Entry {
        public final JsonObject vocabulary;
        public int stage;
        public LocalDate due;
        public LocalDate reviewedOn;
        public boolean favorite;
        public int mistakes;
        public boolean lastWrong;

        Entry(JsonObject vocabulary) {
            this.vocabulary = vocabulary;
            this.due = LocalDate.now();
        }

        public long id() {
            return vocabulary.get("id").getAsLong();
        }

        /** The group key the server lists the word under. */
        public String group() {
            if (stage == 0) return "new";
            if (lastWrong) return "error";
            return dueToday() ? "available" : "future";
        }

        /** How the word was answered so far, under the server's label names. */
        public String memoryLabel() {
            if (mistakes == 0) return "first_try";
            if (mistakes == 1) return "mistake_once";
            if (mistakes == 2) return "mistake_twice";
            return "mistake_three_or_more";
        }

        boolean dueToday() {
            return !due.isAfter(LocalDate.now());
        }
    }

    private final Backend backend;
    /** owner -> vocabulary id -> entry, in the order added. */
    private final Map<String, Map<Long, Entry>> notebooks = new ConcurrentHashMap<>();

    Notebook(Backend backend) {
        this.backend = backend;
    }

    /** The words of [owner] ("guest" or "u:<id>"), in the order added. */
    public synchronized Map<Long, Entry> words(String owner) {
        return notebooks.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    /** Adds the vocabulary [id] to the notebook of [owner] as the add-word endpoint does; null for an unknown id. */
    public synchronized Entry addWord(String owner, long id) {
        JsonObject vocabulary = vocabulary(id);
        if (vocabulary == null) return null;
        return words(owner).computeIfAbsent(id, k -> new Entry(vocabulary));
    }

    /** Forgets every notebook. */
    public synchronized void reset() {
        notebooks.clear();
    }

    String owner(Request r) {
        Backend.User u = backend.userByToken(r.token());
        return u == null ? "guest" : "u:" + u.id;
    }

    private JsonObject vocabulary(long id) {
        for (var e : backend.data("notebook").getAsJsonArray("vocabulary")) {
            if (e.getAsJsonObject().get("id").getAsLong() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** GET or POST v2/notebook/home: totals, today's reviews, progress and the group counts. */
    synchronized Reply home(Request r) {
        Map<Long, Entry> words = words(owner(r));
        int mastered = 0, due = 0, reviewed = 0;
        for (Entry e : words.values()) {
            if (e.stage >= 5) mastered++;
            if (e.dueToday()) due++;
            if (LocalDate.now().equals(e.reviewedOn)) reviewed++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("logged_in", !owner(r).equals("guest"));
        o.addProperty("total_words", words.size());
        JsonObject today = new JsonObject();
        today.addProperty("due_total", due + reviewed);
        today.addProperty("reviewed", reviewed);
        today.addProperty("remaining", due);
        o.add("today", today);
        JsonObject progress = new JsonObject();
        progress.addProperty("mastered", mastered);
        progress.addProperty("learning", words.size() - mastered);
        o.add("progress", progress);
        o.add("groups", groups(words));
        return Reply.json(200, o);
    }

    private static JsonArray groups(Map<Long, Entry> words) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        counts.put("all", words.size());
        for (String g : new String[]{"error", "new", "available", "future"}) counts.put(g, 0);
        for (Entry e : words.values()) counts.merge(e.group(), 1, Integer::sum);
        JsonArray list = new JsonArray();
        counts.forEach((k, v) -> {
            JsonObject g = new JsonObject();
            g.addProperty("key", k);
            g.addProperty("count", v);
            g.addProperty("count_display", String.valueOf(v));
            list.add(g);
        });
        return list;
    }

    /** GET v2/notebook/words (group, q): the listed words with the counts; POST adds vocabulary_id. */
    synchronized Reply words(Request r) {
        String owner = owner(r);
        if (r.method.equals("POST")) {
            String id = r.param("vocabulary_id");
            if (id == null) return Reply.error(400, "vocabulary_id is required");
            boolean had = words(owner).containsKey(Long.parseLong(id));
            Entry e = addWord(owner, Long.parseLong(id));
            if (e == null) return Reply.error(404, "no vocabulary " + id);
            JsonObject o = new JsonObject();
            o.addProperty("vocabulary_id", e.id());
            o.addProperty("result", had ? "already_in_notebook" : "added");
            o.addProperty("group_key", e.group());
            o.addProperty("is_scheduled", true);
            o.addProperty("became_due_today", e.dueToday());
            o.addProperty("total_words", words(owner).size());
            return Reply.json(200, o);
        }
        Map<Long, Entry> words = words(owner);
        String group = r.param("group") == null ? "all" : r.param("group");
        String q = r.param("q");
        List<Entry> listed = new ArrayList<>();
        for (Entry e : words.values()) {
            boolean inGroup = group.equals("all") || group.equals(e.group())
                    || (group.equals("favorite") && e.favorite);
            if (!inGroup) continue;
            if (q != null && !q.isEmpty() && !(e.vocabulary.get("word").getAsString().contains(q)
                    || e.vocabulary.get("kana").getAsString().contains(q)
                    || e.vocabulary.get("mean").getAsString().contains(q))) continue;
            listed.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("logged_in", !owner.equals("guest"));
        o.addProperty("total", listed.size());
        o.add("groups", groups(words));
        int favorites = 0;
        for (Entry e : words.values()) if (e.favorite) favorites++;
        o.addProperty("favorite_count", favorites);
        o.addProperty("deleted_count", 0);
        JsonArray items = new JsonArray();
        for (Entry e : listed) items.add(item(e));
        o.add("items", items);
        JsonObject paging = new JsonObject();
        paging.addProperty("page", 1);
        paging.addProperty("limit", Math.max(listed.size(), 1));
        paging.addProperty("total", listed.size());
        paging.addProperty("has_more", false);
        o.add("paging", paging);
        return Reply.json(200, o);
    }

    private static JsonObject item(Entry e) {
        JsonObject v = e.vocabulary;
        JsonObject o = new JsonObject();
        o.addProperty("vocabulary_id", e.id());
        o.addProperty("word", v.get("word").getAsString());
        o.addProperty("word_kana", v.get("kana").getAsString());
        o.addProperty("word_romaji", v.get("romaji").getAsString());
        o.addProperty("mean_short", v.get("mean").getAsString());
        o.addProperty("group_key", e.group());
        o.addProperty("memory_label", e.memoryLabel());
        o.addProperty("is_favorite", e.favorite);
        o.addProperty("is_external", false);
        return o;
    }

    /**
     * v2/notebook/words/{id}: GET the word's detail; .../favorite: PUT marks it a favourite, GET
     * reads the mark. A word not in the notebook answers 404.
     */
    synchronized Reply word(Request r, String rest) {
        String owner = owner(r);
        String[] parts = rest.split("/");
        Entry e = words(owner).get(Long.parseLong(parts[0]));
        if (e == null) return Reply.error(404, "word not in notebook");
        if (parts.length > 1 && parts[1].equals("favorite")) {
            if (r.method.equals("PUT")) e.favorite = true;
            int favorites = 0;
            for (Entry w : words(owner).values()) if (w.favorite) favorites++;
            JsonObject o = new JsonObject();
            o.addProperty("vocabulary_id", e.id());
            o.addProperty("is_favorite", e.favorite);
            o.addProperty("favorite_count", favorites);
            return Reply.json(200, o);
        }
        JsonObject o = item(e);
        o.remove("mean_short");
        o.addProperty("mean", e.vocabulary.get("mean").getAsString());
        o.addProperty("is_deleted", false);
        o.add("examples", new JsonArray());
        o.add("sources", new JsonArray());
        return Reply.json(200, o);
    }

    /** The study modes every session offers, then the games an unpaid account plays on its trial. */
    private static final String[] STUDY_MODES = {"flashcard", "quiz", "speaking", "writing"};
    private static final String[] GAME_MODES = {"slash", "conveyor", "whack", "memory_match"};
    private static final int GAME_TRIALS = 3;

    /**
     * v2/notebook/sessions/options (type, source_type, source_id): the words a session of that type
     * takes from the owner's notebook and the modes it offers. A review takes the words due today;
     * any other type every word. No word to take blocks the session (no_due_words, no_words).
     */
    synchronized Reply sessionOptions(Request r) {
        String owner = owner(r);
        String type = r.param("type") == null ? "practice" : r.param("type");
        int count = 0, due = 0, reviewed = 0;
        for (Entry e : words(owner).values()) {
            if (e.dueToday()) due++;
            if (LocalDate.now().equals(e.reviewedOn)) reviewed++;
            if (!type.equals("review") || e.dueToday()) count++;
        }
        JsonObject o = new JsonObject();
        if (count == 0) o.addProperty("blocked", words(owner).isEmpty() ? "no_words" : "no_due_words");
        o.addProperty("login_required", owner.equals("guest"));
        o.addProperty("word_count", count);
        JsonObject today = new JsonObject();
        today.addProperty("due_total", due + reviewed);
        today.addProperty("reviewed", reviewed);
        today.addProperty("remaining", due);
        o.add("today", today);
        JsonArray modes = new JsonArray();
        for (String key : STUDY_MODES) modes.add(mode(key, "active", 1));
        for (String key : GAME_MODES) modes.add(mode(key, "active", 4));
        o.add("available_modes", modes);
        JsonObject games = new JsonObject();
        games.addProperty("trials_remaining", GAME_TRIALS);
        games.addProperty("requires_platinum", true);
        games.addProperty("paywall_event_key", "vnb_game_trial");
        o.add("game_access", games);
        JsonObject source = new JsonObject();
        source.addProperty("type", r.param("source_type") == null ? "notebook" : r.param("source_type"));
        if (r.param("source_id") != null) source.addProperty("id", r.param("source_id"));
        source.addProperty("includes_due_today", type.equals("review"));
        o.add("source", source);
        return Reply.json(200, o);
    }

    private static JsonObject mode(String key, String state, int minWords) {
        JsonObject m = new JsonObject();
        m.addProperty("key", key);
        m.addProperty("display", "show");
        m.addProperty("enabled", true);
        m.addProperty("state", state);
        m.addProperty("min_word_count", minWords);
        return m;
    }

    /** GET v2/notebook/entitlement: an unpaid account's quotas (a free game trial of 3). */
    synchronized Reply entitlement(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("tier", "free");
        o.addProperty("is_platinum", false);
        o.addProperty("tutorial_seen", false);
        JsonObject trial = new JsonObject();
        trial.addProperty("limit", GAME_TRIALS);
        trial.addProperty("used", 0);
        trial.addProperty("remaining", GAME_TRIALS);
        trial.addProperty("unlimited", false);
        trial.addProperty("consumed", false);
        o.add("game_trial", trial);
        return Reply.json(200, o);
    }
}
