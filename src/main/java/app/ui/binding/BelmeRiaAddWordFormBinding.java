package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSwitchView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;

/**
 * The vocab notebook add-word form sheet (vocab_notebook_add_word_form). BelmeRiaAddWordFormBottomSheet
 * looks the views up itself and passes them in this order.
 */
public final class BelmeRiaAddWordFormBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextButton formSwitcher;
    public final LinearLayout wordInputContainer;
    public final EditText wordInput;
    public final FlowLayout chipFlow;
    public final ImageView leadingIcon;
    public final ImageView trailingIcon;
    public final ToolbarBinding toolbar;
    public final LinearLayout tabAi;
    public final FrameLayout sheetContainer;
    public final LinearLayout formContent;
    public final FrameLayout formFrame;
    public final ProgressBar aiProgress;
    public final ProgressBar saveProgress;
    public final BelmeRiaSwitchView tabManual;
    public final BelmeRiaLineBoxTextView meaningLabel;
    public final BelmeRiaLineBoxTextView readingLabel;
    public final BelmeRiaLineBoxTextView exampleLabel;
    public final BelmeRiaLineBoxTextView noteLabel;
    public final BelmeRiaLineBoxTextView closeButton;
    public final BelmeRiaToastView toast;

    public BelmeRiaAddWordFormBinding(ConstraintLayout root, TextButton formSwitcher, LinearLayout wordInputContainer,
            EditText wordInput, FlowLayout chipFlow, ImageView leadingIcon, ImageView trailingIcon, ToolbarBinding toolbar,
            LinearLayout tabAi, FrameLayout sheetContainer, LinearLayout formContent, FrameLayout formFrame,
            ProgressBar aiProgress, ProgressBar saveProgress, BelmeRiaSwitchView tabManual,
            BelmeRiaLineBoxTextView meaningLabel, BelmeRiaLineBoxTextView readingLabel,
            BelmeRiaLineBoxTextView exampleLabel, BelmeRiaLineBoxTextView noteLabel,
            BelmeRiaLineBoxTextView closeButton, BelmeRiaToastView toast) {
        this.root = root;
        this.formSwitcher = formSwitcher;
        this.wordInputContainer = wordInputContainer;
        this.wordInput = wordInput;
        this.chipFlow = chipFlow;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.toolbar = toolbar;
        this.tabAi = tabAi;
        this.sheetContainer = sheetContainer;
        this.formContent = formContent;
        this.formFrame = formFrame;
        this.aiProgress = aiProgress;
        this.saveProgress = saveProgress;
        this.tabManual = tabManual;
        this.meaningLabel = meaningLabel;
        this.readingLabel = readingLabel;
        this.exampleLabel = exampleLabel;
        this.noteLabel = noteLabel;
        this.closeButton = closeButton;
        this.toast = toast;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
