/*
 * Fragment that inflates the card layout, checks that its two required child views exist, and
 * wraps them with the root in a FeatureCardsBinding. onViewCreated then fills the text view with
 * formatted HTML, gives the card a background when an activity is present, and sets a click
 * listener on the card. The binding exists only from onCreateView until onDestroyView, so code
 * that reads it must run between those calls.
 */
package app.ui.screens;

import com.belmevex.heyjapan.R;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.changepassword.ui.DispatchClickListener;
import app.dispatch12.DebugGroup;
import app.telveno.OpenFragment;
import app.ui.binding.FeatureCardsBinding;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;

public class CardFragment extends OpenFragment {
    public FeatureCardsBinding binding;
    public DebugGroup coroutineScope;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        // id holds the first required view that could not be found
        int id = 2131362094;
        CardView cardView = (CardView) BindingHelpers.findChildViewById(view, 2131362094);
        if (cardView != null) {
            // The inflated root itself becomes the button. The cast assumes the root of the layout
            // is a RelativeButton.
            RelativeButton button = (RelativeButton) view;
            TextView textView = (TextView) BindingHelpers.findChildViewById(view, 2131366930);
            if (textView != null) {
                this.binding = new FeatureCardsBinding((ViewGroup) button, (View) cardView, (View) textView, 5);
                return button;
            }
            // This is reached only when the card exists but the text view does not, so the error
            // names the text view.
            id = 2131366930;
        }
        // Either missing view ends here with an exception naming its resource, instead of
        // returning a partial binding.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the binding drops the references to the old view tree. It stays null until the
        // next onCreateView.
        this.binding = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) this.binding.secondView).setText(Html.fromHtml(getResources().getString(R.string.second_view).replace("\n", "<br>").replace("(b)", "<b>").replace("(\\b)", "</b>")));
        // getActivity returns null while the fragment is detached, and createBackground needs the
        // activity as its context. Without an activity the card keeps its layout background.
        if (getActivity() != null) {
            ((CardView) this.binding.firstView).setBackground(DrawableHelper.createBackground(getActivity(), 1.5f));
        }
        ((CardView) this.binding.firstView).setOnClickListener(new DispatchClickListener(this, 21));
    }
}
