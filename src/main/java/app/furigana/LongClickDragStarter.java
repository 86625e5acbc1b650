/*
 * Starts a drag of a word button on a long press. It builds a rounded floating label with its own
 * text and background paints. It sets the label over the button at the button's screen position
 * and size, and chooses the label text from the furigana flags and strings. It then hides the
 * button, adds the label to the root view, and attaches a DragTouchListener to the button that
 * shares the label, its layout params and the starting point.
 */
package app.furigana;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppPreferences;
import fonts.FontLoader;
import app.util2.ColorCompat;
import unzip.RomajiConverter;

public final class LongClickDragStarter implements View.OnLongClickListener {
    public final WordItemView owner;
    public final int paddingHorizontal;
    public final int paddingVertical;
    public final boolean useFurigana;
    public final boolean hasFurigana;
    public final boolean showFurigana;
    public final String text;
    public final String displayText;
    public final boolean stripTags;
    public final String markup;

    public LongClickDragStarter(final WordItemView owner, final int paddingHorizontal, final int paddingVertical, final boolean useFurigana, final boolean hasFurigana, final boolean showFurigana, final String text, final String displayText, final boolean stripTags, final String markup) {
        this.owner = owner;
        this.paddingHorizontal = paddingHorizontal;
        this.paddingVertical = paddingVertical;
        this.useFurigana = useFurigana;
        this.hasFurigana = hasFurigana;
        this.showFurigana = showFurigana;
        this.text = text;
        this.displayText = displayText;
        this.stripTags = stripTags;
        this.markup = markup;
    }

    @Override
    public final boolean onLongClick(final View view) {
        final WordItemView owner = this.owner;
        final RoundedLabelView label = new RoundedLabelView(owner.getContext());
        label.textPaint = new Paint(1);
        // The text color resource depends on whether the theme preference value is 0, so the label
        // matches the current theme.
        label.textPaint.setColor(ColorCompat.getColor(label.getContext(), (AppPreferences.getInstance().getThemeValue() == 0) ? 2131099776 : 2131099778));
        label.textPaint.setTextSize(HeyJapanHelper.spToPx(14, label.getContext()));
        label.textPaint.setTextAlign(Paint.Align.CENTER);
        label.textPaint.setTypeface(FontLoader.getFont(2131296261, label.getContext()));
        label.backgroundPaint = new Paint(1);
        label.backgroundPaint.setColor(Color.parseColor("#3378AB4F"));
        label.backgroundPaint.setStyle(Paint.Style.FILL);
        label.bounds = new RectF();
        label.radius = HeyJapanHelper.dpToPx(label.getContext(), 30.0f);
        final int[] location = new int[2];
        owner.button.getLocationOnScreen(location);
        final int x = location[0];
        final int y = location[1];
        // The label takes the button's exact size, and its margins are the button's screen X and
        // Y, so it first appears exactly over the button.
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(owner.button.getWidth(), owner.button.getHeight());
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        label.setLayoutParams(layoutParams);
        label.setPadding(this.paddingHorizontal, this.paddingVertical, this.paddingHorizontal, this.paddingVertical);
        String displayText;
        // Without furigana use, displayText is shown. With furigana present and shown, text is
        // shown, or displayText if text is empty. With furigana present but hidden, displayText is
        // shown. With no furigana but showFurigana set, text is shown. Otherwise, stripTags
        // selects the markup or converter path, and without stripTags displayText remains.
        if (this.useFurigana) {
            if (this.hasFurigana && this.showFurigana) {
                final String text = this.text;
                if (text.isEmpty()) {
                    displayText = this.displayText;
                }
                else {
                    displayText = text;
                }
            }
            else {
                if (this.hasFurigana) {
                    displayText = this.displayText;
                }
                else {
                    displayText = this.displayText;
                    if (!this.showFurigana) {
                        if (this.stripTags) {
                            if (this.markup.isEmpty()) {
                                final RomajiConverter converter = new RomajiConverter(Boolean.FALSE);
                                final String text2 = this.text;
                                if (!text2.isEmpty()) {
                                    displayText = text2;
                                }
                                // The converter receives text when it is non-empty, and otherwise
                                // displayText.
                                displayText = converter.convert(displayText);
                            }
                            else {
                                // The non-greedy pattern removes each tag separately, so
                                // "<b>語</b>" becomes "語" rather than an empty string.
                                displayText = this.markup.replaceAll("<.*?>", "");
                            }
                        }
                    }
                    else {
                        displayText = this.text;
                    }
                }
            }
        }
        else {
            displayText = this.displayText;
        }
        label.setDisplayText(displayText);
        // INVISIBLE, unlike GONE, keeps the button's space, so the surrounding layout does not
        // shift during the drag.
        owner.button.setVisibility(View.INVISIBLE);
        final ViewGroup viewGroup = (ViewGroup) owner.getRootView();
        viewGroup.addView(label);
        // The drag base is seeded at the button's center. The press that began this gesture has
        // already been delivered, so the first move is measured from this point.
        final float[] centerX = { (float) (x + owner.button.getWidth() / 2) };
        final float[] centerY = { (float) (y + owner.button.getHeight() / 2) };
        owner.button.setOnTouchListener(new DragTouchListener(owner, centerX, centerY, layoutParams, label, viewGroup));
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }
}
