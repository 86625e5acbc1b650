package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

/**
 * A row of the notebook's deleted-words list (ItemAdapter kind 1), its views in the adapter's
 * lookup (id) order: the restore button, the clock icon, the days-left row, then the four texts
 * (days left, kana, meaning, word). Field names are the ones the adapter's bind reads. Written from
 * its callers; [variant] is the merged binding's kind the adapter passes (19).
 */
public final class DeletedWordBinding implements ViewBinding {
    public final int variant;
    public final LinearLayout rootView;
    public final TextButton secondaryButton;
    public final ImageView secondaryView;
    public final LinearLayout buttonsView;
    public final BelmeRiaLineBoxTextView primaryButton;
    public final BelmeRiaLineBoxTextView fourthView;
    public final BelmeRiaLineBoxTextView thirdView;
    public final BelmeRiaLineBoxTextView fifthView;

    public DeletedWordBinding(LinearLayout rootView, TextButton restoreButton, ImageView iconView,
            LinearLayout daysLayout, BelmeRiaLineBoxTextView daysText, BelmeRiaLineBoxTextView kanaText,
            BelmeRiaLineBoxTextView meaningText, BelmeRiaLineBoxTextView wordText, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondaryButton = restoreButton;
        this.secondaryView = iconView;
        this.buttonsView = daysLayout;
        this.primaryButton = daysText;
        this.fourthView = kanaText;
        this.thirdView = meaningText;
        this.fifthView = wordText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
