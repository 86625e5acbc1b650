package com.belmevex.heyjapan.fragment.theory;

import android.content.Intent;

import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import app.callbacks3.IndexListener;
import app.callbacks3.StringResultListener;
import app.callbacks3.ValueListener;

/**
 * The word list's row actions for TheoryWordListFragment (its WordAdapter's mark, audio, result and
 * play listeners), by kind as the fragment builds them: 0 the notebook mark (clears the word's note,
 * after the notebook checkbox dialog until it is dismissed for good), 1 speaks a word, 2 opens a
 * word's detail, 3 opens writing practice for the word at a position. The same actions as
 * TheoryWordActionListener does for a TheoryWordFragment.
 */
public final class TheoryActionListener implements IndexListener, ValueListener, StringResultListener {
    public final TheoryWordListFragment fragment;
    public final int kind;

    public TheoryActionListener(TheoryWordListFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onResult(String s) {
        TheoryWordListFragment f = fragment;
        if (f.getActivity() == null) return;
        if (kind == 2) {
            Intent intent = new Intent(f.getActivity(), DetailWordActivity.class);
            intent.putExtra("word", s);
            f.startActivity(intent);
        } else {
            SpeakTextHelper.speakWithListener(f.getActivity(), s, null);
        }
    }

    @Override
    public void onIndexSelected(int position) {
        TheoryWordListFragment f = fragment;
        if (kind == 0) {
            if (f.getActivity() == null) return;
            // While the "showCheckbookNoteBook" preference is false a dialog is shown first.
            // Once it is set, the note is cleared directly.
            if (!AppPreferences.getInstance().prefs.getBoolean("showCheckbookNoteBook", false)) {
                HeyJapanHelper.showNotebookCheckboxDialog(f.getActivity(), () -> clearNote(position));
            } else {
                clearNote(position);
            }
            return;
        }
        // Out-of-range positions and a detached fragment are ignored rather than started.
        if (f.words != null && position >= 0 && position < f.words.size() && f.getActivity() != null) {
            Word word = f.words.get(position);
            Intent intent = new Intent(f.getActivity(), WritingActivity.class);
            // This list has no lesson of its own; the word carries its lesson id.
            intent.putExtra("ID_LESSON", word.getId_lesson());
            intent.putExtra("JSON_WORD", new Gson().toJson(word));
            f.startActivity(intent);
        }
    }

    private void clearNote(int position) {
        TheoryWordListFragment f = fragment;
        if (f.words != null && position >= 0 && position < f.words.size() && f.getActivity() != null) {
            f.updateNote(position, "");
        }
    }
}
