package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;

/**
 * Binding of layout items_feedback_error, one pronunciation-error row: a LinearButton root
 * (buttonView) holding the hint button (extraView), the expand arrow (headerView), the flag
 * (flagView), the Japanese text (firstObject), the note (secondObject), the tip (thirdView) and
 * the description (fourthView).
 */
public final class ItemsFeedbackErrorBinding implements ViewBinding {
    public final LinearButton buttonView;
    public final LinearButton extraView;
    public final ImageView headerView;
    public final ImageView flagView;
    public final TextView firstObject;
    public final TextView secondObject;
    public final TextView thirdView;
    public final TextView fourthView;

    public ItemsFeedbackErrorBinding(LinearButton buttonView, LinearButton extraView, ImageView headerView,
            ImageView flagView, TextView firstObject, TextView secondObject, TextView thirdView, TextView fourthView) {
        this.buttonView = buttonView;
        this.extraView = extraView;
        this.headerView = headerView;
        this.flagView = flagView;
        this.firstObject = firstObject;
        this.secondObject = secondObject;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
    }

    @Override
    public View getRoot() {
        return buttonView;
    }

    /** Binds an inflated items_feedback_error row; a missing view fails with its resource name. */
    public static ItemsFeedbackErrorBinding bind(View rootView) {
        int id = R.id.btn_feedback_error_hint;
        LinearButton hint = rootView.findViewById(id);
        if (hint != null) {
            id = R.id.iv_feedback_error_expand;
            ImageView expand = rootView.findViewById(id);
            if (expand != null) {
                id = R.id.iv_feedback_error_flag;
                ImageView flag = rootView.findViewById(id);
                if (flag != null) {
                    id = R.id.tv_feedback_error_jp;
                    TextView jp = rootView.findViewById(id);
                    if (jp != null) {
                        id = R.id.tv_feedback_error_note;
                        TextView note = rootView.findViewById(id);
                        if (note != null) {
                            id = R.id.tv_feedback_error_tip;
                            TextView tip = rootView.findViewById(id);
                            if (tip != null) {
                                id = R.id.tv_feedback_error_desc;
                                TextView desc = rootView.findViewById(id);
                                if (desc != null) {
                                    return new ItemsFeedbackErrorBinding((LinearButton) rootView, hint, expand, flag, jp, note, tip, desc);
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
