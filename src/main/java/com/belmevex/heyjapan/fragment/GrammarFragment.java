/*
 * Shows a lesson's grammar points in a list and lets the user bookmark them. newInstance stores
 * the lesson JSON in the arguments. After the view is bound, onViewCreated parses that JSON into
 * arrayGrammar, marks entries whose key is already in the saved-key list from preferences, and
 * appends an ad row for non-members before initUi builds the adapter. Bookmark taps come back
 * through grammarCallBack, which updates the item, the key list, preferences and the word
 * database, then posts a GRAMMAR_UPDATE event.
 */
package com.belmevex.heyjapan.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.adapter.theory.GrammarAdapter;
import com.belmevex.heyjapan.database.WordDB;
import com.belmevex.heyjapan.listener.GrammarCallBack2;
import com.belmevex.heyjapan.model.db.WordItem;
import com.belmevex.heyjapan.new_jlpt.model.TheoryGrammarLessonObject;
import com.belmevex.heyjapan.utils.evenbus.EventBusNotify;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class GrammarFragment extends BaseFragment{

    @BindView(R.id.recycle_grammar)
    RecyclerView recycle_grammar;

    /** The grammar list's adapter, null before the view is bound (TheoryActionHandler refreshes it). */
    public RecyclerView.Adapter<?> getAdapter() {
        return recycle_grammar != null ? recycle_grammar.getAdapter() : null;
    }
    @BindView(R.id.rela_notdata)
    RelativeLayout rela_notdata;

    @BindDrawable(R.drawable.ic_bookmark)
    Drawable ic_bookmark;
    @BindDrawable(R.drawable.ic_bookmark1)
    Drawable ic_bookmark1;
    @BindDrawable(R.drawable.ic_bookmark3)
    Drawable ic_bookmark3;
    @BindString(R.string.language_code)
    String language_code;

    /**
     * Rows handed to GrammarAdapter. Adapter positions index into this list in the callback, so it
     * must stay the same list the adapter holds.
     */
    private ArrayList<TheoryGrammarLessonObject.Theorize.Grammar> arrayGrammar;

    /**
     * Saved bookmark keys, loaded from and written back to preferences as a JSON array of strings.
     */
    private ArrayList<String> arrayKeyWord;

    private static final String TAG = "TEST_ADS_NATIVE";
    /**
     * The JSON travels in the arguments so it survives fragment re-creation; onViewCreated does
     * nothing if it is missing.
     */
    public static GrammarFragment newInstance(String json_grammar) {
        Bundle args = new Bundle();

        args.putString("JSON_GRAMMAR", json_grammar);

        GrammarFragment fragment = new GrammarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grammar, container, false);
        // Binding must happen here, before onViewCreated, which uses recycle_grammar,
        // rela_notdata, the drawables and language_code.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            String json_grammar = bundle.getString("JSON_GRAMMAR");
            if (json_grammar != null) {
                // Order matters: initUi reads arrayGrammar, which getContentGrammar sets on every
                // path.
                getContentGrammar(json_grammar);
                initUi();
            }
        }
    }

    private void getContentGrammar(String json_grammar) {
        TheoryGrammarLessonObject theoryGrammarLessonObject = null;
        try {
            // Malformed JSON is swallowed and leaves the object null, which falls through to an
            // empty list below.
            theoryGrammarLessonObject = new Gson().fromJson(json_grammar, TheoryGrammarLessonObject.class);
        }catch (JsonSyntaxException e){}
        // An empty string or "[]" skips parsing, and a stored value that fails to parse also
        // yields an empty list.
        if (!preferenceHelper.getKeyContentVocaGram().isEmpty() && !preferenceHelper.getKeyContentVocaGram().equals("[]"))
        {
            Type type = new TypeToken<ArrayList<String>>(){}.getType();
            try {
                arrayKeyWord = new Gson().fromJson(preferenceHelper.getKeyContentVocaGram() , type);
            }catch (Exception e){
                arrayKeyWord = new ArrayList<>();
            }
        }else
            arrayKeyWord = new ArrayList<>();
        // Each level of the parsed object is checked, so a lesson without theory or grammars gives
        // an empty list rather than a NullPointerException.
        if (theoryGrammarLessonObject != null && theoryGrammarLessonObject.getTheorize() != null && theoryGrammarLessonObject.getTheorize().getGrammars() != null && !theoryGrammarLessonObject.getTheorize().getGrammars().isEmpty())
        {
            // Gson builds List fields as ArrayList, which this cast relies on; the loop then edits
            // these same objects in place.
            arrayGrammar = (ArrayList<TheoryGrammarLessonObject.Theorize.Grammar>) theoryGrammarLessonObject.getTheorize().getGrammars();
            for (TheoryGrammarLessonObject.Theorize.Grammar grammar : arrayGrammar)
            {
                // The key joins the grammar id with the language code, e.g. id 12 gives
                // "12_key_theory_Grammar_" followed by the code, so bookmarks are kept apart per
                // language. It must match the key built in the callback.
                String key = grammar.getId_grammar() + "_key_theory_Grammar_" + language_code;
                if (arrayKeyWord.contains(key))
                    grammar.setSave(true);
                // Every parsed row is typed GRAMMAR so the adapter can tell it from the ad row
                // added below.
                grammar.setType(TheoryGrammarLessonObject.Theorize.Grammar.TYPE.GRAMMAR);
            }
        }else
            arrayGrammar = new ArrayList<>();
        // Non-members get a native ad slot at the end of the list
        if (!preferenceHelper.isMemberPackage())
        {
            // Adding at index size appends to the end. Because the ad row counts toward the size,
            // a non-member with no grammar still gets a non-empty list, so initUi shows the list
            // instead of the no-data view.
            int indexNative = arrayGrammar.size();
            arrayGrammar.add(indexNative, new TheoryGrammarLessonObject.Theorize.Grammar(TheoryGrammarLessonObject.Theorize.Grammar.TYPE.NATIVE_ADS, null));
        }
    }

    private void initUi() {
        // Requires an activity because the layout manager, the adapter and the animation below all
        // take it as their context.
        if (arrayGrammar.size() > 0 && getActivity() != null)
        {
            // The list stays INVISIBLE, still laid out, until the delayed reveal, so the layout
            // animation plays on rows that are already measured.
            recycle_grammar.setVisibility(View.INVISIBLE);
            rela_notdata.setVisibility(View.GONE);
            recycle_grammar.setLayoutManager(new LinearLayoutManager(getActivity()));
            recycle_grammar.setHasFixedSize(true);
            GrammarAdapter grammarAdapter = new GrammarAdapter(arrayGrammar, grammarCallBack, getActivity(), preferenceHelper.getThemeValue(), false);
            recycle_grammar.setAdapter(grammarAdapter);

            // After 500 ms the list is shown with a downward layout animation. If the fragment has
            // lost its activity by then, the list is only made visible, since loading the
            // animation needs a context. The handler posts to the looper of the calling thread,
            // the main thread in onViewCreated.
            new Handler().postDelayed(() -> {
                if (getActivity() != null)
                {
                    recycle_grammar.setVisibility(View.VISIBLE);
                    recycle_grammar.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(getActivity(), R.anim.layout_animation_down));
                    recycle_grammar.scheduleLayoutAnimation();
                }else {
                    recycle_grammar.setVisibility(View.VISIBLE);
                }
            }, 500);

        }else {
            recycle_grammar.setVisibility(View.GONE);
            rela_notdata.setVisibility(View.VISIBLE);
        }

    }

    private final GrammarCallBack2 grammarCallBack = new GrammarCallBack2() {
        @Override
        public void execute(int position, int event, GrammarAdapter.MyViewHolder myViewHolder) {
            // event 2 toggles the bookmark
            if (event == 2)
            {
                // position is the adapter position and indexes arrayGrammar directly; rows with a
                // null or empty id are ignored.
                TheoryGrammarLessonObject.Theorize.Grammar grammar = arrayGrammar.get(position);
                if (grammar.getId_grammar() != null && !grammar.getId_grammar().isEmpty())
                {
                    // The flag is flipped first, and the branches then compare it with whether the
                    // key is already listed. Example: an unsaved item with its key absent becomes
                    // saved, index is -1, so the key is added and the grammar JSON is stored in
                    // WordDB under that key. A saved item becomes unsaved, its index is found and
                    // the key removed; the WordDB entry is left as is.
                    grammar.setSave(!grammar.isSave());
                    String key = grammar.getId_grammar() + "_key_theory_Grammar_" + language_code;
                    int index = arrayKeyWord.indexOf(key);
                    if (index < 0 && grammar.isSave())
                    {
                        arrayKeyWord.add(key);

                        Gson gson = new Gson();
                        String json = gson.toJson(grammar);

                        WordDB.saveData(new WordItem(key, json, ""));
                    }else if (index >= 0 && !grammar.isSave())
                    {
                        arrayKeyWord.remove(index);
                    }
                    // The whole key list is rewritten to preferences on every toggle, even when
                    // neither branch changed it.
                    Gson gson = new Gson();
                    String json = gson.toJson(arrayKeyWord);
                    preferenceHelper.setKeyContentVocaGram(json);

                    // Subscribers on the default EventBus learn that grammar bookmarks changed.
                    EventBusNotify eventBusNotify = new EventBusNotify(EventBusNotify.StateChange.GRAMMAR_UPDATE);
                    EventBus.getDefault().post(eventBusNotify);
                    // The icon is set directly on the tapped holder rather than through the
                    // adapter: ic_bookmark1 when saved, otherwise ic_bookmark for theme value 0
                    // and ic_bookmark3 for any other theme.
                    myViewHolder.ima_save.setImageDrawable(grammar.isSave() ? ic_bookmark1 : preferenceHelper.getThemeValue() == 0 ? ic_bookmark : ic_bookmark3);
                }
            }
        }
    };
}
