/*
 * Fragment that inflates the multi-view layout and, before returning its root, checks in a fixed
 * order that seven required child views are present. It keeps no binding or references to them, so
 * the checks serve only to make a broken layout fail at once. The first missing view stops the
 * chain and is named in a NullPointerException.
 */
package app.ui.screens;

import com.belmevex.heyjapan.R;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.telveno.OpenFragment;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;

public class MultiViewFragment extends OpenFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        View view = inflater.inflate(R.layout.fragment_multi_view, container, false);
        // The root is cast to RelativeButton before any check runs, so a root of another type
        // fails even when every child exists.
        RelativeButton button = (RelativeButton) view;
        // id holds the first required view that could not be found
        int id = 2131364621;
        if ((LinearLayout) BindingHelpers.findChildViewById(view, 2131364621) != null) {
            // Each level sets id to the next view before testing it, so on failure id is exactly
            // the view that was absent. For example, if the third lookup returns null, id still
            // holds the third ID.
            id = 2131365131;
            if ((RelativeLayout) BindingHelpers.findChildViewById(view, 2131365131) != null) {
                id = 2131366932;
                if ((TextView) BindingHelpers.findChildViewById(view, 2131366932) != null) {
                    id = 2131366933;
                    if ((TextView) BindingHelpers.findChildViewById(view, 2131366933) != null) {
                        id = 2131367073;
                        // The last three lookups only test whether the view is present and cast
                        // nothing.
                        if (BindingHelpers.findChildViewById(view, 2131367073) != null) {
                            id = 2131367074;
                            if (BindingHelpers.findChildViewById(view, 2131367074) != null) {
                                id = 2131367075;
                                if (BindingHelpers.findChildViewById(view, 2131367075) != null) {
                                    return button;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any of the nested ifs. It turns id into its resource name for
        // the message.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
