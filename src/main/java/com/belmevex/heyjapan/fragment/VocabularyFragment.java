/*
 * Shows a lesson's vocabulary as a list built from JSON passed in the fragment arguments, and
 * handles the actions on each row. onViewCreated parses that JSON in getContentGrammar, marks
 * words whose key is in the saved-key list kept in preferences, and restores stored notes from
 * WordDB. initUi then hands the list to VocabularyAdapter together with the callbacks. Those
 * callbacks play word audio or speak sentences, toggle saving, edit notes and open the detail or
 * writing screens. The two audio paths share animationDrawable, posCurrent and posBefore so that
 * only one speaker icon animates at a time.
 */
package com.belmevex.heyjapan.fragment;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class VocabularyFragment extends BaseFragment {
    @BindView(R.id.recycle_vocabulary)
    RecyclerView recycle_vocabulary;
    @BindView(R.id.rela_notdata)
    RelativeLayout relative_notData;
    private VocabularyAdapter adapter;

    /** The word list's adapter once the list is built (TheoryActionHandler refreshes it). */
    public VocabularyAdapter getAdapter() {
        return adapter;
    }
    /**
     * Keys of saved words, each built as id_word + "_key_theory_Word_" + language_code and stored
     * as a JSON array in preferences.
     */
    private ArrayList<String> arrayKeyWord;
    /**
     * Rows given to the adapter; callback positions index into this list, which may end with a
     * native-ad row for non-members.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    /**
     * Lesson id from the arguments, passed on when resolving a word's audio path.
     */
    private String id;
    /**
     * Background of the speaker icon being animated, or null when that background is not an
     * AnimationDrawable, which turns the start and finish callbacks into no-ops.
     */
    private AnimationDrawable animationDrawable;
    @BindDrawable(R.drawable.bg_button_yellow_1)
    Drawable bg_button_yellow_1;
    @BindDrawable(R.drawable.bg_button_white_20)
    Drawable bg_button_white_20;
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;
    @BindString(R.string.language_code)
    String language_code;
    /**
     * posBefore is the row whose audio last started (set in onStartAudio) and posCurrent is the
     * row last tapped; -1 means none yet.
     */
    private int posBefore = -1;
    private int posCurrent = -1;

    /**
     * The two argument keys must match the ones onViewCreated reads back.
     */
    public static VocabularyFragment newInstance(String id, String json) {
        Bundle bundle = new Bundle();
        bundle.putString("ID", id);
        bundle.putString("JSON_VOCA_GRAMA", json);
        VocabularyFragment fragment = new VocabularyFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary, container, false);
        // Binding has to happen here so the views, drawables and language_code are set before
        // onViewCreated builds the list.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.id = bundle.getString("ID");
            String json = bundle.getString("JSON_VOCA_GRAMA");
            // Without JSON, neither the list nor the empty-state view is set up.
            if (json != null) {
                getContentGrammar(json);
                initUi();
            }
        }
    }

    /**
     * Malformed lesson JSON leaves theoryWordLessonObject null, which yields an empty arrayWord;
     * an empty, "[]" or unparsable saved-key string yields an empty key list.
     */
    private void getContentGrammar(String json) {
        TheoryWordLessonObject theoryWordLessonObject = null;
        try {
            theoryWordLessonObject = new Gson().fromJson(json, TheoryWordLessonObject.class);
        } catch (JsonSyntaxException ignored) {
        }
        if (!preferenceHelper.getKeyContentVocaGram().isEmpty()
                && !preferenceHelper.getKeyContentVocaGram().equals("[]")) {
            Type typeArrayListString = new TypeToken<ArrayList<String>>() {
            }.getType();
            try {
                arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram(), typeArrayListString);
            } catch (Exception e) {
                arrayKeyWord = new ArrayList<>();
            }
        } else {
            arrayKeyWord = new ArrayList<>();
        }

        if (theoryWordLessonObject != null && theoryWordLessonObject.getTheorize() != null
                && theoryWordLessonObject.getTheorize().getWords() != null
                && !theoryWordLessonObject.getTheorize().getWords().isEmpty()) {
            // The cast expects the parsed list to be an ArrayList; the words are changed in place,
            // and the ad row is appended to this same list.
            arrayWord = (ArrayList<TheoryWordLessonObject.Theorize.Word>)
                    theoryWordLessonObject.getTheorize().getWords();
            for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
                // For example, id_word "12" with language code "en" gives "12_key_theory_Word_en",
                // the same key used by the save toggle and the notes dialog.
                String keyContent = word.getId_word() + "_key_theory_Word_" + language_code;
                if (arrayKeyWord.contains(keyContent)) {
                    word.setSave(true);
                }
                // Get word content if existing
                String content = "";
                try {
                    // An SQLiteException leaves content empty, so no stored notes are restored for
                    // that word.
                    content = (WordDB.loadDataJson(keyContent));
                } catch (SQLiteException ignored) {
                }
                TheoryWordLessonObject.Theorize.Word item = null;
                if (!content.isEmpty()) {
                    try {
                        item = new Gson().fromJson(content, TheoryWordLessonObject.Theorize.Word.class);
                    } catch (Exception ignored) {
                    }
                }
                if (item != null) {
                    // Only non-empty stored notes replace the notes from the lesson JSON.
                    if (item.getString_notes() != null && !item.getString_notes().isEmpty())
                        word.setString_notes(item.getString_notes());
                }
                word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY);
            }
            // Append a native ad item for non-members
            if (!preferenceHelper.isMemberPackage()) {
                // Adding at index size appends: with 5 words the ad row goes to index 5. It is
                // only added when there is at least one word, so an empty lesson stays empty.
                int size = arrayWord.size();
                TheoryWordLessonObject.Theorize.Word itemAds =
                        new TheoryWordLessonObject.Theorize.Word(TheoryWordLessonObject.Theorize.Word.TYPE.NATIVE_ADS, null);
                arrayWord.add(size, itemAds);
            }
        } else {
            arrayWord = new ArrayList<>();
        }
    }

    private void initUi() {
        if (arrayWord.size() > 0 && getActivity() != null) {
            // The list stays hidden until the delayed block below makes it visible and runs the
            // drop-in layout animation.
            recycle_vocabulary.setVisibility(View.INVISIBLE);
            relative_notData.setVisibility(View.GONE);
            recycle_vocabulary.setLayoutManager(new LinearLayoutManager(getContext()));
            recycle_vocabulary.setHasFixedSize(true);

            adapter = new VocabularyAdapter(arrayWord, vocabularyCallBack,
                    getActivity(), preferenceHelper.getThemeValue(),
                    false, preferenceHelper.getDifferenceSizeText(), clickDetailListener, addNotesCallback::execute, sentenceCallback, writingCallback::execute, null);

            recycle_vocabulary.setAdapter(adapter);

            // If the activity is gone when the 500 ms delay ends, the list is only made visible,
            // with no animation.
            new Handler().postDelayed(() -> {
                if (getActivity() != null) {
                    recycle_vocabulary.setVisibility(View.VISIBLE);

                    LayoutAnimationController controller =
                            AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_down);
                    recycle_vocabulary.setLayoutAnimation(controller);
                    recycle_vocabulary.scheduleLayoutAnimation();
                } else {
                    recycle_vocabulary.setVisibility(View.VISIBLE);
                }
            }, 500);
        } else {
            recycle_vocabulary.setVisibility(View.GONE);
            relative_notData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the notes dialog with the row's current notes. On confirm it stores the text on the
     * word and writes the whole word JSON to WordDB under the key getContentGrammar reads back. It
     * then refreshes the row and notifies listeners only if the word is saved.
     */
    private final IntergerCallback addNotesCallback = position -> {
        if (position < 0 || position >= arrayWord.size())
            return;
        if (getActivity() == null)
            return;

        String content = "";
        if (arrayWord.get(position).getString_notes() != null)
            content = arrayWord.get(position).getString_notes();

        GlobalHelper.showDialogAddNotes(getActivity(), content, new StringCallback() {
            @Override
            public void execute(String str) {
                arrayWord.get(position).setString_notes(str);
                String idString = arrayWord.get(position).getId_word() + "_key_theory_Word_" + language_code;
                WordDB.saveData(new WordItem(idString,
                        new Gson().toJson(arrayWord.get(position)), idString));

                adapter.notifyPos(arrayWord, position);
                if (arrayWord.get(position).isSave()) {
                    EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    EventBus.getDefault().post(eventBusNotify);
                }
            }
        });
    };

    /**
     * Opens the word detail screen, passing the tapped word string as the "word" extra.
     */
    private final StringCallback clickDetailListener = word -> {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DetailWordActivity.class);
            intent.putExtra("word", word);
            startActivity(intent);
        }
    };

    /**
     * Type 1 plays the word's audio and animates its speaker icon; type 2 toggles the saved state.
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int pos, int type,
                            VocabularyAdapter.MyViewHolder myViewHolder) {
            if (type == 1) { // Click voice
                posCurrent = pos;
                // Stop any animation still running before switching to the new row's icon.
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                // Reset the previous row's icon to the static speaker;
                // findViewHolderForAdapterPosition returns null when that row is off screen, so
                // nothing is reset then.
                if (posBefore >= 0 && posCurrent != posBefore) {
                    VocabularyAdapter.MyViewHolder myViewHolderBefore =
                            (VocabularyAdapter.MyViewHolder) recycle_vocabulary.findViewHolderForAdapterPosition(posBefore);
                    if (myViewHolderBefore != null) {
                        myViewHolderBefore.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) myViewHolder.ima_speaker.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }
                // Resolve the audio path and play it
                if (getContext() != null) {
                    // The audio path is resolved from the word text, the lesson id and the word's
                    // audio field.
                    String pathFile = GlobalHelper.checkUrlAudio2(getContext(), arrayWord.get(pos).getWord(),
                            id, arrayWord.get(pos).getAudio());
                    GlobalHelper.playAudio(pathFile, onStartAudio, onFinishAudio);
                }
            } else if (type == 2) {
                TheoryWordLessonObject.Theorize.Word item = arrayWord.get(pos);
                // Rows without an id_word are not toggled.
                if (item.getId_word() != null && !item.getId_word().isEmpty()) {
                    item.setSave(!item.isSave());
                    String tempString = item.getId_word() + "_key_theory_Word_" + language_code;
                    int index = arrayKeyWord.indexOf(tempString);
                    // Unsaving only drops the key, leaving the WordDB entry in place; saving adds
                    // the key and stores the word JSON.
                    if (index >= 0 && !item.isSave()) arrayKeyWord.remove(index);
                    else if (index < 0 && item.isSave()) {
                        arrayKeyWord.add(tempString);
                        WordDB.saveData(new WordItem(tempString, new Gson().toJson(item), tempString));
                    }
                    // The whole key list is rewritten to preferences on every toggle.
                    preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                    adapter.notifyPos(arrayWord, pos);

                    // Listeners are notified on every toggle, whether the word was saved or
                    // unsaved.
                    EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    EventBus.getDefault().post(eventBusNotify);
                }
            }
        }
    };

    /**
     * Same icon handling as word audio, but on ima_speaker3, and the sentence is spoken through
     * SpeakTextHelper; types other than 1 are ignored.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int pos, int type, VocabularyAdapter.MyViewHolder myViewHolder) {
            if (type == 1) {
                if (getActivity() == null)
                    return;
                posCurrent = pos;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                if (posBefore >= 0 && posCurrent != posBefore) {
                    VocabularyAdapter.MyViewHolder myViewHolderBefore =
                            (VocabularyAdapter.MyViewHolder) recycle_vocabulary.findViewHolderForAdapterPosition(posBefore);
                    if (myViewHolderBefore != null) {
                        myViewHolderBefore.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) myViewHolder.ima_speaker3.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }

                SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Opens the writing screen with the word serialized to JSON in the "JSON_WORD" extra.
     */
    private final IntergerCallback writingCallback = position -> {
        if (position < 0 || position >= arrayWord.size())
            return;

        if (getActivity() == null)
            return;

        TheoryWordLessonObject.Theorize.Word item = arrayWord.get(position);
        Intent intent = new Intent(getActivity(), WritingActivity.class);
        intent.putExtra("JSON_WORD", new Gson().toJson(item));
        startActivity(intent);
    };

    /**
     * Stops the animation and resets the sentence speaker icon of the last tapped row, if that row
     * is visible.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder myViewHolder =
                    (VocabularyAdapter.MyViewHolder) recycle_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (myViewHolder != null) {
                myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
            }
        }
    };

    /**
     * Shared by word and sentence playback; recording posBefore here lets the next tap on another
     * row reset this row's icon.
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            posBefore = posCurrent;
            animationDrawable.start();
        }
    };

    /**
     * Stops the animation and resets the word speaker icon of the last tapped row, if that row is
     * visible.
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder myViewHolder =
                    (VocabularyAdapter.MyViewHolder) recycle_vocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (myViewHolder != null) {
                myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
            }
        }
    };
}
