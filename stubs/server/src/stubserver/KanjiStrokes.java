package stubserver;

import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The stroke-order drawings (data.kanji-strokes.example, kanji/&lt;hex&gt;.svg): a character's strokes
 * as an SVG from data/stubserver/kanji_strokes.json, the hex being the character's code point
 * (five digits, "04e00" for 一). The SVG's first group holds one path per stroke in order, its second
 * the stroke numbers, as the app's writing view reads them. Every character asked for is kept in order.
 */
public final class KanjiStrokes {

    private final Backend backend;
    /** The characters whose strokes the app asked for, in order. */
    public final List<String> asked = Collections.synchronizedList(new ArrayList<>());

    KanjiStrokes(Backend backend) {
        this.backend = backend;
    }

    /** kanji/&lt;hex&gt;.svg: the character's SVG, 404 for a character the data lacks. */
    Reply svg(Request r, String hex) {
        String character = new String(Character.toChars(Integer.parseInt(hex, 16)));
        asked.add(character);
        JsonElement svg = backend.data("kanji_strokes").getAsJsonObject("characters").get(character);
        if (svg == null) return Reply.error(404, "no strokes for " + character);
        return new Reply(200, "image/svg+xml", svg.getAsString().getBytes(StandardCharsets.UTF_8));
    }

    public void reset() {
        asked.clear();
    }
}
