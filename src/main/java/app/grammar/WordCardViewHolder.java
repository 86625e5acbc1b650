/*
 * Fills and animates one two-sided word card that WordCardAdapter binds. pickText turns the word
 * and kana into the main display string according to the theory-mode preferences.
 * bindSimpleContent and bindDetailedContent use that string to fill the first and second flipper
 * side; the detailed side also shows the meaning, a Vietnamese-only extra line, and synonym,
 * opposite and related lists from the first dictionary search result. flipCard swaps the sides
 * with a two-stage rotation. The visibility of every optional view is set again on each bind,
 * because the holder is reused for other words.
 */
package app.grammar;

import android.text.Html;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.new_jlpt.model.mazii.ObjectMaziiSearchTypeWord;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.MiniKanjiHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import app.animation.FlipAnimation;
import app.support3.AppHelpers;
import app.ui.binding.ScreenContentBinding;
import enums.EnumOrdinals;

public final class WordCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * Per-card flags that the adapter resets to false on every bind.
     */
    public boolean isSpeaking, isSaved;
    /**
     * Views created and checked by WordCardAdapter.onCreateViewHolder; the fields used here are
     * cast to their concrete widget types.
     */
    public final ScreenContentBinding views;

    public WordCardViewHolder(ScreenContentBinding views) {
        // The binding's frameContainer becomes the row's itemView.
        super((FrameLayout) views.frameContainer);
        this.views = views;
    }

    /**
     * Works out the main text from two preference flags. If neither is set, the result is "" and
     * callers show romaji instead. If kana is empty, the word is returned unchanged. With
     * isTheoryMode0145 on, the trimmed word goes through StringHelper.stringToFurigana, with the
     * trimmed kana only if isTheoryMode0246 is also on. With only 0246 on, the result is the
     * trimmed kana; for example, " ねこ " gives "ねこ". Both arguments must be non-null.
     */
    public static String pickText(String word, String kana) {
        boolean hasMode = AppPreferences.getInstance().isTheoryMode0145() || AppPreferences.getInstance().isTheoryMode0246();
        if (!hasMode) return "";
        if (kana.isEmpty()) return word;
        return AppPreferences.getInstance().isTheoryMode0145()
                ? StringHelper.stringToFurigana(word.trim(),
                AppPreferences.getInstance().isTheoryMode0246() ? kana.trim() : "")
                : kana.trim();
    }

    public final void flipCard() {
        ViewFlipper flipper = (ViewFlipper) views.progressBar;
        var visibleView = flipper.getCurrentView();
        var visiblePos = flipper.getDisplayedChild();
        // Next child, wrapping around: with two children, showing 0 gives 1 and showing 1 gives 0,
        // which makes sign 1 and 2 respectively.
        int incomingPos = (visiblePos + 1) % flipper.getChildCount();
        flipper.getChildAt(incomingPos);

        // Direction 2 when the next child wraps back to the first one, otherwise 1
        int sign = (incomingPos < visiblePos) ? 2 : 1;

        // The rotation pivots on the centre of the visible side; for example, a 600×400 card turns
        // about (300, 200), and a view that has not been measured gives (0, 0).
        float cx = visibleView.getWidth() / 2f;
        float cy = visibleView.getHeight() / 2f;

        // Outgoing view turns from 0 to the edge
        int outOrdinal = EnumOrdinals.ordinal(sign);
        // Ordinals 0 and 2 turn the outgoing side to 90 degrees, and 1 and 3 turn it to -90; any
        // other ordinal leaves it at 0, so it does not visibly turn.
        float outEnd;
        if (outOrdinal == 0 || outOrdinal == 2) {
            outEnd = 90f;
        } else if (outOrdinal == 1 || outOrdinal == 3) {
            outEnd = -90f;
        } else {
            outEnd = 0f;
        }
        FlipAnimation outFlip = new FlipAnimation(0f, outEnd, cx, cy, 2);
        outFlip.setDuration(300L);
        // setFillAfter keeps the side at its end angle once the 300 ms run ends, instead of
        // snapping back.
        outFlip.setFillAfter(true);
        outFlip.setInterpolator(new AccelerateInterpolator());
        outFlip.rotationMode = 1;
        AnimationSet out = new AnimationSet(true);
        out.addAnimation(outFlip);

        // Incoming view turns from the opposite edge back to 0, after the outgoing one
        int inOrdinal = EnumOrdinals.ordinal(sign);
        float inStart;
        // Each incoming start angle is the negation of the outgoing end angle for the same
        // ordinal; for example, ordinal 1 goes out to -90 and comes in from 90.
        if (inOrdinal == 0 || inOrdinal == 2) {
            inStart = -90f;
        } else if (inOrdinal == 1 || inOrdinal == 3) {
            inStart = 90f;
        } else {
            inStart = 0f;
        }
        FlipAnimation inFlip = new FlipAnimation(inStart, 0f, cx, cy, 1);
        inFlip.setDuration(300L);
        inFlip.setFillAfter(true);
        inFlip.setInterpolator(new AccelerateInterpolator());
        // The 300 ms offset equals the outgoing duration, so the incoming turn starts when the
        // outgoing one ends and the whole flip takes 600 ms.
        inFlip.setStartOffset(300L);
        inFlip.rotationMode = 1;
        AnimationSet in = new AnimationSet(true);
        in.addAnimation(inFlip);

        Animation[] anims = {out, in};
        // Both animations must be set before showNext, which plays them on the child change.
        flipper.setOutAnimation(anims[0]);
        flipper.setInAnimation(anims[1]);

        // Advances to incomingPos, wrapping from the last child back to the first.
        flipper.showNext();
    }

    public final void bindDetailedContent(String word, String kana, String romaji,
                                            TheoryWordLessonObject.Theorize.Word wordTheory, String locale) {
        // The result is empty when neither display preference is set, or when the word and kana
        // are both empty; romaji then takes the main slot and the separate romaji pill is hidden.
        String text = pickText(word, kana);

        if (text.isEmpty()) {
            ((TextView) views.frameButton).setVisibility(View.GONE);      // romaji pill
            ((FuriganaTextView) views.furiganaText).setText(romaji);      // romaji as main text
        } else {
            if (AppPreferences.getInstance().isTheoryMode0145() && AppPreferences.getInstance().isTheoryMode0246()) {
                // With both flags on, the text is written as bold furigana markup through
                // AppHelpers, starting from an open <b> and closing with </b>.
                AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", (FuriganaTextView) views.furiganaText);
            } else {
                ((FuriganaTextView) views.furiganaText).setText(text);
            }
            // isTheoryMode1356 controls only the romaji pill, independently of the two flags that
            // pickText uses.
            if (AppPreferences.getInstance().isTheoryMode1356()) {
                ((TextView) views.frameButton).setVisibility(View.VISIBLE);
                ((TextView) views.frameButton).setText(romaji);
            } else {
                ((TextView) views.frameButton).setVisibility(View.GONE);
            }
        }

        // Extra line for the word, shown only for Vietnamese
        if (wordTheory.getWord() != null &&
                !wordTheory.getWord().isEmpty() && locale.equals("vi")) {
            // Runs only for locale "vi" and a non-empty word; in every other case the line is
            // cleared and hidden, so a recycled card shows no stale text.
            String decomposeSVN = MiniKanjiHelper.getMiniKanji(wordTheory.getWord());
            ((TextView) views.subtitleText).setText(decomposeSVN);
            ((TextView) views.subtitleText).setVisibility(View.VISIBLE);
        } else {
            ((TextView) views.subtitleText).setText("");
            ((TextView) views.subtitleText).setVisibility(View.GONE);
        }

        // Meaning (HTML)
        if (wordTheory.getMean() != null &&
                !wordTheory.getMean().isEmpty()) {
            // getMean() is parsed as HTML, so markup in the meaning is rendered as styling rather
            // than shown as tags.
            views.titleText.setText(Html.fromHtml(wordTheory.getMean()),
                    TextView.BufferType.SPANNABLE);
            views.titleText.setVisibility(View.VISIBLE);
        } else {
            views.titleText.setText("");
            views.titleText.setVisibility(View.GONE);
        }

        // Mazii data
        if (wordTheory.getTypeWordSearchMazii() != null &&
                wordTheory.getTypeWordSearchMazii().getData() != null &&
                !wordTheory.getTypeWordSearchMazii().getData().isEmpty()) {
            // Only the first search result, and below it only its first synset and first entry,
            // feed the three lists.
            ObjectMaziiSearchTypeWord.Datum data = wordTheory.getTypeWordSearchMazii().getData().get(0);

            // Synonym
            if (data.getSynsets() != null && !data.getSynsets().isEmpty()) {
                StringBuilder stringSynonym = new StringBuilder();
                ObjectMaziiSearchTypeWord.Synset synsets = data.getSynsets().get(0);
                if (synsets.getEntry() != null && !synsets.getEntry().isEmpty()) {
                    ObjectMaziiSearchTypeWord.Entry entrySynonym = synsets.getEntry().get(0);

                    if (entrySynonym.getSynonym() != null) {
                        for (int i = 0; i < entrySynonym.getSynonym().size(); i++) {
                            String synonymWord = entrySynonym.getSynonym().get(i);
                            // Each '!' is stripped, and the items are joined with ", " and closed
                            // with "  ."; for example, ["big!", "large"] gives "big, large  .".
                            synonymWord = synonymWord.replace("!", "");
                            if (!synonymWord.isEmpty()) {
                                stringSynonym.append(synonymWord);
                            }

                            if (i != entrySynonym.getSynonym().size() - 1) {
                                stringSynonym.append(", ");
                            } else {
                                stringSynonym.append("  .");
                            }
                        }
                    }
                }

                if (!stringSynonym.toString().isEmpty()) {
                    String sbSynonymStr = itemView.getContext()
                            .getString(R.string.synonym);

                    // The label stays bold in its own colour; the closing tags end it and open the
                    // list colour, #000000 for theme 0 and #ffffff for any other theme.
                    String sbSubSynonymStr = " : </font></b><font color='#000000'>";
                    if (AppPreferences.getInstance().getThemeValue() != 0) {
                        sbSubSynonymStr = " : </font></b><font color='#ffffff'>";
                    }

                    // The string ends with a single </font> for the list colour, and Html.fromHtml
                    // renders the whole thing as spans.
                    String sbSynonym =
                            "<b><font color='#0570B8'>"
                                    + sbSynonymStr
                                    + sbSubSynonymStr
                                    + stringSynonym + "</font>";

                    ((TextView) views.linearButton).setVisibility(View.VISIBLE);
                    ((TextView) views.linearButton).setText(Html.fromHtml(sbSynonym),
                            TextView.BufferType.SPANNABLE);
                } else {
                    ((TextView) views.linearButton).setVisibility(View.GONE);
                }
            } else {
                ((TextView) views.linearButton).setVisibility(View.GONE);
            }

            // Opposite words
            if (data.getOppositeWord() != null && !data.getOppositeWord().isEmpty()) {
                StringBuilder oppositeStr = new StringBuilder();
                for (int i = 0; i < data.getOppositeWord().size(); i++) {
                    String value = data.getOppositeWord().get(i);
                    // Same stripping as for synonyms, but an item that ends up empty adds neither
                    // text nor separator.
                    value = value.replace("!", "");
                    if (!value.isEmpty()) {
                        oppositeStr.append(value);

                        if (i != data.getOppositeWord().size() - 1) {
                            oppositeStr.append(", ");
                        } else {
                            oppositeStr.append("  .");
                        }
                    }
                }

                // Opposites go to bodyText under R.string.opposite, built the same way but with a
                // different label colour.
                if (!oppositeStr.toString().isEmpty()) {
                    String sbOppositeStr = itemView.getContext()
                            .getString(R.string.opposite);

                    String sbSubOppositeStr = " : </font></b><font color='#000000'>";
                    if (AppPreferences.getInstance().getThemeValue() != 0) {
                        sbSubOppositeStr = " : </font></b><font color='#ffffff'>";
                    }

                    String sbOppositeStrSpan =
                            "<b><font color='#fa5353'>"
                                    + sbOppositeStr
                                    + sbSubOppositeStr
                                    + oppositeStr + "</font>";

                    ((TextView) views.bodyText).setVisibility(View.VISIBLE);
                    ((TextView) views.bodyText).setText(Html.fromHtml(sbOppositeStrSpan),
                            TextView.BufferType.SPANNABLE);
                } else {
                    ((TextView) views.bodyText).setVisibility(View.GONE);
                }
            } else {
                ((TextView) views.bodyText).setVisibility(View.GONE);
            }

            // Related words
            if (data.getRelatedWords() != null &&
                    data.getRelatedWords().getWord() != null &&
                    !data.getRelatedWords().getWord().isEmpty()) {
                StringBuilder relatedStr = new StringBuilder();

                for (int i = 0; i < data.getRelatedWords().getWord().size(); i++) {
                    String relatedWord = data.getRelatedWords().getWord().get(i);
                    // Related words follow the same rules as opposites and go to primaryButton
                    // under R.string.related; when there is no search data at all, all three list
                    // views are hidden.
                    relatedWord = relatedWord.replace("!", "");
                    if (!relatedWord.isEmpty()) {
                        relatedStr.append(relatedWord);
                        if (i != data.getRelatedWords().getWord().size() - 1) {
                            relatedStr.append(", ");
                        } else {
                            relatedStr.append("  .");
                        }
                    }
                }
                if (!relatedStr.toString().isEmpty()) {
                    String sbRelatedStr = itemView.getContext()
                            .getString(R.string.related);

                    String sbSubRelatedStr = " : </font></b><font color='#000000'>";
                    if (AppPreferences.getInstance().getThemeValue() != 0) {
                        sbSubRelatedStr = " : </font></b><font color='#ffffff'>";
                    }

                    String sbRelatedStrSpan =
                            "<b><font color='#6A33CD'>"
                                    + sbRelatedStr
                                    + sbSubRelatedStr
                                    + relatedStr + "</font>";

                    ((TextView) views.primaryButton).setVisibility(View.VISIBLE);
                    ((TextView) views.primaryButton).setText(Html.fromHtml(sbRelatedStrSpan),
                            TextView.BufferType.SPANNABLE);
                } else {
                    ((TextView) views.primaryButton).setVisibility(View.GONE);
                }
            } else {
                ((TextView) views.primaryButton).setVisibility(View.GONE);
            }
        } else {
            ((TextView) views.linearButton).setVisibility(View.GONE);
            ((TextView) views.bodyText).setVisibility(View.GONE);
            ((TextView) views.primaryButton).setVisibility(View.GONE);
        }
    }

    public final void bindSimpleContent(String word, String kana, String romaji,
                                          TheoryWordLessonObject.Theorize.Word wordTheory) {
        // Same main-text logic as the detailed side, but here the romaji view uses INVISIBLE
        // rather than GONE, so relativeContainer keeps its space on the simple side.
        String text = pickText(word, kana);

        if (text.isEmpty()) {
            ((TextView) views.relativeContainer).setVisibility(View.INVISIBLE);
            ((TextView) views.relativeContainer).setText("");
            ((FuriganaTextView) views.closeButton).setText(romaji);              // romaji as main text
        } else {
            if (AppPreferences.getInstance().isTheoryMode0145() && AppPreferences.getInstance().isTheoryMode0246()) {
                AppHelpers.appendFuriganaText(text, new StringBuilder("<b>"), "</b>", (FuriganaTextView) views.closeButton);
            } else {
                ((FuriganaTextView) views.closeButton).setText(text);
            }
            // The romaji pill is shown only when isTheoryMode1356 is on; otherwise its text is
            // cleared as well, and the bookmark icon below follows the same saved and theme rule
            // as the adapter.
            if (AppPreferences.getInstance().isTheoryMode1356()) {
                ((TextView) views.relativeContainer).setVisibility(View.VISIBLE);
                ((TextView) views.relativeContainer).setText(romaji);
            } else {
                ((TextView) views.relativeContainer).setVisibility(View.INVISIBLE);
                ((TextView) views.relativeContainer).setText("");
            }
        }

        ((ImageView) views.imageView2).setImageResource(wordTheory.isSave() ? R.drawable.bookmark_saved : AppPreferences.getInstance().getThemeValue() == 0 ? R.drawable.bookmark_unsaved_light  : R.drawable.bookmark_unsaved);
    }
}
