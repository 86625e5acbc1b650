/*
 * Backs a RecyclerView list of answer choices, each row a button showing a word in kanji, kana,
 * romaji or furigana form according to display flags. onCreateViewHolder inflates a row and binds
 * its four text views. onBindViewHolder sets the row background from selection or range state,
 * fills the text views, wires the button to the listener and scales text by the user's size
 * offset. Callers change state through selectAnswer, deselectAnswer, setRange and setDisplayFlags;
 * each updates fields that onBindViewHolder reads, then asks RecyclerView to rebind one row or all
 * rows. Items are matched by their getPos value, not by list index.
 */
package answer.ui;

import com.belmevex.heyjapan.R;
import android.view.LayoutInflater;

import app.ui.binding.BelmeRiaBinding2;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.IndexListener;
import app.util2.ColorCompat;
import app.lesson.roadmap.ActionDispatcher;
import app.support3.AppHelpers;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.model.lesson.WordAnswerObject;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;
import com.belmevex.heyjapan.utils.helper.StringHelper;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import java.util.ArrayList;

public final class AnswerAdapter extends RecyclerView.Adapter
{
    /**
     * Raw list of WordAnswerObject entries; every access casts, so any other element type fails
     * with ClassCastException on bind or selection.
     */
    public final ArrayList items;
    /**
     * Fixed at construction; when false, rows show only the plain word in thirdView and the kanji,
     * kana and romaji flags are not read for text.
     */
    public final boolean showFurigana;
    public final IndexListener listener;
    public boolean showKanji;
    public boolean showKana;
    public boolean showRomaji;

    /**
     * Range highlighting applies in onBindViewHolder only when rangeActive is set and both ends
     * differ from -1; setRange is the only method here that sets these, and none here clears them.
     */
    public int rangeEnd = -1;
    public int rangeStart = -1;
    public boolean rangeActive = false;

    public AnswerAdapter(final ArrayList arrayList, final boolean showFurigana, final IndexListener listener,
                         final boolean showKanji, final boolean showKana, final boolean showRomaji) {
        this.items = arrayList;
        this.showFurigana = showFurigana;
        this.listener = listener;
        this.showKanji = showKanji;
        this.showKana = showKana;
        this.showRomaji = showRomaji;
    }

    /**
     * Changes which scripts show and rebinds every row, since any row may switch between the
     * furigana, plain and romaji views.
     */
    public final void setDisplayFlags(final boolean showKanji, final boolean showKana, final boolean showRomaji) {
        this.showKanji = showKanji;
        this.showKana = showKana;
        this.showRomaji = showRomaji;
        this.notifyDataSetChanged();
    }

    public final int getItemCount() {
        return this.items.size();
    }

    /**
     * Finds the item whose getPos equals target, not the item at that index, marks it selected and
     * refreshes only that row. Targets below 0 or not below the list size are ignored, and if no
     * item has that pos nothing changes.
     */
    public final void selectAnswer(final int target) {
        final ArrayList items = this.items;
        if (target >= items.size() || target < 0) {
            return;
        }
        int i = 0;
        while (i < items.size()) {
            final WordAnswerObject obj = (WordAnswerObject) items.get(i);
            if (obj.getPos() != target) {
                ++i;
            } else {
                obj.setSelected(true);
                this.notifyItemChanged(i);
                break;
            }

        }
    }

    /**
     * Works like selectAnswer but skips items with the target pos that are already unselected, so
     * it clears the first selected match and refreshes only that row.
     */
    public final void deselectAnswer(final int target) {
        final ArrayList items = this.items;
        if (target >= items.size() || target < 0) {
            return;
        }
        int i = 0;
        while (i < items.size()) {
            final WordAnswerObject obj = (WordAnswerObject) items.get(i);
            if (obj.getPos() != target || !obj.isSelected()) {
                ++i;
                continue;
            } else {
                obj.setSelected(false);
                this.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Positions past the end of the list are ignored. The labelled block sets the background and
     * text, and each text path leaves it with break; the code after it then wires the click
     * handler and applies sizes for every row.
     */
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final AnswerViewHolder holder = (AnswerViewHolder) viewHolder;
        final ArrayList items = this.items;
        if (position >= items.size()) {
            return;
        } else {
            final WordAnswerObject obj = (WordAnswerObject) items.get(position);

            bindText:
            {
                final boolean rangeActive = this.rangeActive;
                final int rangeEnd = this.rangeEnd;
                final int rangeStart = this.rangeStart;
                final boolean showKanji = this.showKanji;
                final boolean showKana = this.showKana;
                final boolean showRomaji = this.showRomaji;

                // Range mode overrides plain selection. With setRange(2, 5), the item with pos 4
                // (pos + 1 equals the end) gets the selected colour, pos 2 gets the start colour,
                // and pos 3 gets the theme default. Both end items are also marked selected, so
                // their text takes the selected colour below. With setRange(3, 4), pos 3 passes
                // the end test first and gets the end colour.
                if (rangeActive && rangeEnd != -1 && rangeStart != -1) {
                    if (rangeEnd == obj.getPos() + 1) {
                        ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangle(holder.itemView.getContext(), R.color.selected_color, 16.0F));
                        obj.setSelected(true);
                    } else if (rangeStart == obj.getPos()) {
                        ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangle(holder.itemView.getContext(), 2131099768, 16.0F));
                        obj.setSelected(true);
                    } else {
                        // Theme value 0 picks one background resource; any other value picks
                        // default_color.
                        int bgRes = AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color;
                        ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangle(holder.itemView.getContext(), bgRes, 16.0F));
                    }
                } else if (obj.isSelected()) {
                    // A theme colour of 0 is treated as unset and falls back to the selected_color
                    // resource.
                    int color = AppTheme.getInstance().getColor2("color_question_select_answer");
                    if (color != 0) {
                        ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangleAtt(holder.itemView.getContext(), color, 16.0F));
                    } else {
                        ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangle(holder.itemView.getContext(), R.color.selected_color, 16.0F));
                    }
                } else {
                    int bgRes = AppPreferences.getInstance().getThemeValue() == 0 ? 2131099705 : R.color.default_color;
                    ((LinearButton) holder.binding.extra).setBackground(DrawableHelper.rectangle(holder.itemView.getContext(), bgRes, 16.0F));
                }

                if (this.showFurigana) {
                    String baseContent = "";
                    // baseContent stays empty when neither kanji nor kana is shown, which hides
                    // both main text views below. An item without kana shows its word unchanged.
                    // Otherwise the shown base text goes to stringToFurigana, with the trimmed
                    // kana as reading only when both kanji and kana are on and an empty reading
                    // otherwise.
                    if (showKanji || showKana) {
                        if (obj.getKana().isEmpty()) {
                            baseContent = obj.getWord();
                        } else {
                            final String baseText = (showKanji ? obj.getWord() : obj.getKana()).trim();
                            if (showKanji && showKana) {
                                baseContent = obj.getKana().trim();
                            }
                            baseContent = StringHelper.stringToFurigana(baseText, baseContent);
                        }
                    }

                    if (baseContent.isEmpty()) {
                        ((FuriganaTextView) holder.binding.firstView).setVisibility(View.GONE);
                        ((TextView) holder.binding.secondView).setVisibility(View.GONE);
                    } else if (showKanji && showKana) {
                        // With both scripts on, the converted text goes to the furigana view along
                        // with bold open and close tags, and the plain view is hidden.
                        final FuriganaTextView furiganaText = (FuriganaTextView) holder.binding.firstView;
                        furiganaText.setVisibility(View.VISIBLE);
                        ((TextView) holder.binding.secondView).setVisibility(View.GONE);
                        AppHelpers.appendFuriganaText(baseContent, new StringBuilder("<b>"), "</b>", furiganaText);
                        // Selected rows use text_color; otherwise the colour depends on whether
                        // the theme value is 0. Every text view in this method is coloured by the
                        // same rule.
                        int textColor = obj.isSelected() ? R.color.text_color
                                : (AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778);
                        furiganaText.setTextColor(ColorCompat.getColor(holder.itemView.getContext(), textColor));
                    } else {
                        // Only one of kanji or kana is on, so the converted text goes into the
                        // plain word view.
                        final TextView wordText = (TextView) holder.binding.secondView;
                        ((FuriganaTextView) holder.binding.firstView).setVisibility(View.GONE);
                        wordText.setVisibility(View.VISIBLE);
                        wordText.setText(baseContent);
                        int textColor = obj.isSelected() ? R.color.text_color
                                : (AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778);
                        wordText.setTextColor(ColorCompat.getColor(holder.itemView.getContext(), textColor));
                    }

                    ((TextView) holder.binding.thirdView).setVisibility(View.GONE);

                    // secondView is fetched again because the romaji fallback below may reuse it.
                    final TextView wordText = (TextView) holder.binding.secondView;
                    final TextView romajiText = (TextView) holder.binding.labelView;

                    // Romaji needs a non-empty string and the flag. When kanji or kana is also
                    // shown, romaji goes into labelView as a second line. When neither is shown,
                    // it takes over secondView, which was hidden above because baseContent was
                    // empty.
                    if (!obj.getRomaji().isEmpty() && showRomaji) {
                        if (showKanji || showKana) {
                            romajiText.setVisibility(View.VISIBLE);
                            romajiText.setText(obj.getRomaji());

                            int romajiColor = obj.isSelected() ? R.color.text_color
                                    : (AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778);
                            romajiText.setTextColor(ColorCompat.getColor(holder.itemView.getContext(), romajiColor));
                            break bindText;
                        }

                        romajiText.setVisibility(View.GONE);
                        wordText.setVisibility(View.VISIBLE);
                        wordText.setText(obj.getRomaji());

                        int fallbackColor = obj.isSelected() ? R.color.text_color
                                : (AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778);
                        wordText.setTextColor(ColorCompat.getColor(holder.itemView.getContext(), fallbackColor));
                        break bindText;
                    }

                    // No romaji to show, so the label is hidden.
                    romajiText.setVisibility(View.GONE);
                    break bindText;
                }

                // Non-furigana mode: only thirdView is visible, and it shows the raw word whatever
                // the script flags are.
                final TextView plainWordText = (TextView) holder.binding.thirdView;
                ((FuriganaTextView) holder.binding.firstView).setVisibility(View.GONE);
                ((TextView) holder.binding.secondView).setVisibility(View.GONE);
                plainWordText.setVisibility(View.VISIBLE);
                ((TextView) holder.binding.labelView).setVisibility(View.GONE);
                plainWordText.setText(obj.getWord());

                int plainTextColor = obj.isSelected() ? R.color.text_color
                        : (AppPreferences.getInstance().getThemeValue() == 0 ? 2131099776 : 2131099778);
                plainWordText.setTextColor(ColorCompat.getColor(holder.itemView.getContext(), plainTextColor));
            }

            final LinearButton button = (LinearButton) holder.binding.extra;
            final TextView tvRomaji = (TextView) holder.binding.labelView;
            final TextView tvSub = (TextView) holder.binding.thirdView;
            final FuriganaTextView tvFurigana = (FuriganaTextView) holder.binding.firstView;

            // Rebuilt on every bind so the button reports the item currently bound to this row.
            button.applyStyle(new ActionDispatcher(4, this.listener, obj));

            tvSub.setTextSize(16.0F);
            tvRomaji.setTextSize(12.0F);

            // Sizes follow the user's size offset from preferences. With an offset of 2, the
            // furigana base size is spToPx(17) and the reading is half of that, line spacing is 12
            // and text spacing is 10.
            final float furiganaSize = HeyJapanHelper.spToPx(AppPreferences.getInstance().getDifferenceSizeText() + 15, holder.itemView.getContext());

            tvFurigana.setTextSize(furiganaSize);
            tvFurigana.setmFuriganaSize(furiganaSize / 2.0f);
            tvFurigana.setLineSpacing(10 + AppPreferences.getInstance().getDifferenceSizeText());
            tvFurigana.setTextSpacing(6 + AppPreferences.getInstance().getDifferenceSizeText() * 2);

            ((TextView) holder.binding.secondView).setTextSize(AppHelpers.offsetByCounter(16));

            // These later calls set the final sizes: 15 and 12 plus the offset.
            tvSub.setTextSize(15 + AppPreferences.getInstance().getDifferenceSizeText());
            tvRomaji.setTextSize(12 + AppPreferences.getInstance().getDifferenceSizeText());
        }
    }


    /**
     * Inflates item_answer and looks up four child views in turn; missingViewId tracks the one
     * being looked up, so a missing view is named in the NullPointerException. The root must be a
     * LinearButton. It is passed twice to the binding: the view holder uses it as root, and
     * onBindViewHolder reads a LinearButton from binding.extra.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_answer, viewGroup, false);

        int missingViewId = R.id.tv_furigana;

        FuriganaTextView tvFurigana = (FuriganaTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_furigana);

        if (tvFurigana != null) {

            missingViewId = R.id.title_text;

            TextView tvWord = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.title_text);

            if (tvWord != null) {

                missingViewId = R.id.tv_translation;

                TextView tvTranslation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_translation);

                if (tvTranslation != null) {

                    missingViewId = R.id.tv_pronunciation;

                    TextView tvPronunciation = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, R.id.tv_pronunciation);

                    if (tvPronunciation != null) {
                        LinearButton linearButton = (LinearButton) view;

                        BelmeRiaBinding2 binding = new BelmeRiaBinding2(linearButton, tvFurigana, tvWord, tvTranslation, tvPronunciation, linearButton, 3);

                        return new AnswerViewHolder(binding);
                    }
                }
            }
        }

        final String missingId = view.getResources().getResourceName(missingViewId);

        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Turns on range highlighting and rebinds every row, since the highlight depends on each
     * item's pos. Arguments are stored as given; -1 for either end leaves backgrounds following
     * plain selection.
     */
    public final void setRange(int start, int end) {
        this.rangeEnd = end;
        this.rangeStart = start;
        this.rangeActive = true;
        this.notifyDataSetChanged();
    }

}
