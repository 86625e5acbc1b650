/*
 * Fragment that inflates the single-button layout and returns its root as a RelativeButton after
 * checking that one required text view exists. It holds no binding.
 */
package app.ui.screens;

import com.belmevex.heyjapan.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.telveno.OpenFragment;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public class SingleButtonFragment extends OpenFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_single_button, container, false);
        RelativeButton button = (RelativeButton) view;
        // A missing text view throws a NullPointerException that names the resource, so a layout
        // error shows up when the view is created instead of later.
        if ((TextView) BindingHelpers.findChildViewById(view, 2131366930) == null) {
            String resourceName = view.getResources().getResourceName(2131366930);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return button;
    }
}
