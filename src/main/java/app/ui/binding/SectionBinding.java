package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.belmevex.heyjapan.R;

/**
 * Views of the section header layout view_video_search_section, included twice by the video search
 * screen (ScreenLayoutBinding kind 1 and VideoSearchBinding keep them as leftPanel and rightPanel):
 * the section title, a leading icon with a secondary text, and an action label with its icon on the
 * other side. bind() looks them up in field order and names the first one missing.
 */
public final class SectionBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView labelText;
    public final ImageView actionIcon;

    public SectionBinding(LinearLayout rootView, TextView titleView, ImageView iconView, TextView titleText, TextView labelText, ImageView actionIcon) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.titleText = titleText;
        this.labelText = labelText;
        this.actionIcon = actionIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static SectionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_video_search_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SectionBinding bind(View rootView) {
        int[] ids = {
                R.id.video_search_section_title, R.id.video_search_section_icon, R.id.video_search_section_text,
                R.id.video_search_section_label, R.id.video_search_section_action,
        };
        View[] v = new View[ids.length];
        for (int k = 0; k < ids.length; k++) {
            v[k] = ViewBindings.findChildViewById(rootView, ids[k]);
            if (v[k] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[k])));
            }
        }
        return new SectionBinding((LinearLayout) rootView, (TextView) v[0], (ImageView) v[1], (TextView) v[2], (TextView) v[3], (ImageView) v[4]);
    }
}
