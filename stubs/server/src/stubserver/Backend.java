package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The stub server's routes and in-memory state. A path is matched after dropping a leading
 * "resapi/", "api/" or "appApiProxy/" segment and case (so "Users/userLevelGet" on learn-api.example and
 * "user/userLevelGet" on v2.example reach one handler); routes hold for every host unless keyed
 * "host|path". Content comes from data/stubserver/*.json (class path resources stubserver/*.json, else
 * the directory named by -Dstubserver.data, else stubs/server/data/stubserver found from user.dir).
 *
 * The table of paths, answers and what each keeps is in stubs/server/README.md.
 * User calls are authorised by access_token (query or form) or the Authorization header; a wrong one
 * answers 401 {"err":...}. Users come from register (or {@link #addUser}); all state lives until {@link #reset()}.
 */
public final class Backend {

    /** One account and what the app has sent for it. */
    public static final class User {
        public final int id;
        public final String email;
        public String password;
        public final String token;
        public String name;
        public boolean premium;
        public final Map<String, String> birth = new LinkedHashMap<>();
        public final Set<String> devices = Collections.synchronizedSet(new LinkedHashSet<>());
        /** device id -> the device's name, as account/login sent it. */
        public final Map<String, String> deviceNames = Collections.synchronizedMap(new LinkedHashMap<>());
        public final Set<String> fcmTokens = Collections.synchronizedSet(new LinkedHashSet<>());
        /** title -> content, as sent to userLevelUpdate (experience, login_daily, achievement...). */
        public final Map<String, String> levels = Collections.synchronizedMap(new LinkedHashMap<>());
        /** lesson key -> status (total units * 100 + current unit). */
        public final Map<String, Integer> lessonStatus = Collections.synchronizedMap(new LinkedHashMap<>());

        User(int id, String email, String password, String name) {
            this.id = id;
            this.email = email;
            this.password = password;
            this.name = name;
            this.token = "stub-token-" + id + "-" + Integer.toHexString(email.hashCode());
        }
    }

    private final Map<String, Function<Request, Reply>> routes = new HashMap<>();
    private final Map<Integer, User> users = new ConcurrentHashMap<>();
    /** Everything posted to the event and report endpoints, in order: path and parameters. */
    public final List<Map<String, String>> events = Collections.synchronizedList(new ArrayList<>());
    private final Set<String> logged = ConcurrentHashMap.newKeySet();
    private final Map<String, JsonObject> data = new ConcurrentHashMap<>();
    private int nextId = 1001;
    /** The vocabulary notebooks (v2/notebook/*). */
    public final Notebook notebook = new Notebook(this);
    /** The notebook's topic catalogue (v2/notebook/topics). */
    public final NotebookTopics notebookTopics = new NotebookTopics(this);
    public final Conversations conversations = new Conversations(this);
    /** One topic of the catalogue with its units (v2/notebook/topics/{id}). */
    public final NotebookTopicUnits notebookTopicUnits = new NotebookTopicUnits(this);
    /** The JLPT mock exams (Questions/listJlpt, Questions/testJlpt). */
    public final Jlpt jlpt = new Jlpt(this);
    /** The word-search game (wordsearch, wordsearch/createMatrix, updateResult, getRanking). */
    public final WordSearch wordSearch = new WordSearch(this);
    /** The AI lessons (v2/ai-lessons/*). */
    public final AiLessons aiLessons = new AiLessons(this);
    /** The AI tutor chat (v2/ai-chat/*). */
    public final AiChat aiChat = new AiChat(this);
    /** The video lessons (v2/videos/*). */
    public final Videos videos = new Videos(this);
    /** The videos each user opened (v2/videos/{id}, v2/videos/history). */
    public final VideoWatch videoWatch = new VideoWatch(this);
    /** The video practice's scored recordings (v2/videos/{id}/practice/evaluate). */
    public final VideoPractice videoPractice = new VideoPractice();
    /** The streak, tree, water and bottles (v2/gamification/*). */
    public final Gamification gamification = new Gamification(this);
    /** The voucher lookups (voucher/get). */
    public final Vouchers vouchers = new Vouchers(this);
    /** The profile screen's account edits (account/updateUserInformation). */
    public final Profile profile = new Profile(this);
    /** The edit-profile screen's account edits (Users/updateUserInformation, Users/updateUserPassword). */
    public final UserEdits userEdits = new UserEdits(this);
    /** The profile screen's password, deletion and sign-out calls (password/*, account/deleteAccount, account/logout). */
    public final AccountSecurity accountSecurity = new AccountSecurity(this);
    /** The word game ranking and the scores sent (game-leaderboard/*). */
    public final GameLeaderboard gameLeaderboard = new GameLeaderboard(this);
    /** The stroke-order drawings of characters (kanji/<hex>.svg). */
    public final KanjiStrokes kanjiStrokes = new KanjiStrokes(this);
    /** The alphabet lessons' content and packages (alphabet/v2/getDetailAlphaLesson/*). */
    public final AlphabetLessons alphabetLessons = new AlphabetLessons(this);
    /** The theme packs' pictures (cdn.example/themes/...). */
    public final Themes themes = new Themes(this);
    /** The learners' ranking computed from the levels each account sent (ranks/ranks). */
    public final Ranks ranks = new Ranks(this);
    /** The lesson topics and their lessons (lessonsTopic/*, version-lesson-topic/version). */
    public final LessonTopics lessonTopics = new LessonTopics(this);
    /**
     * Alphabet progress as updateAlphabetProgress sent it: account (the user's token, or "guest") ->
     * script -> alphabet lesson key -> the practice keys sent as completed.
     */
    public final Map<String, Map<String, Map<String, Set<String>>>> alphabetProgress = new ConcurrentHashMap<>();
    /** The texts whose speech the app asked for (audio/getLink), in order. */
    public final List<String> speechTexts = Collections.synchronizedList(new ArrayList<>());

    Backend() {
        on(this::version, "versions/version", "version/version");
        on(r -> Reply.json(200, lessonList(r.param("language"))), "lessons/listLessons");
        on(r -> {
            JsonArray courses = data("courses").getAsJsonArray("courses").deepCopy();
            for (JsonElement e : courses) e.getAsJsonObject().addProperty("language", r.param("language"));
            return Reply.json(200, courses);
        }, "v2/course");
        on(this::courseDetail, "v2/course/detail");
        on(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("timestamp", Instant.now().getEpochSecond());
            o.addProperty("time", Instant.now().toString());
            return Reply.json(200, o);
        }, "versions/timeServer");
        on(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("time", System.currentTimeMillis());
            return Reply.json(200, o);
        }, "system/info");
        on(lessonTopics::version, "version-lesson-topic/version");
        on(this::signin, "Users/signin", "Users/signinWithGmail");
        on(this::register, "Users/register");
        // The newer account endpoints (app.auth4.AuthApi): the same accounts, each sign-in keeping its device.
        on(this::login, "account/login");
        on(this::accountRegister, "account/register");
        on(r -> withUser(r, u -> Reply.json(200, profile(u).get("User"))), "account/initLogin");
        on(this::logoutDevices, "account/devices/logout");
        on(r -> withUser(r, u -> {
            JsonObject user = new JsonObject();
            user.addProperty("id", u.id);
            user.add("device", new Gson().toJsonTree(new ArrayList<>(u.devices)));
            return wrap("User", user);
        }), "Users/userDevice");
        on(r -> withUser(r, u -> {
            if (r.param("id_device") != null && !r.param("id_device").isEmpty()) u.devices.add(r.param("id_device"));
            return success();
        }), "Users/updateUserDevice");
        // A guest (no token) has no progress kept here: an empty list.
        on(r -> r.token() == null || r.token().isEmpty() ? wrap("User", new JsonArray()) : withUser(r, u -> {
            JsonArray list = new JsonArray();
            u.lessonStatus.forEach((k, v) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id", k);
                o.addProperty("status", v);
                o.addProperty("stt", v);
                list.add(o);
            });
            return wrap("User", list);
        }), "Users/userStatusLessonGet", "user/userStatusLessonGet");
        on(r -> withUser(r, u -> {
            String key = r.param("id_leson") != null ? r.param("id_leson") : r.param("id_lesson");
            if (key == null || r.param("status") == null) return Reply.error(400, "id_lesson and status are required");
            u.lessonStatus.put(key, Integer.parseInt(r.param("status").trim()));
            return success();
        }), "Users/userStatusLessonUpdate");
        on(r -> withUser(r, u -> {
            List<String> keys = list(r, "id_lesson"), values = list(r, "status");
            for (int i = 0; i < Math.min(keys.size(), values.size()); i++) {
                u.lessonStatus.put(keys.get(i), Integer.parseInt(values.get(i).trim()));
            }
            return success();
        }), "user/userStatusLessonUpdateList", "Users/userStatusLessonUpdateList");
        on(r -> withUser(r, u -> {
            JsonArray list = new JsonArray();
            u.levels.forEach((k, v) -> {
                JsonObject o = new JsonObject();
                o.addProperty("id_user", u.id);
                o.addProperty("title", k);
                o.addProperty("content", v);
                list.add(o);
            });
            return wrap("User", list);
        }), "Users/userLevelGet", "user/userLevelGet");
        on(r -> withUser(r, u -> {
            if (r.param("title") == null) return Reply.error(400, "title is required");
            u.levels.put(r.param("title"), r.param("content") == null ? "" : r.param("content"));
            return success();
        }), "Users/userLevelUpdate");
        on(r -> withUser(r, u -> {
            JsonElement map = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("dataUpdate") : null;
            if (map != null && map.isJsonObject()) {
                map.getAsJsonObject().entrySet().forEach(e -> u.levels.put(e.getKey(),
                        e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString()));
            }
            List<String> titles = list(r, "title"), contents = list(r, "content");
            for (int i = 0; i < Math.min(titles.size(), contents.size()); i++) u.levels.put(titles.get(i), contents.get(i));
            return success();
        }), "user/userLevelUpdateList", "Users/userLevelUpdateList");
        on(r -> withUser(r, u -> {
            if (r.param("device_fcm") != null) u.fcmTokens.add(r.param("device_fcm"));
            return success();
        }), "account/updateUserFCM");
        on(accountSecurity::logout, "account/logout");
        on(r -> withUser(r, u -> {
            u.levels.clear();
            u.lessonStatus.clear();
            return success();
        }), "Users/resetAccount");
        on(jlpt::list, "Questions/listJlpt");
        on(jlpt::test, "Questions/testJlpt");
        on(wordSearch::info, "wordsearch");
        on(wordSearch::createMatrix, "wordsearch/createMatrix");
        on(wordSearch::updateResult, "wordsearch/updateResult");
        on(wordSearch::ranking, "wordsearch/getRanking");
        on(r -> wrap("Sale", data("sales").get(String.valueOf(r.param("country")).toLowerCase(Locale.ROOT))), "sales/saleOff");
        on(r -> Reply.json(200, data("ads")), "ads/adsInhouse");
        on(r -> {
            Map<String, String> event = new LinkedHashMap<>(r.params);
            event.put("path", r.host + r.path);
            events.add(event);
            return success();
        }, "ads/adsInhouseAction", "reports/report", "report/report", "Questions/errorQuestionReport", "user/userTracking");
        on(r -> {
            // The speech of a text: its number in the list of texts asked for names the audio file.
            String text = r.param("text");
            if (text == null || text.isEmpty()) return Reply.error(400, "text is required");
            speechTexts.add(text);
            return new Reply(200, "text/plain", ("id=speech-" + speechTexts.indexOf(text) + ".mp3").getBytes(StandardCharsets.UTF_8));
        }, "audio/getLink");
        on(this::alphabetMap, "alphabet/v2/getAlphabetMap");
        on(this::alphabetProgress, "alphabet/updateAlphabetProgress");
        on(r -> new Reply(200, "application/zip", iconZip()), "assets/icon_all.zip");
        on(r -> {
            // A lesson key (the course detail's lessons, in the lesson player's kinds), else a lesson id (the old quiz's).
            JsonElement units = data("lesson_packages").get(String.valueOf(r.param("id")));
            if (units == null) units = data("lesson_units").get(String.valueOf(r.param("id")));
            // A test's key: the units of the lessons it covers, which the test-out plays.
            JsonObject test = testBy("key_id", new JsonPrimitive(String.valueOf(r.param("id"))));
            if (units == null && test != null) units = testUnits(test.getAsJsonArray("ids"));
            if (units == null) return Reply.error(404, "no lesson " + r.param("id"));
            return new Reply(200, "application/zip", lessonZip(r.param("id"), units));
        }, "lessons/lessonPackage");
        on(r -> {
            // The questions of the lessons named (by key) and the package of the test over them (its key's lessonPackage).
            JsonElement ids = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get("ids") : null;
            if (ids == null || !ids.isJsonArray()) return Reply.error(400, "ids is required");
            JsonArray contents = new JsonArray();
            for (JsonElement unit : testUnits(ids.getAsJsonArray())) contents.addAll(unit.getAsJsonObject().getAsJsonArray("content"));
            JsonArray links = new JsonArray();
            JsonObject test = testBy("ids", ids);
            if (test != null) links.add("https://downloads.example/lessons/lessonPackage?id=" + test.get("key_id").getAsString());
            JsonObject o = new JsonObject();
            o.add("contents", contents);
            o.add("link_data", links);
            return Reply.json(200, o);
        }, "test/testByIdsLesson");
        on(r -> {
            JsonElement units = data("lesson_units").get(String.valueOf(r.param("id")));
            if (units == null) return Reply.error(404, "no lesson " + r.param("id"));
            JsonObject lesson = new JsonObject();
            lesson.add("units", units);
            lesson.addProperty("version", data("lessons").get("version").getAsInt());
            lesson.addProperty("link_data", "https://downloads.example/lessons/lessonPackage?id=" + r.param("id"));
            return wrap("lessons", lesson);
        }, "lessons/lesson");
        on(r -> {
            String type = "grammar".equals(r.param("type")) ? "grammar" : "word";
            JsonElement lesson = data("theory").get(String.valueOf(r.param("id_lesson")));
            if (lesson == null) return Reply.error(404, "no theory for lesson " + r.param("id_lesson"));
            JsonObject theorize = new JsonObject();
            theorize.addProperty("id_lesson", r.param("id_lesson"));
            theorize.addProperty("type", type);
            theorize.addProperty("language", r.param("language"));
            theorize.add(type.equals("word") ? "words" : "grammars", lesson.getAsJsonObject().get(type));
            return wrap("Theorize", theorize);
        }, "theorizes/listTheory");
        on(r -> Reply.json(200, "{\"ok\":true}"), "stubserver/ping");
        on(notebook::home, "v2/notebook/home");
        on(notebook::words, "v2/notebook/words");
        on(notebook::entitlement, "v2/notebook/entitlement");
        on(notebook::sessionOptions, "v2/notebook/sessions/options");
        on(notebook::startSession, "v2/notebook/sessions");
        on(notebook::sync, "v2/notebook/sessions/sync");
        on(notebook::report, "v2/notebook/reports/word", "v2/notebook/reports/missing-word");
        on(notebookTopics::topics, "v2/notebook/topics");
        on(aiLessons::courseList, "v2/ai-lessons/course/list");
        on(aiLessons::generateContext, "v2/ai-lessons/generate-context");
        on(aiLessons::preview, "v2/ai-lessons/preview");
        on(aiLessons::image, aiLessons.imagePaths());
        on(aiChat::list, "v2/ai-chat/conversations");
        on(aiChat::sendNew, "v2/ai-chat/messages");
        on(videos::genres, "v2/videos/genres");
        on(videos::home, "v2/videos/home");
        on(videos::list, "v2/videos/list");
        on(videos::search, "v2/videos/search");
        on(r -> new Reply(200, "image/png", Themes.PNG), videos.thumbnailPaths());
        on(videoWatch::history, "v2/videos/history");
        on(gamification::state, "v2/gamification/state");
        on(gamification::configReply, "v2/gamification/config");
        on(gamification::introSeen, "v2/gamification/intro-seen");
        on(gamification::calendar, "v2/gamification/calendar");
        on(gamification::activity, "v2/gamification/activity");
        on(gamification::exchange, "v2/gamification/bottles/exchange");
        on(gamification::repair, "v2/gamification/streak/repair");
        on(gamification::decline, "v2/gamification/streak/decline");
        on(vouchers::get, "voucher/get");
        on(profile::updateInformation, "account/updateUserInformation");
        on(accountSecurity::status, "password/passwordStatus");
        on(accountSecurity::update, "password/updateUserPassword");
        on(accountSecurity::add, "password/addPassword");
        on(accountSecurity::delete, "account/deleteAccount");
        on(accountSecurity::sendResetCode, "password/passwordCode");
        on(accountSecurity::resetWithCode, "password/passwordReset");
        on(gameLeaderboard::leaderboard, "game-leaderboard/leaderboard");
        on(gameLeaderboard::score, "game-leaderboard/score");
        on(alphabetLessons::lessonPackage, "alphabet/lessonPackage");
        on(themes::image, themes.paths());
        on(themes::pack, themes.packPaths());
        on(ranks::ranks, "ranks/ranks");
        on(userEdits::updateInformation, "Users/updateUserInformation");
        on(userEdits::updatePassword, "Users/updateUserPassword");
        on(conversations::units, "conversation/conversation");
    }

    /** Forgets every user, all progress and events. */
    public synchronized void reset() {
        users.clear();
        events.clear();
        notebook.reset();
        notebookTopics.reset();
        conversations.reset();
        notebookTopicUnits.reset();
        wordSearch.reset();
        aiLessons.reset();
        aiChat.reset();
        gamification.reset();
        vouchers.reset();
        gameLeaderboard.reset();
        kanjiStrokes.reset();
        accountSecurity.reset();
        videoWatch.reset();
        videoPractice.reset();
        themes.reset();
        alphabetProgress.clear();
        speechTexts.clear();
        nextId = 1001;
    }

    /** Drops an account (account/deleteAccount). */
    void removeUser(User u) {
        users.remove(u.id);
    }

    /** Every account, in no particular order. */
    public List<User> users() {
        return new ArrayList<>(users.values());
    }

    public User userByEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email)) return u;
        return null;
    }

    /** Creates an account as register does; for tests that start signed up. */
    public synchronized User addUser(String email, String password, String name) {
        User u = new User(nextId++, email, password, name);
        users.put(u.id, u);
        return u;
    }

    Reply route(Request r) {
        String path = r.path.replaceAll("^/+", "").replaceAll("/+$", "");
        path = path.replaceFirst("^(resapi|api|appApiProxy)/", "");
        String key = path.toLowerCase(Locale.ROOT);
        Function<Request, Reply> handler = routes.get(r.host + "|" + key);
        if (handler == null) handler = routes.get(key);
        if (handler == null && key.matches("v2/notebook/words/\\d+(/favorite)?")) {
            String rest = key.substring("v2/notebook/words/".length());
            handler = q -> notebook.word(q, rest);
        }
        if (handler == null && key.matches("v2/notebook/sessions/\\d+/(answers|complete|game-result)")) {
            String[] parts = key.split("/");
            handler = q -> notebook.sessionAction(q, Long.parseLong(parts[3]), parts[4]);
        }
        if (handler == null && key.matches("v2/notebook/topics/\\d+")) {
            long id = Long.parseLong(key.substring("v2/notebook/topics/".length()));
            handler = q -> notebookTopicUnits.topic(q, id);
        }
        if (handler == null && key.startsWith("v2/ai-chat/")) handler = aiChat.route(key);
        if (handler == null && key.matches("v2/ai-lessons/detail/[^/]+")) {
            String id = path.substring("v2/ai-lessons/detail/".length());
            handler = q -> aiLessons.detail(q, id);
        }
        if (handler == null && key.matches("v2/videos/[^/]+/practice/evaluate")) {
            String id = path.split("/")[2];
            handler = q -> videoPractice.evaluate(q, id);
        }
        if (handler == null && key.matches("v2/ai-lessons/stream/[^/]+")) {
            String id = path.substring("v2/ai-lessons/stream/".length());
            handler = q -> aiLessons.stream(q, id);
        }
        if (handler == null && key.matches("kanji/[0-9a-f]+\\.svg")) {
            String hex = key.substring("kanji/".length(), key.length() - ".svg".length());
            handler = q -> kanjiStrokes.svg(q, hex);
        }
        if (handler == null && key.startsWith("alphabet/v2/getdetailalphalesson/")) {
            String id = path.substring("alphabet/v2/getDetailAlphaLesson/".length());
            handler = q -> alphabetLessons.detail(q, id);
        }
        if (handler == null && key.matches("lessonstopic/listlessonstopic/[^/]+")) {
            String id = path.substring("lessonsTopic/listLessonsTopic/".length());
            handler = q -> lessonTopics.lessons(q, id);
        }
        if (handler == null && key.matches("lessonstopic/[^/]+")) {
            String language = path.substring("lessonsTopic/".length());
            handler = q -> lessonTopics.topics(q, language);
        }
        // The sample words' recordings that the main screen fetches (PreDownloader.downloadAudioFiles): no voice is
        // recorded here, so each is one silent MP3 frame.
        if (handler == null && key.matches("assets/audios(_male)?/[^/]+\\.mp3")) handler = q -> new Reply(200, "audio/mpeg", SILENT_MP3);
        // A sentence reported from a video: kept with the other report posts (the path names the video).
        if (handler == null && key.matches("v2/videos/[^/]+/report")) handler = routes.get("report/report");
        if (handler == null && key.matches("v2/videos/[^/]+")) {
            String id = path.substring("v2/videos/".length());
            handler = q -> videoWatch.detail(q, id);
        }
        if (handler != null) {
            try {
                return handler.apply(r);
            } catch (NumberFormatException e) {
                return Reply.error(400, "not a number: " + e.getMessage());
            }
        }
        if (logged.add(r.host + r.path)) System.err.println("stubserver: no route for " + r.method + " " + r.host + r.path);
        return Reply.error(404, "no route for " + r.host + r.path);
    }

    /** One MPEG-1 layer III frame (32 kbit/s, 44.1 kHz, mono) whose data is all zeros: silence. */
    private static final byte[] SILENT_MP3 = new byte[104];
    static {
        SILENT_MP3[0] = (byte) 0xFF;
        SILENT_MP3[1] = (byte) 0xFB;
        SILENT_MP3[2] = (byte) 0x10;
        SILENT_MP3[3] = (byte) 0xC0;
    }

    private void on(Function<Request, Reply> handler, String... paths) {
        for (String p : paths) routes.put(p.toLowerCase(Locale.ROOT), handler);
    }

    /** The account that alphabet progress is kept under: the token's user, else "guest". */
    private String alphabetAccount(Request r) {
        String token = r.token();
        for (User u : users.values()) if (u.token.equals(token)) return String.valueOf(u.id);
        return "guest";
    }

    /** The script's alphabet map (data/stubserver/alphabet.json), each lesson's completed_quiz counted from the progress kept. */
    private Reply alphabetMap(Request r) {
        String type = r.param("type") == null ? "hiragana" : r.param("type").toLowerCase(Locale.ROOT);
        JsonArray lessons = data("alphabet").getAsJsonArray(type);
        if (lessons == null) return Reply.error(400, "unknown type " + type);
        Map<String, Set<String>> kept = alphabetProgress
                .getOrDefault(alphabetAccount(r), Collections.emptyMap())
                .getOrDefault(type, Collections.emptyMap());
        JsonArray out = new JsonArray();
        for (JsonElement e : lessons) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            Set<String> done = kept.getOrDefault(lesson.get("key_id").getAsString(), Collections.emptySet());
            int total = lesson.has("total_quiz") ? lesson.get("total_quiz").getAsInt() : 0;
            lesson.addProperty("completed_quiz", Math.min(total, done.size()));
            out.add(lesson);
        }
        return wrap("data", out);
    }

    /** Keeps the practice keys sent as completed for the lesson (alpha_lesson_key_id) of the script (type). */
    private Reply alphabetProgress(Request r) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        if (body == null || !body.has("alpha_lesson_key_id") || !body.has("type")) {
            return Reply.error(400, "alpha_lesson_key_id and type are required");
        }
        String lesson = body.get("alpha_lesson_key_id").getAsString();
        String type = body.get("type").getAsString().toLowerCase(Locale.ROOT);
        Set<String> done = alphabetProgress.computeIfAbsent(alphabetAccount(r), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(type, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(lesson, k -> ConcurrentHashMap.newKeySet());
        JsonElement practice = body.get("practice");
        if (practice != null && practice.isJsonArray()) {
            for (JsonElement p : practice.getAsJsonArray()) {
                JsonObject item = p.getAsJsonObject();
                if (item.has("completed") && item.get("completed").getAsBoolean()) done.add(item.get("key").getAsString());
            }
        }
        return success();
    }

    private Reply version(Request r) {
        JsonObject v = new JsonObject();
        v.addProperty("language", r.param("language"));
        v.addProperty("version", data("lessons").get("version").getAsInt());
        JsonArray list = new JsonArray();
        list.add(v);
        return wrap("Version", list);
    }

    /**
     * The detail of one course of courses.json (course_id): its fields and every lesson of lessons.json (those its
     * `lessons` names, where it names them) under its key (`_id`, as the home stores its download), with the units that
     * lesson_packages.json holds for that key (their course_tag as the tag) and its package's link (lessons/lessonPackage).
     */
    private Reply courseDetail(Request r) {
        JsonObject detail = null;
        for (JsonElement e : data("courses").getAsJsonArray("courses")) {
            if (e.getAsJsonObject().get("course_id").getAsString().equals(r.param("course_id"))) detail = e.getAsJsonObject().deepCopy();
        }
        if (detail == null) return Reply.error(404, "no course " + r.param("course_id"));
        JsonArray only = detail.has("lessons") ? detail.getAsJsonArray("lessons") : null;
        JsonArray lessons = new JsonArray();
        for (JsonElement e : data("lessons").getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject().deepCopy();
            if (only != null && !only.contains(lesson.get("key_id"))) continue;
            String id = lesson.get("key_id").getAsString();
            lesson.addProperty("_id", id);
            lesson.addProperty("version", data("lessons").get("version").getAsInt());
            JsonArray units = new JsonArray();
            JsonElement stored = data("lesson_packages").get(id);
            if (stored != null) {
                lesson.addProperty("link_data", "https://downloads.example/lessons/lessonPackage?id=" + id);
                int number = 0;
                for (JsonElement u : stored.getAsJsonArray()) {
                    JsonObject unit = new JsonObject();
                    number++;
                    unit.addProperty("unit_id", u.getAsJsonObject().has("unit_id") ? u.getAsJsonObject().get("unit_id").getAsInt() : number);
                    unit.add("unit", u.getAsJsonObject().get("unit"));
                    // The course's kind of the unit (theory, practice, speaking...) and its line under the name.
                    unit.add("tag", u.getAsJsonObject().get("course_tag"));
                    unit.add("subtitle", u.getAsJsonObject().get("subtitle"));
                    units.add(unit);
                }
            }
            lesson.add("units", units);
            lessons.add(lesson);
        }
        detail.add("lessons", lessons);
        return Reply.json(200, detail);
    }

    private JsonObject lessonList(String language) {
        JsonArray lessons = data("lessons").getAsJsonArray("lessons").deepCopy();
        for (JsonElement e : lessons) e.getAsJsonObject().addProperty("language", language);
        JsonObject o = new JsonObject();
        o.add("Lessons", lessons);
        return o;
    }

    private Reply signin(Request r) {
        User u = r.param("email") == null ? null : userByEmail(r.param("email"));
        if (u == null || (!r.path.endsWith("signinWithGmail") && !u.password.equals(r.param("password")))) {
            return Reply.error(401, "Wrong email or password");
        }
        return Reply.json(200, profile(u));
    }

    /** How many devices one account may keep signed in (the stand-in's policy). */
    public static final int MAX_DEVICES = 3;
    /** device-management token -> user id, one per device-limit answer. */
    private final Map<String, Integer> manageTokens = new ConcurrentHashMap<>();

    /**
     * account/login: email and password as Users/signin; the device_id sent is kept for the account.
     * A new device beyond {@link #MAX_DEVICES} gets 403 with the devices signed in (numbered from 1
     * in sign-in order) and a token for account/devices/logout.
     */
    private Reply login(Request r) {
        Reply reply = signin(r);
        User u = r.param("email") == null ? null : userByEmail(r.param("email"));
        if (reply.status != 200 || u == null) return reply;
        String device = r.param("device_id");
        synchronized (u) {
            if (device != null && !u.devices.contains(device) && u.devices.size() >= MAX_DEVICES) {
                String token = "manage-" + u.id + "-" + manageTokens.size();
                manageTokens.put(token, u.id);
                JsonObject limit = new JsonObject();
                limit.addProperty("code", "DEVICE_LIMIT");
                limit.addProperty("message", "Device limit exceeded");
                limit.addProperty("device_management_token", token);
                JsonArray list = new JsonArray();
                int n = 0;
                for (String id : new ArrayList<>(u.devices)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("id", ++n);
                    d.addProperty("device_name", u.deviceNames.getOrDefault(id, id));
                    list.add(d);
                }
                limit.add("devices", list);
                return Reply.json(403, limit);
            }
            keepDevice(r, u);
        }
        return Reply.json(200, profile(u));
    }

    /** account/devices/logout (device_ids, Authorization: the device-limit token): signs those devices out. */
    private Reply logoutDevices(Request r) {
        Integer id = r.token() == null ? null : manageTokens.get(r.token());
        User u = id == null ? null : users.get(id);
        if (u == null) return Reply.error(401, "Invalid device management token");
        synchronized (u) {
            List<String> signedIn = new ArrayList<>(u.devices);
            for (String n : list(r, "device_ids")) {
                int index = Integer.parseInt(n.trim()) - 1;
                if (index >= 0 && index < signedIn.size()) {
                    u.devices.remove(signedIn.get(index));
                    u.deviceNames.remove(signedIn.get(index));
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Reply.json(200, o);
    }

    /**
     * account/register: as Users/register, keeping the device_id sent. A taken address is refused with a 200
     * answer that holds a message and no user: the app's sign-up reads the reason from such an answer
     * (AuthRepository.handleLoginResponse, then the sheet's handleSignUpError) and shows only a generic failure
     * for an HTTP error other than 403.
     */
    private Reply accountRegister(Request r) {
        if (r.param("email") != null && userByEmail(r.param("email")) != null) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Email already exists");
            return Reply.json(200, o);
        }
        Reply reply = register(r);
        User u = r.param("email") == null ? null : userByEmail(r.param("email"));
        if (reply.status != 200 || u == null) return reply;
        keepDevice(r, u);
        return Reply.json(200, profile(u));
    }

    private static void keepDevice(Request r, User u) {
        String device = r.param("device_id");
        if (device != null && !device.isEmpty()) {
            u.devices.add(device);
            if (r.param("device") != null) u.deviceNames.put(device, r.param("device"));
        }
    }

    private synchronized Reply register(Request r) {
        String email = r.param("email"), password = r.param("password");
        if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
            return Reply.error(400, "email and password are required");
        }
        if (userByEmail(email) != null) return Reply.error(409, "Email already exists");
        User u = addUser(email, password, r.param("name") == null ? "" : r.param("name"));
        for (String k : new String[]{"day_of_birth", "month_of_birth", "year_of_birth"}) {
            if (r.param(k) != null) u.birth.put(k, r.param(k));
        }
        return Reply.json(200, profile(u));
    }

    private JsonObject profile(User u) {
        JsonObject user = new JsonObject();
        user.addProperty("id", u.id);
        user.addProperty("email", u.email);
        user.addProperty("name", u.name);
        user.addProperty("avatar", "");
        user.addProperty("is_premium", u.premium);
        user.addProperty("is_platinum", false);
        user.addProperty("accessToken", u.token);
        u.birth.forEach((k, v) -> user.addProperty(k, Integer.parseInt(v)));
        user.add("devices", new Gson().toJsonTree(new ArrayList<>(u.devices)));
        JsonObject o = new JsonObject();
        o.add("User", user);
        return o;
    }

    /** The user whose token is [token], or null. */
    User userByToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) if (u.token.equals(token)) return u;
        return null;
    }

    /** The user named by the token (and by id_user when given), or 401. */
    private Reply withUser(Request r, Function<User, Reply> then) {
        String token = r.token();
        User found = null;
        for (User u : users.values()) if (u.token.equals(token)) found = u;
        String id = r.param("id_user");
        if (found == null || (id != null && !id.equals(String.valueOf(found.id)))) {
            return Reply.error(401, "Invalid access token");
        }
        synchronized (found) {
            return then.apply(found);
        }
    }

    /** A JSON array parameter (["a","b"] or a single value). */
    private static List<String> list(Request r, String name) {
        List<String> out = new ArrayList<>();
        JsonElement e = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject().get(name) : null;
        if (e != null && e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) out.add(item.getAsString());
        } else if (r.param(name) != null) {
            out.add(r.param(name));
        }
        return out;
    }

    private static Reply wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return Reply.json(200, o);
    }

    private static Reply success() {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("message", "Success!");
        return Reply.json(200, o);
    }

    /**
     * The lesson icons as the app unzips them into icon_all/ and reads them (GlobalHelper.getUrlIconTest): a blue
     * square for a lesson reached (icon_show_all), a grey one for a lesson not yet reached (icon_hidden_all).
     */
    private byte[] iconZip() {
        byte[] shown = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC");
        byte[] hidden = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGPYu3cvAARyAji4ckwGAAAAAElFTkSuQmCC");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement e : data("lessons").getAsJsonArray("lessons")) {
                String key = e.getAsJsonObject().get("key_id").getAsString();
                zip.putNextEntry(new ZipEntry("icon_show_all/" + key + ".png"));
                zip.write(shown);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry("icon_hidden_all/" + key + ".png"));
                zip.write(hidden);
                zip.closeEntry();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** The test of lessons.json whose [field] is [value] (its key_id, or its `ids`: the keys of the lessons it covers), or null. */
    private JsonObject testBy(String field, JsonElement value) {
        for (JsonElement e : data("lessons").getAsJsonArray("lessons")) {
            JsonObject lesson = e.getAsJsonObject();
            if ("test".equals(lesson.get("type").getAsString()) && value.equals(lesson.get(field))) return lesson;
        }
        return null;
    }

    /** The units that lesson_packages.json holds for the lesson keys [ids], in their order: a test's questions. */
    private JsonArray testUnits(JsonArray ids) {
        JsonArray units = new JsonArray();
        for (JsonElement id : ids) {
            JsonElement stored = data("lesson_packages").get(id.getAsString());
            if (stored != null) units.addAll(stored.getAsJsonArray());
        }
        return units;
    }

    /** A lesson package as the app unzips it into HeyJ_&lt;id&gt;/: the units and questions as HeyJ_&lt;id&gt;.json. */
    private static byte[] lessonZip(String id, JsonElement units) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("HeyJ_" + id + ".json"));
            zip.write(units.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** data/stubserver/&lt;name&gt;.json, read once. */
    JsonObject data(String name) {
        return data.computeIfAbsent(name, n -> {
            String file = n + ".json";
            try (InputStream in = Backend.class.getResourceAsStream("/stubserver/" + file)) {
                if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            List<Path> tries = new ArrayList<>();
            if (System.getProperty("stubserver.data") != null) tries.add(Paths.get(System.getProperty("stubserver.data"), file));
            for (Path dir = Paths.get(System.getProperty("user.dir")).toAbsolutePath(); dir != null; dir = dir.getParent()) {
                tries.add(dir.resolve("stubs/server/data/stubserver").resolve(file));
            }
            for (Path p : tries) {
                try {
                    if (Files.exists(p)) return JsonParser.parseString(Files.readString(p)).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            throw new IllegalStateException("stub server data " + file + " not found in " + tries);
        });
    }
}
