package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;

/**
 * Views of the layout dialog_sale_popup that SalePopupDialog uses (the sale image, its close button and the
 * dd:hh:mm:ss countdown); bind() looks them up in field order and names the first one missing.
 */
public final class SalePopupBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton actionButton;
    public final ImageButton imageButton;
    public final LinearLayout countdownLayout;
    public final TextView daysText;
    public final TextView hoursText;
    public final TextView minutesText;
    public final TextView secondsText;

    public SalePopupBinding(ConstraintLayout rootView, ImageButton actionButton, ImageButton imageButton, LinearLayout countdownLayout, TextView daysText, TextView hoursText, TextView minutesText, TextView secondsText) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.imageButton = imageButton;
        this.countdownLayout = countdownLayout;
        this.daysText = daysText;
        this.hoursText = hoursText;
        this.minutesText = minutesText;
        this.secondsText = secondsText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static SalePopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_sale_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SalePopupBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SalePopupBinding bind(View rootView) {
        int id = 0;
        id = R.id.close_button;
        ImageButton actionButton = ViewBindings.findChildViewById(rootView, id);
        if (actionButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.iv_sale_image;
        ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
        if (imageButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.countdown_layout;
        LinearLayout countdownLayout = ViewBindings.findChildViewById(rootView, id);
        if (countdownLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.days_text;
        TextView daysText = ViewBindings.findChildViewById(rootView, id);
        if (daysText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.hours_text;
        TextView hoursText = ViewBindings.findChildViewById(rootView, id);
        if (hoursText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.minutes_text;
        TextView minutesText = ViewBindings.findChildViewById(rootView, id);
        if (minutesText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.seconds_text;
        TextView secondsText = ViewBindings.findChildViewById(rootView, id);
        if (secondsText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return new SalePopupBinding((ConstraintLayout) rootView, actionButton, imageButton, countdownLayout, daysText, hoursText, minutesText, secondsText);
    }
}
