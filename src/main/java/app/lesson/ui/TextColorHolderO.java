/*
 * Styles a single-button row from a SentenceState. The primary button is the holder's itemView,
 * takes the alpha and a rectangular themed background, and supplies the Context for theme lookups.
 * The label text gets one color chosen by the same state ordinal.
 */
package app.lesson.ui;

import com.belmevex.heyjapan.R;
import kotlin.NoWhenBranchMatchedException;
import theme.ThemeAttrs;

import app.model2.SentenceState;
import app.ui.binding.FrameButtonBinding;
import app.util5.AppUtils;
import app.util6.DataUtils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextColorHolderO extends RecyclerView.ViewHolder {

    public final FrameButtonBinding binding;
    public Float lastAlpha;

    public TextColorHolderO(FrameButtonBinding binding) {
        // The primary button is both itemView and the view restyled in applyState, so alpha
        // applies to the whole row.
        super(binding.primaryButton);
        this.binding = binding;
    }

    /**
     * Builds a new background and resolves one text color per call. A null state throws
     * NullPointerException at ordinal().
     */
    public final void applyState(SentenceState state, float alpha) {
        View button2 = binding.primaryButton;
        TextView labelText = binding.labelText;
        // Alpha is applied before the switch and remains set if an unknown state throws below.
        button2.setAlpha(alpha);

        Context context = binding.primaryButton.getContext();
        // Branches follow SentenceState declaration order 0 to 3. Reordering the enum swaps the
        // styles, and any ordinal beyond 3 reaches the default branch and throws.
        switch (state.ordinal()) {
            case 0:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.correct_074b), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                labelText.setTextColor(AppUtils.resolveThemeColor(R.attr.correct, context));
                break;
            case 1:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.wrong_02d2), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                labelText.setTextColor(AppUtils.resolveThemeColor(R.attr.wrong, context));
                break;
            case 2:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.color_fill), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                // The label uses only the first of the three colors the sentence-view holders use
                // for this state.
                labelText.setTextColor(AppUtils.resolveThemeColor(R.attr.color_tertiary, context));
                break;
            case 3:
                // This background attribute is a numeric resource id rather than a named R.attr
                // field.
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, 2130968771), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                labelText.setTextColor(AppUtils.resolveThemeColor(R.attr.accentColor, context));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
