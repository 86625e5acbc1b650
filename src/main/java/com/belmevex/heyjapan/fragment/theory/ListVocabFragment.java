/*
 * Shows the vocabulary of one lesson, read as JSON from a named data file, and lets the user play
 * word and sentence audio, mark favorites, edit notes, open detail or writing screens and start
 * flash cards. onViewCreated parses the list, merges in the favorites stored as JSON in
 * Preference, may keep only words with kanji, and hands the list and a set of callbacks to
 * VocabularyAdapter. The stored favorite list is the shared state: favorite toggles and note edits
 * re-read it, change it, write it back, send it through HeyJapanAPI.updateLevelUser under
 * "favorite_word" and post VOCABULARY_UPDATE, whose handler copies flags and notes back onto the
 * shown words. The audio callbacks share animationDrawable, posBefore and posCurrent so that one
 * speaker icon animates at a time. newInstance supplies the file-name argument and the flash-card
 * callback; without the argument nothing is loaded.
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
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.practice.WritingActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.databinding.FragmentListVocabularyBinding;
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

public class ListVocabFragment extends BaseFragment {
    /**
     * Kept across view recreation, so onCreateView can return the same root instead of inflating a
     * new one.
     */
    private FragmentListVocabularyBinding binding;
    private AnimationDrawable animationDrawable;
    /**
     * Adapter position of the row whose audio last started; it is set only in onStartAudio and is
     * -1 until the first playback.
     */
    private int posBefore = -1;
    /**
     * Adapter position of the row the user last tapped to play; the finish callbacks use it to
     * reset that row's icon.
     */
    private int posCurrent = -1;
    /**
     * Rows handed to the adapter: parsed words, plus one NATIVE_ADS placeholder at the end for
     * non-members. The kanji filter replaces it with a new list.
     */
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private VocabularyAdapter adapter;
    /**
     * Receives the JSON of the vocabulary rows when the flash-card button is pressed; when it is
     * null the button stays hidden.
     */
    private StringCallback startFlashCard;

    public ListVocabFragment() {
    }

    /**
     * The flash-card callback is stored in a field, while the file name goes into the arguments
     * and is read in onViewCreated.
     */
    public static ListVocabFragment newInstance(String namefile, StringCallback startFlashCard) {
        ListVocabFragment listVocabFragment = new ListVocabFragment();
        listVocabFragment.setListener(startFlashCard);
        Bundle args = new Bundle();
        args.putString("NAME_FILE", namefile);
        listVocabFragment.setArguments(args);
        return listVocabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so a reused root is first detached from its old
        // container; adding it again while attached would throw IllegalStateException.
        if (binding == null) {
            binding = FragmentListVocabularyBinding.inflate(inflater, container, false);
        } else if (binding.getRoot().getParent() != null) {
            ((ViewGroup) binding.getRoot().getParent()).removeView(binding.getRoot());
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // Nothing loads without arguments or an attached activity. If the file content is empty,
        // initUi is also skipped, so the list keeps its layout state.
        if (bundle != null && getActivity() != null) {
            String nameFile = bundle.getString("NAME_FILE", "");
            String listVocab = GlobalHelper.readData(getActivity(), nameFile);
            if (!listVocab.isEmpty()) {
                getContentVocab(listVocab);
                initUi();
            }
        }
    }

    /**
     * Fills arrayWord from the JSON text. Malformed JSON gives an empty list, and a null result
     * from Gson is handled below.
     */
    private void getContentVocab(String listVocab) {
        Type type = new TypeToken<ArrayList<TheoryWordLessonObject.Theorize.Word>>() {
        }.getType();
        try {
            arrayWord = new Gson().fromJson(listVocab, type);
        } catch (JsonSyntaxException e) {
            arrayWord = new ArrayList<>();
        }

        ArrayList<TheoryFavoriteWord> allFavoriteWord = new ArrayList<>();
        // The favorite list is parsed only when the stored string is non-empty; otherwise no word
        // is marked.
        if (!Preference.getInstance().getFavoriteWord().isEmpty()) {
            Type type2 = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                allFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type2);
            } catch (JsonSyntaxException e) {
                allFavoriteWord = new ArrayList<>();
            }
        }
        if (arrayWord != null && !arrayWord.isEmpty()) {
            for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
                if (word != null) {
                    // A word matches a favorite by equal id_word, and the first match wins. It
                    // copies the saved flag and the note. Here a word with no match keeps whatever
                    // save flag it was parsed with.
                    for (TheoryFavoriteWord favoriteWord : allFavoriteWord) {
                        if (favoriteWord != null && favoriteWord.getId_word() != null && word.getId_word() != null && favoriteWord.getId_word().equals(word.getId_word())) {
                            word.setSave(true);
                            word.setString_notes(favoriteWord.getNote());
                            break;
                        }
                    }
                    // Every real word is typed VOCABULARY, which is what the flash-card button
                    // filters on to leave out the ads placeholder.
                    word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY);
                }
            }

            // For non-members one placeholder goes at index size(), i.e. the end: a 12-word list
            // gets it at index 12.
            if (!Preference.getInstance().isMemberPackage()) {
                int pos = arrayWord.size();
                arrayWord.add(pos, new TheoryWordLessonObject.Theorize.Word(TheoryWordLessonObject.Theorize.Word.TYPE.NATIVE_ADS, null));
            }
        } else {
            // Null or empty parse results become an empty list so initUi can test isEmpty without
            // a null check.
            arrayWord = new ArrayList<>();
        }
    }

    private void initUi() {
        // With no rows the list is hidden and no adapter is created, so later calls to
        // updateScriptStyle and updateVocabulary do nothing.
        if (arrayWord.isEmpty() || getActivity() == null) {
            binding.recycleVocabulary.setVisibility(View.GONE);
            return;
        }
        // Keeps only entries whose word has at least one character for which StringHelper.isKanji
        // is true. Entries with a null word, such as a row built without one, are dropped.
        if (Preference.getInstance().isSettingKanji()) {
            ArrayList<TheoryWordLessonObject.Theorize.Word> words = new ArrayList<>();
            for (int i = 0; i < arrayWord.size(); i++) {
                TheoryWordLessonObject.Theorize.Word word = arrayWord.get(i);
                if (word != null && word.getWord() != null) {
                    for (int k = 0; k < word.getWord().length(); k++) {
                        if (StringHelper.isKanji(word.getWord().charAt(k))) {
                            words.add(word);
                            break;
                        }
                    }
                }
            }

            arrayWord.clear();
            arrayWord = words;
        }
        // The filter can leave the list empty, so the empty-state panel is chosen only now.
        if (!arrayWord.isEmpty()) {
            binding.relaNotdata.setVisibility(View.GONE);
        } else {
            binding.relaNotdata.setVisibility(View.VISIBLE);
        }
        // The adapter reports row actions through these callbacks with row positions, which all
        // index into arrayWord.
        adapter = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), Preference.getInstance().getThemeValue(), false, Preference.getInstance().getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, clearNoteCallback);
        binding.cardFlash.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.bg_circle_green_20_light));
        // The list stays invisible for 500 ms and is then shown with a downward layout animation.
        // At the same moment the flash-card button appears if a callback was given.
        binding.recycleVocabulary.setVisibility(View.INVISIBLE);
        binding.recycleVocabulary.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recycleVocabulary.setHasFixedSize(false);
        binding.recycleVocabulary.setAdapter(adapter);
        new Handler().postDelayed(() -> {
            if (getActivity() != null) {
                binding.cardFlash.setVisibility(startFlashCard == null ? View.GONE : View.VISIBLE);
                binding.recycleVocabulary.setVisibility(View.VISIBLE);
                binding.recycleVocabulary.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_down));
                binding.recycleVocabulary.scheduleLayoutAnimation();
            } else {
                binding.recycleVocabulary.setVisibility(View.VISIBLE);
            }
        }, 500);
        // After the button's press animation, only VOCABULARY rows are collected and passed on as
        // JSON, so the ads placeholder never reaches the flash cards.
        binding.cardFlash.setOnClickListener(v -> AnimationHelper.ScaleAnimation(binding.cardFlash, () -> {
            if (arrayWord != null && !arrayWord.isEmpty() && startFlashCard != null) {
                ArrayList<TheoryWordLessonObject.Theorize.Word> library = new ArrayList<>();
                for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
                    if (word.getType() == TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY) {
                        library.add(word);
                    }
                }
                startFlashCard.execute(new Gson().toJson(library));
            }
        }, 0.96f));
    }


    // add Notes
    private final IntegerCallback addNotesCallback = new IntegerCallback() {
        @Override
        public void execute(int pos) {
            // The position comes from the adapter, so it is bounds-checked against the current
            // list before use.
            if (pos < 0 || pos >= arrayWord.size() || getActivity() == null) {
                return;
            }

            // The dialog starts with the existing note, or empty text when there is none.
            String text = arrayWord.get(pos).getString_notes() != null ? arrayWord.get(pos).getString_notes() : "";
            // On confirm the keyboard is hidden and the text is saved. The second callback forces
            // the soft keyboard hidden for the window.
            GlobalHelper.showDialogAddNotes(getActivity(), text,
                    text1 -> {
                        GlobalHelper.hideKeyboard(getActivity());
                        updateDBNoteBook(pos, text1);
                    }, () -> {
                        if (getActivity() != null && getActivity().getWindow() != null)
                            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    });
        }
    };
    // Clear Notes
    private final IntegerCallback clearNoteCallback = pos -> {
        // Clearing a note means saving an empty note through updateDBNoteBook.
        if (getActivity() == null) {
            return;
        }

        // A confirmation dialog is shown unless the preference says to skip it. The bounds check
        // is repeated at confirmation time, when the dialog callback runs.
        if (!Preference.getInstance().isShowCheckbookNoteBook()) {
            GlobalHelper.showDialogDeleteNoteBook(getActivity(), new VoidCallback() {
                @Override
                public void execute() {
                    if (pos < 0 || pos >= arrayWord.size() || getActivity() == null) {
                        return;
                    }
                    updateDBNoteBook(pos, "");
                }
            });
        } else {
            if (pos < 0 || pos >= arrayWord.size() || getActivity() == null) {
                return;
            }
            updateDBNoteBook(pos, "");
        }
    };

    /**
     * Opens the detail screen with the string the adapter passes, under the extra "word".
     */
    private final StringCallback clickDetailListener = hanviet -> {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), DetailWordActivity.class);
            intent.putExtra("word", hanviet);
            startActivity(intent);
        }
    };

    private final VocabularyCallBack2 vocabularyCallBack = new VocabularyCallBack2() {
        @Override
        public void execute(TheoryWordLessonObject.Theorize.Word word, int pos, int type, VocabularyAdapter.MyViewHolder holder) {
            // type 1 plays the word's audio; type 2 toggles the favorite state.
            if (type == 1) {
                String id_lesson = word.getId_lesson();
                // Audio is played only for rows with a lesson id, which checkUrlAudio2 uses
                // together with the word, audio field and voice setting to choose the source.
                if (id_lesson != null && !id_lesson.isEmpty()) {
                    posCurrent = pos;
                    // Stops any running animation, then restores the plain icon on the previous
                    // row if it differs from the tapped one. findViewHolderForAdapterPosition
                    // returns null for rows that are not bound, so those are skipped.
                    if (animationDrawable != null && animationDrawable.isRunning()) {
                        animationDrawable.stop();
                    }
                    if (posBefore >= 0 && posCurrent != posBefore) {
                        VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posBefore);
                        if (myViewHolder != null)
                            myViewHolder.ima_speaker.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
                    }
                    try {
                        // The tapped row's speaker background is used as the animation only if it
                        // is an AnimationDrawable; otherwise it stays null and the start and
                        // finish callbacks return early.
                        animationDrawable = (AnimationDrawable) holder.ima_speaker.getBackground();
                    } catch (ClassCastException e) {
                        animationDrawable = null;
                    }

                    if (getContext() != null) {
                        GlobalHelper.playAudio(GlobalHelper.checkUrlAudio2(getContext(), arrayWord.get(pos).getWord(), id_lesson, arrayWord.get(pos).getAudio(), Preference.getInstance().getValueVoice()), onStartAudio, onFinishAudio);
                    }
                }
            } else if (type == 2) {
                //save
                TheoryWordLessonObject.Theorize.Word vocabulary = arrayWord.get(pos);
                // Favorites are keyed by id_word, so a word without one cannot be saved.
                if (vocabulary.getId_word() == null || vocabulary.getId_word().isEmpty()) {
                    return;
                }

                // The flag is flipped first, and every later step reads the new state.
                vocabulary.setSave(!vocabulary.isSave());
                // The same key built from the id, a fixed text and the language code fills both
                // key fields of the WordItem.
                String key = vocabulary.getId_word() + "_key_theory_Word_" + getString(R.string.language_code);
                ArrayList<TheoryFavoriteWord> allFavoriteWord = new ArrayList<>();
                if (!Preference.getInstance().getFavoriteWord().isEmpty()) {
                    Type type2 = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                    }.getType();
                    try {
                        allFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type2);
                    } catch (JsonSyntaxException e) {
                        allFavoriteWord = new ArrayList<>();
                    }
                }

                // exist becomes true only when a matching entry is removed because the word is now
                // unsaved. In every other case a new entry is appended and the word is also
                // written to WordDB.
                boolean exist = false;
                for (TheoryFavoriteWord favoriteWord : allFavoriteWord) {
                    if (favoriteWord != null && favoriteWord.getId_word() != null && favoriteWord.getId_word().equals(vocabulary.getId_word())) {
                        if (!vocabulary.isSave()) {
                            // Removing inside the for-each is followed at once by break, so the
                            // iterator never advances after the change and no
                            // ConcurrentModificationException is thrown.
                            allFavoriteWord.remove(favoriteWord);
                            exist = true;
                        }
                        break;
                    }
                }
                if (!exist) {
                    allFavoriteWord.add(new TheoryFavoriteWord(vocabulary.getId_word(), vocabulary.getWord(), vocabulary.getKana(), vocabulary.getRomaji(), vocabulary.getAudio(), vocabulary.getString_notes()));
                    WordDB.saveData(new WordItem(key, new Gson().toJson(vocabulary), key));
                }
                Preference.getInstance().setFavoriteWord(new Gson().toJson(allFavoriteWord));

                // Only the changed row is refreshed; other screens learn of the change through the
                // event posted below.
                adapter.notifyPos(arrayWord, pos);
                // By default the server receives exactly the local favorite list just stored.
                String val = Preference.getInstance().getFavoriteWord();
                // When an account-free sync copy exists, its "favorite_word" content is merged
                // with the local favorites. The merged list becomes the value sent to the
                // server.
                if (Preference.getInstance().isShowButtonSyncLeveUserAccFree() && !Preference.getInstance().getJsonLevelUserSyncAccFree().isEmpty()) {
                    UserLevelObject userLevelObject = Preference.getInstance().getUserLevelObjectSyncAccFree();
                    if (userLevelObject != null && userLevelObject.getUser() != null && !userLevelObject.getUser().isEmpty()) {
                        // Only the first entry titled "favorite_word" with content is merged; the
                        // loop breaks after it.
                        for (UserLevelObject.User user : userLevelObject.getUser()) {
                            if (user.getTitle() == null || user.getContent() == null
                                    || !user.getTitle().equals("favorite_word")) {
                                continue;
                            }

                            Type type2 = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                            }.getType();
                            ArrayList<TheoryFavoriteWord> all = new ArrayList<>();

                            // Re-reads the list just written so the merge starts from the stored
                            // local state.
                            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                                allFavoriteWord = new ArrayList<>();
                            } else {
                                try {
                                    allFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type2);
                                } catch (JsonSyntaxException e) {
                                    allFavoriteWord = new ArrayList<>();
                                }
                            }

                            if (user.getContent() == null || user.getContent().isEmpty()) {
                                all = new ArrayList<>();
                            } else {
                                try {
                                    all = new Gson().fromJson(user.getContent(), type2);
                                } catch (JsonSyntaxException e) {
                                    all = new ArrayList<>();
                                }
                            }
                            // For an unsaved word every matching entry is removed from the synced
                            // copy. Walking backwards keeps indices of unvisited items valid after
                            // each removal.
                            if (!vocabulary.isSave()) {
                                for (int i = all.size() - 1; i >= 0; i--) {
                                    if (all.get(i) != null && vocabulary.getId_word().equals(all.get(i).getId_word())) {
                                        all.remove(i);
                                    }
                                }
                            }
                            // checkFavoriteWord appends to allFavoriteWord any stored entries
                            // missing locally. An entry just removed locally is first dropped
                            // from the stored copy, so it is not added back.
                            if (checkFavoriteWord(all, allFavoriteWord) || !vocabulary.isSave()) {
                                // The synced copy is overwritten with the merged list when
                                // something was merged or the word was unsaved. Example: local
                                // [A], synced [A, B] gives B appended, so both the synced content
                                // and val become [A, B]. Both branches send the merged list.
                                user.setContent(new Gson().toJson(allFavoriteWord));
                                Preference.getInstance().setJsonLevelUserSyncAccFree(new Gson().toJson(userLevelObject));
                                val = new Gson().toJson(allFavoriteWord);
                            } else {
                                val = new Gson().toJson(allFavoriteWord);
                            }
                            break;
                        }
                    }
                }

                // The favorite list is sent with the user id and access token; no result callbacks
                // are passed.
                HeyJapanAPI heyJapanAPI = new HeyJapanAPI();
                heyJapanAPI.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", val, Preference.getInstance().getAccessToken(), null, null);

                // Subscribers reload favorites from Preference, including this fragment's handler
                // if it is registered.
                EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                EventBus.getDefault().post(eventBusNotify);
            }
        }
    };
    /**
     * Plays the sentence text through SpeakTextHelper. It uses the row's third speaker icon, and
     * onFinishAudioSentence resets that same icon.
     */
    private final VocabularyCallBack sentenceCallback = new VocabularyCallBack() {
        @Override
        public void execute(String content, int position, int type, VocabularyAdapter.MyViewHolder holder) {
            // Only type 1 is handled; other types do nothing.
            if (type == 1) {
                if (getActivity() == null) {
                    return;
                }
                posCurrent = position;
                if (animationDrawable != null && animationDrawable.isRunning()) {
                    animationDrawable.stop();
                }
                if (posBefore >= 0 && posCurrent != posBefore) {
                    VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posBefore);
                    if (myViewHolder != null)
                        myViewHolder.ima_speaker3.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
                }
                try {
                    animationDrawable = (AnimationDrawable) holder.ima_speaker3.getBackground();
                } catch (ClassCastException e) {
                    animationDrawable = null;
                }

                SpeakTextHelper.SpeakText(getActivity(), content, onStartAudio, onFinishAudioSentence);
            }
        }
    };

    /**
     * Opens the writing screen with the lesson id (empty when null) and the whole row as JSON.
     */
    private final IntegerCallback writingCallback = pos -> {
        if (pos < 0 || pos >= arrayWord.size() || getActivity() == null) {
            return;
        }
        TheoryWordLessonObject.Theorize.Word w = arrayWord.get(pos);
        Intent i = new Intent(getActivity(), WritingActivity.class);
        i.putExtra("ID_LESSON", w.getId_lesson() != null ? w.getId_lesson() : "");
        i.putExtra("JSON_WORD", new Gson().toJson(w));
        startActivity(i);
    };

    /**
     * The note is always set on the shown row. The stored favorites, the event and the server call
     * are updated only when the word already has a favorite entry; otherwise the note lives only
     * in memory. The row is refreshed in either case.
     */
    private void updateDBNoteBook(int pos, String text1) {
        arrayWord.get(pos).setString_notes(text1);

        ArrayList<TheoryFavoriteWord> allFavoriteWord = new ArrayList<>();
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            allFavoriteWord = new ArrayList<>();
        } else {
            Type type2 = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                allFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type2);
            } catch (JsonSyntaxException e) {
                allFavoriteWord = new ArrayList<>();
            }
        }

        for (TheoryFavoriteWord favoriteWord : allFavoriteWord) {
            if (favoriteWord != null && favoriteWord.getId_word() != null && arrayWord.get(pos) != null && arrayWord.get(pos).getId_word() != null && favoriteWord.getId_word().equals(arrayWord.get(pos).getId_word())) {
                favoriteWord.setNote(text1);
                Preference.getInstance().setFavoriteWord(new Gson().toJson(allFavoriteWord));
                // The event goes out only for saved words, so other screens update just for notes
                // on favorites.
                if (arrayWord.get(pos).isSave()) {
                    EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.VOCABULARY_UPDATE);
                    EventBus.getDefault().post(eventBusNotify);
                }

                HeyJapanAPI api = new HeyJapanAPI();
                api.updateLevelUser(Preference.getInstance().getUserId(), "favorite_word", Preference.getInstance().getFavoriteWord(), Preference.getInstance().getAccessToken(), null, null);
                break;
            }
        }

        adapter.notifyPos(arrayWord, pos);
    }

    /**
     * Appends to lst each entry of all whose id_word is not found in lst, and returns true if
     * anything was appended. Entries that are null or lack an id never match, so they are
     * appended. If all is empty, the result is true whenever lst has items, which makes the caller
     * overwrite the empty synced copy. Example: all [] and lst [A] gives true.
     */
    private boolean checkFavoriteWord(ArrayList<TheoryFavoriteWord> all, ArrayList<TheoryFavoriteWord> lst) {
        boolean isExist = false;
        if (!all.isEmpty()) {
            boolean exist;
            for (TheoryFavoriteWord favoriteWord1 : all) {
                exist = false;
                for (TheoryFavoriteWord favoriteWord2 : lst) {
                    if (favoriteWord1 != null && favoriteWord1.getId_word() != null && favoriteWord2 != null && favoriteWord2.getId_word() != null && favoriteWord1.getId_word().equals(favoriteWord2.getId_word())) {
                        exist = true;
                        break;
                    }
                }

                if (!exist) {
                    lst.add(favoriteWord1);
                    isExist = true;
                }
            }
        } else {
            isExist = !lst.isEmpty();
        }

        return isExist;
    }


    /**
     * Stops the sentence animation and restores the plain icon of the third speaker on the row
     * last tapped.
     */
    VoidCallback onFinishAudioSentence = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                return;
            }

            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (myViewHolder != null)
                myViewHolder.ima_speaker3.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
        }
    };
    /**
     * Records the playing row as posBefore so that the next tap on another row can reset this
     * row's icon.
     */
    VoidCallback onStartAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                return;
            }
            posBefore = posCurrent;
            animationDrawable.start();
        }
    };
    /**
     * Stops the word animation and restores the plain icon of the main speaker on the row last
     * tapped.
     */
    VoidCallback onFinishAudio = new VoidCallback() {
        @Override
        public void execute() {
            if (animationDrawable == null) {
                return;
            }
            animationDrawable.stop();
            VocabularyAdapter.MyViewHolder myViewHolder = (VocabularyAdapter.MyViewHolder) binding.recycleVocabulary.findViewHolderForAdapterPosition(posCurrent);
            if (myViewHolder != null)
                myViewHolder.ima_speaker.setBackground(ContextCompat.getDrawable(binding.getRoot().getContext(), R.drawable.ic_speaker_3_green));
        }
    };

    /**
     * Moves the flash-card button 32 dp from the right and bottom edges, doubled to 64 dp at the
     * bottom when ads are shown. This is skipped when the fragment is detached or has no
     * flash-card callback. The layout params must be RelativeLayout params.
     */
    public void setParamsFloatBottom(boolean isOnAds) {
        if (isAdded()) {
            if (getActivity() != null && startFlashCard != null) {
                int margin32 = (int) GlobalHelper.convertDpToPixel(32f, getActivity());
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.cardFlash.getLayoutParams();
                params.setMargins(0, 0, margin32, isOnAds ? margin32 * 2 : margin32);
                binding.cardFlash.setLayoutParams(params);
            }
        }
    }

    /**
     * A full rebind lets every row redraw with the current display settings.
     */
    public void updateScriptStyle() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener(StringCallback s) {
        this.startFlashCard = s;
    }

    @Subscribe
    public void eventBusNotify(EventBusNotify eventBusNotify) {
        if (eventBusNotify.getStateChange() == EventBusNotify.StateChange.VOCABULARY_UPDATE) {
            updateVocabulary();
        }
    }

    /**
     * Copies saved flags and notes from the stored favorites onto the shown rows. A row no longer
     * in the list is unsaved, but it keeps its note. Example: favorites [B] with rows A (saved)
     * and B gives A unsaved and B saved with B's note.
     */
    private void updateVocabulary() {
        if (adapter == null) {
            return;
        }
        ArrayList<TheoryFavoriteWord> allFavoriteWord = new ArrayList<>();
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            allFavoriteWord = new ArrayList<>();
        } else {
            Type type2 = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                allFavoriteWord = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type2);
            } catch (JsonSyntaxException e) {
                allFavoriteWord = new ArrayList<>();
            }
        }

        for (TheoryWordLessonObject.Theorize.Word word : arrayWord) {
            boolean exist = false;
            for (TheoryFavoriteWord favoriteWord : allFavoriteWord) {
                if (favoriteWord != null && favoriteWord.getId_word() != null && word != null && word.getId_word() != null && favoriteWord.getId_word().equals(word.getId_word())) {
                    word.setSave(true);
                    word.setString_notes(favoriteWord.getNote());
                    exist = true;
                    break;
                }
            }

            if (!exist && word != null && word.isSave()) {
                word.setSave(false);
            }
        }

        // Clears the adapter's previous-item marker and hands back the same list object so that
        // all rows redraw with the updated flags.
        adapter.setPrevItem(-1);
        adapter.setNewList(arrayWord);
    }
}
