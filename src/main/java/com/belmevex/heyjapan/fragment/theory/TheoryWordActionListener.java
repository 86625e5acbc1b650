/*
 * Routes word-list actions from TheoryWordFragment to screens and services, with the type number
 * chosen at construction deciding what each callback does. onResult opens the word detail screen
 * for type 1 and speaks the text otherwise, while onIndexSelected handles notes for type 0 and
 * opens the writing screen otherwise. execute is the same for every type. The actions read the
 * fragment's words, lessonId and listener fields, and those that start a screen or speak do
 * nothing while the fragment has no activity.
 */
package com.belmevex.heyjapan.fragment.theory;

import android.content.Intent;

import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.google.gson.Gson;

import app.holder.VariantHolder;
import app.callbacks3.ActionCallback;
import app.callbacks3.IndexListener;
import app.callbacks3.StringResultListener;
import app.callbacks3.ValueListener;

import java.util.ArrayList;

public final class TheoryWordActionListener implements IndexListener, ValueListener, StringResultListener, ActionCallback {
    /**
     * Selects the behaviour of onResult and onIndexSelected; execute ignores it.
     */
    public final int type;
    public final TheoryWordFragment fragment;

    public TheoryWordActionListener(TheoryWordFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public void onResult(String s) {
        switch (type) {
            // Type 1 passes the received string to DetailWordActivity under the extra word; any
            // other type, including 0, speaks the string instead.
            case 1: {
                TheoryWordFragment f = fragment;
                if (f.getActivity() != null) {
                    Intent intent = new Intent(f.getActivity(), DetailWordActivity.class);
                    intent.putExtra("word", s);
                    f.startActivity(intent);
                }
                break;
            }
            default: {
                TheoryWordFragment f = fragment;
                if (f.getActivity() != null)
                    SpeakTextHelper.speakWithListener(f.getActivity(), s, null);
            }
        }
    }

    @Override
    public void onIndexSelected(int position) {
        switch (type) {
            case 0: {
                TheoryWordFragment f = fragment;
                if(f.getActivity() != null) {
                    // While the showCheckbookNoteBook preference is false, a notebook dialog is
                    // shown and the note is left alone; once it is true, selecting an index clears
                    // that word's note by saving an empty string.
                    if(!AppPreferences.getInstance().prefs.getBoolean("showCheckbookNoteBook", false)) {
                        HeyJapanHelper.showNotebookCheckboxDialog(f.getActivity(), new VariantHolder(f, position, 12));
                    } else {
                        if (position >= 0 && position < f.words.size() && f.getActivity() != null) {
                            f.updateNote(position, "");
                        }
                    }
                }
                break;
            }
            default: {
                TheoryWordFragment f = fragment;
                // Any type other than 0 opens WritingActivity with the lesson id and the selected
                // word serialized by Gson; a null list or an out-of-range position is ignored.
                if (f.words != null && position >= 0 && position < f.words.size() && f.getActivity() != null) {
                    Word word = f.words.get(position);
                    Intent intent = new Intent(f.getActivity(), WritingActivity.class);
                    intent.putExtra("ID_LESSON", f.lessonId);
                    intent.putExtra("JSON_WORD", new Gson().toJson(word));
                    f.startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends the fragment's listener a JSON array of only the VOCABULARY words, and sends nothing
     * when there are no words or no listener. Example: three words of which two are VOCABULARY
     * give a two-element array.
     */
    @Override
    public void execute() {
        TheoryWordFragment f = fragment;
        if (f.words == null || f.words.isEmpty() || f.listener == null) return;

        ArrayList<Word> filtered = new ArrayList<>();
        for (Word w : f.words) {
            if (w.getType() == Word.TYPE.VOCABULARY) {
                filtered.add(w);
            }
        }

        String json = new Gson().toJson(filtered);
        f.listener.onResult(json);
    }


}
