package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaBubbleView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaRecordButtonView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSessionHeaderView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakToastView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaTabletScaleLayout;

/**
 * Views of the notebook speaking screen that BelmeRiaSpeakFragment binds, under the names it reads:
 * the tablet-scaled root and its constraint layout, the session header (fifthView), the two word
 * boards (thirdView in front, fourthView behind), the record button (primaryView), the status
 * bubble (extraView), the good/wrong toast (sixthView) and the definition, wrong and give-up
 * buttons (layoutGroup, buttonView, secondaryView). The same views as ScreenBinding2's speaking
 * variant.
 */
public final class SpeakScreenBinding implements ViewBinding {
    @NonNull
    private final BelmeRiaTabletScaleLayout root;

    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final BelmeRiaSessionHeaderView fifthView;

    @NonNull
    public final BelmeRiaSpeakBoardView thirdView;

    @NonNull
    public final BelmeRiaSpeakBoardView fourthView;

    @NonNull
    public final BelmeRiaRecordButtonView primaryView;

    @NonNull
    public final BelmeRiaBubbleView extraView;

    @NonNull
    public final BelmeRiaSpeakToastView sixthView;

    @NonNull
    public final TextButton layoutGroup;

    @NonNull
    public final TextButton buttonView;

    @NonNull
    public final TextButton secondaryView;

    private SpeakScreenBinding(@NonNull BelmeRiaTabletScaleLayout root, @NonNull ConstraintLayout rootView,
            @NonNull BelmeRiaSessionHeaderView fifthView, @NonNull BelmeRiaSpeakBoardView thirdView,
            @NonNull BelmeRiaSpeakBoardView fourthView, @NonNull BelmeRiaRecordButtonView primaryView,
            @NonNull BelmeRiaBubbleView extraView, @NonNull BelmeRiaSpeakToastView sixthView,
            @NonNull TextButton layoutGroup, @NonNull TextButton buttonView, @NonNull TextButton secondaryView) {
        this.root = root;
        this.rootView = rootView;
        this.fifthView = fifthView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.primaryView = primaryView;
        this.extraView = extraView;
        this.sixthView = sixthView;
        this.layoutGroup = layoutGroup;
        this.buttonView = buttonView;
        this.secondaryView = secondaryView;
    }

    @Override
    @NonNull
    public BelmeRiaTabletScaleLayout getRoot() {
        return root;
    }

    @NonNull
    public static SpeakScreenBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.speak_content;
            ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }
            id = R.id.speak_header;
            BelmeRiaSessionHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.speak_board_front;
            BelmeRiaSpeakBoardView front = ViewBindings.findChildViewById(rootView, id);
            if (front == null) {
                break missingId;
            }
            id = R.id.speak_board_back;
            BelmeRiaSpeakBoardView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }
            id = R.id.speak_record;
            BelmeRiaRecordButtonView record = ViewBindings.findChildViewById(rootView, id);
            if (record == null) {
                break missingId;
            }
            id = R.id.speak_status;
            BelmeRiaBubbleView status = ViewBindings.findChildViewById(rootView, id);
            if (status == null) {
                break missingId;
            }
            id = R.id.speak_toast;
            BelmeRiaSpeakToastView toast = ViewBindings.findChildViewById(rootView, id);
            if (toast == null) {
                break missingId;
            }
            id = R.id.speak_definition;
            TextButton definition = ViewBindings.findChildViewById(rootView, id);
            if (definition == null) {
                break missingId;
            }
            id = R.id.speak_wrong;
            TextButton wrong = ViewBindings.findChildViewById(rootView, id);
            if (wrong == null) {
                break missingId;
            }
            id = R.id.speak_give_up;
            TextButton giveUp = ViewBindings.findChildViewById(rootView, id);
            if (giveUp == null) {
                break missingId;
            }
            return new SpeakScreenBinding((BelmeRiaTabletScaleLayout) rootView, content, header, front, back,
                    record, status, toast, definition, wrong, giveUp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
