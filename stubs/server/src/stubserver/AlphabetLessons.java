package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The alphabet lesson content (alphabet/v2/getDetailAlphaLesson/&lt;id&gt;): each lesson's characters and
 * words from data/stubserver/alphabet_lessons.json, with link_data naming its package
 * (alphabet/lessonPackage), a zip of the lesson's "files" as the app unzips them into its entry directory.
 */
public final class AlphabetLessons {

    private final Backend backend;

    AlphabetLessons(Backend backend) {
        this.backend = backend;
    }

    /** getDetailAlphaLesson/&lt;id&gt;: {"data": the lesson without its files, link_data}; 404 for an unknown id. */
    Reply detail(Request r, String id) {
        JsonElement lesson = backend.data("alphabet_lessons").get(id);
        if (lesson == null) return Reply.error(404, "no alphabet lesson " + id);
        JsonObject data = lesson.getAsJsonObject().deepCopy();
        data.remove("files");
        data.addProperty("link_data", "https://downloads.example/alphabet/lessonPackage?id=" + id);
        JsonObject o = new JsonObject();
        o.add("data", data);
        return Reply.json(200, o);
    }

    /** alphabet/lessonPackage (id): the lesson's files, each under its path in the entry directory. */
    Reply lessonPackage(Request r) {
        JsonElement lesson = backend.data("alphabet_lessons").get(String.valueOf(r.param("id")));
        if (lesson == null) return Reply.error(404, "no alphabet lesson " + r.param("id"));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonElement files = lesson.getAsJsonObject().get("files");
            if (files != null) {
                for (Map.Entry<String, JsonElement> f : files.getAsJsonObject().entrySet()) {
                    zip.putNextEntry(new ZipEntry(f.getKey()));
                    zip.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                    zip.closeEntry();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }
}
