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
 * A word starts unlearned and due today; a correct review moves it a stage up (stage 5 and more
 * is mastered) and schedules it 2^stage days on, a wrong one sets it back to stage 1, due today.
 */
public final class Notebook {

    /** One word in one owner's notebook. */
    public static final class Entry {
        public final JsonObject vocabulary;
        public int stage;
        public LocalDate due;
        public LocalDate reviewedOn;
        public boolean favorite;

        Entry(JsonObject vocabulary) {
            this.vocabulary = vocabulary;
            this.due = LocalDate.now();
        }

        public long id() {
            return vocabulary.get("id").getAsLong();
        }

        /** The group key the server lists the word under. */
        public String group() {
            if (stage >= 5) return "mastered";
            if (stage == 0) return "unlearned";
            return "learning";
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
        for (String g : new String[]{"unlearned", "learning", "mastered", "due_today"}) counts.put(g, 0);
        for (Entry e : words.values()) {
            counts.merge(e.group(), 1, Integer::sum);
            if (e.dueToday()) counts.merge("due_today", 1, Integer::sum);
        }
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
                    || (group.equals("favorite") && e.favorite) || (group.equals("due_today") && e.dueToday());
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
        o.addProperty("memory_label", e.group());
        o.addProperty("is_favorite", e.favorite);
        o.addProperty("is_external", false);
        return o;
    }

    /** GET v2/notebook/entitlement: an unpaid account's quotas (a free game trial of 3). */
    synchronized Reply entitlement(Request r) {
        JsonObject o = new JsonObject();
        o.addProperty("tier", "free");
        o.addProperty("is_platinum", false);
        o.addProperty("tutorial_seen", false);
        JsonObject trial = new JsonObject();
        trial.addProperty("limit", 3);
        trial.addProperty("used", 0);
        trial.addProperty("remaining", 3);
        trial.addProperty("unlimited", false);
        trial.addProperty("consumed", false);
        o.add("game_trial", trial);
        return Reply.json(200, o);
    }
}
