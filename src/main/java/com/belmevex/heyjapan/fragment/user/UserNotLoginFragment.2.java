package com.belmevex.heyjapan.fragment.user;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.activity.theory.MoreVocabuGrammarActivity;
import com.belmevex.heyjapan.activity.theory.TheoryActivity;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.adapter.user.TipsLearningAdapter;
import com.belmevex.heyjapan.database.DataDB;
import com.belmevex.heyjapan.database.ResultDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.listener.IntegerBooleanCallback;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.StringIntegerCallback;
import com.belmevex.heyjapan.listener.TipsLearningCallBack;
import com.belmevex.heyjapan.listener.ViewCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.db.DataItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.TipsLearningJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.GetBitmapTask;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class UserNotLoginFragment extends BaseFragment {

    private MainActivity activity;

    @BindDrawable(R.drawable.ic_speaker_3_green) Drawable ic_speaker_3_green;
    @BindString(R.string.language_code) String language_code;
    @BindString(R.string.children_day) String children_day;
    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;

    private final Handler handler = new Handler();
    private int themeID;
    private StringCallback stringCallback;
    private GrammarAdapter adapterGrammar;
    private VocabularyAdapter adapterVocabulary;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private TipsLearningAdapter adapterTips;

    private final TipsLearningCallBack tipsLearningCallBack = (current_page, is_vip, container) -> {
        if (!is_vip) {
            // The in-memory tip is marked liked and redrawn before the database write, so the UI
            // updates even if persisting fails.
            arrayTipsShow.get(current_page).setLike(true);
            adapterTips.notifyPosition(arrayTipsShow, current_page);
            ArrayList<TipsLearningJSONObject.Tip> array;
            // Liked tips are appended to the stored JSON list without checking for an existing
            // entry, so each call adds one more item. VIP taps change nothing here.
            if (DataDB.checkExistData("data_tips", "data_tips")) {
                String saveData = "";
                try {
                    saveData = DataDB.loadData("data_tips", "data_tips");
                } catch (SQLiteException e) {
                }
                Type jsonType = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                }.getType();
                try {
                    array = new Gson().fromJson(saveData, jsonType);
                } catch (JsonSyntaxException e) {
                    array = new ArrayList<>();
                }
            } else array = new ArrayList<>();
            array.add(arrayTipsShow.get(current_page));
            DataDB.saveData(new DataItem("data_tips", new Gson().toJson(array)), "data_tips");
        }
    };

    private final StringIntegerCallback lessonCallBack = (lesson_id, version) -> {
        if (activity != null) {
            // Cached lesson data is dropped only when a newer version is known and the network is
            // up. For lesson "12" the keys are "12word" and "12grammar". When offline, the stale
            // cache is kept, and TheoryActivity opens in every case.
            int old_version = Preference.getInstance().getVersionLeson(lesson_id, language_code);
            if (old_version < version && NetworkHelper.isNetWork(activity)) {
                String key_get_data_word_lesson_theory = lesson_id + "word";
                String key_get_data_grammar_lesson_theory = lesson_id + "grammar";
                if (ResultDB.checkExistResult(key_get_data_grammar_lesson_theory))
                    ResultDB.deleteResult(key_get_data_grammar_lesson_theory);
                if (ResultDB.checkExistResult(key_get_data_word_lesson_theory))
                    ResultDB.deleteResult(key_get_data_word_lesson_theory);
            }
            Intent intent = new Intent(activity, TheoryActivity.class);
            intent.putExtra("ID", lesson_id);
            startActivity(intent);
        }
    };

    private int posTabTheory = 0; // VOCABULARY:0 , GRAMMAR:1

    private int sizeWordOrigin = 0;
    private int sizeGrammarOrigin = 0;

    private final IntegerCallback writingCallback = (pos) -> {
        // Negative or out-of-range positions are ignored, as are taps while the fragment is
        // detached.
        if (pos >= 0 && pos < arrayWord.size() && getActivity() != null && activity != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(pos);
            Intent intent = new Intent(getActivity(), WritingActivity.class);
            // The whole word object is passed as JSON, so WritingActivity receives a copy rather
            // than a shared reference.
            intent.putExtra("JSON_WORD", new Gson().toJson(word));
            startActivity(intent);
        }
    };

    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                String old_note = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";
                @SuppressWarnings("UnnecessaryLocalVariable")
                String finalOldNote = old_note;
                GlobalHelper.showDialogAddNotes(activity, old_note, newNote -> {
                    // Only a non-empty note that differs from the old one is saved. Clearing a
                    // note goes through clearNoteCallback instead.
                    if (!newNote.isEmpty() && !newNote.equals(finalOldNote)) {
                        updateDBNoteBook(pos, newNote);
                    }
                }, () -> {
                    // Hides the soft keyboard that the note dialog may have left open once the
                    // dialog closes.
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }
                });
            }
        }
    };

    private final IntegerCallback clearNoteCallback = pos -> {
        if (activity != null) {
            // The confirmation dialog is shown only while that preference is false. Otherwise the
            // note is cleared at once. The bounds and id checks are repeated inside the dialog
            // callback because the list can change while it is open.
            if (!Preference.getInstance().isShowCheckbookNoteBook()) {
                GlobalHelper.showDialogDeleteNoteBook(activity, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                            updateDBNoteBook(pos, "");
                        }
                    }
                });
            } else if (pos < arrayWord.size() && activity != null && arrayWord.get(pos).getId_word() != null) {
                updateDBNoteBook(pos, "");
            }
        }
    };

    private final StringCallback clickDetailListener = word -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", word);
            startActivity(intent);
        }
    };

    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int pos, int action, GrammarAdapter.MyViewHolder holder) {
            switch (action) {
                case 2: {
                    if (pos < arrayGrammar.size()) {
                        if (posTabTheory == 1) {
                            TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(pos);
                            Animation removeItem = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
                            Animation translate = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
                            holder.itemView.startAnimation(removeItem);
                            if (grammar.isSave() && grammar.getId_grammar() != null && !grammar.getId_grammar().isEmpty()) {
                                // Clicks are blocked from here until the delayed removal runs, so
                                // a second tap cannot remove or unsave another index in the
                                // meantime.
                                adapterGrammar.setClickable(false);
                                grammar.setSave(false);
                                ArrayList<String> array_favorite;
                                // An empty stored string means no favorites yet. Malformed JSON is
                                // also treated as an empty list, so the rewrite below can drop
                                // entries that could not be read.
                                if (Preference.getInstance().getFavoriteGrammar().isEmpty())
                                    array_favorite = new ArrayList<>();
                                else {
                                    Type jsonType_array_favorite_grammar = new TypeToken<ArrayList<String>>() {
                                    }.getType();
                                    try {
                                        array_favorite = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), jsonType_array_favorite_grammar);
                                    } catch (JsonSyntaxException e) {
                                        array_favorite = new ArrayList<>();
                                    }
                                }
                                ArrayList<String> finalArray_favorite = array_favorite;
                                // The loop breaks right after removing, so the for-each iterator
                                // is never advanced past a structural change. The preference is
                                // rewritten only when a matching id was found.
                                for (String key_grammar : finalArray_favorite) {
                                    if (key_grammar.equals(grammar.getId_grammar())) {
                                        finalArray_favorite.remove(key_grammar);
                                        Preference.getInstance().setFavoriteGrammar(new Gson().toJson(finalArray_favorite));
                                        break;
                                    }
                                }
                                // Only rows below the removed one slide up. Rows that are off
                                // screen have no view holder and are skipped.
                                for (int i = pos + 1; i < arrayGrammar.size(); i++) {
                                    GrammarAdapter.MyViewHolder myViewHolder = (GrammarAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(i);
                                    if (myViewHolder != null)
                                        myViewHolder.itemView.startAnimation(translate);
                                }
                                // The row is removed only after 800 ms, so the fade on this row
                                // and the upward slide on the rows below can finish first. Clicks
                                // stay disabled until then because the captured pos would point at
                                // a different row if the list changed during the delay.
                                handler.postDelayed(() -> {
                                    arrayGrammar.remove(pos);
                                    adapterGrammar.notifyDataSetChanged();
                                    adapterGrammar.setClickable(true);
                                    setUpDataVocabularyGrammar(false, true);
                                }, 800);
                            }
                        }
                    }
                    break;
                }
            }
        }
    };

    private int posBerfore = -1;
    private int posCurrent = -1;

    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            switch (action) {
                case 1:
                    if (posTabTheory == 0) {
                        posCurrent = pos;
                        if (animationDrawable != null && animationDrawable.isRunning())
                            animationDrawable.stop();
                        // posBerfore starts at -1 and is set only when audio starts. Until then
                        // there is no earlier row whose icon needs resetting.
                        if (posBerfore > 0) {
                            if (posCurrent != posBerfore) {
                                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                                if (myViewHolder != null)
                                    myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
                            }
                        }
                        try {
                            // The speaker background may not be an AnimationDrawable. In that case
                            // the field is null, the start and finish callbacks skip the
                            // animation, and only the icon reset runs.
                            animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                        } catch (ClassCastException ignored) {
                            animationDrawable = null;
                        }
                        int index = pos;
                        String url = GlobalHelper.checkUrlAudio2(activity, arrayWord.get(index).getWord(), arrayWord.get(index).getId_lesson(), arrayWord.get(index).getAudio(), Preference.getInstance().getValueVoice());
                        GlobalHelper.playAudio(url, onStartAudio, onFinishAudio);
                    }
                    break;
                case 2:
                    if (pos < arrayWord.size()) {
                        ArrayList<TheoryFavoriteWord> array_favorite;
                        if (Preference.getInstance().getFavoriteWord().isEmpty())
                            array_favorite = new ArrayList<>();
                        else {
                            Type jsonType_array_favorite_word = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();
                            try {
                                array_favorite = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), jsonType_array_favorite_word);
                            } catch (JsonSyntaxException e) {
                                array_favorite = new ArrayList<>();
                            }
                        }
                        TheoryWordLessonObject.Theorize.Word temp = arrayWord.get(pos);
                        if (temp.getId_word() != null && !temp.getId_word().isEmpty()) {
                            // The saved flag flips on every tap. The stored favorites list is only
                            // rewritten when a matching entry exists and the word is now unsaved.
                            // If no entry matches, the stored list is left unchanged.
                            temp.setSave(!temp.isSave());
                            for (TheoryFavoriteWord favoriteWord : array_favorite) {
                                if (favoriteWord.getId_word() != null && favoriteWord.getId_word().equals(temp.getId_word())) {
                                    if (!temp.isSave()) {
                                        array_favorite.remove(favoriteWord);
                                        Preference.getInstance().setFavoriteWord(new Gson().toJson(array_favorite));
                                    }
                                    break;
                                }
                            }
                            // Resetting the previous item before notifying the position makes the
                            // adapter treat the next tap as a fresh selection.
                            adapterVocabulary.setPrevItem(-1);
                            adapterVocabulary.notifyPos(arrayWord, pos);
                            setUpDataVocabularyGrammar(true, false);
                        }
                    }
                    break;
            }
        }
    };

    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int pos, int action, VocabularyAdapter.MyViewHolder holder) {
            if (action == 1 && getActivity() != null && posTabTheory == 0) {
                posCurrent = pos;
                // A running animation from another row is stopped before the new holder's drawable
                // replaces it. Otherwise it would keep playing with no callback to end it.
                if (animationDrawable != null && animationDrawable.isRunning())
                    animationDrawable.stop();
                if (posBerfore > 0) {
                    if (posCurrent != posBerfore) {
                        VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                        if (myViewHolder != null)
                            myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException ignored) {
                    animationDrawable = null;
                }
                // Sentences are spoken through text-to-speech with their own finish callback,
                // which resets ima_speaker3 rather than ima_speaker.
                SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            // Once the grammar tab is shown, posCurrent no longer refers to a vocabulary row, so
            // the icon is not touched.
            if (posTabTheory != 0)
                return;
            // The icon is restored whether or not an animation was captured, so a non-animated
            // background still ends on the static speaker image.
            if (animationDrawable == null) {
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
            } else {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
            }
        }
    };

    private AnimationDrawable animationDrawable;

    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                // The playing row is recorded when playback actually starts. A later tap on
                // another row can then restore this row's icon.
                posBerfore = posCurrent;
                animationDrawable.start();
            }
        }
    };

    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                animationDrawable.stop();
                VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (myViewHolder != null)
                    myViewHolder.ima_speaker.setBackground(ic_speaker_3_green);
            }
        }
    };

    private boolean dialogShowing = false;

    private final IntegerBooleanCallback itemTrophiesClick = new IntegerBooleanCallback() {
        @Override
        public void execute(int pos, boolean isUnlock) {
            // dialogShowing stops repeated taps from stacking trophy dialogs. Each dialog clears
            // it from its dismiss callback.
            if (activity != null && !dialogShowing) {
                // Non-members tapping a locked trophy get the premium or children's-day offer. A
                // locked trophy in neither group does nothing. Members and unlocked trophies fall
                // through, but only unlocked ones open the info dialog.
                if (!Preference.getInstance().isMemberPackage() && !isUnlock) {
                    if (GlobalHelper.isTrophyPremiumV1(pos)) {
                        dialogShowing = true;
                        GlobalHelper.showDialogUnlockTrophiesPremium(themeID, activity, new VoidCallback() {
                            @Override
                            public void execute() {
                                if (stringCallback != null)
                                    stringCallback.execute("premium");
                            }
                        }, () -> dialogShowing = false);
                    } else if (GlobalHelper.isTrophyPremiumChildrenDay(pos)) {
                        dialogShowing = true;
                        boolean isMemberPackage = Preference.getInstance().isMemberPackage();
                        int index[] = GlobalHelper.getListTrophiesChildrenDay();
                        GlobalHelper.showDialogTrophiesChildrenDay(children_day, index, isMemberPackage, Preference.getInstance().getThemeValue(), activity, () -> {
                            if (stringCallback != null) {
                                stringCallback.execute("premium");
                            }
                        }, () -> dialogShowing = false);
                    }
                } else {
                    if (isUnlock) {
                        dialogShowing = true;
                        GlobalHelper.showDialogInfoTrophy(themeID, activity, pos, new ViewCallback() {
                            @Override
                            public void execute(View view) {
                                if (activity != null)
                                    new GetBitmapTask(activity, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
                            }
                        }, () -> dialogShowing = false);
                    }
                }
            }
        }
    };

    StringCallback moreVocabularyCallBack = new StringCallback() {
        @Override
        public void execute(String type) {
            if (activity == null)
                return;
            Intent intent = new Intent(activity, MoreVocabuGrammarActivity.class);
            // Only "0" and "1" add the type extra. Any other value still starts the activity, just
            // without it.
            if (type.equals("0")) {
                intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
            } else if (type.equals("1")) {
                intent.putExtra("TYPE_VOCABULARY_GRAMMAR", type);
            }
            startActivity(intent);
        }
    };

}
