/*
 * Reads the map of redeemed voucher purchases, stored as JSON under a single preferences key. It
 * returns an empty immutable map when the value is missing, is not a String, parses to null, or is
 * malformed. Otherwise it returns the map Gson builds for the type from VoucherMapType. The Gson
 * instance and the type are created once per store and reused on every read.
 */
package voucher;

import app.prefs.PreferencesHelper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public final class VoucherRedeemedStore {

    public final PreferencesHelper preferences;

    public final Gson gson;

    public final Type type;

    public VoucherRedeemedStore(PreferencesHelper preferences) {
        this.preferences = preferences;
        this.gson = new Gson();
        this.type = new VoucherMapType().getType();
    }

    public final Map getRedeemedPurchases() {
        Object obj;
        Object value = this.preferences.getValue("voucher_redeem_redeemed_purchases");
        Map map = java.util.Collections.emptyMap();
        if (!(value instanceof String)) {
            obj = null;
        } else {
            obj = value;
        }
        String str = (String) obj;
        if (str == null) {
            return map;
        }
        try {
            Map redeemedPurchases = (Map) this.gson.fromJson(str, this.type);
            return redeemedPurchases == null ? map : redeemedPurchases;
        } catch (JsonParseException e) {
            return map;
        }
    }
}
