package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.view.item_question.FuriganaTextView;

import androidx.viewbinding.ViewBinding;

public final class FuriganaItemBinding implements ViewBinding {

    public final LinearButton rootButton;
    public final FuriganaTextView furiganaText;
    public final TextView firstTextView;
    public final TextView secondTextView;
    public final LinearButton linearButton;

    /**
     * Inflates item_hiragana_furigana without a parent, so the caller must attach the root itself.
     * i tracks the ID being checked, so the exception names the first missing view.
     */
    public static  FuriganaItemBinding inflate(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(R.layout.item_hiragana_furigana, null, false);
        int i = R.id.furigana_text;
        FuriganaTextView furiganaTextView = (FuriganaTextView) BindingHelpers.findChildViewById(inflate, R.id.furigana_text);
        if (furiganaTextView != null) {
            i = R.id.text_bottom;
            TextView textView = (TextView)  BindingHelpers.findChildViewById(inflate, R.id.text_bottom);
            if (textView != null) {
                i = R.id.text_top;
                TextView textView2 = (TextView)  BindingHelpers.findChildViewById(inflate, R.id.text_top);
                if (textView2 != null) {
                    // The root is cast to LinearButton and passed twice, so rootButton and
                    // linearButton are the same object. text_bottom goes to firstTextView and
                    // text_top to secondTextView.
                    return new FuriganaItemBinding((LinearButton) inflate, furiganaTextView, textView, textView2, (LinearButton) inflate);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }


    @Override
    public final View getRoot() {
        return this.rootButton;
    }

    public FuriganaItemBinding(LinearButton linearButton, FuriganaTextView furiganaTextView, TextView textView, TextView textView2, LinearButton linearButton2) {
        this.rootButton = linearButton;
        this.furiganaText = furiganaTextView;
        this.firstTextView = textView;
        this.secondTextView = textView2;
        this.linearButton = linearButton2;
    }
}
