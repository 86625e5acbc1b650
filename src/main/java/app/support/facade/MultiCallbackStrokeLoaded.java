package app.support.facade;

import app.callbacks3.ValueListener;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import app.util6.AppTextViewUtils;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.StrokeObject;
import com.google.gson.Gson;

/**
 * onResult of the R8-merged app.support.facade.MultiCallback, moved here because nothing in the tree creates a
 * MultiCallback with a WritingActivity (its creators are DailyMissionAdapter and WordItemView): another WritingActivity
 * version's per-character stroke loader (strokeObjects, onAllStrokesLoaded; the tree's WritingActivity loads strokes in
 * onStrokeSvgLoaded). The fields are MultiCallback's five slots. The lines are as they stood there.
 */
public final class MultiCallbackStrokeLoaded implements ValueListener {
    public final Object owner;
    public final Object context;
    public final Object callback;
    public final Object lesson;
    public final Object value;

    public MultiCallbackStrokeLoaded(Object owner, Object context, Object callback, Object lesson, Object value) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.lesson = lesson;
        this.value = value;
    }

    @Override
    public void onResult(String resultKanji) {
        WritingActivity writingActivity = (WritingActivity) owner;
        int[] counter = (int[]) context;
        String s = (String) callback;
        String kanji = (String) lesson;
        String word = (String) value;

        counter[0]++;

        if (resultKanji != null && !resultKanji.isEmpty()) {
            StrokeObject strokeObj = new StrokeObject(s, resultKanji);
            // A WordItem is saved only when no word exists for kanji yet. The stroke is added
            // either way.
            if (!AppTextViewUtils.wordExists(kanji)) {
                WordItem wordItem = new WordItem(kanji, new Gson().toJson(strokeObj), kanji);
                AppTextViewUtils.saveWordItem(wordItem);
            }
            writingActivity.strokeObjects.add(strokeObj);
        }

        if (counter[0] == word.length()) {
            writingActivity.onAllStrokesLoaded();
        }
    }

}
