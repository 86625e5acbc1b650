package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The theme packs' pictures on the CDN (cdn.example/themes/...): the tiles, previews and popup art that
 * the remote config's config_theme_packs and config_theme_dialogs name, listed in
 * data/stubserver/themes.json. Each is served as a 1x1 PNG; every fetch is kept, in order. The packs
 * that the remote config's config_theme lists for download (themes/&lt;id&gt;.zip) are zipped from
 * themes.json's "packs": theme.json, the colours by key and light/dark that AppTheme reads.
 */
public final class Themes {

    /** A 1x1 PNG, the stand-in's picture. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    private final Backend backend;
    /** The pictures the app fetched, as paths, in order. */
    public final List<String> fetched = Collections.synchronizedList(new ArrayList<>());

    Themes(Backend backend) {
        this.backend = backend;
    }

    /** The paths of themes.json's images, for the routes. */
    String[] paths() {
        List<String> paths = new ArrayList<>();
        for (JsonElement e : backend.data("themes").getAsJsonArray("images")) paths.add(e.getAsString());
        return paths.toArray(new String[0]);
    }

    /** One of the listed pictures. */
    Reply image(Request r) {
        fetched.add(r.path.replaceAll("^/+", "").toLowerCase(Locale.ROOT));
        return new Reply(200, "image/png", PNG);
    }

    /** The paths of themes.json's packs, for the routes. */
    String[] packPaths() {
        List<String> paths = new ArrayList<>();
        for (String id : backend.data("themes").getAsJsonObject("packs").keySet()) paths.add("themes/" + id + ".zip");
        return paths.toArray(new String[0]);
    }

    /** One pack's archive: its theme.json at the root. */
    Reply pack(Request r) {
        String path = r.path.replaceAll("^/+", "").toLowerCase(Locale.ROOT);
        fetched.add(path);
        JsonObject pack = backend.data("themes").getAsJsonObject("packs")
                .getAsJsonObject(path.substring("themes/".length(), path.length() - ".zip".length()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("theme.json"));
            zip.write(pack.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "application/zip", bytes.toByteArray());
    }

    public void reset() {
        fetched.clear();
    }
}
