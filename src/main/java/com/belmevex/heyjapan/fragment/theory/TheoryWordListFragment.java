/*
 * Shows a word list read from a JSON file named in the fragment arguments, and keeps each word's
 * favourite flag and note in step with the favourites JSON stored in AppPreferences. onViewCreated
 * loads the words and marks the saved ones. Depending on settings it keeps only kanji words and
 * adds an ad row for unsubscribed users, then builds the WordAdapter from the listener fields.
 * updateNote and the AccountUpdateEvent handler both re-read the stored favourites string, so that
 * string is the shared state, and both expect words and adapter to have been set by onViewCreated.
 */
package com.belmevex.heyjapan.fragment.theory;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.model.theory.TheoryFavoriteWord;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject.Theorize.Word;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.TaskResultCallback;
import com.belmevex.heyjapan.utils.retrofit.RetrofitRouter;
import com.belmevex.heyjapan.utils.retrofit.ServiceFactory;
import com.google.gson.Gson;

import app.grammar.WordAdapter;
import app.telveno.OpenFragment;
import billing.SubscriptionUtils;
import app.ui.binding.ScreenBinding3;
import app.changepassword.ui.DispatchClickListener;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import events.AccountUpdateEvent;
import events.FragmentLifecycleObserver;
import android.graphics.drawable.GradientDrawable;
import app.task3.TaskDispatcher;

import java.util.ArrayList;

public class TheoryWordListFragment extends OpenFragment {
    /**
     * Kept across onCreateView calls so the view tree is inflated once and reused; null until the
     * first onCreateView.
     */
    public ScreenBinding3 binding;
    /**
     * Created in onViewCreated only when the loaded list is non-empty; updateNote and
     * eventBusNotify expect it to exist.
     */
    public WordAdapter adapter;
    /**
     * Words shown by the adapter, possibly ending with a NATIVE_ADS placeholder row; replaced by
     * the filtered list when the kanji setting is on.
     */
    public ArrayList<Word> words;

    /**
     * Listener objects handed to the WordAdapter; the TheoryActionListener fields differ only by
     * the number 0 to 3, and noteEditListener is a WordActionHandler, which plays audio and
     * toggles favourites.
     */
    public final WordEventListener wordEventListener = new WordEventListener(this);
    public final TheoryActionListener noteListener = new TheoryActionListener(this, 0);
    public final TheoryActionListener speakListener = new TheoryActionListener(this, 1);
    public final WordActionHandler noteEditListener = new WordActionHandler(this);
    public final TheoryActionListener detailListener = new TheoryActionListener(this, 2);
    public final TheoryActionListener writeListener = new TheoryActionListener(this, 3);

    /**
     * Handles an AccountUpdateEvent of type 1 by re-deriving every word's saved flag and note from
     * the stored favourites; other event types are ignored.
     */
    @Subscribe
    public void eventBusNotify(AccountUpdateEvent event) {
        if(event.type == 1) {
            ArrayList<TheoryFavoriteWord> list;
            // An empty stored string or malformed JSON yields an empty favourites list, so every
            // word below ends up unsaved.
            if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                list = new ArrayList<>();
            } else {
                try {
                    list = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(),
                            new FavoriteWordListRefreshTypeToken().getType());
                } catch (com.google.gson.JsonSyntaxException ex) {
                    list = new ArrayList<>();
                }
            }
            // For each word, the first favourite with the same id marks it saved and copies its
            // note, and continue outer moves to the next word. Example: favourites with ids 5 and
            // 9 and words 5, 7 and 9 leave 5 and 9 saved and clear a saved flag on 7, whose note
            // stays as it was.
            outer:
            for(Word word : words) {
                for(TheoryFavoriteWord favoriteWord : list) {
                    if(favoriteWord != null && favoriteWord.getId_word() != null && word != null && word.getId_word() != null &&
                            favoriteWord.getId_word().equals(word.getId_word())) {
                        word.setSave(true);
                        word.setString_notes(favoriteWord.getNote());
                        continue outer;
                    }
                }
                if(word != null && word.isSave()) {
                    word.setSave(false);
                }
            }
            // Clears the adapter's selection before giving it the refreshed list.
            adapter.selectedPosition = -1;
            adapter.setWords(words);
        }

    }

    /**
     * Sets the note on words[i] in memory. If that word's id is in the stored favourites, the note
     * is also written there, saved and uploaded; otherwise it lives only in memory. i must be a
     * valid index into words.
     */
    public final void updateNote(int i, String notes) {
        words.get(i).setString_notes(notes);
        ArrayList<TheoryFavoriteWord> list;
        // Same empty or malformed handling as eventBusNotify; an empty list means no stored entry
        // is updated.
        if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
            list = new ArrayList<>();
        } else {
            try {
                list = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(),
                        new FavoriteWordListUpdateTypeToken().getType());
            } catch (com.google.gson.JsonSyntaxException ex) {
                list = new ArrayList<>();
            }
        }
        // Only the first favourite with a matching id is updated; the break ends the loop after
        // the save and upload.
        for(TheoryFavoriteWord favoriteWord : list) {
            if(favoriteWord != null && favoriteWord.getId_word() != null && words.get(i) != null &&
                    words.get(i).getId_word() != null &&
                    favoriteWord.getId_word().equals(words.get(i).getId_word())) {
                favoriteWord.setNote(notes);
                AppPreferences.getInstance().setFavoriteWord(
                        new Gson().toJson(list)
                );
                // Posting type 1 makes subscribers such as eventBusNotify re-read the favourites
                // just written.
                if(words.get(i).isSave()) {
                    EventBus.getDefault().post(new AccountUpdateEvent(1));
                }
                // The whole stored favourites JSON is sent under the key favorite_word, not only
                // the changed entry.
                ServiceFactory.createHeyjApi();
                RetrofitRouter.getInstance().sendPair("favorite_word", AppPreferences.getInstance().getFavoriteWord(),
                        new TaskResultCallback(null, 3));
                break;
            }
        }
        // Row i is redrawn whether or not a stored favourite was found.
        adapter.updateItem(i, words);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches a FragmentLifecycleObserver for this fragment in onCreate, before any view
        // exists.
        getLifecycle().addObserver(new FragmentLifecycleObserver(this));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and view lookup happen only on the first call; later calls reuse binding.root.
        if(binding == null) {
            View view = inflater.inflate(R.layout.fragment_theory_word_list, container, false);
            // i holds the id currently being looked up, so a failed lookup names that view in the
            // exception. Example: first_view found but image_view missing leaves i at
            // R.id.image_view.
            int i = R.id.first_view;
            CardView cardView = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.first_view);
            if (cardView != null) {
                i = R.id.image_view;
                ImageView imageView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.image_view);
                if (imageView != null) {
                    i = R.id.second_view;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.second_view);
                    if (recyclerView != null) {
                        i = R.id.title_view;
                        RelativeLayout relativeLayout = (RelativeLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_view);
                        if (relativeLayout != null) {
                            i = R.id.title_tv;
                            TextView textView = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_tv);
                            if (textView != null) {
                                i = R.id.native_ad;
                                View  template = androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.native_ad);
                                if (template != null) {
                                    // Reached only when all six lookups succeeded; the binding
                                    // keeps the root, card, recycler, title layout and ad
                                    // template.
                                    binding = new ScreenBinding3((RelativeLayout) view, cardView, recyclerView,
                                            relativeLayout, template, 17);
                                    return (RelativeLayout) binding.root;
                                }
                            }
                        }
                    }
                }
            }
            // Reached when any lookup returned null; getResourceName turns the id in i into a
            // readable name for the message.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
        }
        // A reused root may still be attached to the container of an earlier view. Android throws
        // IllegalStateException when a view that already has a parent is added again, so it is
        // detached first.
        ViewGroup oldParent = (ViewGroup) ((RelativeLayout) binding.root).getParent();
        if (oldParent != null) {
            oldParent.removeView((RelativeLayout) binding.root);
        }
        return (RelativeLayout) binding.root;
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments or an attached activity nothing is loaded, and words keeps its
        // previous value.
        if(getArguments()!=null && getActivity() != null) {
            String fileName = getArguments().getString("NAME_FILE", "");

            // NAME_FILE names the file whose text holds the word list as JSON; an empty text
            // leaves words unchanged and no adapter is built.
            String jsonLine = HeyJapanHelper.readFileText(getActivity(), fileName);

            if (!jsonLine.isEmpty()) {

                try {
                    // Malformed JSON gives an empty list, which later hides the RecyclerView.
                    words = new Gson().fromJson(jsonLine, new FileWordListTypeToken().getType());
                } catch (com.google.gson.JsonSyntaxException ex) {
                    words = new ArrayList<>();
                }

                ArrayList<TheoryFavoriteWord> list;
                if (AppPreferences.getInstance().getFavoriteWord().isEmpty()) {
                    list = new ArrayList<>();
                } else {
                    try {
                        list = new Gson().fromJson(AppPreferences.getInstance().getFavoriteWord(),
                                new FavoriteWordListLoadTypeToken().getType());
                    } catch (com.google.gson.JsonSyntaxException ex) {
                        list = new ArrayList<>();
                    }
                }
                // Gson returns null for a JSON null, so both null and empty lists become a fresh
                // empty list.
                if(words != null && !words.isEmpty()) {
                    for (Word word : words) {
                        if (word != null) {
                            // A word takes the saved flag and note of the first favourite with the
                            // same id.
                            for (TheoryFavoriteWord favoriteWord : list) {
                                if (favoriteWord != null && favoriteWord.getId_word() != null && word.getId_word() != null &&
                                        favoriteWord.getId_word().equals(word.getId_word())) {
                                    word.setSave(true);
                                    word.setString_notes(favoriteWord.getNote());
                                    break;
                                }
                            }
                            // Every non-null loaded word is tagged VOCABULARY whether or not it is
                            // a favourite; only the appended ad row has another type.
                            word.setType(Word.TYPE.VOCABULARY);
                        }
                    }

                    // Users without a subscription get a NATIVE_ADS placeholder as the last row;
                    // it is added before the kanji filter runs.
                    if (!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
                        words.add(words.size(), new Word(Word.TYPE.NATIVE_ADS, null));
                } else {
                    words = new ArrayList<>();
                }
                if (!words.isEmpty() && getActivity() != null) {

                    // With setting_kanji on, only words whose text has at least one character
                    // accepted by StringHelper.isKanji are kept, and words with null text are
                    // dropped. Example: of five words where two contain such a character, words
                    // becomes those two.
                    if (AppPreferences.getInstance().prefs.getBoolean("setting_kanji", false)) {
                        ArrayList<Word> handleList = new ArrayList<>();
                        for (int i = 0; i < words.size(); i++) {
                            if (words.get(i) != null && words.get(i).getWord() != null)
                                for (int j = 0; j < words.get(i).getWord().length(); j++)
                                    if (StringHelper.isKanji(words.get(i).getWord().charAt(j))) {
                                        handleList.add(words.get(i));
                                        break;
                                    }
                        }

                        // Clearing the old list does not affect handleList, which holds its own
                        // references to the kept words.
                        words.clear();
                        words = handleList;
                    }

                    // The title view is shown only when the filter removed every word.
                    if (words.size() > 0) {
                        ((RelativeLayout) binding.titleView).setVisibility(View.GONE);
                    } else
                        ((RelativeLayout) binding.titleView).setVisibility(View.VISIBLE);
                    // The listener fields are passed to the adapter here; field initialisers have
                    // already created them by the time onViewCreated runs.
                    adapter = new WordAdapter(words, noteEditListener, speakListener, wordEventListener,
                            detailListener, writeListener, noteListener, 0);
                    ((CardView) binding.firstView).setBackground(android.support.v4.media.session.ShapeBackgrounds.squareFromColorRes(
                            ((RelativeLayout) binding.root).getContext(), R.color.selected_color,
                            null, null, null,
                            null, GradientDrawable.Orientation.LEFT_RIGHT));

                    ((RecyclerView) binding.secondView).setVisibility(View.INVISIBLE);
                    ((RecyclerView) binding.secondView).setLayoutManager(new LinearLayoutManager(getContext()));
                    ((RecyclerView) binding.secondView).setHasFixedSize(false);
                    ((RecyclerView) binding.secondView).setAdapter(adapter);
                    // The RecyclerView starts invisible; a Handler on the current thread's looper
                    // runs a TaskDispatcher for this fragment 500 ms later.
                    final Handler handler = new Handler();
                    handler.postDelayed(new TaskDispatcher(this, 18), 500);
                    ((CardView) binding.firstView).setOnClickListener(new DispatchClickListener(this, 8));

                } else {
                    ((RecyclerView) binding.secondView).setVisibility(View.GONE);
                }
            }
        }
    }
}
