package com.belmevex.heyjapan.clean_architecture.feature.survey_gift.data.datasources;

import config.TesterConfigRepository;
import app.gifts.GiftState;
import app.gifts.ZenneRelConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class ZenneRelMapper {
    public volatile String cachedKey;
    public volatile ZenneRelConfig cachedGifts;
    public final TesterConfigRepository store;

    public ZenneRelMapper(TesterConfigRepository api) {
        this.store = api;
    }

    /**
     * Returns the empty map for null or empty input; otherwise returns a new map in insertion order
     * holding only keys that produced at least one parsed type.
     */
    public static Map normalizeGiftMap(Map map) {
        if (map == null || map.isEmpty()) {
            return MapsKt.emptyMap();
        }
        Map result = new LinkedHashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            List types = (List) entry.getValue();
            ZenneRelConfig defaultConfig = ZenneRelConfig.DEFAULT;
            // (R8 helper com.bumptech.glide.CommonHelpers.trimLowercase: null -> "", else trimmed and lowercased in Locale.ROOT.)
            String normalizedKey = key == null ? "" : kotlin.text.StringsKt.trim((CharSequence) key).toString().toLowerCase(java.util.Locale.ROOT);
            // Keys that normalize to empty are dropped; when two keys normalize alike, the later
            // non-empty list overwrites the earlier.
            if (normalizedKey.length() == 0) {
                continue;
            }
            // A null type list is iterated as the empty list instead of failing.
            Iterable iterable = types == null ? CollectionsKt.emptyList() : types;
            List parsed = new ArrayList();
            for (String type : (Iterable<String>) iterable) {
                GiftState.StepGift parse = GiftState.StepGift.fromKey(type);
                if (parse != null) {
                    parsed.add(parse);
                }
            }
            if (!parsed.isEmpty()) {
                result.put(normalizedKey, parsed);
            }
        }
        return result;
    }
}
