package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The video speaking practice's scoring (v2/videos/{id}/practice/evaluate): a multipart post of the
 * sentence's index, its reference text and the learner's recording (a 16 kHz, 16-bit mono WAV). No
 * recogniser runs here, so the score is the share of the sentence the recording voices: its voiced
 * 20 ms frames against 200 ms a character of the reference; the "heard" text is that share of the
 * reference, from its start, graded good and the rest bad.
 */
public final class VideoPractice {

    /** One scored recording, as kept. */
    public static final class Attempt {
        public final String videoId;
        public final int sentenceIndex;
        public final int voicedMs;
        public final int score;

        Attempt(String videoId, int sentenceIndex, int voicedMs, int score) {
            this.videoId = videoId;
            this.sentenceIndex = sentenceIndex;
            this.voicedMs = voicedMs;
            this.score = score;
        }
    }

    /** The recordings scored, in order. */
    public final List<Attempt> attempts = Collections.synchronizedList(new ArrayList<>());

    /** 20 ms frames of 16-bit samples at 16 kHz whose mean level passes about -36 dBFS. */
    static int voicedMs(byte[] wav) {
        int voiced = 0;
        for (int start = 44; start + 640 <= wav.length; start += 640) {
            long sum = 0;
            for (int i = start; i < start + 640; i += 2) {
                int s = (short) ((wav[i + 1] << 8) | (wav[i] & 0xFF));
                sum += (long) s * s;
            }
            if (Math.sqrt(sum / 320.0) > 500) voiced++;
        }
        return voiced * 20;
    }

    Reply evaluate(Request r, String videoId) {
        byte[] audio = r.files.get("audio");
        String reference = r.param("reference_text");
        if (audio == null || reference == null || r.param("sentence_index") == null) return Reply.error(400, "audio, reference_text and sentence_index are required");
        int[] chars = reference.codePoints().toArray();
        int voicedMs = voicedMs(audio);
        double share = chars.length == 0 ? 0 : Math.min(1.0, voicedMs / (200.0 * chars.length));
        int heardChars = (int) Math.round(share * chars.length);
        String heard = new String(chars, 0, heardChars);
        String rest = new String(chars, heardChars, chars.length - heardChars);
        int score = (int) Math.round(share * 100);
        attempts.add(new Attempt(videoId, Integer.parseInt(r.param("sentence_index")), voicedMs, score));
        JsonArray segments = new JsonArray();
        if (!heard.isEmpty()) segments.add(segment(heard, "good"));
        if (!rest.isEmpty()) segments.add(segment(rest, "bad"));
        JsonObject o = new JsonObject();
        o.addProperty("score", score);
        o.addProperty("pronunciation_score", score);
        o.add("jp_segments", segments);
        o.addProperty("user_speack_text", heard);
        return Reply.json(200, o);
    }

    private static JsonObject segment(String text, String grade) {
        JsonObject s = new JsonObject();
        s.addProperty("text", text);
        s.addProperty("grade", grade);
        return s;
    }

    /** Forgets the scored recordings. */
    public void reset() {
        attempts.clear();
    }
}
