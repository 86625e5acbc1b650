/*
 * Applies a SentenceState's look to a row built from a FrameButtonPairBinding. It sets alpha and a
 * rectangular themed background on button2, then gives the sentence view three colors resolved
 * from the theme, with the state's ordinal choosing the attributes. The first button only serves
 * as itemView and as the source of the Context used for resolving colors and converting dp.
 */
package app.lesson.ui;

import com.belmevex.heyjapan.R;
import kotlin.NoWhenBranchMatchedException;
import theme.ThemeAttrs;

import app.model2.SentenceState;
import app.ui.binding.FrameButtonPairBinding;
import app.util5.AppUtils;
import app.util6.DataUtils;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belmevex.heyjapan.clean_architecture.core.ui.texts.JapaneseSentenceView;

public final class SentenceStyleHolderE extends RecyclerView.ViewHolder {

    public final FrameButtonPairBinding binding;

    public SentenceStyleHolderE(FrameButtonPairBinding binding) {
        // button1 becomes the holder's itemView, so the adapter measures and recycles that view
        // while the styling below targets button2.
        super(binding.button1);
        this.binding = binding;
    }

    /**
     * Each call creates a new background drawable and resolves colors again. A null state throws
     * NullPointerException at ordinal().
     */
    public final void applyState(SentenceState state, float alpha) {
        View button2 = binding.button2;
        JapaneseSentenceView sentenceView = binding.sentenceView;
        // Alpha is set first, so it is already applied if the switch later throws for an unknown
        // state.
        button2.setAlpha(alpha);

        Context context = binding.button1.getContext();
        // Ordinals 0 to 3 map to the four SentenceState constants in declaration order. Reordering
        // the enum changes which style a state gets, and any fifth constant lands in the default
        // branch and throws.
        switch (state.ordinal()) {
            case 0:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.correct_074b), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                sentenceView.updateColors(AppUtils.resolveThemeColor(R.attr.correct, context), AppUtils.resolveThemeColor(R.attr.correct, context), AppUtils.resolveThemeColor(R.attr.correct, context));
                break;
            case 1:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.wrong_02d2), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                sentenceView.updateColors(AppUtils.resolveThemeColor(R.attr.wrong, context), AppUtils.resolveThemeColor(R.attr.wrong, context), AppUtils.resolveThemeColor(R.attr.wrong, context));
                break;
            case 2:
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, R.attr.color_fill), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
                // This is the one state whose three sentence colors differ. Every other branch
                // passes a single color three times.
                sentenceView.updateColors(AppUtils.resolveThemeColor(R.attr.color_tertiary, context), AppUtils.resolveThemeColor(R.attr.disabled, context), AppUtils.resolveThemeColor(R.attr.color_quaternary, context));
                break;
            case 3:
                // The background attribute in this branch is a numeric resource id rather than a
                // named R.attr field.
                button2.setBackground(
                        android.support.v4.media.session.ShapeBackgrounds.rectangle(context, ThemeAttrs.resolve(context, context, 2130968771), null, null, null, null,
                                DataUtils.dpToPx(10, context), null, null, null, null, null, 4028)
                );
               sentenceView.updateColors(AppUtils.resolveThemeColor(R.attr.accentColor, context), AppUtils.resolveThemeColor(R.attr.accentColor, context), AppUtils.resolveThemeColor(R.attr.accentColor, context));
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

}
