package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;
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
    /** FormCollector's names: the word field, the collection chips and the saving spinner. */
    public final EditText input;
    public final FlowLayout flowLayout;
    public final ProgressBar savingIndicator;
    /** The dictionary-entry rows FormCollector renders (looked up from the root). */
    public final ImageView clearButton;
    public final View clearDivider;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ImageView statusIcon;
    public final TextView statusLabel;
    public final TextView helperText;
    public final BelmeRiaLineBoxTextView lineBox;
    public final LinearLayout chipsContainer;
    public final LinearLayout favoriteRow;
    public final SwitchCompat favoriteSwitch;
    public final TextButton saveButton;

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
        this.input = wordInput;
        this.flowLayout = chipFlow;
        this.savingIndicator = saveProgress;
        this.clearButton = root.findViewById(R.id.add_word_form_clear_button);
        this.clearDivider = root.findViewById(R.id.add_word_form_clear_divider);
        this.titleText = root.findViewById(R.id.add_word_form_title_text);
        this.subtitleText = root.findViewById(R.id.add_word_form_subtitle_text);
        this.statusIcon = root.findViewById(R.id.add_word_form_status_icon);
        this.statusLabel = root.findViewById(R.id.add_word_form_status_label);
        this.helperText = root.findViewById(R.id.add_word_form_helper_text);
        this.lineBox = root.findViewById(R.id.add_word_form_line_box);
        this.chipsContainer = root.findViewById(R.id.add_word_form_chips_container);
        this.favoriteRow = root.findViewById(R.id.add_word_form_favorite_row);
        this.favoriteSwitch = root.findViewById(R.id.add_word_form_favorite_switch);
        this.saveButton = root.findViewById(R.id.add_word_form_save_button);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
