package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Reply;
import stubserver.StubServer.Request;

/**
 * The voucher service (voucher.api.example, voucher/get): a code's package discounts, from the codes in
 * data/stubserver/vouchers.json. A code is matched upper-cased; an unknown one answers an empty list. Every
 * lookup is kept, in order, with what the app sent (code, product_id, user_id, email).
 */
public final class Vouchers {

    private final Backend backend;
    /** The lookups as the app sent them, in order. */
    public final List<Map<String, String>> checks = Collections.synchronizedList(new ArrayList<>());

    Vouchers(Backend backend) {
        this.backend = backend;
    }

    /** voucher/get: {"vouchers":[{package_key, discount}]} of the code, empty for an unknown code. */
    Reply get(Request r) {
        checks.add(new LinkedHashMap<>(r.params));
        String code = r.param("code") == null ? "" : r.param("code").trim().toUpperCase(Locale.ROOT);
        JsonArray packages = new JsonArray();
        for (JsonElement e : backend.data("vouchers").getAsJsonArray("codes")) {
            JsonObject voucher = e.getAsJsonObject();
            if (voucher.get("code").getAsString().equalsIgnoreCase(code)) packages = voucher.getAsJsonArray("packages").deepCopy();
        }
        JsonObject o = new JsonObject();
        o.add("vouchers", packages);
        return Reply.json(200, o);
    }

    public void reset() {
        checks.clear();
    }
}
