package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The videos a user watches (v2/videos/{id}, v2/videos/history): a video's detail is the video of
 * data/stubserver/videos.json with its transcript from data/stubserver/video_watch.json; each detail
 * a signed-in user opens goes first in that user's history, which lists shorts and lessons apart.
 */
public final class VideoWatch {

    private final Backend backend;
    /** user id -> the ids of the videos whose detail the user opened, newest first. */
    private final Map<Integer, List<String>> watched = new ConcurrentHashMap<>();

    VideoWatch(Backend backend) {
        this.backend = backend;
    }

    private JsonObject video(String id) {
        for (JsonElement e : backend.data("videos").getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equalsIgnoreCase(id)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The ids of the videos [userId] opened, newest first. */
    public synchronized List<String> watched(int userId) {
        return watched.computeIfAbsent(userId, k -> new ArrayList<>());
    }

    /** GET v2/videos/{id} (language): the video with its transcript and its genre's name; kept first in the user's history. */
    synchronized Reply detail(Request r, String id) {
        JsonObject v = video(id);
        if (v == null) return Reply.error(404, "no video " + id);
        JsonObject o = v.deepCopy();
        JsonArray transcript = backend.data("video_watch").getAsJsonObject("transcripts").getAsJsonArray(v.get("id").getAsString());
        o.add("transcript", transcript == null ? new JsonArray() : transcript);
        for (JsonElement g : backend.data("videos").getAsJsonArray("genres")) {
            if (g.getAsJsonObject().get("id").equals(v.get("genre_id"))) o.add("genre_label", g.getAsJsonObject().get("name"));
        }
        Backend.User u = backend.userByToken(r.token());
        if (u != null) {
            List<String> ids = watched(u.id);
            ids.remove(v.get("id").getAsString());
            ids.add(0, v.get("id").getAsString());
        }
        return Reply.json(200, o);
    }

    /** GET v2/videos/history (language, page, limit): the signed-in user's opened videos, shorts and lessons apart. */
    synchronized Reply history(Request r) {
        Backend.User u = backend.userByToken(r.token());
        if (u == null) return Reply.error(401, "Invalid access token");
        JsonArray shorts = new JsonArray(), lessons = new JsonArray();
        for (String id : watched(u.id)) {
            JsonObject v = video(id).deepCopy();
            v.addProperty("is_learned", true);
            ("short".equalsIgnoreCase(v.get("video_type").getAsString()) ? shorts : lessons).add(v);
        }
        JsonObject o = new JsonObject();
        o.add("shorts", shorts);
        o.add("lessons", lessons);
        return Reply.json(200, o);
    }

    /** Forgets every user's history. */
    public synchronized void reset() {
        watched.clear();
    }
}
