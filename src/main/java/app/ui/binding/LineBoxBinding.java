package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;

import androidx.viewbinding.ViewBinding;

public final class LineBoxBinding implements ViewBinding {

    public final LinearButton rootButton;
    public final TextButton firstButton;
    public final TextButton secondButton;
    public final BelmeRiaLineBoxTextView firstLineBox;
    public final BelmeRiaLineBoxTextView secondLineBox;


    /**
     * Inflates item_lesson_dialogue without a parent, so the caller attaches the root. Checks run
     * in the order below, and i always holds the ID being checked, so the exception names the
     * first missing view.
     */
    public static  LineBoxBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.item_lesson_dialogue, null, false);
        int i = R.id.btn_01;
        TextButton buttonView = (TextButton) BindingHelpers.findChildViewById(inflate, R.id.btn_01);
        if (buttonView != null) {
            i = R.id.btn_02;
            TextButton buttonView2 = (TextButton) BindingHelpers.findChildViewById(inflate, R.id.btn_02);
            if (buttonView2 != null) {
                // The left and right dialogue containers must exist, or inflation fails, but the
                // binding does not keep them.
                i = R.id.left_view_dialogue;
                LinearLayout linearLayout = (LinearLayout)  BindingHelpers.findChildViewById(inflate, R.id.left_view_dialogue);
                if (linearLayout != null) {
                    i = R.id.right_view_dialogue;
                    LinearLayout linearLayout2 = (LinearLayout)  BindingHelpers.findChildViewById(inflate, R.id.right_view_dialogue);
                    if (linearLayout2 != null) {
                        i = R.id.text_view_01;
                        BelmeRiaLineBoxTextView belmeRiaLineBoxTextView = (BelmeRiaLineBoxTextView)  BindingHelpers.findChildViewById(inflate, R.id.text_view_01);
                        if (belmeRiaLineBoxTextView != null) {
                            i = R.id.text_view_02;
                            BelmeRiaLineBoxTextView belmeRiaLineBoxTextView2 = (BelmeRiaLineBoxTextView)  BindingHelpers.findChildViewById(inflate, R.id.text_view_02);
                            if (belmeRiaLineBoxTextView2 != null) {
                                // The layout root must be a LinearButton or this cast throws
                                // ClassCastException. btn_01 and text_view_01 become the first
                                // fields, and btn_02 and text_view_02 the second.
                                return new LineBoxBinding((LinearButton) inflate, buttonView, buttonView2, belmeRiaLineBoxTextView, belmeRiaLineBoxTextView2);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }


    @Override
    public final View getRoot() {
        return this.rootButton;
    }

    public LineBoxBinding(LinearButton linearButton, TextButton buttonView, TextButton buttonView2, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView, BelmeRiaLineBoxTextView belmeRiaLineBoxTextView2) {
        this.rootButton = linearButton;
        this.firstButton = buttonView;
        this.secondButton = buttonView2;
        this.firstLineBox = belmeRiaLineBoxTextView;
        this.secondLineBox = belmeRiaLineBoxTextView2;
    }
}
