package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The streak and tree (v2/gamification/*): each owner's studied days, water and bottles, computed
 * from the activities the app records, with the rules of data/stubserver/gamification.json (water per
 * activity type, tree stages, streak milestones, bottle grants, the bottle price). The owner is the
 * account of the token, else "guest"; days are counted in the time zone the app sends (tz).
 * A day studied counts it "learned"; the streak is the run of counted days ending today or yesterday.
 * Missed days are watered with bottles when there are enough ("saved", event auto_watered); else the
 * streak breaks (event streak_reset) and a repair is offered (free once a month, else for water)
 * until it is repaired or declined.
 */
public final class Gamification {

    /** One owner's gamification record. */
    public static final class Account {
        /** day (yyyy-MM-dd) -> "learned" or "saved". */
        public final TreeMap<LocalDate, String> days = new TreeMap<>();
        public int water;
        public int bottles;
        public int bestStreak;
        public boolean introSeen;
        /** Activities recorded, by client_record_id, with the award answered. */
        public final Map<String, JsonObject> records = new LinkedHashMap<>();
        /** Exchanges and repairs done, by client_record_id, with the answer given. */
        public final Map<String, JsonObject> requests = new LinkedHashMap<>();
        public final List<JsonObject> pendingEvents = new ArrayList<>();
        /** The streak lost when it broke, its last day and the missed days; null when none is open. */
        public Integer lostStreak;
        public LocalDate lostLastDay;
        public String freeRepairMonth;
    }

    private final Backend backend;
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();

    Gamification(Backend backend) {
        this.backend = backend;
    }

    /** The record of [owner] ("guest" or "u:&lt;id&gt;"). */
    public synchronized Account account(String owner) {
        return accounts.computeIfAbsent(owner, k -> new Account());
    }

    /** Forgets every record. */
    public synchronized void reset() {
        accounts.clear();
    }

    String owner(Request r) {
        Backend.User u = backend.userByToken(r.token());
        return u == null ? "guest" : "u:" + u.id;
    }

    private JsonObject config() {
        return backend.data("gamification");
    }

    private static ZoneId zone(Request r) {
        String tz = r.param("tz");
        if (tz == null || tz.isBlank()) {
            // The calendar's time zone goes under an empty key.
            tz = r.param("");
        }
        try {
            return tz == null || tz.isBlank() ? ZoneId.of("UTC") : ZoneId.of(tz);
        } catch (DateTimeException e) {
            return ZoneId.of("UTC");
        }
    }

    /** The run of counted days ending on [end] (0 when [end] is not counted). */
    private static int runEndingOn(Account a, LocalDate end) {
        int n = 0;
        for (LocalDate d = end; a.days.containsKey(d); d = d.minusDays(1)) n++;
        return n;
    }

    private static int streak(Account a, LocalDate today) {
        int run = runEndingOn(a, today);
        return run > 0 ? run : runEndingOn(a, today.minusDays(1));
    }

    /** The stage id ("ST-00".."ST-05") of [streak]: the highest stage whose min it reaches. */
    private String stage(Account a, int streak) {
        if (a.days.isEmpty()) return "ST-00";
        String stage = "ST-01";
        int best = -1;
        for (JsonElement e : config().getAsJsonArray("tree_stages")) {
            JsonObject s = e.getAsJsonObject();
            int min = s.get("min").getAsInt();
            if (streak >= min && min > best && !"ST-00".equals(s.get("id").getAsString())) {
                best = min;
                stage = s.get("id").getAsString();
            }
        }
        return stage;
    }

    private int priceOfRepair(Account a, int streak) {
        String id = stage(a, streak);
        int index = Math.max(0, Integer.parseInt(id.substring(3)) - 1);
        return config().get("bottle_price_water").getAsInt() * (index + 1);
    }

    /** Waters the days missed since the last counted day with bottles, else breaks the streak. */
    private void settle(Account a, LocalDate today) {
        LocalDate yesterday = today.minusDays(1);
        LocalDate last = a.days.floorKey(yesterday);
        if (last == null || !last.isBefore(yesterday) || (a.lostLastDay != null && !last.isAfter(a.lostLastDay))) return;
        int missed = (int) (yesterday.toEpochDay() - last.toEpochDay());
        if (a.bottles >= missed) {
            a.bottles -= missed;
            for (LocalDate d = last.plusDays(1); !d.isAfter(yesterday); d = d.plusDays(1)) a.days.put(d, "saved");
            a.pendingEvents.add(event("auto_watered", today, missed, 0));
        } else {
            a.lostStreak = runEndingOn(a, last);
            a.lostLastDay = last;
            a.pendingEvents.add(event("streak_reset", today, 0, a.lostStreak));
        }
    }

    private static JsonObject event(String type, LocalDate date, int bottlesUsed, int streakLost) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("date", date.toString());
        o.addProperty("bottles_used", bottlesUsed);
        o.addProperty("streak_lost", streakLost);
        return o;
    }

    private JsonObject state(Account a, LocalDate today, ZoneId zone) {
        settle(a, today);
        int streak = streak(a, today);
        a.bestStreak = Math.max(a.bestStreak, streak);
        JsonObject o = new JsonObject();
        o.addProperty("streak", streak);
        o.addProperty("best_streak", a.bestStreak);
        o.addProperty("stage", stage(a, streak));
        o.addProperty("today_done", a.days.containsKey(today));
        o.addProperty("water", a.water);
        o.addProperty("bottles", a.bottles);
        for (JsonElement e : config().getAsJsonArray("streak_milestones")) {
            int day = e.getAsJsonObject().get("day").getAsInt();
            if (day > streak) {
                JsonObject next = new JsonObject();
                next.addProperty("day", day);
                next.addProperty("days_left", day - streak);
                next.addProperty("water_reward", e.getAsJsonObject().get("water").getAsInt());
                o.add("next_milestone", next);
                break;
            }
        }
        String month = today.toString().substring(0, 7);
        o.addProperty("month_learned", count(a, month, "learned"));
        o.addProperty("month_saved", count(a, month, "saved"));
        o.addProperty("intro_seen", a.introSeen);
        o.addProperty("server_day", today.toString());
        o.addProperty("day_rollover_at", today.plusDays(1).atStartOfDay(zone).toInstant().toString());
        JsonArray events = new JsonArray();
        a.pendingEvents.forEach(events::add);
        o.add("pending_events", events);
        if (a.lostStreak != null && a.lostStreak > 0) {
            JsonObject repair = new JsonObject();
            repair.addProperty("available", true);
            repair.addProperty("streak_days", a.lostStreak);
            repair.addProperty("free", !month.equals(a.freeRepairMonth));
            repair.addProperty("price_water", priceOfRepair(a, a.lostStreak));
            o.add("streak_repair", repair);
        }
        return o;
    }

    private static int count(Account a, String month, String status) {
        int n = 0;
        for (Map.Entry<LocalDate, String> e : a.days.entrySet()) {
            if (e.getKey().toString().startsWith(month + "-") && e.getValue().equals(status)) n++;
        }
        return n;
    }

    /** GET v2/gamification/state (tz). */
    synchronized Reply state(Request r) {
        ZoneId zone = zone(r);
        return Reply.json(200, state(account(owner(r)), LocalDate.now(zone), zone));
    }

    /** GET v2/gamification/config: the rules. */
    Reply configReply(Request r) {
        return Reply.json(200, config());
    }

    /** PUT v2/gamification/intro-seen. */
    synchronized Reply introSeen(Request r) {
        account(owner(r)).introSeen = true;
        JsonObject o = new JsonObject();
        o.addProperty("intro_seen", true);
        return Reply.json(200, o);
    }

    /** GET v2/gamification/calendar (month yyyy-MM): the month's counted days. */
    synchronized Reply calendar(Request r) {
        String month = r.param("month");
        if (month == null || !month.matches("\\d{4}-\\d{2}")) return Reply.error(400, "month is required");
        Account a = account(owner(r));
        settle(a, LocalDate.now(zone(r)));
        JsonArray days = new JsonArray();
        for (Map.Entry<LocalDate, String> e : a.days.entrySet()) {
            if (!e.getKey().toString().startsWith(month + "-")) continue;
            JsonObject d = new JsonObject();
            d.addProperty("date", e.getKey().toString());
            d.addProperty("status", e.getValue());
            days.add(d);
        }
        JsonObject o = new JsonObject();
        o.addProperty("month", month);
        o.add("days", days);
        o.addProperty("learned_count", count(a, month, "learned"));
        o.addProperty("saved_count", count(a, month, "saved"));
        return Reply.json(200, o);
    }

    /**
     * POST v2/gamification/activity (client_record_id, tz, occurred_at, activity {type, correct, total,
     * perfect, ...}): counts the day, awards the type's water (and the perfect-lesson water), the
     * milestone water and the bottles granted for the streak reached. A record sent again gets the
     * same answer, counted once.
     */
    synchronized Reply activity(Request r) {
        JsonObject body = r.json != null && r.json.isJsonObject() ? r.json.getAsJsonObject() : null;
        if (body == null || !body.has("client_record_id") || !body.has("activity")) {
            return Reply.error(400, "client_record_id and activity are required");
        }
        Account a = account(owner(r));
        String id = body.get("client_record_id").getAsString();
        if (a.records.containsKey(id)) return Reply.json(200, a.records.get(id));
        ZoneId zone = zone(r);
        LocalDate today = LocalDate.now(zone);
        JsonObject activity = body.getAsJsonObject("activity");
        String type = activity.get("type").getAsString();
        JsonObject waterRules = config().getAsJsonObject("water");
        if (!waterRules.has(type)) return Reply.error(400, "unknown activity type " + type);
        LocalDate day = body.has("occurred_at")
                ? Instant.ofEpochSecond(body.get("occurred_at").getAsLong()).atZone(zone).toLocalDate() : today;
        if (day.isAfter(today)) day = today;
        // Days missed before today are settled before today counts; a record of a past day is added as it was.
        if (day.equals(today)) settle(a, today);

        int before = streak(a, today);
        String stageBefore = stage(a, before);
        boolean counted = a.days.containsKey(day);
        int water = waterRules.get(type).getAsInt();
        if (activity.has("perfect") && !activity.get("perfect").isJsonNull() && activity.get("perfect").getAsBoolean()) {
            water += waterRules.get("perfect_lesson").getAsInt();
        }
        int bottles = 0;
        a.days.put(day, "learned");
        int after = streak(a, today);
        if (!counted && after > before) {
            for (JsonElement e : config().getAsJsonArray("streak_milestones")) {
                if (e.getAsJsonObject().get("day").getAsInt() == after) water += e.getAsJsonObject().get("water").getAsInt();
            }
            for (JsonElement e : config().getAsJsonArray("bottle_grants")) {
                if (e.getAsJsonObject().get("day").getAsInt() == after) bottles += e.getAsJsonObject().get("bottles").getAsInt();
            }
        }
        a.water += water;
        a.bottles += bottles;
        a.bestStreak = Math.max(a.bestStreak, after);
        int exp = 0;
        if (activity.has("correct") && !activity.get("correct").isJsonNull()) {
            exp = activity.get("correct").getAsInt() * config().getAsJsonObject("exp").get("per_correct").getAsInt();
        }

        JsonObject o = new JsonObject();
        o.addProperty("result", counted ? "merged" : "accepted");
        JsonObject awarded = new JsonObject();
        awarded.addProperty("water", water);
        awarded.addProperty("exp", exp);
        o.add("awarded", awarded);
        JsonObject streak = new JsonObject();
        streak.addProperty("before", before);
        streak.addProperty("after", after);
        streak.addProperty("counted_today", counted);
        o.add("streak", streak);
        String stageAfter = stage(a, after);
        if (!stageAfter.equals(stageBefore)) {
            JsonObject changed = new JsonObject();
            changed.addProperty("from", stageBefore);
            changed.addProperty("to", stageAfter);
            o.add("stage_changed", changed);
        }
        o.addProperty("bottles_granted", bottles);
        o.add("balance", balance(a));
        a.records.put(id, o);
        return Reply.json(200, o);
    }

    private static JsonObject balance(Account a) {
        JsonObject b = new JsonObject();
        b.addProperty("water", a.water);
        b.addProperty("bottles", a.bottles);
        return b;
    }

    /** POST v2/gamification/bottles/exchange (client_record_id, quantity): water for bottles, 409 when short. */
    synchronized Reply exchange(Request r) {
        String id = r.param("client_record_id");
        if (id == null) return Reply.error(400, "client_record_id is required");
        Account a = account(owner(r));
        if (a.requests.containsKey(id)) return Reply.json(200, a.requests.get(id));
        int quantity = r.param("quantity") == null ? 1 : Integer.parseInt(r.param("quantity"));
        int price = config().get("bottle_price_water").getAsInt() * quantity;
        if (a.water < price) return insufficient(price, a.water);
        a.water -= price;
        a.bottles += quantity;
        JsonObject o = new JsonObject();
        o.addProperty("result", "exchanged");
        o.addProperty("spent_water", price);
        o.addProperty("granted_bottles", quantity);
        o.add("balance", balance(a));
        a.requests.put(id, o);
        return Reply.json(200, o);
    }

    private static Reply insufficient(int required, int current) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "INSUFFICIENT_WATER");
        o.addProperty("required", required);
        o.addProperty("current", current);
        return Reply.json(409, o);
    }

    /** POST v2/gamification/streak/repair (client_record_id, use_free): the missed days saved, the streak back. */
    synchronized Reply repair(Request r) {
        Account a = account(owner(r));
        ZoneId zone = zone(r);
        LocalDate today = LocalDate.now(zone);
        settle(a, today);
        if (a.lostStreak == null) return Reply.error(404, "nothing to repair");
        String month = today.toString().substring(0, 7);
        boolean free = Boolean.parseBoolean(r.param("use_free"));
        int price = priceOfRepair(a, a.lostStreak);
        if (free && month.equals(a.freeRepairMonth)) {
            JsonObject o = new JsonObject();
            o.addProperty("code", "FREE_REPAIR_USED");
            o.addProperty("price_water", price);
            return Reply.json(409, o);
        }
        if (!free && a.water < price) return insufficient(price, a.water);
        if (free) a.freeRepairMonth = month; else a.water -= price;
        for (LocalDate d = a.lostLastDay.plusDays(1); d.isBefore(today); d = d.plusDays(1)) a.days.put(d, "saved");
        a.lostStreak = null;
        a.lostLastDay = null;
        a.pendingEvents.removeIf(e -> e.get("type").getAsString().equals("streak_reset"));
        return Reply.json(200, state(a, today, zone));
    }

    /** POST v2/gamification/streak/decline (client_record_id): the lost streak is let go. */
    synchronized Reply decline(Request r) {
        Account a = account(owner(r));
        ZoneId zone = zone(r);
        LocalDate today = LocalDate.now(zone);
        settle(a, today);
        a.lostStreak = null;
        return Reply.json(200, state(a, today, zone));
    }
}
