/*
 * Wraps a LinearLayout-rooted layout holding a LinearButton and two TextViews. The inflate factory
 * builds voucher_info_sheet, looks up the three children by id and fixes layoutIndex at 0. getRoot
 * returns rootLayout for every index.
 */
package app.ui.binding;

import androidx.viewbinding.ViewBinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;


public final class LinearPairBinding implements ViewBinding {
    // Selects which layout this binding was created for.
    public final int layoutIndex;

    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final LinearButton actionButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView bodyText;

    public LinearPairBinding(@NonNull LinearLayout rootLayout,
            @NonNull LinearButton actionButton,
            @NonNull TextView titleText,
            @NonNull TextView bodyText, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.bodyText = bodyText;
    }

    /**
     * Inflates the voucher info sheet (layout 0, R.layout.voucher_info_sheet).
     */
    @NonNull
    public static LinearPairBinding inflate(@NonNull android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach, so inflate returns the new view rather than parent. The
        // addView that follows needs parent to be non-null whenever attachToParent is true.
        View root = inflater.inflate(com.belmevex.heyjapan.R.layout.voucher_info_sheet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // View.findViewById also matches the view it is called on. Each cast throws
        // ClassCastException if the view found under that id is of another class.
        return new LinearPairBinding((LinearLayout) root,
                (LinearButton) root.findViewById(com.belmevex.heyjapan.R.id.action_button),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.title_text),
                (TextView) root.findViewById(com.belmevex.heyjapan.R.id.body_text), 0);
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Both branches return rootLayout, so the 0 set by inflate and any other index give the
        // same root.
        switch (layoutIndex) {
            case 0:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
