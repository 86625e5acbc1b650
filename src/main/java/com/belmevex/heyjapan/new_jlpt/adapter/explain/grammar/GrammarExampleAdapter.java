/*
 * Fills a RecyclerView with grammar example rows, each showing a Japanese sentence with furigana
 * and its meaning. onCreateViewHolder inflates the row layout, and onBindViewHolder turns one
 * ExampleGrammarObject into ruby HTML. It strips the ideographic comma and full stop, then pairs
 * each kanji run with a slice of the hiragana reading by finding where the following kana appears
 * in that reading. It then puts the marks back, unwraps blocks that have no reading and passes the
 * HTML to StringHelper.htlm2Furigana for the FuriganaTextView. Callers set the public examples
 * list and showReading flag, and examples must be non-null before the adapter is queried.
 */
package com.belmevex.heyjapan.new_jlpt.adapter.explain.grammar;

import android.view.LayoutInflater;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.ExampleGrammarObject;
import com.belmevex.heyjapan.new_jlpt.model.explain.grammar.PositionCharObject;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import java.util.ArrayList;
import java.util.List;

public final class GrammarExampleAdapter extends RecyclerView.Adapter {
    /**
     * Holds ExampleGrammarObject items, which are cast on bind; getItemCount dereferences it, so
     * it must be set before the RecyclerView asks for a count. Binding also overwrites null value,
     * hira and mean fields of its items with empty strings.
     */
    public List examples;
    /**
     * When false, or when an example has a blank value, no reading is used, so kanji get no
     * furigana and the sentence is shown as plain text.
     */
    public boolean showReading;

    @Override
    public final int getItemCount() {
        return this.examples.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The row is inflated without attaching it to the parent, since RecyclerView attaches rows
        // itself.
        GrammarExampleAdapter.ViewHolder viewHolder = new GrammarExampleAdapter.ViewHolder(view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_grammar_example, viewGroup, false));
        ButterKnife.bind(viewHolder, view);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder placeholderViews, int i) {
        GrammarExampleAdapter.ViewHolder viewHolder = (GrammarExampleAdapter.ViewHolder) placeholderViews;
        // Positions past the end of the list are left unbound.
        if (i < this.examples.size()) {
            ExampleGrammarObject exampleGrammarObject = (ExampleGrammarObject) this.examples.get(i);
            // Null fields are replaced in the item itself, so the code below can call trim and
            // isEmpty without null checks.
            if (exampleGrammarObject.getValue() == null) {
                exampleGrammarObject.setValue("");
            }
            if (exampleGrammarObject.getHira() == null) {
                exampleGrammarObject.setHira("");
            }
            if (exampleGrammarObject.getMean() == null) {
                exampleGrammarObject.setMean("");
            }
            String str;
            // A blank value makes the hiragana text the sentence; in that case the reading is
            // dropped below, because the sentence is then the reading itself.
            if (exampleGrammarObject.getValue().trim().isEmpty()) {
                str = exampleGrammarObject.getHira();
            } else {
                str = exampleGrammarObject.getValue();
            }
            String sentence = str.trim();
            String hira;
            if (this.showReading && !exampleGrammarObject.getValue().trim().isEmpty()) {
                hira = exampleGrammarObject.getHira().trim();
            } else {
                hira = "";
            }
            ArrayList kanjiChars = new ArrayList();
            ArrayList boundaries = new ArrayList();
            StringBuilder html = new StringBuilder();
            ArrayList removedMarks = new ArrayList();
            ArrayList marks = new ArrayList();
            // The two marks are the ideographic comma and full stop; they are removed from both
            // sentence and reading so that kana runs can be matched character for character.
            marks.add(Character.valueOf('\u3001'));
            marks.add(Character.valueOf('\u3002'));
            int size = marks.size();
            String plain = sentence;
            // Strip the punctuation marks, remembering after which occurrence of which character each one stood
            for (int markNumber = 0; markNumber < size; markNumber++) {
                char mark = ((Character) marks.get(markNumber)).charValue();
                // The search starts at 1 so every mark found has a preceding character; a mark at
                // index 0 is never found and stays in place. markIndex is not reset after a
                // removal, because the following text has shifted left onto it.
                int markIndex = 1;
                while (plain.contains(String.valueOf(mark))) {
                    markIndex = plain.indexOf(mark, markIndex);
                    if (markIndex == -1) {
                        break;
                    }
                    int prevIndex = markIndex - 1;
                    char prevChar = plain.charAt(prevIndex);
                    int searchIndex = -1;
                    int occurrence = -1;
                    // Counts which occurrence of prevChar sits at prevIndex, zero-based: in "あいあ。"
                    // prevChar is "あ" at 2, found first at 0 and then at 2, giving 1.
                    while (searchIndex < prevIndex) {
                        searchIndex++;
                        searchIndex = plain.indexOf(prevChar, searchIndex);
                        occurrence++;
                    }
                    removedMarks.add(new PositionCharObject(mark, occurrence, prevChar));
                    plain = plain.substring(0, markIndex) + plain.substring(markIndex + 1);
                }
                // The reading loses the same marks with no positions kept, since reading text only
                // goes into rt, where no mark is put back.
                hira = hira.replace(String.valueOf(mark), "");
            }
            // With no kanji, sentence is left as built from str, still holding its marks, and goes
            // straight to the cleanup below.
            int firstKanji = -1;
            for (int index = 0; index < plain.length(); index++) {
                if (StringHelper.isKanji(plain.charAt(index))) {
                    firstKanji = index;
                    break;
                }
            }
            if (firstKanji != -1) {
                if (hira != null && !hira.isEmpty()) {
                    // Any StringIndexOutOfBoundsException, for example from a reading shorter than
                    // the kana prefix, is swallowed; if it happens before the HTML is assigned,
                    // sentence stays the unannotated text with its marks.
                    try {
                        StringBuilder kanjiPart;
                        StringBuilder reading;
                        // Kana before the first kanji gets an empty reading, and the reading is
                        // cut by that prefix's length with spaces removed, so it must start with
                        // the same kana: plain "この本" with hira "このほん" leaves reading "ほん".
                        if (firstKanji > 0) {
                            String prefix = plain.substring(0, firstKanji);
                            html.append("<ruby>" + prefix + "<rt></rt></ruby>");
                            kanjiPart = new StringBuilder(plain.substring(firstKanji));
                            reading = new StringBuilder(hira.replace(" ", "").substring(prefix.replace(" ", "").length()));
                        } else {
                            kanjiPart = new StringBuilder(plain);
                            reading = new StringBuilder(hira.replace(" ", ""));
                        }
                        // Drop a space that follows a kanji and precedes a kanji or another space
                        int index = 0;
                        // The bound stops two short of the end so that index + 2 is valid. Index
                        // still advances after a removal, so in a run of two spaces after a kanji
                        // only one is dropped.
                        while (index < kanjiPart.length() - 2) {
                            if (StringHelper.isKanji(kanjiPart.charAt(index))) {
                                int spaceIndex = index + 1;
                                if (kanjiPart.charAt(spaceIndex) == ' ') {
                                    int afterIndex = index + 2;
                                    if (StringHelper.isKanji(kanjiPart.charAt(afterIndex)) || kanjiPart.charAt(afterIndex) == ' ') {
                                        StringBuilder joined = new StringBuilder();
                                        joined.append(kanjiPart.substring(0, spaceIndex));
                                        joined.append(kanjiPart.substring(afterIndex));
                                        kanjiPart = new StringBuilder(joined.toString());
                                    }
                                }
                            }
                            index++;
                        }
                        // Positions where the text switches between kanji and kana runs
                        boolean kanjiNext = true;
                        for (int charIndex = 0; charIndex < kanjiPart.length(); charIndex++) {
                            if (StringHelper.isKanji(kanjiPart.charAt(charIndex)) == kanjiNext) {
                                boundaries.add(Integer.valueOf(charIndex));
                                kanjiNext = !kanjiNext;
                            }
                        }
                        // A single boundary means kanjiPart is all kanji, so the whole reading
                        // goes on it unless the reading equals the text.
                        if (boundaries.size() == 1) {
                            String rt = kanjiPart.toString().trim().equals(reading.toString()) ? "" : reading.toString();
                            html.append("<ruby>" + kanjiPart + "<rt>" + rt + "</rt></ruby>");
                        } else {
                            int current = 0;
                            // Each pass handles one kanji run and the kana run after it. The first
                            // branch handles the last pair when the text ends in kana, and the
                            // second handles it when the text ends in kanji. Middle pairs consume
                            // their slice of the reading, so the next pass matches against what is
                            // left.
                            while (current < boundaries.size()) {
                                int next = current + 1;
                                if (next == boundaries.size() - 1) {
                                    String kana = kanjiPart.substring(((Integer) boundaries.get(next)).intValue());
                                    String readingText = reading.toString();
                                    // The kanji reading is everything before the first place, at or
                                    // after the kanji's length, where the following kana appears.
                                    // A match at 0 is refused, because it
                                    // would give the kanji no reading. Example: kanji "食", kana
                                    // "べ", reading "たべもの" gives 1, so rt is "た".
                                    int kanjiLength = ((Integer) boundaries.get(next)).intValue() - ((Integer) boundaries.get(current)).intValue();
                                    int kanaIndex = readingText.indexOf(kana.replace(" ", ""), kanjiLength);
                                    String rt;
                                    if (kanaIndex > 0) {
                                        rt = readingText.substring(0, kanaIndex);
                                    } else {
                                        // Retried with わ replaced by は in the reading, so a は
                                        // written in the sentence matches a reading that spells it
                                        // わ.
                                        int altKanaIndex = readingText.replace("わ", "は").indexOf(kana.replace(" ", ""), kanjiLength);
                                        if (altKanaIndex > 0) {
                                            rt = readingText.substring(0, altKanaIndex);
                                        } else {
                                            rt = "";
                                        }
                                    }
                                    String kanji = kanjiPart.substring(((Integer) boundaries.get(current)).intValue(), ((Integer) boundaries.get(next)).intValue());
                                    if (kanji.trim().equals(rt.trim())) {
                                        rt = "";
                                    }
                                    html.append("<ruby>" + kanji + "<rt>" + rt + "</rt></ruby>");
                                    html.append("<ruby>" + kana + "<rt></rt></ruby>");
                                } else if (current == boundaries.size() - 1) {
                                    String kanji = kanjiPart.substring(((Integer) boundaries.get(current)).intValue());
                                    html.append("<ruby>" + kanji + "<rt>" + (kanji.trim().equals(reading.toString()) ? "" : reading.toString()) + "</rt></ruby>");
                                } else {
                                    String kanji = kanjiPart.substring(((Integer) boundaries.get(current)).intValue(), ((Integer) boundaries.get(next)).intValue());
                                    String kana = kanjiPart.substring(((Integer) boundaries.get(next)).intValue(), ((Integer) boundaries.get(current + 2)).intValue());
                                    String readingText = reading.toString();
                                    // For "食べ物を買う" with reading "たべものをかう": pass 0 gives 食 with た
                                    // and leaves "ものをかう", pass 2 gives 物 with もの and leaves "かう",
                                    // and pass 4 takes the last-pair branch, giving 買 with か.
                                    int kanaIndex = readingText.indexOf(kana.replace(" ", ""), kanji.length());
                                    String rt;
                                    if (kanaIndex > 0) {
                                        rt = readingText.substring(0, kanaIndex);
                                    } else {
                                        // This retry searches from index 0 rather than from the
                                        // kanji length, unlike the last-pair retry.
                                        kanaIndex = readingText.replace("わ", "は").indexOf(kana.replace(" ", ""));
                                        if (kanaIndex > 0) {
                                            rt = readingText.substring(0, kanaIndex);
                                        } else {
                                            // With no match, the kanji are taken to use as many
                                            // reading characters as they have, so the reading is
                                            // still advanced past them and past the kana.
                                            kanaIndex = kanji.length();
                                            rt = "";
                                        }
                                    }
                                    if (kanji.trim().equals(rt.trim())) {
                                        rt = "";
                                    }
                                    html.append("<ruby>" + kanji + "<rt>" + rt + "</rt></ruby>");
                                    html.append("<ruby>" + kana + "<rt></rt></ruby>");
                                    // Drops this pair's share of the reading, from its start
                                    // through the kana, so the next pair's search begins at its
                                    // own kanji.
                                    reading = new StringBuilder(readingText.substring(kanaIndex + kana.replace(" ", "").trim().length()));
                                }
                                current += 2;
                            }
                        }
                        sentence = html.toString();
                        // Put the removed punctuation marks back after the character they followed
                        if (!removedMarks.isEmpty()) {
                            int markCount = removedMarks.size();
                            for (int markNumber = 0; markNumber < markCount; markNumber++) {
                                PositionCharObject positionCharObject = (PositionCharObject) removedMarks.get(markNumber);
                                int found = -1;
                                int position = -1;
                                // Counts occurrences of getCharactPre in the HTML until reaching
                                // the getPos-th one, matching the zero-based count taken while
                                // stripping. An occurrence whose next tag is </rt> lies inside
                                // reading text and is skipped.
                                while (found < positionCharObject.getPos()) {
                                    position = sentence.indexOf(positionCharObject.getCharactPre(), position + 1);
                                    if (position == -1) {
                                        break;
                                    }
                                    if (sentence.indexOf('<', position) == sentence.indexOf("</rt>", position)) {
                                        position++;
                                        continue;
                                    }
                                    found++;
                                    if (found != positionCharObject.getPos()) {
                                        continue;
                                    }
                                    // If the character is the last of a ruby base, directly
                                    // followed by <rt>, the mark goes after that block's </ruby>
                                    // (indexOf plus 6 is its final '>') so it does not sit under
                                    // the reading; otherwise it goes right after the character. A
                                    // space follows each restored mark.
                                    if (sentence.indexOf("<rt>", position) > 0 && sentence.indexOf("<rt>", position) == position + 1) {
                                        position = sentence.indexOf("</ruby>", position) + 6;
                                    }
                                    int insertAt = position + 1;
                                    sentence = sentence.substring(0, insertAt) + positionCharObject.getCharact() + " " + sentence.substring(insertAt);
                                    break;
                                }
                            }
                        }
                    } catch (StringIndexOutOfBoundsException e) {
                    }
                } else {
                    sentence = "<ruby>" + sentence + "<rt></rt></ruby>";
                }
            }
            // Empty readings and empty blocks are removed, which leaves ruby pairs without rt for
            // the loop below to unwrap.
            String result = sentence.replace("<rt></rt>", "").replace("<ruby></ruby>", "");
            FuriganaTextView fvSentence = viewHolder.fv_sentence;
            MediaPlayer mediaPlayer = HeyJapanHelper.audioPlayer; // the helper's shared player (no "mediaPlayer" field)
            // Unwrap <ruby> blocks that carry no reading
            int from = 0;
            while (true) {
                int start = result.indexOf("<ruby>", from);
                if (start == -1) {
                    break;
                }
                // indexOf gives -1 when no closing tag is left, which becomes 6, hence the end < 7
                // test.
                int end = result.indexOf("</ruby>", from) + 7;
                if (end < 7) {
                    break;
                }
                String block;
                // A block whose end falls within the last four characters is instead taken through
                // to the end of the string.
                if (end < result.length() - 4) {
                    block = result.substring(start, end);
                } else {
                    block = result.substring(start);
                }
                // Blocks with a reading are kept and the search moves past them. Any other block
                // is replaced everywhere by its inner text, and from stays put because the string
                // has shrunk.
                if (block.contains("<rt>")) {
                    from = end;
                    continue;
                }
                result = result.replace(block, block.replace("<ruby>", "").replace("</ruby>", ""));
            }
            fvSentence.setText(StringHelper.htlm2Furigana(result));
            // The meaning, made non-null above, is shown trimmed.
            viewHolder.tv_mean.setText(exampleGrammarObject.getMean().trim());
        }
    }

    /** One example row (layout item_grammar_example): the furigana sentence and its meaning. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public FuriganaTextView fv_sentence;
        public TextView tv_mean;

        /**
         * findViewById returns null for an id missing from the layout, so both ids must exist in
         * item_grammar_example.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            this.fv_sentence = itemView.findViewById(R.id.fv_sentence);
            this.tv_mean = itemView.findViewById(R.id.tv_mean);
        }
    }
}
