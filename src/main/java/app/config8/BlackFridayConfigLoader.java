/*
 * Reads the remote "config_event" JSON string and turns its "black_friday" entry into a
 * ConfigResult whose status tells callers what happened. FOUND carries the converted schedule,
 * EMPTY means the value is blank or the entry is absent, and MALFORMED means the text could not be
 * parsed. Every result other than FOUND carries EventSchedule.DEFAULT.
 */
package app.config8;

import app.config.result.ConfigResult;
import app.config.result.ConfigResultStatus;
import app.config.result.EventSchedule;
import app.remoteconfig.RemoteConfigOverrides;
import app.text.StringUtils;

import com.google.gson.Gson;

import event.EventEntryModel;

import java.lang.reflect.Type;
import java.util.Map;

public final class BlackFridayConfigLoader {

    public final RemoteConfigOverrides configStore;

    public BlackFridayConfigLoader(RemoteConfigOverrides configStore) {
        this.configStore = configStore;
    }

    public final ConfigResult loadConfig() {
        Type mapType = EventEntryModel.MAP_TYPE;
        String raw = configStore.getString("config_event");
        if (StringUtils.isBlank(raw)) {
            return new ConfigResult(ConfigResultStatus.EMPTY, EventSchedule.DEFAULT);
        }
        // Leading whitespace is ignored, but text that starts with anything other than "{", such
        // as "[1]", is reported as MALFORMED without calling Gson.
        if (!kotlin.text.StringsKt.startsWith(StringUtils.trimStart(raw).toString(), "{", false)) {
            return new ConfigResult(ConfigResultStatus.MALFORMED, EventSchedule.DEFAULT);
        }
        Map map;
        try {
            map = (Map) new Gson().fromJson(raw, mapType);
        } catch (Exception e) {
            return new ConfigResult(ConfigResultStatus.MALFORMED, EventSchedule.DEFAULT);
        }
        // A null map and a missing "black_friday" key both fall through to EMPTY.
        if (map != null) {
            EventEntryModel entry = (EventEntryModel) map.get("black_friday");
            if (entry != null) {
                return new ConfigResult(ConfigResultStatus.FOUND, entry.toEventSchedule());
            }
        }
        return new ConfigResult(ConfigResultStatus.EMPTY, EventSchedule.DEFAULT);
    }

}
