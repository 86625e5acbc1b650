/*
 * Callback for a selected theory word with its position and index.
 */
package app.callbacks3;

import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;

public interface TheoryWordListener {
    void onWordSelected(TheoryWordLessonObject.Theorize.Word word, int position, int index);
}
