/*
 * Holds typed references to the views of the button_row_1 layout, whose root is a LinearButton.
 * The static inflate method builds the layout with no parent, checks each required child by id and
 * passes the views it finds to the constructor. getRoot then returns the root, which is kept in
 * button.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;


public final class ButtonRowBinding2 implements ViewBinding {
    /**
     * This is the inflated root itself, so getRoot returns it.
     */
    public final LinearButton button;
    public final TextButton button1;
    public final TextButton button2;
    public final TextView textView;

    public ButtonRowBinding2(LinearButton btnEditBasicInfo, TextButton btnTextForm, TextButton btnSubmitText, TextView tvTextForm) {
        this.button = btnEditBasicInfo;
        this.button1 = btnTextForm;
        this.button2 = btnSubmitText;
        this.textView = tvTextForm;
    }

    /**
     * The lookups run in a fixed order, and i holds the id last tried, so a null result falls
     * through the nested ifs to the throw, which then names that id. The returned view is not
     * attached to any parent.
     */
    public static ButtonRowBinding2 inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.button_row_1, null, false);
        int i = R.id.btnTextForm;
        TextButton textView = (TextButton) BindingHelpers.findChildViewById(inflate, i);
        if (textView != null) {
            i = R.id.btnSubmitText;
            TextButton textButton = (TextButton) BindingHelpers.findChildViewById(inflate, i);
            if (textButton != null) {
                i = R.id.tvTextForm;
                TextView textView2 = (TextView) BindingHelpers.findChildViewById(inflate, i);
                if (textView2 != null) {
                    i = R.id.tvSubmitText;
                    // tvSubmitText only has to exist; its view is not kept.
                    if ((TextView) BindingHelpers.findChildViewById(inflate, i) != null) {
                        return new ButtonRowBinding2((LinearButton)inflate, textView, textButton, textView2);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return button;
    }
}
