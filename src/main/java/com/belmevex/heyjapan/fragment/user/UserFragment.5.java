package com.belmevex.heyjapan.fragment.user;

import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.activity.MainActivity;
import com.belmevex.heyjapan.activity.theory.DetailWordActivity;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.adapter.theory.VocabularyAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.fragment.BaseFragment;
import com.belmevex.heyjapan.listener.StringCallback;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.model.theory.JsonWordTheoryByIds;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;
import com.belmevex.heyjapan.utils.instance.Preference;
import com.belmevex.heyjapan.utils.retrofit.network.NetworkHelper;
import com.belmevex.heyjapan.view.FlowLayout;
import com.belmevex.heyjapan.view.user.ItemNavigateUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Shows the user's saved vocabulary and grammar as a short preview, with a tab switch between the
 * two lists and a link to the full list when there are 4 or more saved entries.
 */
public class UserFragment extends BaseFragment {
    private MainActivity activity;
    private ArrayList<LessonListJSONObject.Lesson> arrayLesson;
    private ArrayList<TheoryWordLessonObject.Theorize.Word> arrayWord;
    private VocabularyAdapter adapterVocabulary;
    /**
     * Does nothing once the fragment is detached from its activity; the clicked word string goes
     * to DetailWordActivity under the "word" extra.
     */
    private final StringCallback clickDetailListener = s -> {
        if (activity != null) {
            Intent intent = new Intent(activity, DetailWordActivity.class);
            intent.putExtra("word", s);
            startActivity(intent);
        }
    };

    @BindView(R.id.fl_layout)
    FlowLayout fl_layout;

    /**
     * setupLinearNavigate runs only when lessons are loaded, the flow layout has fewer than 7
     * children and no ItemNavigateUser of type 2 is present yet.
     */
    private void updateNoteBookNavigate() {
        if (arrayLesson != null && !arrayLesson.isEmpty() && fl_layout.getChildCount() < 7) {
            boolean flag = false;
            for (int i = 0; i < fl_layout.getChildCount(); i++) {
                if (fl_layout.getChildAt(i) instanceof ItemNavigateUser) {
                    if (((ItemNavigateUser) fl_layout.getChildAt(i)).getType() == 2) {
                        flag = true;
                        break;
                    }
                }
            }
            if (!flag) setupLinearNavigate();
        }
    }

    @BindView(R.id.rela_theory)
    RelativeLayout rela_theory;
    @BindView(R.id.card_5)
    CardView card_5;
    @BindView(R.id.tv_list_vocabulary)
    TextView tv_list_vocabulary;
    @BindView(R.id.tv_not_theory)
    TextView tv_not_theory;
    @BindString(R.string.see_list_vocabulary)
    String see_list_vocabulary;
    @BindView(R.id.recycler_theory)
    RecyclerView recycler_theory;
    @BindView(R.id.btn_voca)
    TextView btn_voca;
    @BindView(R.id.btn_grammar)
    TextView btn_grammar;
    @BindColor(R.color.colorGreen)
    int colorGreen;
    @BindColor(R.color.colorGray_14)
    int colorGray_14;
    @BindView(R.id.view_under_grammar)
    View view_under_grammar;
    @BindView(R.id.view_under_voca)
    View view_under_voca;
    @BindView(R.id.tv_more_theory)
    TextView tv_more_theory;
    @BindString(R.string.language_code)
    String language_code;
    @BindString(R.string.language_lesson)
    String language_lesson;
    @BindDrawable(R.drawable.bg_button_black_1)
    Drawable bg_button_black_1_5;
    @BindView(R.id.view1)
    View view1;
    private int themeID;
    private int posTabTheory = 0;
    private int sizeWordOrigin = 0;
    private int sizeGrammarOrigin = 0;

    /**
     * Theme 0 shows view1, drops the card background and uses zero side margins; any other theme
     * uses 12dp margins and padding instead.
     */
    private void setUpVocabularyGrammar() {

        view1.setVisibility(themeID == 0 ? View.VISIBLE : View.GONE);
        card_5.setBackground(themeID == 0 ? null : bg_button_black_1_5);

        // The dp to pixel conversions need a context, so layout margins are left unchanged while
        // detached.
        if (activity != null) {
            int sdp_8 = (int) GlobalHelper.convertDpToPixel(8, activity);
            int sdp_12 = (int) GlobalHelper.convertDpToPixel(12, activity);
            int sdp_20 = (int) GlobalHelper.convertDpToPixel(20, activity);

            rela_theory.setPadding(0, themeID == 0 ? 0 : sdp_12, 0, 0);

            RelativeLayout.LayoutParams layoutParams_c = (RelativeLayout.LayoutParams) card_5.getLayoutParams();
            layoutParams_c.setMargins(themeID == 0 ? 0 : sdp_12, 0, themeID == 0 ? 0 : sdp_12, 0);
            card_5.setLayoutParams(layoutParams_c);

            RelativeLayout.LayoutParams layoutParams_v = (RelativeLayout.LayoutParams) tv_list_vocabulary.getLayoutParams();
            layoutParams_v.setMargins(themeID == 0 ? sdp_20 : sdp_12, themeID == 0 ? 0 : sdp_8, themeID == 0 ? sdp_20 : sdp_12, sdp_8);
            tv_list_vocabulary.setLayoutParams(layoutParams_v);

        }

        recycler_theory.setHasFixedSize(true);
        recycler_theory.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_theory.setNestedScrollingEnabled(false);

        setUpDataVocabularyGrammar(true, true);
    }

    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;
    private GrammarAdapter adapterGrammar;

    /**
     * Cached entries are read from WordDB first, and only the ids missing from the cache are
     * fetched from the network. When a fetch is needed, the trimming and the size fields are set
     * in the callback instead of here.
     */
    private void setUpDataVocabularyGrammar(boolean isVoca, boolean isGrammar) {
        Random r = new Random();
        if (isVoca) {
            ArrayList<String> arrayStrWord = new ArrayList<>();
            arrayWord = new ArrayList<>();
            List<TheoryFavoriteWord> list;
            // An empty or malformed favorites preference both give an empty list, so the section
            // hides instead of crashing.
            if (Preference.getInstance().getFavoriteWord().isEmpty()) {
                list = new ArrayList<>();
            } else {
                Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
                }.getType();
                try {
                    list = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
                } catch (JsonSyntaxException e) {
                    list = new ArrayList<>();
                }
            }
            for (TheoryFavoriteWord item : list) {
                // Entries without an id are skipped, so they are neither looked up nor fetched.
                if (item.getId_word() == null) continue;
                // The key format must match the one written in requestFavoriteWord and
                // updateDBNoteBook, or cached words will never be found.
                String key = item.getId_word() + "_key_theory_Word_" + language_code;
                String json = "";
                // A database error leaves json empty, which sends this id to the network fetch.
                try {
                    json = WordDB.loadDataJson(key);
                } catch (SQLiteException ignored) {
                }
                TheoryWordLessonObject.Theorize.Word objW = null;
                // The broad catch also covers a null parse result, because setSave then throws;
                // either way the entry falls back to the network.
                if (!json.isEmpty()) {
                    try {
                        objW = new Gson().fromJson(json, TheoryWordLessonObject.Theorize.Word.class);
                        objW.setSave(true);
                    } catch (Exception ignored) {

                    }
                }
                if (objW != null) {
                    // Notes live in the favorites preference, not in the cached JSON, so they are
                    // copied onto each loaded word.
                    objW.setString_notes(item.getNote());
                    arrayWord.add(objW);
                } else arrayStrWord.add(item.getId_word());
            }
            if (!arrayStrWord.isEmpty()) requestFavoriteWord(arrayStrWord, list);
            else {

                // The count is taken before trimming; tabTheorySelected uses it to decide whether
                // to show the "see list" link.
                sizeWordOrigin = arrayWord.size();
                if (arrayWord.size() >= 4) {
                    // keep only a short preview of 2 or 3 items
                    int size = r.nextInt(2) + 2;
                    // Index 0 is never removed, so the first item and the last size-1 items
                    // remain. Example: 6 items with size 3 removes indexes 3, 2 and 1 and keeps
                    // items 0, 4 and 5.
                    for (int i = arrayWord.size() - size; i > 0; i--) {
                        if (!arrayWord.isEmpty()) {
                            arrayWord.remove(i);
                        } else break;
                    }
                } else {
                    tv_more_theory.setVisibility(View.GONE);
                }
            }
        }
        if (isGrammar) {
            ArrayList<String> arrayStrGrammar = new ArrayList<>();
            arrayGrammar = new ArrayList<>();
            List<String> listStr;
            if (Preference.getInstance().getFavoriteGrammar().isEmpty()) {
                listStr = new ArrayList<>();
            } else {
                Type type2 = new TypeToken<ArrayList<String>>() {
                }.getType();
                try {
                    listStr = new Gson().fromJson(Preference.getInstance().getFavoriteGrammar(), type2);
                } catch (JsonSyntaxException e) {
                    listStr = new ArrayList<>();
                }
            }
            for (String item : listStr) {

                // The grammar cache key uses the same pattern as words, with a different infix.
                String key = item + "_key_theory_Grammar_" + language_code;
                String json = "";
                try {
                    json = WordDB.loadDataJson(key);
                } catch (SQLiteException ignored) {
                }
                TheoryGrammarLessonObject.Theorize.Grammar objG = null;
                if (!json.isEmpty()) {
                    try {
                        objG = new Gson().fromJson(json, TheoryGrammarLessonObject.Theorize.Grammar.class);
                        objG.setSave(true);
                    } catch (Exception ignored) {

                    }
                }
                if (objG != null) arrayGrammar.add(objG);
                else arrayStrGrammar.add(item);
            }
            if (!arrayStrGrammar.isEmpty()) requestFavoriteGrammar(arrayStrGrammar);
            else {
                sizeGrammarOrigin = arrayGrammar.size();
                if (arrayGrammar.size() >= 4) {
                    // keep only a short preview of 2 or 3 items
                    int size = r.nextInt(2) + 2;
                    for (int i = arrayGrammar.size() - size; i > 0; i--) {
                        if (!arrayGrammar.isEmpty()) {
                            arrayGrammar.remove(i);
                        } else break;
                    }
                } else {
                    tv_more_theory.setVisibility(View.GONE);
                }
            }
        }
        // If a fetch is still pending, the size fields still hold their earlier values here; the
        // network callbacks repeat this visibility check once they finish.
        if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
            rela_theory.setVisibility(View.GONE);
        } else {
            rela_theory.setVisibility(View.VISIBLE);
            tabTheorySelected();
        }
    }

    /**
     * Fetched words are appended after the ones already loaded from the cache, then trimmed
     * together.
     */
    private void requestFavoriteWord(List<String> listIdWord, List<TheoryFavoriteWord> listFavorite) {
        if (listIdWord == null || listIdWord.isEmpty()) return;
        NetworkHelper.getInstance().getWordTheoryByIds(listIdWord, language_lesson, response -> {
            // Any failed or empty response returns silently, leaving the section as it was.
            if (response == null) return;
            if (response.code() != 200) return;
            if (response.body() == null) return;
            if (response.body().getTheorize() == null) return;

            for (JsonWordTheoryByIds.Theorize item : response.body().getTheorize()) {
                TheoryWordLessonObject.Theorize.Word word = new TheoryWordLessonObject.Theorize.Word();
                if (item == null || item.getIdWord() == null) continue;

                word.setId_word(item.getIdWord());
                word.setWord(item.getWord());
                word.setMean(item.getMean());
                word.setKana(item.getKana());
                word.setRomaji(item.getRomaji());
                word.setAudio(item.getAudio());
                word.setResults(item.getResults());
                word.setId_lesson(item.getIdLesson());
                word.setSave(true);
                word.setType(TheoryWordLessonObject.Theorize.Word.TYPE.VOCABULARY);

                // The server response has no notes, so each word takes its note from the matching
                // favorite id.
                for (TheoryFavoriteWord favorite : listFavorite) {
                    if (favorite != null) {
                        if (favorite.getId_word() != null && item.getIdWord() != null && favorite.getId_word().equals(item.getIdWord())) {
                            word.setString_notes(favorite.getNote());
                            break;
                        }
                    }
                }

                // Caching the fetched word means the next load finds it in WordDB and skips the
                // network.
                String key = word.getId_word() + "_key_theory_Word_" + language_code;
                WordDB.saveData(new WordItem(key, new Gson().toJson(word), key));

                arrayWord.add(word);
            }

            // Same count, trim and visibility rule as the cached path, applied to the merged list.
            sizeWordOrigin = arrayWord.size();
            if (arrayWord.size() >= 4) {
                // keep only a short preview of 2 or 3 items
                int size = new Random().nextInt(2) + 2;
                for (int i = arrayWord.size() - size; i > 0; i--) {
                    if (!arrayWord.isEmpty()) {
                        arrayWord.remove(i);
                    } else break;
                }
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
            if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
                rela_theory.setVisibility(View.GONE);
            } else {
                rela_theory.setVisibility(View.VISIBLE);
                tabTheorySelected();
            }
        });
    }

    private void requestFavoriteGrammar(List<String> listIdGrammar) {
        if (listIdGrammar == null || listIdGrammar.isEmpty())
            return;
        // Grammar follows the same flow as words, but it has no notes to merge.
        NetworkHelper.getInstance().getGrammarTheoryByIds(listIdGrammar, language_code, response -> {
            if (response != null && response.code() == 200) {
                if (response.body() != null) {
                    if (response.body().getListGrammar() != null) {
                        for (TheoryGrammarLessonObject.Theorize.Grammar item : response.body().getListGrammar()) {
                            if (item == null || item.getId_grammar() == null) continue;
                            item.setSave(true);
                            item.setType(TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR);
                            arrayGrammar.add(item);

                            String key = item.getId_grammar() + "_key_theory_Grammar_" + language_code;
                            WordDB.saveData(new WordItem(key, new Gson().toJson(item), ""));
                        }

                        // The count is taken before trimming, as in the cached path.
                        sizeGrammarOrigin = arrayGrammar.size();
                        if (arrayGrammar.size() >= 4) {
                            // keep only a short preview of 2 or 3 items
                            int size = new Random().nextInt(2) + 2;
                            for (int i = arrayGrammar.size() - size; i > 0; i--) {
                                if (!arrayGrammar.isEmpty()) {
                                    arrayGrammar.remove(i);
                                } else break;
                            }
                        } else {
                            tv_more_theory.setVisibility(View.GONE);
                        }
                        if (sizeWordOrigin == 0 && sizeGrammarOrigin == 0) {
                            rela_theory.setVisibility(View.GONE);
                        } else {
                            rela_theory.setVisibility(View.VISIBLE);
                            tabTheorySelected();
                        }
                    }
                }
            }

        });
    }

    /**
     * posTabTheory 0 shows vocabulary and 1 shows grammar; any other value changes nothing. Each
     * adapter is created once, and later calls only swap in the new list.
     */
    private void tabTheorySelected() {
        if (posTabTheory == 0) {
            view_under_voca.setVisibility(View.VISIBLE);
            view_under_grammar.setVisibility(View.INVISIBLE);
            btn_voca.setTextColor(colorGreen);
            btn_grammar.setTextColor(colorGray_14);

            // The link shows only when the original count reaches 4, which is also the threshold
            // at which trimming starts.
            if (sizeWordOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }

            if (sizeWordOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);
                // If the host activity is null and no adapter exists yet, setAdapter receives
                // null.
                if (adapterVocabulary == null && getActivity() != null) {
                    adapterVocabulary = new VocabularyAdapter(arrayWord, vocabularyCallBack, getActivity(), themeID, true, Preference.getInstance().getDifferenceSizeText(), clickDetailListener, addNotesCallback, sentenceCallback, writingCallback, clearNoteCallback);
                } else if (getActivity() != null) {
                    recycler_theory.removeAllViews();
                    adapterVocabulary.setNewList(arrayWord);
                }
                recycler_theory.setAdapter(adapterVocabulary);

            } else {
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setText(not_voca_saved);
                tv_not_theory.setVisibility(View.VISIBLE);
            }

        } else if (posTabTheory == 1) {
            view_under_voca.setVisibility(View.INVISIBLE);
            view_under_grammar.setVisibility(View.VISIBLE);
            btn_voca.setTextColor(colorGray_14);
            btn_grammar.setTextColor(colorGreen);

            if (sizeGrammarOrigin >= 4) {
                tv_more_theory.setText(Html.fromHtml("<u>" + see_list_vocabulary + "</u>"));
                tv_more_theory.setVisibility(View.VISIBLE);
            } else {
                tv_more_theory.setVisibility(View.GONE);
            }
            if (sizeGrammarOrigin > 0) {
                recycler_theory.setVisibility(View.VISIBLE);
                tv_not_theory.setVisibility(View.GONE);
                if (adapterGrammar == null && activity != null) {
                    adapterGrammar = new GrammarAdapter(arrayGrammar, grammarCallBack, activity, Preference.getInstance().getThemeValue(), true);
                } else {
                    recycler_theory.removeAllViews();
                    adapterGrammar.setNewlist(arrayGrammar);
                }
                recycler_theory.setAdapter(adapterGrammar);
            } else {
                tv_not_theory.setText(not_grammar_saved);
                recycler_theory.setVisibility(View.GONE);
                tv_not_theory.setVisibility(View.VISIBLE);
            }
        }
    }

    @BindString(R.string.not_voca_saved)
    String not_voca_saved;
    @BindString(R.string.not_grammar_saved)
    String not_grammar_saved;

    /**
     * pos indexes the trimmed preview list, not the full favorites list. Both the cached word JSON
     * and the favorites preference are updated.
     */
    private void updateDBNoteBook(int pos, String notes) {
        //update database
        arrayWord.get(pos).setString_notes(notes);
        String key = arrayWord.get(pos).getId_word() + "_key_theory_Word_" + language_code;
        WordDB.saveData(new WordItem(key, new Gson().toJson(arrayWord.get(pos)), key));
        adapterVocabulary.notifyPos(arrayWord, pos);

        //update list favorite
        List<TheoryFavoriteWord> list;
        if (Preference.getInstance().getFavoriteWord().isEmpty()) {
            list = new ArrayList<>();
        } else {
            Type type = new TypeToken<ArrayList<TheoryFavoriteWord>>() {
            }.getType();
            try {
                list = new Gson().fromJson(Preference.getInstance().getFavoriteWord(), type);
            } catch (JsonSyntaxException e) {
                list = new ArrayList<>();
            }
        }
        // The preference is rewritten and updateFavoriteWordGrammar(0) is called only when a
        // favorite with the same id exists; only the first match is changed.
        for (TheoryFavoriteWord item : list) {
            if (item.getId_word() != null && item.getId_word().equals(arrayWord.get(pos).getId_word())) {
                item.setNote(notes);
                Preference.getInstance().setFavoriteWord(new Gson().toJson(list));
                updateFavoriteWordGrammar(0);
                break;
            }
        }

    }

}
