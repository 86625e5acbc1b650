/*
 * Shows the user's saved vocabulary words or saved grammar points, chosen by the string extra
 * "TYPE_VOCABULARY_GRAMMAR" ("0" for words, "1" for grammar). onCreate applies the theme and
 * window flags and binds views. getDataFromIntent then reads the saved-key list from preferences
 * as a JSON string array, loads each matching item's JSON from WordDB, and calls initUI to build
 * the adapter and, for words only, a search filter. The adapters call back into the callback
 * fields to play audio, edit notes, unsave items or open the detail and writing screens. The audio
 * callbacks share animationDrawable, posBerfore and posCurrent to animate the playing row's
 * speaker icon and reset the previous one; unsave and note edits rewrite preferences or WordDB and
 * post an EventBus update.
 */
package com.belmevex.heyjapan.activity.theory;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.IntergerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.PreferenceHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import com.belmevex.heyjapan.activity.BaseActivity;
import android.widget.ImageView;
import androidx.cardview.widget.CardView;

/**
 * Extends BaseActivity, from which the preferenceHelper field used throughout is inherited, since
 * it is assigned in onCreate but not declared here.
 */
public class MoreVocabuGrammarActivity extends BaseActivity {
    // Bound by the ButterKnife binding of this package (MoreVocabuGrammarActivity_ViewBinding.java).
    ImageView btn_setting;
    CardView card_flash;
    Drawable bg_button_green_2;

    @BindView(R.id.relative_content)
    RelativeLayout relative_content;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.search_view)
    SearchView search_view;
    @BindView(R.id.recycler_more)
    RecyclerView recycler_more;
    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;

    @BindColor(R.color.colorTextBlack)
    int colorTextBlack;
    @BindColor(R.color.colorWhite)
    int colorWhite;

    @BindDrawable(R.drawable.bg_button_white_20)
    Drawable bg_button_white_20;

    @BindString(R.string.tu_vung)
    String tu_vung;
    @BindString(R.string.ngu_phap)
    String ngu_phap;
    @BindString(R.string.language_code)
    String language_code;

    /**
     * Full list of saved words loaded at start, created only when the type is 0. The adapter may
     * hold a search-filtered list instead, so callbacks keep both in step.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    /**
     * Saved grammar points, created only when the type is 1; grammar has no search, so adapter
     * positions index this list directly.
     */
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    /**
     * Every saved key for both words and grammar, as id + "_key_theory_Word_" or
     * "_key_theory_Grammar_" + language_code. It is always written back whole, so keys of the type
     * not on screen are kept.
     */
    private ArrayList<String> arrayKeyWord;
    private VocabularyAdapter adapterVocabu;
    private GrammarAdapter adapterGrammar;
    private int themeID;
    // 0 is Vocabulary, 1 is Grammar
    private int type_vocabu_gram;
    /**
     * Background of the speaker icon in the row now playing; null when that background is not an
     * AnimationDrawable, in which case the start and finish callbacks skip the animation.
     */
    private AnimationDrawable animationDrawable;
    /**
     * Row whose animation was last started, copied from posCurrent in onStartAudio; -1 until the
     * first playback, so no previous icon is reset.
     */
    private int posBerfore = -1;
    private int posCurrent = -1;
    /**
     * Created during construction on the main thread, so the delayed grammar removal runs on the
     * UI thread.
     */
    private final Handler handler = new Handler();
    private boolean isHasFocus = false;

    /**
     * Opens DetailWordActivity with the tapped word's text under the "word" extra.
     */
    private final StringCallback clickDetailListener = word -> {
        Intent intent = new Intent(MoreVocabuGrammarActivity.this, DetailWordActivity.class);
        intent.putExtra("word", word);
        startActivity(intent);
    };

    /**
     * Edits the note of the word at an adapter position and stores the changed word in WordDB.
     */
    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int position) {
            // This local list is the adapter's current one, which may be search-filtered, so
            // position indexes it and not the full field list.
            ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord = adapterVocabu.getArrayWord();
            // Stale positions beyond the current list are ignored.
            if (position < arrayWord.size()) {
                String notes = "";
                if (arrayWord.get(position).getString_notes() != null) {
                    notes = arrayWord.get(position).getString_notes();
                }
                // The dialog opens with the existing note, or empty text when the word has none.
                GlobalHelper.showDialogAddNotes(MoreVocabuGrammarActivity.this, notes, new StringCallback() {
                    @Override
                    public void execute(String notes) {
                        arrayWord.get(position).setString_notes(notes);
                        // Same key format as in arrayKeyWord, so the saved row read by
                        // getDataFromIntent is overwritten; id "12" with language_code "en" gives
                        // "12_key_theory_Word_en".
                        String key = arrayWord.get(position).getId_word() + "_key_theory_Word_" + language_code;
                        WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(position)), key));
                        // keep the full (unfiltered) list in sync with the edited note
                        for (TheoryWordLessonObject.Theorize.Word word : MoreVocabuGrammarActivity.this.arrayWord) {
                            // Matches by id; words with a null id never match, so their note is
                            // only changed in the adapter list.
                            if (word.getId_word() != null && arrayWord.get(position).getId_word() != null && word.getId_word().equals(arrayWord.get(position).getId_word())) {
                                word.setString_notes(notes);
                                break;
                            }
                        }
                        // Refreshes just the edited row rather than the whole list.
                        adapterVocabu.notifyPos(arrayWord, position);
                        EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                        EventBus.getDefault().post(eventBusNotify);
                    }
                });
            }
        }
    };

    /**
     * Action 1 plays the word's audio with its speaker icon animated; action 2 unsaves the word
     * and removes it from the screen. Other actions do nothing.
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int position, int action, VocabularyAdapter.MyViewHolder myViewHolder) {
            if (action == 1) {
                // Stops the previous row's animation before another row takes over the shared
                // field.
                if (animationDrawable != null) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
                // Puts the static green icon back on the last played row;
                // findViewHolderForAdapterPosition returns null for rows not on screen, so those
                // are skipped.
                if (posBerfore >= 0 && position < adapterVocabu.getItemCount()) {
                    VocabularyAdapter.MyViewHolder myHolder = (VocabularyAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(posBerfore);
                    if (myHolder != null) {
                        myHolder.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                // The cast fails when the icon's background is a plain drawable; the null then
                // makes onStartAudio and onFinishAudio return early.
                try {
                    animationDrawable = (AnimationDrawable) myViewHolder.ima_speaker.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }
                posCurrent = position;
                // Resolves the audio source from the word text, lesson id and audio field, then
                // plays it with onStartAudio and onFinishAudio driving the icon.
                String urlAudio = GlobalHelper.checkUrlAudio2(MoreVocabuGrammarActivity.this, word.getWord(), word.getId_lesson(), word.getAudio());
                GlobalHelper.playAudio(urlAudio, onStartAudio, onFinishAudio);
            } else if (action == 2) {
                ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord = adapterVocabu.getArrayWord();
                if (position < arrayWord.size()) {
                    TheoryWordLessonObject.Theorize.Word w = arrayWord.get(position);
                    // A word without an id cannot form its key, so the tap is ignored.
                    if (w.getId_word() != null && !w.getId_word().isEmpty()) {
                        // Loaded words are all marked saved, so this toggle normally yields false
                        // and the key is then removed below; the row is removed whether or not the
                        // key was found.
                        w.setSave(!w.isSave());
                        String key = w.getId_word() + "_key_theory_Word_" + language_code;
                        int pos = arrayKeyWord.indexOf(key);
                        if (pos >= 0 && !w.isSave()) {
                            arrayKeyWord.remove(pos);
                        }
                        arrayWord.remove(position);
                        // also drop the word from the full (unfiltered) list
                        for (TheoryWordLessonObject.Theorize.Word item : MoreVocabuGrammarActivity.this.arrayWord) {
                            if (item.getId_word() != null && w.getId_word() != null && item.getId_word().equals(w.getId_word())) {
                                MoreVocabuGrammarActivity.this.arrayWord.remove(item);
                                break;
                            }
                        }
                        // Persists the whole key list, grammar keys included, so other screens see
                        // the word as unsaved.
                        preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                        adapterVocabu.setPrevItem(-1);
                        adapterVocabu.setNewList(arrayWord);
                        EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                        EventBus.getDefault().post(eventBusNotify);
                    }
                }
            }
        }
    };

    /**
     * Speaks an example sentence through SpeakTextHelper, animating the row's third speaker icon;
     * only action 1 is handled.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int position, int action, VocabularyAdapter.MyViewHolder myViewHolder) {
            if (action == 1) {
                if (animationDrawable != null) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
                if (posBerfore >= 0 && position < adapterVocabu.getItemCount()) {
                    VocabularyAdapter.MyViewHolder myHolder = (VocabularyAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(posBerfore);
                    if (myHolder != null) {
                        myHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) myViewHolder.ima_speaker3.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }
                posCurrent = position;
                // Uses onFinishAudioSentence, not onFinishAudio, because the icon to reset here is
                // ima_speaker3.
                SpeakTextHelper.SpeakText(MoreVocabuGrammarActivity.this, sentence, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Resets ima_speaker3 of the requested row whether or not an animation was found, so the icon
     * never stays in its animated state.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null) {
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                }
            } else {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null) {
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                }
            }
        }
    };

    /**
     * Shared by word and sentence playback; records the playing row in posBerfore so the next play
     * request can reset its icon.
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                return;
            }
            posBerfore = posCurrent;
            animationDrawable.start();
        }
    };

    /**
     * Stops the animation and resets ima_speaker of the requested row; the bounds check guards
     * against the list having shrunk during playback.
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                return;
            }
            animationDrawable.stop();
            // Row indexes that no longer exist in the adapter are skipped.
            if (posCurrent < adapterVocabu.getItemCount()) {
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null) {
                    myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
                }
            }
        }
    };

    /**
     * Only action 2, unsaving a grammar point, is handled; it animates the row out and removes it
     * after a delay.
     */
    private final GrammarCallBack2 grammarCallBack2 = new GrammarCallBack2() {
        @Override
        public void execute(int position, int action, GrammarAdapter.MyViewHolder viewHolder) {
            if (action == 2) {
                TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(position);
                Animation remove_item_animation = AnimationUtils.loadAnimation(MoreVocabuGrammarActivity.this, R.anim.remove_item_alpha_tran2);
                Animation translate_item_animation = AnimationUtils.loadAnimation(MoreVocabuGrammarActivity.this, R.anim.translate_down_to_up);
                // The fade starts on every action-2 tap, even when the item is not saved and is
                // then kept.
                viewHolder.itemView.startAnimation(remove_item_animation);
                if (grammar.isSave() && grammar.getId_grammar() != null && !grammar.getId_grammar().isEmpty()) {
                    // Clicks stay off for the 800 ms delay because the removal uses the position
                    // captured now; a second tap would shift indexes.
                    adapterGrammar.setClickable(false);
                    grammar.setSave(false);
                    String key = grammar.getId_grammar() + "_key_theory_Grammar_" + language_code;
                    int pos = arrayKeyWord.indexOf(key);
                    // Preferences are rewritten and the update posted only when the key was
                    // actually in the saved list.
                    if (pos != -1) {
                        arrayKeyWord.remove(pos);
                        preferenceHelper.setKeyContentVocaGram(new Gson().toJson(arrayKeyWord));
                        EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.GRAMMAR_UPDATE);
                        EventBus.getDefault().post(eventBusNotify);
                    }
                    // Rows below the removed one slide up while it fades; rows off screen have no
                    // holder and are skipped.
                    for (int i = position + 1; i < arrayGrammar.size(); i++) {
                        GrammarAdapter.MyViewHolder myViewHolder = (GrammarAdapter.MyViewHolder) recycler_more.findViewHolderForAdapterPosition(i);
                        if (myViewHolder != null) {
                            myViewHolder.itemView.startAnimation(translate_item_animation);
                        }
                    }
                    // After 800 ms the item is removed from the list and the adapter refreshed,
                    // then clicks are enabled again.
                    handler.postDelayed(() -> {
                        arrayGrammar.remove(position);
                        adapterGrammar.notifyDataSetChanged();
                        adapterGrammar.setClickable(true);
                    }, 800);
                }
            }
        }
    };

    /**
     * Positions outside the adapter's current word list are ignored. The word is sent to
     * WritingActivity as Gson JSON under "JSON_WORD".
     */
    private final IntegerCallback writingCallback = (int position) -> {
        if (position >= 0 && position < adapterVocabu.getArrayWord().size()) {
            TheoryWordLessonObject.Theorize.Word myWord = adapterVocabu.getArrayWord().get(position);
            Intent intent = new Intent(MoreVocabuGrammarActivity.this, WritingActivity.class);
            intent.putExtra("JSON_WORD", new Gson().toJson(myWord));
            startActivity(intent);
        }
    };

    /**
     * The theme must be set before super.onCreate and setContentView so the layout inflates with
     * it; a theme value of 0 picks AppTheme, any other value the dark theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        preferenceHelper = new PreferenceHelper(this, "com.belmevex.heyjapan");
        if (preferenceHelper.getThemeValue() == 0) {
            this.setTheme(R.style.AppTheme);
        } else {
            this.setTheme(R.style.ThemeDark);
        }
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        // API 21 and above get a transparent status bar drawn by the app; API 19 and 20 get a
        // translucent one.
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_more_vocabu_grammar);
        Window window1 = getWindow();
        View decor = window1.getDecorView();
        // Lets content extend under the status bar; initUI offsets the toolbar by the stored
        // status bar height to make room.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Binding must come before getDataFromIntent, which reads language_code and whose initUI
        // uses the bound views and strings.
        ButterKnife.bind(this);
        getDataFromIntent();
    }

    /**
     * Loads the saved items of the requested type and then builds the UI; nothing is built when
     * there is no intent.
     */
    private void getDataFromIntent() {
        themeID = preferenceHelper.getThemeValue();
        Intent intent = getIntent();
        if (intent != null) {
            // The type arrives as a string and is parsed to an int; "0" gives words, "1" grammar.
            String typeVG = intent.getStringExtra("TYPE_VOCABULARY_GRAMMAR");
            if (!typeVG.isEmpty()) {
                try {
                    type_vocabu_gram = Integer.parseInt(typeVG);
                } catch (Exception e) {
                    type_vocabu_gram = -1;
                }
            } else {
                type_vocabu_gram = -1;
            }
            arrayKeyWord = new ArrayList<>();
            // A TypeToken is needed so Gson can build a generic ArrayList<String> from the stored
            // JSON.
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            // An empty stored value or malformed JSON both give an empty key list.
            if (preferenceHelper.getKeyContentVocaGram().isEmpty()) {
                arrayKeyWord = new ArrayList<>();
            } else {
                try {
                    arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram(), listType);
                } catch (Exception e) {
                    arrayKeyWord = new ArrayList<>();
                }
            }
            // Only the list of the chosen type is created; the other one stays null.
            if (type_vocabu_gram == 0) {
                arrayWord = new ArrayList<>();

            } else if (type_vocabu_gram == 1) {
                arrayGrammar = new ArrayList<>();

            }
            // Keys are filtered by substring, so the other type's keys are skipped and the saved
            // order is kept.
            for (int i = 0; i < arrayKeyWord.size(); i++) {
                if (type_vocabu_gram == 0) {
                    if (arrayKeyWord.get(i).contains("key_theory_Word")) {
                        String text = "";
                        try {
                            // A database error leaves text empty, so that key is skipped.
                            text = WordDB.loadDataJson(arrayKeyWord.get(i));
                        } catch (SQLiteException s) {

                        }
                        TheoryWordLessonObject.Theorize.Word wordHistory = null;
                        if (!text.isEmpty()) {
                            try {
                                wordHistory = new Gson().fromJson(text, TheoryWordLessonObject.Theorize.Word.class);
                                // Items come from the saved list, so they are marked saved; the
                                // unsave toggles rely on this.
                                wordHistory.setSave(true);
                            } catch (Exception e) {
                                wordHistory = null;
                            }
                        }
                        if (wordHistory != null) {
                            arrayWord.add(wordHistory);
                        }
                    }
                } else if (type_vocabu_gram == 1) {
                    if (arrayKeyWord.get(i).contains("key_theory_Grammar")) {
                        String text = "";
                        try {
                            text = WordDB.loadDataJson(arrayKeyWord.get(i));
                        } catch (SQLiteException s) {

                        }
                        TheoryGrammarLessonObject.Theorize.Grammar grammar = null;
                        if (!text.isEmpty()) {
                            try {
                                grammar = new Gson().fromJson(text, TheoryGrammarLessonObject.Theorize.Grammar.class);
                                grammar.setSave(true);
                            } catch (Exception e) {
                                grammar = null;
                            }
                        }
                        if (grammar != null) {
                            arrayGrammar.add(grammar);
                        }
                    }
                }
            }
            initUI();
        }
    }

    private void initUI() {
        // Pushes the toolbar below the status bar, which the fullscreen layout flags let content
        // overlap.
        if (preferenceHelper.getStatusBarHeight() > 0) {
            AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) tool_bar.getLayoutParams();
            params.setMargins(0, preferenceHelper.getStatusBarHeight(), 0, 0);
        }
        setSupportActionBar(tool_bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Any type other than 0, including -1, shows the grammar title.
        tv_title.setText(type_vocabu_gram == 0 ? tu_vung : ngu_phap);
        recycler_more.setHasFixedSize(true);
        recycler_more.setNestedScrollingEnabled(true);
        recycler_more.setLayoutManager(new LinearLayoutManager(MoreVocabuGrammarActivity.this));
        // The adapter depends on the type; for -1 neither branch runs and the list stays empty.
        if (type_vocabu_gram == 1) {
            adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack2, MoreVocabuGrammarActivity.this, themeID, false);
            recycler_more.setAdapter(adapterGrammar);
        } else if (type_vocabu_gram == 0) {
            adapterVocabu = new VocabularyAdapter(arrayWord, vocabularyCallBack, MoreVocabuGrammarActivity.this, themeID, false, preferenceHelper.getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, null);
            recycler_more.setAdapter(adapterVocabu);
        }
        if (type_vocabu_gram == 1) {
            search_view.setVisibility(View.GONE);
        } else if (type_vocabu_gram == 0) {
            search_view.setVisibility(View.VISIBLE);
            // Reaches the SearchView's inner EditText through the appcompat id to colour its text
            // and hint for the theme: black for theme 0, white otherwise.
            EditText searchEditText = search_view.findViewById(androidx.appcompat.R.id.search_src_text);
            searchEditText.setHintTextColor(preferenceHelper.getThemeValue() == 0 ? colorTextBlack : colorWhite);
            searchEditText.setTextColor(preferenceHelper.getThemeValue() == 0 ? colorTextBlack : colorWhite);
            // While focused, the search box takes full width and the title and up arrow are
            // hidden; losing focus collapses it back to an icon.
            search_view.setOnQueryTextFocusChangeListener((view, hasFocus) -> {
                isHasFocus = hasFocus;
                tv_title.setVisibility(hasFocus ? View.GONE : View.VISIBLE);
                if (getSupportActionBar() != null) {
                    getSupportActionBar().setDisplayHomeAsUpEnabled(!hasFocus);
                }
                RelativeLayout.LayoutParams paramsR = (RelativeLayout.LayoutParams) search_view.getLayoutParams();
                paramsR.width = hasFocus ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
                search_view.setLayoutParams(paramsR);
                if (!isHasFocus) {
                    search_view.setIconified(true);
                }
            });
            // Both submit and each keystroke refilter; returning false leaves the SearchView's
            // default handling in place.
            search_view.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    filterListView(query.trim());
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterListView(newText.trim());
                    return false;
                }
            });
        }
    }

    /**
     * Filters the full word list by a case-insensitive substring of word, kana, romaji or meaning
     * and hands the result to the adapter; "ne" matches a word whose romaji is "neko". A blank
     * keyword restores every word.
     */
    private void filterListView(String keyword) {
        ArrayList<TheoryWordLessonObject.Theorize.Word> newList = new ArrayList<>();
        if (!keyword.trim().isEmpty()) {
            for (TheoryWordLessonObject.Theorize.Word w : arrayWord) {
                // Skips a word whose id is already in the result, so duplicates are dropped; words
                // with a null id are never treated as duplicates.
                if (!checkExist(newList, w)) {
                    if (w.getWord() != null && w.getWord().toLowerCase().contains(keyword.toLowerCase())) {
                        // The first matching field adds the word and continue skips the remaining
                        // fields.
                        newList.add(w);
                        continue;
                    }
                    if (w.getKana() != null && w.getKana().toLowerCase().contains(keyword.toLowerCase())) {
                        newList.add(w);
                        continue;
                    }
                    if (w.getRomaji() != null && w.getRomaji().toLowerCase().contains(keyword.toLowerCase())) {
                        newList.add(w);
                        continue;
                    }
                    if (w.getMean() != null && w.getMean().toLowerCase().contains(keyword.toLowerCase())) {
                        newList.add(w);
                        continue;
                    }
                }
            }
        } else {
            // A new list is passed even when unfiltered, so the adapter never receives the field
            // list from here.
            newList.addAll(arrayWord);
        }
        adapterVocabu.setNewList(newList);
    }

    /**
     * Linear scan by id; returns false when either id is null.
     */
    private boolean checkExist(ArrayList<TheoryWordLessonObject.Theorize.Word> words, TheoryWordLessonObject.Theorize.Word w) {
        for (TheoryWordLessonObject.Theorize.Word word1 : words) {
            if (w.getId_word() != null && word1.getId_word() != null && w.getId_word().equals(word1.getId_word())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow behaves like the back button, clearing search focus first.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Clears the search focus, which collapses the search box through the focus listener,
        // before the activity finishes.
        if (search_view.isFocusable()) {
            search_view.clearFocus();
        }
        super.onBackPressed();
    }
}
