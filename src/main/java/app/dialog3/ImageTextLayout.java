/*
 * Builds a small icon-and-label row from the item_layout resource and keeps the label text so
 * callers can read it back.
 */
package app.dialog3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.viewmodel2.ComponentContextWrapper;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.R;

public final class ImageTextLayout extends FrameLayout {

    public final String content;

    public ImageTextLayout(ComponentContextWrapper context, int iconRes, String text) {
        super(context);
        this.content = text;

        // Inflated without a parent, so the root's layout_ attributes are dropped and addView
        // below gives it default FrameLayout params.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_layout, null, false);
        // id always holds the view being looked up, so the exception at the end names whichever
        // child is missing.
        int id = R.id.icon;

        ImageView icon = (ImageView) BindingHelpers.findChildViewById(rootView, id);
        if (icon != null) {
            id = R.id.text;
            TextView textView = (TextView) BindingHelpers.findChildViewById(rootView, id);
            if (textView != null) {
                LinearLayout layout = (LinearLayout) rootView;
                addView(layout);

                icon.setImageResource(iconRes);
                textView.setText(text);
                return;
            }
        }

        // This is reached only when a lookup returns null; getResourceName turns the failing id
        // into a readable resource name for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public String getContent() {
        return content;
    }
}
