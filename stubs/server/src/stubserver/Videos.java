package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The video lessons (v2/videos/*): the genres and videos of data/stubserver/videos.json. The home
 * feed is computed from them: the most viewed lesson video as the hero, a beginner section (easy
 * lessons), a short section (short videos) and a topic section per genre with its lesson videos.
 */
public final class Videos {

    private final Backend backend;

    Videos(Backend backend) {
        this.backend = backend;
    }

    private List<JsonObject> videos(Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : backend.data("videos").getAsJsonArray("videos")) {
            if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** The paths of the videos' thumbnails (thumbnail_url), for the route that serves them. */
    String[] thumbnailPaths() {
        List<String> paths = new ArrayList<>();
        for (JsonObject v : videos(v -> true)) paths.add("images/videos/" + v.get("id").getAsString() + ".png");
        return paths.toArray(new String[0]);
    }

    private static boolean is(JsonObject v, String field, String value) {
        return v.get(field).getAsString().equalsIgnoreCase(value);
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    /** The values of [name], a comma list; of a repeated parameter (genre_id=a&genre_id=b) the request keeps the last. */
    private static List<String> values(Request r, String name) {
        String v = r.param(name);
        return v == null || v.isEmpty() ? List.of() : Arrays.asList(v.split(","));
    }

    /** GET v2/videos/genres: the genres, in their order. */
    Reply genres(Request r) {
        JsonObject o = new JsonObject();
        o.add("genres", backend.data("videos").getAsJsonArray("genres"));
        return Reply.json(200, o);
    }

    /** GET v2/videos/home (genre_id): the hero and the sections, of one genre when genre_id is given. */
    Reply home(Request r) {
        String genre = r.param("genre_id");
        List<JsonObject> pool = videos(v -> genre == null || is(v, "genre_id", genre));
        JsonObject o = new JsonObject();
        JsonObject hero = null;
        for (JsonObject v : pool) {
            if (is(v, "video_type", "lesson") && (hero == null || v.get("views").getAsLong() > hero.get("views").getAsLong())) hero = v;
        }
        if (hero != null) o.add("hero", hero);
        JsonArray sections = new JsonArray();
        sections.add(section("beginner", "For beginners", null,
                videos(v -> pool.contains(v) && is(v, "video_type", "lesson") && is(v, "level", "easy"))));
        sections.add(section("short", "Shorts", null, videos(v -> pool.contains(v) && is(v, "video_type", "short"))));
        for (JsonElement g : backend.data("videos").getAsJsonArray("genres")) {
            String id = g.getAsJsonObject().get("id").getAsString();
            List<JsonObject> items = videos(v -> pool.contains(v) && is(v, "video_type", "lesson") && is(v, "genre_id", id));
            if (!items.isEmpty()) sections.add(section("topic", g.getAsJsonObject().get("name").getAsString(), id, items));
        }
        o.add("sections", sections);
        return Reply.json(200, o);
    }

    private static JsonObject section(String type, String title, String genreId, List<JsonObject> items) {
        JsonObject s = new JsonObject();
        s.addProperty("type", type);
        s.addProperty("title", title);
        if (genreId != null) s.addProperty("genre_id", genreId);
        s.addProperty("has_more", items.size() > 3);
        s.add("items", array(items));
        return s;
    }

    /** GET v2/videos/list (section, genre_id, level, page, limit): the lesson (or, for section short, short) videos. */
    Reply list(Request r) {
        String type = "short".equals(r.param("section")) ? "short" : "lesson";
        List<String> genres = values(r, "genre_id"), levels = values(r, "level");
        List<JsonObject> items = videos(v -> is(v, "video_type", type)
                && (genres.isEmpty() || genres.contains(v.get("genre_id").getAsString()))
                && (levels.isEmpty() || levels.contains(v.get("level").getAsString().toLowerCase(Locale.ROOT))));
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int limit = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        JsonObject o = new JsonObject();
        o.add("items", array(items.subList(Math.min(items.size(), (page - 1) * limit), Math.min(items.size(), page * limit))));
        o.addProperty("page", page);
        o.addProperty("limit", limit);
        return Reply.json(200, o);
    }

    /** GET v2/videos/search (q, genre_id, level): the videos whose title holds q, shorts and lessons apart. */
    Reply search(Request r) {
        String q = r.param("q") == null ? "" : r.param("q").toLowerCase(Locale.ROOT);
        List<String> genres = values(r, "genre_id");
        Predicate<JsonObject> match = v -> v.get("title").getAsString().toLowerCase(Locale.ROOT).contains(q)
                && (genres.isEmpty() || genres.contains(v.get("genre_id").getAsString()));
        List<JsonObject> shorts = videos(v -> match.test(v) && is(v, "video_type", "short"));
        List<JsonObject> lessons = videos(v -> match.test(v) && is(v, "video_type", "lesson"));
        JsonObject o = new JsonObject();
        o.addProperty("total", shorts.size() + lessons.size());
        o.add("shorts", array(shorts));
        o.add("videos", array(lessons));
        o.addProperty("page", 1);
        o.addProperty("limit", shorts.size() + lessons.size());
        return Reply.json(200, o);
    }
}
