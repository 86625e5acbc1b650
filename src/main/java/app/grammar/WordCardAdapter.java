/*
 * Feeds a list of lesson words into RecyclerView rows that each hold a two-sided flash card.
 * onCreateViewHolder inflates item_word_card, checks every required child and wraps them in a
 * ScreenContentBinding inside a WordCardViewHolder. onBindViewHolder then sizes the text from
 * textSize, picks the card side from displayMode and lets the holder fill that side. Words that
 * have no dictionary search data yet are reported to wordFetcher by position during binding. Click
 * listeners for the card, detail and bookmark controls are rebuilt on every bind, so they capture
 * the current word and the two FlashCardDisplay listeners.
 */
package app.grammar;

import android.view.LayoutInflater;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.fragment.flash_card.FlashCardDisplay;
import com.belmevex.heyjapan.new_jlpt.model.TheoryWordLessonObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.callbacks3.IdTextCallback;
import app.ui.binding.ScreenContentBinding;
import app.ui.listeners.ActionClickHandler;
import app.ui.listeners.ClickHandler;

public final class WordCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Receives taps from the two detail controls; each FlashCardWordClickListener is built with it
     * and a tag of 0 or 1.
     */
    public final FlashCardDisplay detailListener;
    /**
     * Receives bookmark taps from both bookmark icons through FlashCardScaleClickListener.
     */
    public final FlashCardDisplay saveListener;
    /**
     * Told, with the row position and the word text, about every bound word whose
     * getTypeWordSearchMazii() is null.
     */
    public final IdTextCallback wordFetcher;
    /**
     * Backing data, kept as the list passed in rather than a copy; may be null, in which case
     * getItemCount reports zero rows. The adapter does not observe changes to it, so notifying the
     * RecyclerView is up to whoever changes it.
     */
    public List <TheoryWordLessonObject.Theorize.Word> words;
    /**
     * Compared with "vi" by the holder to decide whether the extra word line on the detailed side
     * is shown.
     */
    public final String languageCode;
    /**
     * Offset added to each base size during binding; for example, 0 gives 18 for the large
     * simple-side text and 13 for most labels.
     */
    public int textSize;
    /**
     * 0 shows the simple side and 1 the detailed side; any other value picks one of the two at
     * random on each bind.
     */
    public int displayMode;

    public WordCardAdapter(ArrayList<TheoryWordLessonObject.Theorize.Word> words,
                           FlashCardDisplay detailListener,
                           String languageCode,
                           FlashCardDisplay saveListener,
                           FlashCardDisplay wordFetcher, int displayMode, int textSize) {
        this.detailListener = detailListener;
        this.words = words;
        this.languageCode = languageCode;
        this.saveListener = saveListener;
        this.wordFetcher = wordFetcher;
        this.displayMode = displayMode;
        this.textSize = textSize;
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the root must be a
        // FrameLayout for the cast further down.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_word_card, parent, false);
        // Look up every child by id; the first missing one is reported by its resource name
        int missingId = 2131361960;
        // missingId is updated before each lookup, so when a lookup returns null and control falls
        // out of the nested ifs, it still holds the id that failed.
        ImageView view1 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361960);
        if (view1 != null) {
            missingId = 2131361961;
            ImageView view2 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361961);
            if (view2 != null) {
                missingId = 2131361962;
                TextView view3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361962);
                if (view3 != null) {
                    missingId = 2131361963;
                    TextView view4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361963);
                    if (view4 != null) {
                        missingId = 2131361964;
                        View view5 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131361964);
                        if (view5 != null) {
                            missingId = 2131363132;
                            ImageView view6 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363132);
                            if (view6 != null) {
                                missingId = 2131363133;
                                ImageView view7 = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363133);
                                if (view7 != null) {
                                    missingId = 2131363134;
                                    View view8 = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131363134);
                                    if (view8 != null) {
                                        missingId = R.id.furigana_text_view;
                                        FuriganaTextView view9 = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.furigana_text_view);
                                        if (view9 != null) {
                                            missingId = R.id.furigana_text_view2;
                                            FuriganaTextView view10 = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.furigana_text_view2);
                                            if (view10 != null) {
                                                missingId = 2131364612;
                                                // These four controls are only checked for presence;
                                                // they are not passed into ScreenContentBinding.
                                                if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131364612) != null) {
                                                    missingId = 2131365151;
                                                    if ((RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365151) != null) {
                                                        missingId = 2131365152;
                                                        if ((RelativeButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365152) != null) {
                                                            missingId = 2131365186;
                                                            if ((TextButton) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131365186) != null) {
                                                                missingId = 2131366789;
                                                                TextView view11 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366789);
                                                                if (view11 != null) {
                                                                    missingId = 2131366817;
                                                                    TextView view12 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366817);
                                                                    if (view12 != null) {
                                                                        missingId = 2131366830;
                                                                        TextView view13 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366830);
                                                                        if (view13 != null) {
                                                                            missingId = 2131366831;
                                                                            TextView view14 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366831);
                                                                            if (view14 != null) {
                                                                                missingId = 2131366870;
                                                                                TextView view15 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131366870);
                                                                                if (view15 != null) {
                                                                                    missingId = R.id.flipper;
                                                                                    ViewFlipper flipper = (ViewFlipper) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.flipper);
                                                                                    if (flipper != null) {
                                                                                        // Every lookup succeeded, so the inflated root
                                                                                        // itself becomes the binding's root layout.
                                                                                        FrameLayout layout = (FrameLayout) view;
                                                                                        // Argument order matters: the constructor receives
                                                                                        // the fifteen kept children in lookup order,
                                                                                        // followed by the flipper.
                                                                                        ScreenContentBinding binding = new ScreenContentBinding(layout, view1, view2, view3,
                                                                                                view4, view5, view6, view7, view8,
                                                                                                view9, view10, view11, view12, view13,
                                                                                                view14, view15, flipper);
                                                                                        return new WordCardViewHolder(binding);
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // full resource name for the message.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder comes from onCreateViewHolder, which only ever creates
        // WordCardViewHolder.
        WordCardViewHolder wordHolder = (WordCardViewHolder) holder;
        // Skips positions beyond the current list, including any bind while words is null, since
        // the count is then 0.
        if(position >= getItemCount()) return;

        TheoryWordLessonObject.Theorize.Word word = words.get(position);
        // Mode and size are read once so that the whole bind uses the same values.
        int localDisplayMode = displayMode;
        int localTextSize = textSize;
        ScreenContentBinding views = wordHolder.views;

        // === Fetch word data
        if (word.getTypeWordSearchMazii() == null) {
            // When there is no search data yet, the raw word, possibly null here, is handed to
            // wordFetcher with the adapter position, and the card is still bound below with
            // whatever data is available.
            String wordStr = word.getWord();
            wordFetcher.onIdChanged(position, wordStr);
        }

        // Holders are recycled, so the per-card flags left from a previous word are reset.
        wordHolder.isSpeaking = false;
        wordHolder.isSaved = false;

        // === APPLY FONT SIZES (guard views)
        if (views != null) {
            // Worked example with textSize 2: the simple-side main text gets spToPx(20), furigana
            // at half that, line spacing 17 and text spacing (2+5)*2+6 = 20.
            float fontSize = HeyJapanHelper.spToPx(localTextSize + 18, wordHolder.itemView.getContext());
            ((FuriganaTextView) views.closeButton).setTextSize(fontSize);
            ((FuriganaTextView) views.closeButton).setmFuriganaSize(fontSize / 2);
            ((FuriganaTextView) views.closeButton).setLineSpacing(localTextSize + 15);
            ((FuriganaTextView) views.closeButton).setTextSpacing((localTextSize + 5) * 2 + 6);

            ((TextView) views.relativeContainer).setTextSize(localTextSize + 13);

            // Same scheme for the detailed side, two steps smaller: with textSize 2 that is
            // spToPx(18), line spacing 15 and text spacing (2+3)*2+6 = 16.
            float fontSize1 = HeyJapanHelper.spToPx(localTextSize + 16, wordHolder.itemView.getContext());
            ((FuriganaTextView) views.furiganaText).setTextSize(fontSize1);
            ((FuriganaTextView) views.furiganaText).setmFuriganaSize(fontSize1 / 2);
            ((FuriganaTextView) views.furiganaText).setLineSpacing(localTextSize + 13);
            ((FuriganaTextView) views.furiganaText).setTextSpacing((localTextSize + 3) * 2 + 6);

            ((TextView) views.frameButton).setTextSize(localTextSize + 12);
            ((TextView) views.subtitleText).setTextSize(localTextSize + 13);
            // Plain TextView sizes are passed through TextView.setTextSize(float), which takes sp,
            // without the spToPx step used for the furigana views.
            views.titleText.setTextSize(localTextSize + 13);
            ((TextView) views.linearButton).setTextSize(localTextSize + 13);
            ((TextView) views.bodyText).setTextSize(localTextSize + 13);
            ((TextView) views.primaryButton).setTextSize(localTextSize + 13);
        }

        // The mode branches below pair flipper child 0 with bindSimpleContent and child 1 with
        // bindDetailedContent.
        ViewAnimator progressView = (ViewFlipper) views.progressBar;
        ImageView flipCardView = (ImageView) views.imageView;

        // Puts a recycled card that was flipped back on its first side before the mode decides
        // which side to show.
        progressView.setDisplayedChild(0);

        // Null fields become empty strings, so pickText and the binders can call isEmpty and trim
        // on them.
        String wordStr = word.getWord() != null ? word.getWord() : "";
        String kanaStr = word.getKana() != null ? word.getKana() : "";
        String romajiStr = word.getRomaji() != null ? word.getRomaji() : "";
        String lang = languageCode;

        // Mode 0: simple card
        if (localDisplayMode == 0) {
            progressView.setDisplayedChild(0);
            wordHolder.bindSimpleContent(wordStr, kanaStr, romajiStr, word);
        }
        // Mode 1: detailed card
        else if (localDisplayMode == 1) {
            progressView.setDisplayedChild(1);
            wordHolder.bindDetailedContent(wordStr, kanaStr, romajiStr, word, lang);
        }
        // Any other mode: pick one at random
        else {
            // nextInt(2) yields 0 or 1 with equal chance; because a new draw happens on every
            // bind, a row scrolled away and back may return showing the other side.
            int random = new Random().nextInt(2);
            if (random == 0) {
                progressView.setDisplayedChild(0);
                wordHolder.bindSimpleContent(wordStr, kanaStr, romajiStr, word);
            } else {
                progressView.setDisplayedChild(1);
                wordHolder.bindDetailedContent(wordStr, kanaStr, romajiStr, word, lang);
            }
        }

        // Common handlers
        views.backButton.setOnClickListener(
                new ClickHandler(wordHolder, wordStr, kanaStr, romajiStr, word, lang, 2)
        );
        // Each bind creates fresh listeners that carry the current strings and word, replacing
        // those set for the holder's previous item; the trailing numbers are tags read by the
        // listener classes.
        views.dividerView.setOnClickListener(
                new ActionClickHandler(wordHolder, wordStr, kanaStr, romajiStr, word, 1)
        );
        ((ImageView) views.configHolder).setOnClickListener(
                new FlashCardWordClickListener(detailListener, word, 0)
        );
        ((ImageView) views.imageView2).setOnClickListener(
                new FlashCardScaleClickListener(wordHolder, saveListener, word, 0)
        );
        ((ImageView) views.rootView).setOnClickListener(
                new FlashCardWordClickListener(detailListener, word, 1)
        );

        // Saved words get bookmark_saved; unsaved ones get the light variant when getThemeValue()
        // is 0 and bookmark_unsaved for any other theme.
        flipCardView.setImageResource(
                word.isSave() ? R.drawable.bookmark_saved :
                        AppPreferences.getInstance().getThemeValue() == 0 ?
                                R.drawable.bookmark_unsaved_light :
                                R.drawable.bookmark_unsaved
        );
        // This icon and imageView2 both report bookmark taps to saveListener, told apart by the
        // tags 1 and 0.
        flipCardView.setOnClickListener(
                new FlashCardScaleClickListener(wordHolder, saveListener, word, 1)
        );
    }

    @Override
    public final int getItemCount() {
        // Count that tolerates a null list; onBindViewHolder relies on it to skip out-of-range
        // positions.
        return words != null ? words.size() : 0;
    }
}
