/*
 * Supplies a list of IDs read from the view model's saved state, parsed with Gson from JSON stored
 * under one of two keys. When kind is 0 it reads "TEST_OUT_IDS" with a word list type token; any
 * other kind reads "TEST_OUT_KEY_IDS" with a phrase list type token. A missing entry, a parse that
 * throws, or a null parse result all fall back to the empty list, so invoke never returns null.
 */
package app.coroutines;

import com.google.gson.Gson;
import java.lang.reflect.Type;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

public final class TestOutIdsLoader implements Function0 {
    /**
     * Only 0 is tested; every other value takes the key-ID branch.
     */
    public final int kind;
    public final LessonRecordViewModel store;

    public TestOutIdsLoader(LessonRecordViewModel lessonRecordViewModel, int i) {
        this.kind = i;
        this.store = lessonRecordViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String json = (String) this.store.getSavedStateHandle().get("TEST_OUT_IDS");
                // A missing key becomes an empty string, which Gson parses to null, so the code
                // falls through to the empty list.
                if (json == null) {
                    json = "";
                }
                Type type = new WordListTypeToken().getType();
                try {
                    List parsed = (List) new Gson().fromJson(json, type);
                    if (parsed != null) {
                        return parsed;
                    }
                } catch (Exception e) {
                }
                return EmptyList.INSTANCE;
            default:
                String json2 = (String) this.store.getSavedStateHandle().get("TEST_OUT_KEY_IDS");
                if (json2 == null) {
                    json2 = "";
                }
                Type type2 = new PhraseListTypeToken().getType();
                try {
                    List parsed2 = (List) new Gson().fromJson(json2, type2);
                    if (parsed2 != null) {
                        return parsed2;
                    }
                } catch (Exception e2) {
                }
                return EmptyList.INSTANCE;
        }
    }
}
