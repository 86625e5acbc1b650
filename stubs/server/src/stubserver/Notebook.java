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
    /** session id -> the sessions started (v2/notebook/sessions), in the order started. */
    public final Map<Long, Session> sessions = new LinkedHashMap<>();
    private long nextSessionId = 5001;
    /** The word reports received (v2/notebook/reports/*), as sent, each with "kind" (word or missing-word) and "owner". */
    public final List<JsonObject> reports = new ArrayList<>();

    /** One started session: whose, its type and mode, the words it took, and what the app sent for it. */
    public static final class Session {
        public final long id;
        public final String owner;
        public final String type;
        public final String mode;
        public final String clientRecordId;
        public final List<Entry> words;
        /** The answers sent (v2/notebook/sessions/{id}/answers), as sent, duplicates left out. */
        public final List<JsonObject> answers = new ArrayList<>();
        /** The queued answers and completions sent through v2/notebook/sessions/sync, as sent. */
        public final List<JsonObject> synced = new ArrayList<>();
        /** The game result sent (.../game-result), null until then. */
        public JsonObject gameResult;
        public boolean completed;

        Session(long id, String owner, String type, String mode, String clientRecordId, List<Entry> words) {
            this.id = id;
            this.owner = owner;
            this.type = type;
            this.mode = mode;
            this.clientRecordId = clientRecordId;
            this.words = words;
        }
    }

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
        sessions.clear();
        reports.clear();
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

    /**
     * POST v2/notebook/reports/word (vocabulary_id, content) and v2/notebook/reports/missing-word (query,
     * note, language): keeps the report and answers its id; an owner's second report of the same word or
     * query is answered already_reported. 400 without the word or query, 404 for an unknown vocabulary id.
     */
    synchronized Reply report(Request r) {
        String kind = r.path.endsWith("missing-word") ? "missing-word" : "word";
        String field = kind.equals("word") ? "vocabulary_id" : "query";
        String subject = r.param(field);
        if (subject == null || subject.trim().isEmpty() || r.json == null) return Reply.error(400, field + " is required");
        if (kind.equals("word") && vocabulary(Long.parseLong(subject)) == null) return Reply.error(404, "no vocabulary " + subject);
        String owner = owner(r);
        String key = kind.equals("word") ? subject : subject.trim().toLowerCase(java.util.Locale.ROOT);
        boolean already = false;
        for (JsonObject o : reports) {
            already |= o.get("kind").getAsString().equals(kind) && o.get("owner").getAsString().equals(owner)
                    && o.get("key").getAsString().equals(key);
        }
        JsonObject kept = r.json.getAsJsonObject().deepCopy();
        kept.addProperty("kind", kind);
        kept.addProperty("owner", owner);
        kept.addProperty("key", key);
        reports.add(kept);
        JsonObject o = new JsonObject();
        o.addProperty("report_id", reports.size());
        o.addProperty("already_reported", already);
        return Reply.json(200, o);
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
     * v2/notebook/words/{id}: GET the word's detail; .../favorite: PUT marks it a favourite, DELETE
     * unmarks it, GET reads the mark. A word not in the notebook answers 404.
     */
    synchronized Reply word(Request r, String rest) {
        String owner = owner(r);
        String[] parts = rest.split("/");
        Entry e = words(owner).get(Long.parseLong(parts[0]));
        if (e == null) return Reply.error(404, "word not in notebook");
        if (parts.length > 1 && parts[1].equals("favorite")) {
            if (r.method.equals("PUT")) e.favorite = true;
            if (r.method.equals("DELETE")) e.favorite = false;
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

    private static JsonObject today(Map<Long, Entry> words) {
        int due = 0, reviewed = 0;
        for (Entry e : words.values()) {
            if (e.dueToday()) due++;
            if (LocalDate.now().equals(e.reviewedOn)) reviewed++;
        }
        JsonObject today = new JsonObject();
        today.addProperty("due_total", due + reviewed);
        today.addProperty("reviewed", reviewed);
        today.addProperty("remaining", due);
        return today;
    }

    /**
     * POST v2/notebook/sessions (language, timezone, type, mode, source, client_record_id): starts a
     * session of a signed-in owner on the words its type takes (as sessions/options counts them); a
     * repeated client_record_id answers the session it started. No word to take answers blocked.
     */
    synchronized Reply startSession(Request r) {
        if (!r.method.equals("POST")) return Reply.error(405, "POST only");
        String owner = owner(r);
        if (owner.equals("guest")) return Reply.error(401, "login required");
        String type = r.param("type") == null ? "practice" : r.param("type");
        String mode = r.param("mode");
        if (mode == null) return Reply.error(400, "mode is required");
        String clientRecordId = r.param("client_record_id");
        for (Session s : sessions.values()) {
            if (s.owner.equals(owner) && clientRecordId != null && clientRecordId.equals(s.clientRecordId)) {
                return Reply.json(200, session(s));
            }
        }
        List<Entry> taken = new ArrayList<>();
        for (Entry e : words(owner).values()) if (!type.equals("review") || e.dueToday()) taken.add(e);
        if (taken.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("blocked", words(owner).isEmpty() ? "no_words" : "no_due_words");
            return Reply.json(200, o);
        }
        Session s = new Session(nextSessionId++, owner, type, mode, clientRecordId, taken);
        sessions.put(s.id, s);
        return Reply.json(200, session(s));
    }

    private JsonObject session(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("session_id", s.id);
        o.addProperty("session_type", s.type);
        o.addProperty("mode", s.mode);
        o.addProperty("status", s.completed ? "completed" : "active");
        o.addProperty("server_day", LocalDate.now().toString());
        o.addProperty("word_count", s.words.size());
        o.add("today", today(words(s.owner)));
        JsonObject source = new JsonObject();
        source.addProperty("type", "all");
        source.addProperty("includes_due_today", s.type.equals("review"));
        o.add("source", source);
        JsonArray modes = new JsonArray();
        for (String key : STUDY_MODES) modes.add(mode(key, "active", 1));
        for (String key : GAME_MODES) modes.add(mode(key, "active", 4));
        o.add("available_modes", modes);
        JsonArray words = new JsonArray();
        for (Entry e : s.words) {
            JsonObject w = new JsonObject();
            w.addProperty("vocabulary_id", e.id());
            w.addProperty("word", e.vocabulary.get("word").getAsString());
            w.addProperty("word_kana", e.vocabulary.get("kana").getAsString());
            w.addProperty("word_romaji", e.vocabulary.get("romaji").getAsString());
            w.addProperty("mean", e.vocabulary.get("mean").getAsString());
            JsonArray supported = new JsonArray();
            for (String key : STUDY_MODES) supported.add(key);
            for (String key : GAME_MODES) supported.add(key);
            w.add("supported_modes", supported);
            words.add(w);
        }
        o.add("words", words);
        return o;
    }

    /**
     * v2/notebook/sessions/{id}/answers, /complete and /game-result of the owner's session; 404 for
     * another owner's or an unknown one.
     */
    synchronized Reply sessionAction(Request r, long id, String action) {
        Session s = sessions.get(id);
        if (s == null || !s.owner.equals(owner(r))) return Reply.error(404, "no session " + id);
        switch (action) {
            case "answers": {
                JsonObject o = answer(s, r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject());
                return o.has("error") ? Reply.error(o.get("status").getAsInt(), o.get("error").getAsString()) : Reply.json(200, o);
            }
            case "complete": return complete(s);
            default: return gameResult(r, s);
        }
    }

    /**
     * One answer (vocabulary_id, result, is_retry_round, client_record_id). In a review, the first
     * answer on a word outside the retry round moves it on the schedule; a repeated
     * client_record_id is taken once.
     */
    private JsonObject answer(Session s, JsonObject body) {
        String clientRecordId = body.has("client_record_id") ? body.get("client_record_id").getAsString() : null;
        JsonObject o = new JsonObject();
        for (JsonObject a : s.answers) {
            if (clientRecordId != null && a.has("client_record_id") && clientRecordId.equals(a.get("client_record_id").getAsString())) {
                o.addProperty("accepted", true);
                o.addProperty("duplicate", true);
                o.add("today", today(words(s.owner)));
                return o;
            }
        }
        if (!body.has("vocabulary_id")) return failure(400, "vocabulary_id is required");
        Entry e = words(s.owner).get(body.get("vocabulary_id").getAsLong());
        if (e == null || !s.words.contains(e)) return failure(404, "word not in session");
        boolean correct = body.has("result") && "correct".equals(body.get("result").getAsString());
        boolean retry = body.has("is_retry_round") && body.get("is_retry_round").getAsBoolean();
        boolean first = true;
        for (JsonObject a : s.answers) if (a.get("vocabulary_id").getAsLong() == e.id()) first = false;
        s.answers.add(body);
        boolean applied = s.type.equals("review") && !retry && first;
        String label = e.memoryLabel();
        if (applied) {
            if (correct) {
                e.stage++;
                e.lastWrong = false;
                e.due = LocalDate.now().plusDays(1L << Math.min(e.stage, 10));
            } else {
                e.mistakes++;
                e.stage = 1;
                e.lastWrong = true;
                e.due = LocalDate.now();
            }
            e.reviewedOn = LocalDate.now();
        }
        o.addProperty("accepted", true);
        o.addProperty("duplicate", false);
        o.addProperty("result_final", correct || retry);
        o.addProperty("needs_retry", !correct && !retry);
        o.addProperty("srs_applied", applied);
        if (!applied) o.addProperty("srs_skip_reason", s.type.equals("review") ? "already_answered" : "not_review");
        o.addProperty("label_changed", !label.equals(e.memoryLabel()));
        o.addProperty("new_label", e.memoryLabel());
        o.addProperty("feedback_key", correct ? "correct" : "incorrect");
        o.addProperty("exp_gained", correct ? 1 : 0);
        o.add("today", today(words(s.owner)));
        return o;
    }

    private static JsonObject failure(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("error", message);
        return o;
    }

    /**
     * POST v2/notebook/sessions/sync (items: [{session_id, payload}]): the queued answers and
     * completions of the owner's sessions, each taken as its own endpoint takes it; a result per
     * item (applied, duplicate, rejected) by client_record_id and position.
     */
    synchronized Reply sync(Request r) {
        String owner = owner(r);
        int applied = 0, duplicate = 0, rejected = 0, index = 0;
        JsonArray results = new JsonArray();
        JsonArray items = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("items")
                ? r.json.getAsJsonObject().getAsJsonArray("items") : new JsonArray();
        for (var element : items) {
            JsonObject item = element.getAsJsonObject();
            JsonObject payload = item.getAsJsonObject("payload");
            Session s = sessions.get(item.get("session_id").getAsLong());
            String status;
            if (s != null && s.owner.equals(owner)) s.synced.add(payload);
            if (s == null || !s.owner.equals(owner)) {
                status = "rejected";
            } else if (payload.has("vocabulary_id")) {
                JsonObject o = answer(s, payload);
                status = o.has("error") ? "rejected" : o.get("duplicate").getAsBoolean() ? "duplicate" : "applied";
            } else {
                status = s.completed ? "duplicate" : "applied";
                s.completed = true;
            }
            if (status.equals("applied")) applied++;
            else if (status.equals("duplicate")) duplicate++;
            else rejected++;
            JsonObject result = new JsonObject();
            if (payload.has("client_record_id")) result.add("client_record_id", payload.get("client_record_id"));
            result.addProperty("status", status);
            result.addProperty("index", index++);
            results.add(result);
        }
        JsonObject o = new JsonObject();
        o.addProperty("applied_count", applied);
        o.addProperty("duplicate_count", duplicate);
        o.addProperty("rejected_count", rejected);
        o.addProperty("retry_count", 0);
        o.add("results", results);
        o.addProperty("server_time", java.time.Instant.now().toString());
        return Reply.json(200, o);
    }

    /** Ends the session: the summary of its answers (a review's or a practice's) and the words missed. */
    private Reply complete(Session s) {
        boolean duplicate = s.completed;
        s.completed = true;
        List<Long> answered = new ArrayList<>();
        List<Long> missed = new ArrayList<>();
        for (JsonObject a : s.answers) {
            long id = a.get("vocabulary_id").getAsLong();
            if (answered.contains(id)) continue;
            answered.add(id);
            if (!"correct".equals(a.get("result").getAsString())) missed.add(id);
        }
        JsonObject o = new JsonObject();
        o.addProperty("duplicate", duplicate);
        o.addProperty("session_type", s.type);
        o.addProperty("result_kind", s.type.equals("review") ? "review" : "practice");
        if (s.type.equals("review")) {
            int mastered = 0;
            for (Entry e : s.words) if (e.stage == 5 && LocalDate.now().equals(e.reviewedOn)) mastered++;
            JsonObject summary = new JsonObject();
            summary.addProperty("reviewed_count", answered.size());
            summary.addProperty("newly_mastered_count", mastered);
            summary.addProperty("need_sooner_count", missed.size());
            summary.addProperty("remaining_today", today(words(s.owner)).get("remaining").getAsInt());
            summary.addProperty("can_continue", today(words(s.owner)).get("remaining").getAsInt() > 0);
            o.add("review_summary", summary);
        } else {
            JsonObject summary = new JsonObject();
            summary.addProperty("first_try_correct_count", answered.size() - missed.size());
            summary.addProperty("need_more_count", missed.size());
            o.add("practice_summary", summary);
        }
        o.addProperty("exp_gained", answered.size() - missed.size());
        JsonArray mistakes = new JsonArray();
        for (Entry e : s.words) {
            if (!missed.contains(e.id())) continue;
            JsonObject m = new JsonObject();
            m.addProperty("vocabulary_id", e.id());
            m.addProperty("word", e.vocabulary.get("word").getAsString());
            m.addProperty("word_kana", e.vocabulary.get("kana").getAsString());
            m.addProperty("mean", e.vocabulary.get("mean").getAsString());
            mistakes.add(m);
        }
        o.add("mistakes", mistakes);
        o.addProperty("server_time", java.time.Instant.now().toString());
        return Reply.json(200, o);
    }

    /** The game's result (client_record_id, end_reason, results, duration_ms, score), kept once. */
    private Reply gameResult(Request r, Session s) {
        boolean duplicate = s.gameResult != null;
        if (!duplicate) s.gameResult = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : new JsonObject();
        s.completed = true;
        int correct = 0;
        if (s.gameResult.has("results")) {
            for (var e : s.gameResult.getAsJsonArray("results")) {
                if ("correct".equals(e.getAsJsonObject().get("outcome").getAsString())) correct++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("duplicate", duplicate);
        o.addProperty("exp_gained", correct);
        JsonObject trial = new JsonObject();
        trial.addProperty("limit", GAME_TRIALS);
        trial.addProperty("used", 0);
        trial.addProperty("remaining", GAME_TRIALS);
        trial.addProperty("unlimited", false);
        trial.addProperty("consumed", false);
        o.add("game_trial", trial);
        if (s.gameResult.has("end_reason")) o.add("end_reason", s.gameResult.get("end_reason"));
        o.addProperty("server_time", java.time.Instant.now().toString());
        return Reply.json(200, o);
    }
}
