package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The AI tutor chat (v2/ai-chat/*): each owner's conversations and their messages. A message the
 * app sends is kept with the tutor's reply, picked from data/stubserver/ai_chat.json by a keyword of
 * the message (else the default reply) and filled with the message. An unpaid owner may send
 * daily_message_limit messages a day; the conversation list reports the quota. The owner is the
 * account of the token, else "guest".
 */
public final class AiChat {

    /** One conversation and its messages, oldest first. */
    public static final class Conversation {
        public final String id;
        public final String title;
        public final List<JsonObject> messages = new ArrayList<>();
        String updatedAt;

        Conversation(String id, String title) {
            this.id = id;
            this.title = title;
        }
    }

    private final Backend backend;
    /** owner -> conversations, newest first. */
    private final Map<String, List<Conversation>> conversations = new ConcurrentHashMap<>();
    /** The reports sent on messages: message id, reason. */
    public final List<Map<String, String>> reports = new ArrayList<>();
    private int nextId = 1;

    AiChat(Backend backend) {
        this.backend = backend;
    }

    /** The conversations of [owner] ("guest" or "u:<id>"), newest first. */
    public synchronized List<Conversation> conversations(String owner) {
        return conversations.computeIfAbsent(owner, k -> new ArrayList<>());
    }

    /** Forgets every conversation and report. */
    public synchronized void reset() {
        conversations.clear();
        reports.clear();
        nextId = 1;
    }

    String owner(Request r) {
        Backend.User u = backend.userByToken(r.token());
        return u == null ? "guest" : "u:" + u.id;
    }

    /** The handler of a path under v2/ai-chat/ that names a conversation or a message, else null. */
    Function<Request, Reply> route(String key) {
        String[] parts = key.split("/");
        if (parts.length == 5 && parts[2].equals("conversations") && parts[4].equals("messages")) {
            return r -> r.method.equals("POST") ? send(r, parts[3]) : messages(r, parts[3]);
        }
        if (parts.length == 5 && parts[2].equals("messages") && parts[4].equals("report")) {
            return r -> report(r, parts[3]);
        }
        return null;
    }

    private int sentToday(String owner) {
        String today = LocalDate.now(ZoneOffset.UTC).toString();
        int n = 0;
        for (Conversation c : conversations(owner)) {
            for (JsonObject m : c.messages) {
                if (m.get("role").getAsString().equals("user") && m.get("created_at").getAsString().startsWith(today)) n++;
            }
        }
        return n;
    }

    private int limit() {
        return backend.data("ai_chat").get("daily_message_limit").getAsInt();
    }

    /** GET v2/ai-chat/conversations (page, limit, status): a page of the owner's conversations and the quota. */
    synchronized Reply list(Request r) {
        String owner = owner(r);
        List<Conversation> all = conversations(owner);
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("limit") == null ? 20 : Integer.parseInt(r.param("limit"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            Conversation c = all.get(i);
            JsonObject o = new JsonObject();
            o.addProperty("id", c.id);
            o.addProperty("title", c.title);
            o.addProperty("status", "active");
            o.addProperty("message_count", c.messages.size());
            JsonObject last = c.messages.get(c.messages.size() - 1);
            o.addProperty("last_message_preview", last.get("content").getAsString());
            o.addProperty("last_message_at", last.get("created_at").getAsString());
            o.addProperty("created_at", c.messages.get(0).get("created_at").getAsString());
            o.addProperty("updated_at", c.updatedAt);
            items.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("page", page);
        o.addProperty("limit", size);
        o.addProperty("total", all.size());
        int used = sentToday(owner);
        JsonObject quota = new JsonObject();
        quota.addProperty("is_platinum", false);
        quota.addProperty("used", used);
        quota.addProperty("limit", limit());
        quota.addProperty("remaining", Math.max(0, limit() - used));
        quota.addProperty("period", "day");
        quota.addProperty("reset_at", LocalDate.now(ZoneOffset.UTC).plusDays(1).atStartOfDay().toInstant(ZoneOffset.UTC).toString());
        o.add("conversation_quota", quota);
        return Reply.json(200, o);
    }

    private Conversation find(String owner, String id) {
        for (Conversation c : conversations(owner)) if (c.id.equals(id)) return c;
        return null;
    }

    /** GET v2/ai-chat/conversations/{id}/messages (page, limit): a page of the messages, oldest first. */
    synchronized Reply messages(Request r, String id) {
        Conversation c = find(owner(r), id);
        if (c == null) return Reply.error(404, "no conversation " + id);
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("limit") == null ? 50 : Integer.parseInt(r.param("limit"));
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(c.messages.size(), page * size); i++) items.add(c.messages.get(i));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("page", page);
        o.addProperty("limit", size);
        o.addProperty("total", c.messages.size());
        return Reply.json(200, o);
    }

    /** POST v2/ai-chat/messages {message}: starts a conversation titled by the message. */
    synchronized Reply sendNew(Request r) {
        String text = r.param("message");
        if (text == null || text.isBlank()) return Reply.error(400, "message is required");
        String title = r.param("title") != null ? r.param("title") : text.length() > 40 ? text.substring(0, 40) : text;
        Conversation c = new Conversation("conv-" + nextId++, title);
        Reply reply = add(r, c, text);
        if (reply.status == 200) conversations(owner(r)).add(0, c);
        return reply;
    }

    /** POST v2/ai-chat/conversations/{id}/messages {message}: the tutor's reply in that conversation. */
    synchronized Reply send(Request r, String id) {
        String text = r.param("message");
        if (text == null || text.isBlank()) return Reply.error(400, "message is required");
        Conversation c = find(owner(r), id);
        if (c == null) return Reply.error(404, "no conversation " + id);
        Reply reply = add(r, c, text);
        if (reply.status == 200) {
            conversations(owner(r)).remove(c);
            conversations(owner(r)).add(0, c);
        }
        return reply;
    }

    private Reply add(Request r, Conversation c, String text) {
        if (sentToday(owner(r)) >= limit()) {
            JsonObject o = new JsonObject();
            o.addProperty("statusCode", 429);
            o.addProperty("message", "daily message quota exceeded");
            return Reply.json(429, o);
        }
        String now = Instant.now().toString();
        JsonObject mine = message(c, "user", text, now);
        JsonObject answer = message(c, "assistant", tutorReply(text), now);
        c.messages.add(mine);
        c.messages.add(answer);
        c.updatedAt = now;
        JsonObject o = new JsonObject();
        o.addProperty("conversation_id", c.id);
        o.add("message", answer);
        return Reply.json(200, o);
    }

    private JsonObject message(Conversation c, String role, String content, String at) {
        JsonObject m = new JsonObject();
        m.addProperty("id", "msg-" + nextId++);
        m.addProperty("conversation_id", c.id);
        m.addProperty("role", role);
        m.addProperty("content", content);
        int tokens = content.split("\\s+").length;
        m.addProperty("input_tokens", role.equals("user") ? tokens : 0);
        m.addProperty("output_tokens", role.equals("user") ? 0 : tokens);
        m.addProperty("total_tokens", tokens);
        m.addProperty("created_at", at);
        m.addProperty("updated_at", at);
        return m;
    }

    private String tutorReply(String text) {
        JsonObject data = backend.data("ai_chat");
        String lower = text.toLowerCase(Locale.ROOT);
        for (JsonElement e : data.getAsJsonArray("tutor_replies")) {
            JsonObject t = e.getAsJsonObject();
            if (lower.contains(t.get("keyword").getAsString())) return t.get("reply").getAsString().replace("%s", text);
        }
        return data.get("default_reply").getAsString().replace("%s", text);
    }

    /** POST v2/ai-chat/messages/{id}/report {reason}: keeps the report. */
    synchronized Reply report(Request r, String messageId) {
        Map<String, String> report = new java.util.LinkedHashMap<>();
        report.put("message_id", messageId);
        report.put("reason", r.param("reason"));
        reports.add(report);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        return Reply.json(200, o);
    }
}
