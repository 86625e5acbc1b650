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
import androidx.viewpager.widget.ViewPager;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.practice.answer.AnswerQuestionActivity;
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
import com.belmevex.heyjapan.model.ads_inhouse.BannerAndroid;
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

/**
 * Hosts the user tab: tips, vocabulary and grammar lists, trophies and a banner slideshow.
 * Callbacks that need an activity return early while `activity` is null.
 */
public class UserFragment extends BaseFragment {

    private MainActivity activity;

    private ArrayList<TipsLearningJSONObject.Tip> arrayTipsShow;
    private TipsLearningAdapter adapterTips;

    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;

    private VocabularyAdapter adapterVocabulary;
    private GrammarAdapter adapterGrammar;
    private StringCallback stringCallback;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;

    private AnimationDrawable animationDrawable;
    /**
     * Both start at -1 so no earlier speaker icon is reset before the first playback. posBerfore
     * is only updated when playback starts.
     */
    private int posBerfore = -1, posCurrent = -1;
    private final Handler handler = new Handler();

    @BindView(R.id.view_pagerSlide)
    ViewPager view_pagerSlide;

    private ArrayList<BannerAndroid> listSaleTop2Android;

    private final Handler myHandler = new Handler();
    private boolean isSlideImage = true;

    private int themeID;

    @BindDrawable(R.drawable.ic_speaker_3_green)
    Drawable ic_speaker_3_green;

    private final StringIntegerCallback itemHistoryClick = (id, pos) -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AnswerQuestionActivity.class);
        intent.putExtra("ID", id);
        intent.putExtra("POS", pos);
        startActivity(intent);
    };

    @BindString(R.string.children_day)
    String children_day;

    /**
     * Only a tip's own like button counts. Taps on its ad button are ignored here.
     */
    private final TipsLearningCallBack tipsLearningCallBack = new TipsLearningCallBack() {
        @Override
        public void execute(int post, boolean isButtonAds, TipsLearningAdapter.MyViewHolder viewHolder) {
            if (!isButtonAds) {
                arrayTipsShow.get(post).setLike(true);
                adapterTips.notifyPosition(arrayTipsShow, post);
                ArrayList<TipsLearningJSONObject.Tip> arrayTipsSave;
                // The stored tips are read, the liked tip is appended, and the whole list is
                // written back. A list that does not parse starts over as a new list.
                if (DataDB.checkExistData("data_tips", "data_tips")) {
                    String dataJsonOld = "";
                    Type type = new TypeToken<ArrayList<TipsLearningJSONObject.Tip>>() {
                    }.getType();
                    try {
                        dataJsonOld = DataDB.loadData("data_tips", "data_tips");
                    } catch (SQLiteException ignored) {
                    }
                    try {
                        arrayTipsSave = (new Gson()).fromJson(dataJsonOld, type);
                    } catch (JsonSyntaxException e) {
                        arrayTipsSave = new ArrayList<>();
                    }
                } else {
                    arrayTipsSave = new ArrayList<>();
                }
                arrayTipsSave.add(arrayTipsShow.get(post));
                DataDB.saveData(new DataItem("data_tips", (new Gson()).toJson(arrayTipsSave)), "data_tips");
            }
        }
    };

    @BindString(R.string.language_code)
    String language_code;

    /**
     * Opens a lesson by id. If a newer lesson version is known, cached results are cleared first.
     */
    private final StringIntegerCallback lessonCallBack = (s, version) -> {
        if (activity == null) {
            return;
        }
        // Cached results are only dropped when online, so offline users keep their old results for
        // an outdated lesson.
        if (Preference.getInstance().getVersionLeson(s, language_code) < version) {
            if (NetworkHelper.isNetWork(activity)) {
                // Result ids are the lesson id plus a suffix, e.g. lesson "L1" maps to "L1word"
                // and "L1grammar".
                String idResultWord = s + "word";
                String idResultGrammar = s + "grammar";
                boolean isWord = false, isGrammar = false;
                if (ResultDB.checkExistResult(idResultGrammar)) {
                    isGrammar = true;
                }
                if (ResultDB.checkExistResult(idResultWord)) {
                    isWord = true;
                }
                if (isGrammar) ResultDB.deleteResult(idResultGrammar);
                if (isWord) ResultDB.deleteResult(idResultWord);
            }
        }
        Intent intent = new Intent(activity, TheoryActivity.class);
        intent.putExtra("ID", s);
        startActivity(intent);
    };

    /**
     * posTabTheory is 0 for the vocabulary tab and 1 for the grammar tab. The callbacks below
     * check it so taps from the other list are ignored.
     */
    private int posTabTheory = 0, sizeWordOrigin = 0, sizeGrammarOrigin = 0;

    private final StringCallback clickDetailListener = word -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, DetailWordActivity.class);
        intent.putExtra("word", word);
        startActivity(intent);
    };

    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int position, int itemIndex, VocabularyAdapter.MyViewHolder holder) {
            if (itemIndex == 1) { // speaker
                // Audio is only played while the vocabulary tab is showing, because the finish
                // callbacks cast holders to the vocabulary type.
                if (activity == null || posTabTheory != 0) {
                    return;
                }
                posCurrent = position;
                if (animationDrawable != null) {
                    if (animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                }
                // If the user tapped a different row, the previous row's speaker gets its static
                // icon back before the new animation starts.
                if (posBerfore > 0 && posCurrent != posBerfore) {
                    VocabularyAdapter.MyViewHolder viewHolderBefore = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                    if (viewHolderBefore != null) {
                        viewHolderBefore.ima_speaker.setBackground(ic_speaker_3_green);
                    }
                }
                // The background may not be an AnimationDrawable. In that case the audio still
                // plays, just without animation.
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                } catch (ClassCastException ex) {
                    animationDrawable = null;
                }

                GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(activity, arrayWord.get(position).getWord(), arrayWord.get(position).getId_lesson(), arrayWord.get(position).getAudio(), Preference.getInstance().getValueVoice()), onStartAudio, onFinishAudio);
            } else if (itemIndex == 2) { // bookmark
                // Guards against a position that is stale after the list shrank.
                if (position >= arrayWord.size()) {
                    return;
                }
                ArrayList<TheoryFavoriteWord> arrayAllWordSave;

                // An empty stored value means no favourites yet, so parsing is skipped.
                if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                    arrayAllWordSave = new ArrayList<>();
                } else {
                    Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                    }.getType();
                    try {
                        arrayAllWordSave = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                    } catch (JsonSyntaxException e) {
                        arrayAllWordSave = new ArrayList<>();
                    }
                }

                TheoryWordLessonObject.Theorize.Word word1 = arrayWord.get(position);
                if (word1.getId_word() == null || word1.getId_word().isEmpty()) { // a word without id cannot be bookmarked
                    return;
                }

                word1.setSave(!word1.isSave()); // toggle

                // Only an existing entry with a matching id is changed, and only when the toggle
                // turned saving off.
                for (TheoryFavoriteWord favoriteWord : arrayAllWordSave) {
                    if (favoriteWord.getId_word() != null && favoriteWord.getId_word().equals(word1.getId_word())) {
                        if (!word1.isSave()) {
                            // The loop must break right after the remove, or the for-each iterator
                            // would throw ConcurrentModificationException.
                            arrayAllWordSave.remove(favoriteWord);
                            Preference.getInstance().setFavoriteWord((new Gson()).toJson(arrayAllWordSave));
                            updateFavoriteWordGrammar(0);
                        }
                        break;
                    }
                }
                // Clearing the previous item lets the adapter redraw this row from scratch.
                adapterVocabulary.setPrevItem(-1);
                adapterVocabulary.notifyPos(arrayWord, position);
                setUpDataVocabularyGrammar(true, false);
            }
        }
    };

    /**
     * Plays example sentences through text-to-speech. It uses ima_speaker3 instead of the word
     * speaker, so it has its own finish callback.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int position, int itemIndex, VocabularyAdapter.MyViewHolder holder) {
            if (itemIndex != 1 ||
                    getActivity() == null ||
                    posTabTheory != 0)
                return;
            posCurrent = position;
            if (animationDrawable != null) {
                if (animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
            }
            if (posBerfore > 0 && posCurrent != posBerfore) {
                VocabularyAdapter.MyViewHolder viewHolderBefore = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posBerfore);
                if (viewHolderBefore != null) {
                    viewHolderBefore.ima_speaker3.setBackground(ic_speaker_3_green);
                }
            }
            try {
                animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
            } catch (ClassCastException ex) {
                animationDrawable = null;
            }
            SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
        }
    };

    private final IntegerCallback writingCallback = position -> {
        // Positions outside the list are ignored, covering both negative and stale indexes.
        if (position < 0 || position >= arrayWord.size()) return;
        if (getActivity() == null)
            return;
        if (activity != null) {
            TheoryWordLessonObject.Theorize.Word word = arrayWord.get(position);
            Intent intent = new Intent(getActivity(), WritingActivity.class);
            String jsonWord = (new Gson()).toJson(word);
            intent.putExtra("JSON_WORD", jsonWord);
            startActivity(intent);
        }
    };

    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                animationDrawable.stop();
                // The holder at posCurrent may have been recycled into another view type, so it is
                // type-checked before the cast.
                if (recycler_theory.findViewHolderForAdapterPosition(posCurrent) != null && recycler_theory.findViewHolderForAdapterPosition(posCurrent) instanceof VocabularyAdapter.MyViewHolder) {
                    VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                    if (viewHolder != null) {
                        viewHolder.ima_speaker3.setBackground(ic_speaker_3_green);
                    }
                }
            }
        }
    };

    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable != null && posTabTheory == 0) {
                // Remember which row is animating so the next tap on another row can reset its
                // icon.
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
                VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(posCurrent);
                if (viewHolder != null) {
                    viewHolder.ima_speaker.setBackground(ic_speaker_3_green);
                }
            }
        }
    };

    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            // pos can be stale if arrayWord changed while the row was still visible.
            if (pos >= arrayWord.size()) return;
            if (activity == null || arrayWord.get(pos).getId_word() == null)
                return;
            // A word without notes is treated as an empty note, so an empty dialog result does not
            // count as a change.
            String notesOld = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";
            String noteContent2 = notesOld;

            GlobalHelper.showDialogAddNotes(activity, noteContent2, noteContent1 -> {
                // The database is only written when the text differs from what was shown.
                if (!noteContent1.equals(notesOld)) {
                    updateDBNoteBook(pos, noteContent1);
                }
            }, () -> {
                // When the dialog closes, the keyboard is forced hidden.
                if (getActivity() != null && getActivity().getWindow() != null)
                    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            });
        }
    };

    private final IntegerCallback clearNoteCallback = pos -> {
        if (activity == null) {
            return;
        }
        // If the user turned off confirmation, the note is cleared at once. Otherwise a delete
        // dialog asks first. Both paths recheck pos against the current list.
        boolean isShowCheckBookNoteBook = Preference.getInstance().isShowCheckbookNoteBook();
        if (!isShowCheckBookNoteBook) {
            GlobalHelper.showDialogDeleteNoteBook(activity, new VoidCallback() {
                @Override
                public void execute() {
                    if (pos >= arrayWord.size()) return;
                    if (activity == null || arrayWord.get(pos).getId_word() == null) {
                        return;
                    }
                    updateDBNoteBook(pos, "");
                }
            });
        } else {
            if (pos >= arrayWord.size()) return;
            if (activity == null || arrayWord.get(pos).getId_word() == null) {
                return;
            }
            updateDBNoteBook(pos, "");
        }
    };

    /**
     * Removes a grammar item from favourites with an animation. Only saved items that have an id
     * are changed.
     */
    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int position, int itemIndex, GrammarAdapter.MyViewHolder holder) {
            if (itemIndex != 2 || position >= arrayGrammar.size() || posTabTheory != 1) // only the bookmark button on the grammar tab
                return;
            TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(position);
            Animation animationRemove = AnimationUtils.loadAnimation(activity, R.anim.remove_item_alpha_tran2);
            Animation animationUp = AnimationUtils.loadAnimation(activity, R.anim.translate_down_to_up);
            holder.itemView.startAnimation(animationRemove);
            if (!grammar.isSave() || grammar.getId_grammar() == null) { // not saved or without grammar id: nothing to remove
                return;
            }
            // Taps are blocked until the delayed removal below finishes, so no second removal can
            // shift positions mid-animation.
            adapterGrammar.setClickable(false);

            grammar.setSave(false);
            ArrayList<String> arrayAllGrammarSave;

            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                arrayAllGrammarSave = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    arrayAllGrammarSave = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type);
                } catch (JsonSyntaxException e) {
                    arrayAllGrammarSave = new ArrayList<>();
                }
            }

            // The break after remove keeps the for-each iterator from throwing.
            for (String grammarID : arrayAllGrammarSave) {
                if (grammarID.equals(grammar.getId_grammar())) {
                    arrayAllGrammarSave.remove(grammarID);
                    Preference.getInstance().setFavoriteGrammar((new Gson()).toJson(arrayAllGrammarSave));
                    updateFavoriteWordGrammar(1);
                    break;
                }
            }
            // Rows below the removed one slide up to fill the gap while it fades out.
            for (int i = position + 1; i < arrayGrammar.size(); i++) {
                GrammarAdapter.MyViewHolder viewHolder1 = (GrammarAdapter.MyViewHolder) recycler_theory.findViewHolderForAdapterPosition(i);
                if (viewHolder1 != null) {
                    viewHolder1.itemView.startAnimation(animationUp);
                }
            }
            // The 800 ms delay lets both animations play before the item leaves the adapter. The
            // removal uses the position captured at tap time.
            handler.postDelayed(() -> {
                arrayGrammar.remove(position);
                adapterGrammar.notifyDataSetChanged();
                adapterGrammar.setClickable(true);
                setUpDataVocabularyGrammar(false, true);

            }, 800);
        }
    };

    /**
     * Set while any trophy dialog is open and cleared by that dialog's dismiss callback, so quick
     * double taps open only one dialog.
     */
    private boolean dialogShowing = false;

    private final IntegerBooleanCallback itemTrophiesClick = (position, isUnlock) -> {
        if (activity == null || dialogShowing) {
            return;
        }
        boolean isUserPremium = Preference.getInstance().isMemberPackage();
        // A premium user tapping a locked trophy gets no dialog. Only unlocked trophies show info.
        if (isUserPremium || isUnlock) {
            if (isUnlock) {
                dialogShowing = true;
                GlobalHelper.showDialogInfoTrophy(themeID, activity, position, new ViewCallback() {
                    @Override
                    public void execute(View view) {
                        if (activity != null) {
                            GetBitmapTask mTask = new GetBitmapTask(activity, false);
                            // Bitmap work for the tapped view runs on the shared thread pool, off
                            // the UI thread.
                            mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, view);
                        }
                    }
                }, () -> dialogShowing = false);
            }
        } else {
            // A locked trophy for a non-premium user opens an upsell only when it belongs to a
            // premium group. Other locked trophies do nothing.
            if (GlobalHelper.isTrophyPremiumV1(position)) {
                dialogShowing = true;
                GlobalHelper.showDialogUnlockTrophiesPremium(themeID, activity, new VoidCallback() {
                    @Override
                    public void execute() {
                        if (stringCallback != null) {
                            // "premium" is passed to stringCallback, which handles the upsell.
                            stringCallback.execute("premium");
                        }
                    }
                }, () -> dialogShowing = false);
            } else if (GlobalHelper.isTrophyPremiumChildrenDay(position)) {
                dialogShowing = true;
                boolean isMemberPackage = Preference.getInstance().isMemberPackage();
                int[] childrenDayTrophiesPremium = GlobalHelper.getListTrophiesChildrenDay();
                GlobalHelper.showDialogTrophiesChildrenDay(children_day, childrenDayTrophiesPremium, isMemberPackage, Preference.getInstance().getThemeValue(), activity, () -> {
                    if (stringCallback != null) {
                        stringCallback.execute("premium");
                    }
                }, () -> dialogShowing = false);
            }
        }
    };

    // Auto-advances the banner slideshow every 5 seconds, wrapping to the first page
    private final Runnable loadSlideViewpager = new Runnable() {
        @Override
        public void run() {
            // Fewer than two banners, or paused sliding, stops the loop instead of reposting it.
            if (listSaleTop2Android != null && isSlideImage && listSaleTop2Android.size() > 1) {
                int nextPage = view_pagerSlide.getCurrentItem() + 1;
                // With 3 banners the pages go 0, 1, 2, then back to 0.
                if (nextPage == listSaleTop2Android.size()) {
                    nextPage = 0;
                }
                view_pagerSlide.setCurrentItem(nextPage);
                // The runnable reposts itself, so it keeps running until the else branch removes
                // it.
                myHandler.postDelayed(loadSlideViewpager, 5000);
            } else {
                myHandler.removeCallbacks(this);
            }
        }
    };
    private final StringCallback moreVocabularyCallBack = s -> {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), MoreVocabuGrammarActivity.class);
        // Only "0" and "1" are passed on. Any other value opens the screen without a type extra.
        if (s.equals("0")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", s);
        } else if (s.equals("1")) {
            intent.putExtra("TYPE_VOCABULARY_GRAMMAR", s);
        }
        startActivity(intent);
    };
}
