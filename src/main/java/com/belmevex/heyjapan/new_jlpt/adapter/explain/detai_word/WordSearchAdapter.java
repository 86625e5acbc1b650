/*
 * Binds a dictionary lookup result to a RecyclerView, showing each entry flagged as a match as a
 * full word card and every other entry as a compact row. getItemViewType picks type 0 or 1 from
 * the match flag, onCreateViewHolder inflates the layout for that type, and onBindViewHolder fills
 * it by casting on the same flag. On a match card the phonetic may be replaced by one read from
 * DataStore, or else passed through the holder's RomajiConverter, before display. Verb tables and
 * synset lookups that are not ready yet are put into the request maps of the two loader threads,
 * and their handlers are then messaged; verb tables are read back from verbTables by adapter
 * position.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.detai_word;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.new_jlpt.fragment.explain.ExplainWordListener;
import com.belmevex.heyjapan.new_jlpt.model.explain.GoogleTranslateJSONObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.KindMapHelper;
import com.belmevex.heyjapan.new_jlpt.model.explain.WordJSONObject;
import com.belmevex.heyjapan.new_jlpt.utils.BackgroundThread;
import com.belmevex.heyjapan.new_jlpt.utils.VerbTableThread;
import com.belmevex.heyjapan.utils.helper.ClickActionListener;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.theory.adapters.DispatchClickListener;
import app.callbacks3.ValueListener;
import app.util6.DataStore;
import unzip.RomajiConverter;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;
import com.belmevex.heyjapan.view.view_custom.MaziiBadge;

import java.util.ArrayList;
import java.util.List;

public final class WordSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public final WordJSONObject wordObject;

    public final ValueListener wordListener;
    public final ValueListener otherListener;

    /**
     * Shared with the synset loader: each bind of a match card writes or removes its holder's
     * entry in the requests map and may message the handler.
     */
    public final BackgroundThread wordLoader;
    /**
     * Its requests map receives position-to-datum entries for any match position that has no entry
     * in verbTables.
     */
    public final VerbTableThread verbLoader;
    /**
     * Dictionary code: compared with "javi" to decide on the word tag, and turned into a language
     * by getLanguageFromDictionaryCode for DataStore lookups.
     */
    public final String language;

    /**
     * Verb tables keyed by adapter position. onBindViewHolder only reads this map, so until a
     * position has an entry, every bind of that position queues the request again.
     */
    public final SparseArray<List> verbTables = new SparseArray<>();

    public WordSearchAdapter(FragmentActivity context, WordJSONObject wordObject, ExplainWordListener wordListener, ExplainWordListener otherListener, BackgroundThread wordLoader, VerbTableThread verbLoader, String language) {
        this.context = context;
        this.wordObject = wordObject;
        this.wordListener = wordListener;
        this.otherListener = otherListener;
        this.wordLoader = wordLoader;
        this.verbLoader = verbLoader;
        this.language = language;
    }

    @Override
    public final int getItemViewType(int position) {
        // Match entries get type 0 and others type 1. onBindViewHolder casts the holder from the
        // same isMatches flag, so both tests must stay in step or the cast fails.
        if (wordObject != null)
            return wordObject.getData().get(position).isMatches() ? 0 : 1;

        return super.getItemViewType(position);
    }

    @Override
    public final int getItemCount() {
        // wordObject is used without a null check here; the size of its data list is the row
        // count.
        return wordObject.getData().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position at or past the list size leaves the holder untouched, including its old click
        // listener.
        if (position < wordObject.getData().size()) {
            WordJSONObject.Datum datum = wordObject.getData().get(position);
            String text;
            // text is the label used for the synset lookup and the row click: the word, or the
            // phonetic when the word is null or empty. It can still be null when both are missing.
            if (datum.getWord() != null && !datum.getWord().isEmpty()) {
                text = datum.getWord();
            } else {
                text = datum.getPhonetic();
            }

            if (datum.isMatches()) {
                WordSearchAdapter.MatchesViewHolder vh = (WordSearchAdapter.MatchesViewHolder) holder;
                String wordOrigin = wordObject.getWordOrigin();

                // Only a null word hides the word and its badge; an empty word still shows both,
                // with empty text.
                if (datum.getWord() != null) {
                    vh.wordTextView.setText(datum.getWord());
                    vh.wordTextView.setVisibility(View.VISIBLE);
                    vh.badgeMazii.setVisibility(View.VISIBLE);
                    vh.badgeMazii.word = datum.getWord();
                    vh.badgeMazii.type = "word";
                } else {
                    vh.wordTextView.setText("");
                    vh.wordTextView.setVisibility(View.GONE);
                    vh.badgeMazii.setVisibility(View.GONE);
                }

                // The base-form card appears only on the first row and only when the response
                // names an origin word. The format gets the origin first and this row's word
                // second, each wrapped in green bold HTML.
                if (position == 0 && wordOrigin != null && !wordOrigin.isEmpty()) {
                    vh.card_word_base_form.setVisibility(View.VISIBLE);
                    vh.tv_word_base_form.setText(Html.fromHtml(String.format(vh.word_baseform, "<font color='#1ea684'><b>" + wordOrigin + "</b></font>", "<font color='#1ea684'><b>" + datum.getWord() + "</b></font>")));
                } else {
                    vh.card_word_base_form.setVisibility(View.GONE);
                }

                if (datum.getPhonetic() != null && !datum.getPhonetic().isEmpty()) {
                    StringBuilder phoneticText = new StringBuilder("「");
                    // Spaces separate readings, so "かく がく" becomes "かく; がく" before the brackets
                    // are added.
                    String finalPhonetic = datum.getPhonetic().replaceAll(" ", "; ");

                    String word = datum.getWord();

                    // Get precise phonetic
                    RomajiConverter romajiConverter = vh.romajiConverter;
                    String dicCode = vh.adapter.language;
                    // A phonetic taken from the stored entry is used without conversion
                    boolean storedPhonetic = false;
                    // When an entry for this word is stored for the language, the first match item
                    // whose trimmed word equals this word supplies the phonetic instead.
                    if (DataStore.exists(word, HeyJapanHelper.getLanguageFromDictionaryCode(dicCode))) {
                        WordJSONObject explainObject = null;
                        try {
                            explainObject = new Gson().fromJson(DataStore.load(word, HeyJapanHelper.getLanguageFromDictionaryCode(dicCode)), new TypeToken<WordJSONObject>(){}.getType());
                        } catch (JsonSyntaxException ignored) {}

                        if (explainObject != null && explainObject.getData() != null && !explainObject.getData().isEmpty()) {
                            for (WordJSONObject.Datum item : explainObject.getData()) {
                                if (item.isMatches()) {
                                    if (item.getWord() != null && item.getWord().trim().equals(word)) {
                                        if (item.getPhonetic() != null) {
                                            finalPhonetic = item.getPhonetic();
                                            storedPhonetic = true;
                                        }
                                        // The search stops at the first equal word even when its
                                        // phonetic is null; in that case the incoming phonetic is
                                        // kept and may still be converted.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    // A phonetic read from storage is shown as it is; any other is converted only
                    // when needsConversion says so.
                    if (!storedPhonetic && romajiConverter.needsConversion(finalPhonetic)) {
                        finalPhonetic = romajiConverter.convert(finalPhonetic, true);
                    }

                    String newPhonetic = phoneticText.append(finalPhonetic).append("」").toString();
                    String tag = DrawableHelper.getWordTag(datum.getWord());
                    // The tag is appended after the closing bracket only for the "javi" language
                    // and only when it is non-empty.
                    if (!tag.equals("") && language.equals("javi")) {
                        newPhonetic = newPhonetic + tag;
                    }
                    vh.phoneticTextView.setText(newPhonetic);
                    vh.phoneticTextView.setVisibility(View.VISIBLE);
                } else {
                    vh.phoneticTextView.setText("");
                    vh.phoneticTextView.setVisibility(View.GONE);
                }

                if (datum.getMeans() != null && !datum.getMeans().isEmpty()) {
                    ArrayList<WordJSONObject.Mean> means = datum.getMeans();
                    StringBuilder html = new StringBuilder();
                    String previousKind = "";
                    // One red heading is written per run of equal kind strings: for kinds A, A, B,
                    // A the headings are A, B, A. Means with a null or empty kind add nothing and
                    // do not end the run.
                    for (WordJSONObject.Mean mean : means) {
                        if (mean.getKind() != null && !mean.getKind().isEmpty()) {
                            if (!previousKind.equals(mean.getKind())) {
                                String str = "<font color = '#A32B2E'>";
                                String pre = "<br><br>☆ ";
                                // Only the first heading goes without the two leading line breaks.
                                if (html.length() == 0) {
                                    pre = "☆ ";
                                }
                                // A kind such as "n,vs" is split on commas, each part is trimmed
                                // and mapped through KindMapHelper, and the results are joined
                                // again with ", ".
                                String[] kind = mean.getKind().split(",");
                                StringBuilder kinds = new StringBuilder();
                                for (String s : kind) {
                                    if (kinds.length() == 0) {
                                        kinds.append(KindMapHelper.getKind(s.trim(), context));
                                    } else {
                                        kinds.append(", " + KindMapHelper.getKind(s.trim(), context));
                                    }
                                }
                                html.append(str).append(pre + kinds).append("</font>");
                                previousKind = mean.getKind();
                            }
                        }
                    }
                    vh.typeTextView.setText(Html.fromHtml(html.toString()), TextView.BufferType.SPANNABLE);
                    vh.typeTextView.setVisibility(View.VISIBLE);
                } else {
                    vh.typeTextView.setText("");
                    vh.typeTextView.setVisibility(View.GONE);
                }

                // The synset panel is shown only when the entry carries synsets; they are bound
                // here and once more further down.
                if (datum.getSynsetArrayList() != null && !datum.getSynsetArrayList().isEmpty()) {
                    vh.bindSynsets(datum.getSynsetArrayList());
                    vh.synsetLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.synsetLayout.setVisibility(View.GONE);
                }

                String speaker = "";
                if (datum.getPhonetic() != null && !datum.getPhonetic().isEmpty()) {
                    // The speaker gets the first space-separated reading of the trimmed phonetic,
                    // else the whole word, else an empty string.
                    speaker = datum.getPhonetic().trim().split(" ")[0];
                } else if (datum.getWord() != null && !datum.getWord().isEmpty()) {
                    speaker = datum.getWord();
                }
                // A new listener is set on every bind, so a recycled card never keeps the speaker
                // text of an earlier entry.
                vh.btn_speaker.setOnClickListener(new ClickActionListener(18, this, speaker));

                ArrayList<WordJSONObject.Mean> meanArrayList = datum.getMeans();
                if (meanArrayList != null) {
                    if (!meanArrayList.isEmpty()) {
                        // A new layout manager and WordMeanAdapter are made on every bind; nested
                        // scrolling is turned off so scroll gestures go to the outer list.
                        vh.rv_mean.setLayoutManager(new LinearLayoutManager(context));
                        vh.rv_mean.setHasFixedSize(true);
                        vh.rv_mean.setNestedScrollingEnabled(false);
                        vh.rv_mean.setAdapter(new WordMeanAdapter(context, meanArrayList));
                        vh.rv_mean.setVisibility(View.VISIBLE);
                    } else {
                        vh.rv_mean.setVisibility(View.GONE);
                    }
                } else {
                    vh.rv_mean.setVisibility(View.GONE);
                }

                // A ready table for this position is shown; otherwise the layout is hidden and the
                // datum is queued under the position, replacing any earlier request for it.
                if (verbTables.get(position) != null) {
                    VerbAdapter verbAdapter = new VerbAdapter(context, verbTables.get(position));
                    vh.verbTableRv.setLayoutManager(new LinearLayoutManager(context));
                    vh.verbTableRv.setHasFixedSize(true);
                    vh.verbTableRv.setNestedScrollingEnabled(false);
                    vh.verbTableRv.setAdapter(verbAdapter);
                    vh.verbTableLayout.setVisibility(View.VISIBLE);
                } else {
                    vh.verbTableLayout.setVisibility(View.GONE);
                    // Queue the verb table for this position
                    verbLoader.requests.put(position, datum);
                    Handler handler = verbLoader.handler;
                    // Message 111 carries the position. With a null handler no message is sent,
                    // but the request stays in the map.
                    if (handler != null) {
                        handler.obtainMessage(111, position).sendToTarget();
                    }
                }

                ArrayList<GoogleTranslateJSONObject.Synset> synsets = datum.getSynsetArrayList();
                if (synsets != null && !synsets.isEmpty()) {
                    // Removing the holder drops any lookup still queued for it from an earlier
                    // bind before its synsets are shown.
                    wordLoader.requests.remove(vh);
                    vh.bindSynsets(synsets);
                } else {
                    // Queue a synset lookup for this holder
                    if (text == null) {
                        // With no text there is nothing to look up, so any earlier request for
                        // this holder is dropped.
                        wordLoader.requests.remove(vh);
                    } else {
                        // The map is keyed by holder, so a later bind of the same holder replaces
                        // its text; message 3 carries the holder to the loader's handler.
                        wordLoader.requests.put(vh, text);
                        Handler handler = wordLoader.handler;
                        if (handler != null) {
                            handler.obtainMessage(3, vh).sendToTarget();
                        }
                    }
                }
            } else {
                // Compact rows show the word, the bracketed phonetic with no stored lookup or
                // conversion, and only the first meaning.
                WordSearchAdapter.OthersViewHolder vh = (WordSearchAdapter.OthersViewHolder) holder;
                if (datum.getWord() != null) {
                    vh.wordTextView.setText(datum.getWord());
                    vh.wordTextView.setVisibility(View.VISIBLE);
                } else {
                    vh.wordTextView.setText("");
                    vh.wordTextView.setVisibility(View.GONE);
                }

                if (datum.getPhonetic() != null && !datum.getPhonetic().isEmpty()) {
                    StringBuilder phoneticText = new StringBuilder("「");
                    String finalPhonetic = datum.getPhonetic().replaceAll(" ", "; ");
                    phoneticText.append(finalPhonetic).append("」");
                    vh.phoneticTextView.setText(phoneticText.toString());
                } else {
                    // With no phonetic the view is emptied but, unlike on the match card, stays
                    // visible.
                    vh.phoneticTextView.setText("");
                }

                if (datum.getMeans() != null && !datum.getMeans().isEmpty()) {
                    vh.meanTextView.setText(datum.getMeans().get(0).getMean());
                    vh.meanTextView.setVisibility(View.VISIBLE);
                } else {
                    vh.meanTextView.setText("");
                    vh.meanTextView.setVisibility(View.GONE);
                }
            }

            // Both row types get a row click listener holding the datum and the same lookup text.
            holder.itemView.setOnClickListener(new DispatchClickListener(this, datum, text));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 cards find their views in their own constructor; type 1 rows are also passed to
        // ButterKnife.bind.
        if (viewType == 0) {
            return new WordSearchAdapter.MatchesViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_dictionary_word, parent, false));
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dictionary_other, parent, false);
            WordSearchAdapter.OthersViewHolder holder = new WordSearchAdapter.OthersViewHolder(view);
            ButterKnife.bind(holder, view);
            return holder;
        }
    }

    /** The full word card (item_dictionary_word) of an entry flagged as a match. */
    public static final class MatchesViewHolder extends RecyclerView.ViewHolder {
        /**
         * Gives the bind code access to the adapter's language when it looks up stored phonetics.
         */
        public final WordSearchAdapter adapter;
        /**
         * Each holder has its own converter, used only when a phonetic needs conversion.
         */
        public final RomajiConverter romajiConverter = new RomajiConverter();
        /** Format of the base-form line: the origin word, then the matched word. */
        public final String word_baseform;
        public final TextView wordTextView;
        public final MaziiBadge badgeMazii;
        public final View card_word_base_form;
        public final TextView tv_word_base_form;
        public final TextView phoneticTextView;
        public final TextView typeTextView;
        public final RecyclerView rv_mean;
        public final View synsetLayout;
        public final TextView synsetPosTextView;
        /** The synonym words; its word-click listener receives a tapped word. */
        public final HighlightTextView textView;
        public final View verbTableLayout;
        public final RecyclerView verbTableRv;
        public final View btn_speaker;

        public MatchesViewHolder(WordSearchAdapter adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.word_baseform = view.getContext().getString(R.string.word_baseform);
            this.wordTextView = view.findViewById(R.id.word_tv);
            this.badgeMazii = view.findViewById(R.id.badge_mazii);
            this.card_word_base_form = view.findViewById(R.id.card_word_base_form);
            this.tv_word_base_form = view.findViewById(R.id.tv_word_base_form);
            this.phoneticTextView = view.findViewById(R.id.phonetic_tv);
            this.typeTextView = view.findViewById(R.id.type_tv);
            this.rv_mean = view.findViewById(R.id.rv_mean);
            this.synsetLayout = view.findViewById(R.id.synset_rl);
            this.synsetPosTextView = view.findViewById(R.id.synset_pos_tv);
            this.textView = view.findViewById(R.id.synset_words_tv);
            this.verbTableLayout = view.findViewById(R.id.verb_table_rl);
            this.verbTableRv = view.findViewById(R.id.verb_table_rv);
            this.btn_speaker = view.findViewById(R.id.btn_speaker);
        }

        /** Shows the parts of speech of the word's synonym sets, one per line. */
        public final void bindSynsets(List<GoogleTranslateJSONObject.Synset> synsets) {
            StringBuilder pos = new StringBuilder();
            for (GoogleTranslateJSONObject.Synset synset : synsets) {
                // Synsets with a null or empty pos are skipped; for pos values "noun" and "verb"
                // the text becomes two lines.
                if (synset.getPos() == null || synset.getPos().isEmpty()) continue;
                if (pos.length() > 0) pos.append('\n');
                pos.append(synset.getPos());
            }
            synsetPosTextView.setText(pos.toString());
        }
    }

    /** The compact row (item_dictionary_other) of any other entry. */
    public static final class OthersViewHolder extends RecyclerView.ViewHolder {
        public final TextView wordTextView;
        public final TextView phoneticTextView;
        public final TextView meanTextView;

        public OthersViewHolder(View view) {
            super(view);
            this.wordTextView = view.findViewById(R.id.word_tv);
            this.phoneticTextView = view.findViewById(R.id.phonetic_tv);
            this.meanTextView = view.findViewById(R.id.mean_tv);
        }
    }
}
