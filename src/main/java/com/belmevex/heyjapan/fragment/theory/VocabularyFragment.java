/*
 * Shows one lesson's vocabulary as a list, built from lesson JSON passed in the fragment
 * arguments, with each word's saved flag and note taken from a favorites list kept as JSON in
 * Preference. When the kanji setting is on, only words containing kanji are kept. After parsing,
 * the adapter's callbacks play word audio or spoken sentences with an animated speaker icon,
 * toggle favorites, edit notes and open the detail or writing screens. Toggling a favorite or
 * editing a saved note rewrites the stored favorites JSON, uploads it through HeyJapanAPI and
 * posts VOCABULARY_UPDATE on EventBus; the subscriber here then re-reads the favorites and resets
 * the adapter. Adapter positions index arrayWord directly, and posBefore, posCurrent and
 * animationDrawable are shared by both audio paths.
 */
package com.belmevex.heyjapan.fragment.theory;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.databinding.FragmentVocabularyBinding;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.IntegerCallback;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.listener.VocabularyCallBack;
import com.belmevex.heyjapan.listener.VocabularyCallBack2;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.model.user.UserLevelObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.utils.SpeakTextHelper;
import com.belmevex.heyjapan.utils.animation.AnimationHelper;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.HeyJapanAPI;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VocabularyFragment extends BaseFragment {
    private FragmentVocabularyBinding binding;
    /**
     * Read from the "ID" argument and handed to audio URL resolution and to the writing screen.
     */
    private String idLesson;
    /**
     * Adapter positions: posCurrent is the row most recently tapped to play, posBefore the row
     * whose animation last started; -1 means none yet.
     */
    private int posBefore = -1, posCurrent = -1;
    /**
     * Adapter positions index straight into this list, so the callbacks bound-check against its
     * size or rely on the adapter passing a valid position.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private VocabularyAdapter adapter;
    /**
     * Only set through newInstance; when null the flash card button stays hidden and
     * setParamsFloatBottom does nothing.
     */
    private StringCallback startFlashCard;
    /**
     * Background of the speaker icon on the row now playing, or null when that background is not
     * an AnimationDrawable, in which case the start and finish callbacks return at once.
     */
    private AnimationDrawable animationDrawable;


    /**
     * The lesson id and JSON go into the arguments; the flash card callback is set on the instance
     * directly.
     */
    public static VocabularyFragment newInstance(String idLesson, String json, StringCallback startFlashCard) {
        VocabularyFragment vocabularyFragment = new VocabularyFragment();

        //Prepare bundl arg
        Bundle bundle = new Bundle();
        bundle.putString("ID", idLesson);
        bundle.putString("JSON_VOCA_GRAMA", json);
        vocabularyFragment.setListener(startFlashCard);
        vocabularyFragment.setArguments(bundle);

        return vocabularyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding outlives the view, so a recreated view reuses the old root. It is first
        // detached from its previous parent, if any, because a view that still has a parent cannot
        // be added to another one.
        if (binding == null) {
            binding = FragmentVocabularyBinding.inflate(inflater, container, false);
        } else if (binding.getRoot().getParent() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            idLesson = bundle.getString("ID");
            String json = bundle.getString("JSON_VOCA_GRAMA");
            // Without arguments or JSON nothing is parsed and no adapter is attached.
            if (json != null) {

                // Must run before initUi, which reads the arrayWord this fills.
                getContentGrammar(json);

                initUi();

            }
        }
    }

    /**
     * Parses the lesson JSON; malformed JSON leaves the object null, which falls through to an
     * empty arrayWord. The favorites string from Preference gives an empty list when it is empty
     * or malformed.
     */
    private void getContentGrammar(String json) {
        TheoryWordLessonObject theoryWordLessonObject = null;
        try {
            theoryWordLessonObject = new Gson().fromJson(json, TheoryWordLessonObject.class);
        } catch (JsonSyntaxException ignored) {}

        ArrayList<TheoryFavoriteWord> listFavoriteKanji;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            listFavoriteKanji = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                listFavoriteKanji = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), listType);
            } catch (JsonSyntaxException ignored) {
                listFavoriteKanji = new ArrayList<>();
            }
        }

        if (theoryWordLessonObject != null && theoryWordLessonObject.getTheorize() != null && theoryWordLessonObject.getTheorize().getWords() != null && !theoryWordLessonObject.getTheorize().getWords().isEmpty()) {
            // The parsed list itself is cast and used, not copied, so the flags set below and the
            // appended ad item change the parsed object's list.
            arrayWord = (ArrayList<TheoryWordLessonObject.Theorize.Word>) theoryWordLessonObject.getTheorize().getWords();

            for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
                if (word != null) {
                    // The first stored favorite with an equal id wins and its note is copied; for
                    // example a favorite with id "12" and note "n" marks word "12" saved with note
                    // "n". Words with no match keep the saved flag they were parsed with.
                    for (TheoryFavoriteWord theoryFavoriteWord : listFavoriteKanji) {
                        if (theoryFavoriteWord != null && theoryFavoriteWord.getId_word() != null && word.getId_word() != null && theoryFavoriteWord.getId_word().equals(word.getId_word())) {
                            word.setSave(true);
                            word.setString_notes(theoryFavoriteWord.getNote());
                            break;
                        }
                    }

                    // Every non-null word is tagged VOCABULARY; the flash card click uses this tag
                    // to leave out any other row type.
                    word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY);
                }
            }

            // Non-members get one NATIVE_ADS row appended after the last word: with 10 words it
            // lands at index 10 and the list holds 11 items.
            if (!Preference.getInstance().isMemberPackage()) {
                int posWord = arrayWord.size();
                arrayWord.add(posWord, new TheoryWordLessonObject.Theorize.Word(TheoryWordLessonObject.Theorize.Word.TYPE.NATIVE_ADS, null));
            }
        } else arrayWord = new ArrayList<>();

    }

    private void initUi() {
        // An empty list or a detached fragment only hides the list; the no-data view is left as
        // the layout set it.
        if (arrayWord == null || arrayWord.isEmpty() || getActivity() == null) {
            binding.recycleVocabulary.setVisibility(View.GONE);
        } else {

            //Nếu kanji filter thì chỉ hiển thị từ vựng có kanji.
            if (Preference.getInstance().isSettingKanji()) {
                // A word is kept when any of its characters passes StringHelper.isKanji; null
                // entries and words with null text are dropped. For example "食べる" is kept and
                // "たべる" is not.
                ArrayList<TheoryWordLessonObject.Theorize.Word> arrTemp = new ArrayList<>();
                for (int i = 0; i < arrayWord.size(); i++) {
                    TheoryWordLessonObject.Theorize.Word word = arrayWord.get(i);
                    if (word != null && word.getWord() != null) {
                        for (int j = 0; j < word.getWord().length(); j++) {

                            if (StringHelper.isKanji(word.getWord().charAt(j))) {
                                arrTemp.add(word);
                                break;
                            }
                        }
                    }
                }
                // The old list object is emptied, then replaced by the filtered copy, which the
                // adapter and all callbacks use from here on.
                arrayWord.clear();
                arrayWord = arrTemp;
            }

            // An empty result after filtering shows the no-data view, though the adapter is still
            // attached with the empty list.
            if (!arrayWord.isEmpty()) {
                binding.relaNotdata.setVisibility(View.GONE);
            } else {
                binding.relaNotdata.setVisibility(View.VISIBLE);
            }

            // Positions this adapter reports to the five callbacks index arrayWord.
            adapter = new VocabularyAdapter(
                    arrayWord,
                    vocabularyCallBack,
                    getActivity(),
                    Preference.getInstance().getThemeValue(),
                    false,
                    Preference.getInstance().getDifferenceSizeText(),
                    clickDetailListener,
                    addNotesCallback,
                    sentenceCallback,
                    writingCallback,
                    clearNoteCallback
            );

            binding.cardFlash.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_circle_green_20_light));
            // The list stays INVISIBLE, so it is still laid out, until the delayed task reveals it
            // and plays the layout animation.
            binding.recycleVocabulary.setVisibility(View.INVISIBLE);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
            binding.recycleVocabulary.setLayoutManager(layoutManager);
            binding.recycleVocabulary.setHasFixedSize(false);
            binding.recycleVocabulary.setAdapter(adapter);
            // The task runs 500 ms later on the looper of the creating thread; the animation is
            // loaded only while an activity is attached, and otherwise the list is just made
            // visible.
            new Handler().postDelayed(
                    () -> {
                        if (getActivity() != null) {
                            binding.cardFlash.setVisibility(startFlashCard == null ? View.GONE : View.VISIBLE);
                            binding.recycleVocabulary.setVisibility(View.VISIBLE);
                            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_down);
                            binding.recycleVocabulary.setLayoutAnimation(controller);
                            binding.recycleVocabulary.scheduleLayoutAnimation();
                        } else {
                            binding.recycleVocabulary.setVisibility(View.VISIBLE);
                        }
                    },
                    500L
            );

            // The tap plays a scale animation with 0.96f, then sends only the VOCABULARY rows as
            // JSON, so an ad row is never handed to the flash cards.
            binding.cardFlash.setOnClickListener(view -> AnimationHelper.ScaleAnimation(binding.cardFlash,
                    () -> {
                        if (arrayWord != null && !arrayWord.isEmpty() && startFlashCard != null) {
                            ArrayList<TheoryWordLessonObject.Theorize.Word> listVocabulary = new ArrayList<>();
                            for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
                                if (word.getType() == TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY) {
                                    listVocabulary.add(word);
                                }
                            }
                            startFlashCard.execute(new Gson().toJson(listVocabulary));
                        }
                    },
                    0.96f));

        }

    }

    /**
     * Value is an adapter position; out-of-range values are ignored. The dialog is prefilled with
     * the current note, or an empty string when there is none.
     */
    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int value) {
            if (value >= 0 && value < arrayWord.size() && getActivity() != null) {
                String stringNote = "";
                if (arrayWord.get(value).getString_notes() != null) {
                    stringNote = arrayWord.get(value).getString_notes();
                }
                GlobalHelper.showDialogAddNotes(getActivity(), stringNote, (note) -> {
                    GlobalHelper.hideKeyboard(getActivity());
                    // The entered note goes to updateDBNoteBook, which stores it on the word and,
                    // when the word is a stored favorite, in the saved list as well.
                    updateDBNoteBook(value, note);

                }, () -> {
                    if (getActivity() != null && getActivity().getWindow() != null) {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    }

                });
            }
        }
    };

    /**
     * When isShowCheckbookNoteBook is false a confirmation dialog comes first; otherwise the note
     * is cleared at once. Clearing saves an empty string as the note.
     */
    private final IntegerCallback clearNoteCallback = pos -> {

        if (getActivity() != null) {
            if (!Preference.getInstance().isShowCheckbookNoteBook()) {
                GlobalHelper.showDialogDeleteNoteBook(getActivity(), new VoidCallback() {
                    @Override
                    public void execute() {
                        // Bounds are checked again because this runs later, after the user
                        // confirms.
                        if (pos >= 0 && pos < arrayWord.size() && getActivity() != null) {
                            updateDBNoteBook(pos, "");
                        }
                    }
                });
            } else {
                if (pos >= 0 && pos < arrayWord.size() && getActivity() != null) {
                    updateDBNoteBook(pos, "");
                }
            }

        }

    };

    /**
     * The string the adapter passes is forwarded unchanged as the "word" extra.
     */
    private final StringCallback clickDetailListener = word -> {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DetailWordActivity.class);
            intent.putExtra("word", word);
            startActivity(intent);
        }
    };

    /**
     * Action 1 plays the word's audio and action 2 toggles it as a favorite; other action values
     * do nothing.
     */
    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int pos, int action, VocabularyAdapter.MyViewHolder holder) {

            switch (action) {

                case 1: {
                    // Recorded before playback so onFinishAudio resets the icon on this row.
                    posCurrent = pos;


                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    // The previous row's icon is reset only when it differs from this row and is
                    // still laid out; findViewHolderForAdapterPosition gives null for rows off
                    // screen.
                    if (posBefore >= 0 && posCurrent != posBefore) {
                        VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posBefore);
                        if (viewHolder != null)
                            viewHolder.ima_speaker.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
                    }
                    // The cast fails when the icon's background is a plain drawable;
                    // animationDrawable is then null and playback runs without animation.
                    try {
                        animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                    } catch (ClassCastException cls) {
                        animationDrawable = null;
                    }


                    if (getContext() != null) {

                        // The word text, lesson id, the word's audio field and the voice setting
                        // are passed to checkUrlAudio2, and its result is what gets played.
                        String urlAudio = arrayWord.get(pos).getWord();
                        urlAudio = GlobalHelper.checkUrlAudio2(getContext(), urlAudio, idLesson,
                                arrayWord.get(pos).getAudio(),
                                Preference.getInstance().getValueVoice());
                        GlobalHelper.playAudio(urlAudio, onStartAudio, onFinishAudio);
                    }

                    break;
                }
                case 2: {
                    // Not bounds-checked here, so pos must be a valid index; words with a null or
                    // empty id are ignored.
                    TheoryWordLessonObject.Theorize.Word vocabulary = arrayWord.get(pos);
                    if (vocabulary.getId_word() != null && !vocabulary.getId_word().isEmpty()) {

                        //Hành động thêm xoá từ khoá
                        vocabulary.setSave(!vocabulary.isSave());
                        // Built from the word id, a fixed infix and the language code from
                        // resources; used for both key fields of the WordItem saved below.
                        String key = vocabulary.getId_word() + "_key_theory_Word_" + getString(R.string.language_code);

                        //Update db
                        ArrayList<TheoryFavoriteWord> listFavoriteVoca;
                        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                            listFavoriteVoca = new ArrayList<>();
                        } else {
                            Type listType = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();
                            try {
                                listFavoriteVoca = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), listType);
                            } catch (JsonSyntaxException ignored) {
                                listFavoriteVoca = new ArrayList<>();
                            }
                        }

                        // Set whenever the word is already in the stored list, whether it was just
                        // removed or kept. The loop breaks right after a removal, so the for-each
                        // never advances past it.
                        boolean isRemoved = false;
                        for (TheoryFavoriteWord theoryFavoriteWord : listFavoriteVoca) {
                            if (theoryFavoriteWord != null && theoryFavoriteWord.getId_word() != null && theoryFavoriteWord.getId_word().equals(vocabulary.getId_word())) {
                                if (!vocabulary.isSave()) {
                                    listFavoriteVoca.remove(theoryFavoriteWord);
                                }
                                isRemoved = true;
                                break;
                            }
                        }

                        // Only a newly saved word missing from the list is appended and written to
                        // WordDB. Saving a stored word changes nothing; unsaving a stored word
                        // removes it above.
                        if (!isRemoved && vocabulary.isSave()) {
                            listFavoriteVoca.add(new TheoryFavoriteWord(vocabulary.getId_word(), vocabulary.getWord(), vocabulary.getKana(), vocabulary.getRomaji(), vocabulary.getAudio(), vocabulary.getString_notes()));
                            WordDB.saveData(new WordItem(key, new Gson().toJson(vocabulary), key));
                        }



                        // Written before the adapter refresh and before jsonListened is read, so
                        // by default the upload carries the updated local list.
                        Preference.getInstance().setFavoriteWord(new Gson().toJson(listFavoriteVoca));
                        adapter.notifyPos(arrayWord, pos);
                        String jsonListened = Preference.getInstance().getFavoriteWord();

                        // The sync copy is touched only when the flag is on and its stored JSON is
                        // not empty; the first user entry titled "favorite_word" is the one
                        // merged.
                        if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                            UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                            if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {

                                for (UserLevelObject.User user : userLevelObject.getUser()) {
                                    if (user.getTitle() != null && user.getContent() != null && user.getTitle().equals("favorite_word")) {
                                        Type listType = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                                        }.getType();
                                        ArrayList<TheoryFavoriteWord> listFavoriteWord;
                                        // Re-reads the local favorites that were just written.
                                        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                            listFavoriteWord = new ArrayList<>();
                                        } else {
                                            try {
                                                listFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), listType);
                                            } catch (JsonSyntaxException ignored) {
                                                listFavoriteWord = new ArrayList<>();
                                            }
                                        }
                                        ArrayList<TheoryFavoriteWord> arr;
                                        if (user.getContent() != null && !user.getContent().isEmpty()) {
                                            try {
                                                arr = new Gson().fromJson(user.getContent(), listType);
                                            } catch (JsonSyntaxException ignored) {
                                                arr = new ArrayList<>();
                                            }
                                        } else {
                                            arr = new ArrayList<>();
                                        }
                                        // Iterating from the end keeps indices still to be visited
                                        // unshifted. For example remote ids [5, 7, 5] with word 5
                                        // unsaved remove index 2 and then 0, leaving [7].
                                        if (!vocabulary.isSave()) {
                                            for (int i = arr.size() - 1; i >= 0; i--) {
                                                if (arr.get(i) != null && vocabulary.getId_word().equals(arr.get(i).getId_word())) {
                                                    arr.remove(i);
                                                }
                                            }
                                        }
                                        // Merges the stored remote favorites into the local list.
                                        // A word just unsaved is first dropped from the remote
                                        // copy, so it is not merged back. If anything was added,
                                        // the remote copy is empty while the local one is not, or
                                        // a word was unsaved, the merged list replaces the remote
                                        // content and is uploaded. Otherwise the local list is
                                        // uploaded as it is.
                                        if (checkFavoriteWord(arr, listFavoriteWord) || !vocabulary.isSave()) {
                                            user.setContent(new Gson().toJson(listFavoriteWord));
                                            Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                            jsonListened = new Gson().toJson(listFavoriteWord);
                                        } else jsonListened = new Gson().toJson(listFavoriteWord);
                                        break;
                                    }
                                }
                            }
                        }

                        // The upload runs on every toggle, whether or not the sync copy was
                        // merged, with null for its last two arguments.
                        HeyJapanAPI heyJapanAPI = new HeyJapanAPI();
                        heyJapanAPI.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", jsonListened, Preference.getInstance().getAccessToken(), null, null);


                        // Any subscriber, including eventBusNotify here when this fragment is
                        // registered, then reloads saved flags from the stored favorites.
                        EventBusNotify eventBusNotify1 = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                        EventBus.getDefault().post(eventBusNotify1);
                    }
                }
            }

        }
    };

    /**
     * Action 1 speaks the sentence through SpeakTextHelper using the row's second speaker icon; it
     * shares the position and animation fields with word audio, so starting either stops the
     * other's animation.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String sentence, int position, int action, VocabularyAdapter.MyViewHolder holder) {
            switch (action) {
                case 1: {
                    if (getActivity() != null) {
                        posCurrent = position;
                        if (animationDrawable != null && animationDrawable.isRunning()) {
                            animationDrawable.stop();
                        }
                        if (posBefore >= 0 && posCurrent != posBefore) {
                            VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posBefore);
                            if (viewHolder != null)
                                viewHolder.ima_speaker3.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
                        }
                        try {
                            animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                        } catch (ClassCastException cls) {
                            animationDrawable = null;
                        }
                        SpeakTextHelper.SpeakText(getActivity(), sentence, onStartAudio, onFinishAudioSentence);
                    }
                    break;
                }
            }

        }
    };

    /**
     * Same as onFinishAudio but resets the sentence speaker icon rather than the word icon.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (viewHolder != null)
                viewHolder.ima_speaker3.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
        }
    };

    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            // posBefore moves only once playback starts with an animation, so the next tap knows
            // which row's icon to reset.
            posBefore = posCurrent;
            animationDrawable.start();
        }
    };
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) return;
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder viewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (viewHolder != null)
                viewHolder.ima_speaker.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
        }
    };
    /**
     * Opens the writing screen with the lesson id and the whole word serialized as JSON.
     */
    private final IntegerCallback writingCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            if (pos >= 0 && pos < arrayWord.size() && getActivity() != null) {
                TheoryWordLessonObject.Theorize.Word word = arrayWord.get(pos);
                Intent intent = new Intent(getActivity(), WritingActivity.class);
                intent.putExtra("ID_LESSON", idLesson);
                String json = new Gson().toJson(word);
                intent.putExtra("JSON_WORD", json);
                startActivity(intent);
            }
        }
    };

    /**
     * Callers check that value is a valid index. The note is set on the in-memory word first, so
     * the row shows it even when the word is not a stored favorite.
     */
    private void updateDBNoteBook(int value, String note) {
        arrayWord.get(value).setString_notes(note);

        // update db
        ArrayList<TheoryFavoriteWord> listNoteBook;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            listNoteBook = new ArrayList<>();
        } else {
            Type typeList = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                listNoteBook = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), typeList);
            } catch (JsonSyntaxException ignored) {
                listNoteBook = new ArrayList<>();
            }
        }

        // Only a stored favorite with the same id gets the note, and only then are preferences
        // rewritten and the list uploaded; otherwise the note lives only in memory.
        for (TheoryFavoriteWord favoriteWord : listNoteBook) {
            if (favoriteWord != null && favoriteWord.getId_word() != null) {
                if (favoriteWord.getId_word().equals(arrayWord.get(value) != null ? arrayWord.get(value).getId_word() : "")) {
                    favoriteWord.setNote(note);

                    Preference.getInstance().setFavoriteWord(new Gson().toJson(listNoteBook));

                    // The update event is posted only for words currently marked saved.
                    if (arrayWord.get(value).isSave()) {
                        EventBusNotify eventBusNotify1 = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                        EventBus.getDefault().post(eventBusNotify1);
                    }
                    HeyJapanAPI heyJapanAPI = new HeyJapanAPI();
                    heyJapanAPI.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", Preference.getInstance().getFavoriteWord(), Preference.getInstance().getAccessToken(), null, null);
                    break;
                }
            }
        }

        // The row is refreshed whether or not a stored favorite matched.
        adapter.notifyPos(arrayWord, value);
    }

    //Compare two list
    private boolean checkFavoriteWord(ArrayList<TheoryFavoriteWord> arr, ArrayList<TheoryFavoriteWord> listFavoriteWord) {
        // Adds to listFavoriteWord every remote entry whose id it lacks and returns true when any
        // was added. Entries that are null or have a null id never match, so they are always
        // appended. Example: remote [A, B] and local [B] give local [B, A] and true.
        boolean isGetPro = false;

        if (!arr.isEmpty()) {
            for (TheoryFavoriteWord f : arr) {
                boolean exists = false;
                for (TheoryFavoriteWord f1 : listFavoriteWord) {
                    if (f != null && f.getId_word() != null && f1 != null && f1.getId_word() != null && f.getId_word().equals(f1.getId_word())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    listFavoriteWord.add(f);
                    isGetPro = true;
                }
            }
        } else {
            // With an empty remote list the result is true exactly when the local list has
            // entries: [] and [B] give true, [] and [] give false.
            return !listFavoriteWord.isEmpty();
        }

        return isGetPro;
    }

    public void setParamsFloatBottom(boolean haveAudio) {
        if (isAdded() && getActivity() != null && startFlashCard != null) {
            // The end margin is 32 dp in pixels; the bottom margin is twice that when haveAudio is
            // true and equal to it otherwise. The cast requires cardFlash's parent to be a
            // RelativeLayout.
            int marginEnd = (int) GlobalHelper.convertDpToPixel(32, getActivity());
            ((RelativeLayout.LayoutParams) binding.cardFlash.getLayoutParams()).setMargins(0, 0, marginEnd, haveAudio ? marginEnd * 2 : marginEnd);
        }
    }

    @Subscribe
    public void eventBusNotify(EventBusNotify eventBusNotify) {
        // Only VOCABULARY_UPDATE is handled, including the ones this fragment posts itself.
        if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.VOCABULARY_UPDATE) {
            updateVocabulary();
        }
    }

    /**
     * Unlike the first parse, this also clears the saved flag on words no longer in the stored
     * favorites. Notes of such words are left as they are.
     */
    private void updateVocabulary() {
        if (arrayWord == null || adapter == null) return;
        ArrayList<TheoryFavoriteWord> listFavoriteVoca;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            listFavoriteVoca = new ArrayList<>();
        } else {
            Type listType = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                listFavoriteVoca = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), listType);
            } catch (JsonSyntaxException ignored) {
                listFavoriteVoca = new ArrayList<>();
            }
        }

        for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
            boolean isFV = false;
            for (TheoryFavoriteWord theoryFavoriteWord : listFavoriteVoca) {
                if (theoryFavoriteWord != null && theoryFavoriteWord.getId_word() != null && word != null && word.getId_word() != null && theoryFavoriteWord.getId_word().equals(word.getId_word())) {
                    isFV = true;
                    word.setSave(true);
                    word.setString_notes(theoryFavoriteWord.getNote());
                    break;
                }
            }
            if (!isFV && word != null) {
                if (word.isSave()) {
                    word.setSave(false);
                }
            }
        }
        // Passing -1 clears the adapter's previous-item state before the list is handed over
        // again.
        adapter.setPrevItem(-1);
        adapter.setNewList(arrayWord);
    }

    public void updateScriptStyle() {
        if (adapter != null) {
            // Rebinds every row without changing the data.
            adapter.notifyDataSetChanged();
        }
    }

    //Setter
    private void setListener(StringCallback startFlashCard) {
        // Only newInstance calls this.
        this.startFlashCard = startFlashCard;
    }
}
