/*
 * Inflates the relative_button_detail layout and wraps its views. inflate looks up eleven children
 * by id, one after another, and throws a NullPointerException naming the first id it cannot find.
 * Seven of those views are kept in fields; the other four are only checked for presence. The root
 * itself is cast to RelativeButton and is what getRoot returns. There is no layoutIndex, and
 * inflate takes no parent or attach option.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;


public final class RelativeButtonDetailBinding implements ViewBinding {
    @NonNull
    public final RelativeButton rootButton;
    /**
     * Filled from the view with id image_close.
     */
    @NonNull
    public final FrameButton frameButton;
    /**
     * Filled from the view with id rate_button, which inflate first reads into its local
     * rateButton.
     */
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView detailText;
    @NonNull
    public final TextView footerText;

    /**
     * Takes the views in field order and stores them without checks, so inflate is the path that
     * ensures each one exists.
     */
    public RelativeButtonDetailBinding(@NonNull RelativeButton rootButton,
            @NonNull FrameButton frameButton,
            @NonNull ImageButton closeButton,
            @NonNull LinearLayout contentLayout,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView detailText,
            @NonNull TextView footerText) {
        this.rootButton = rootButton;
        this.frameButton = frameButton;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootButton;
    }

    @NonNull
    public static RelativeButtonDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's own layout_ attributes have nothing to resolve against.
        // The caller must therefore give the view layout params when adding it somewhere, and
        // attachToRoot must be false because there is nothing to attach to.
        View root = inflater.inflate(R.layout.relative_button_detail, (ViewGroup) null, false);
        // The cast runs before the null check: a null result passes the cast and is caught below,
        // while a view of another class throws ClassCastException here instead.
        FrameButton frameButton = (FrameButton) BindingHelpers.findChildViewById(root, R.id.image_close);
        if (frameButton == null) {
            // The id is turned into its resource name only on failure. getResourceName gives the
            // full package:type/entry form, so the message ends with that name for image_close.
            int missingId = R.id.image_close;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // Lookups run in a fixed order, so when several views are missing only the first in this
        // sequence is reported. For example, if both rate_button and footer_text are absent, the
        // message names rate_button.
        ImageButton rateButton = (ImageButton) BindingHelpers.findChildViewById(root, R.id.rate_button);
        if (rateButton == null) {
            int missingId = R.id.rate_button;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        LinearLayout contentLayout = (LinearLayout) BindingHelpers.findChildViewById(root, R.id.content_layout_0aac);
        if (contentLayout == null) {
            int missingId = R.id.content_layout_0aac;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView titleText = (TextView) BindingHelpers.findChildViewById(root, R.id.title_text_131c);
        if (titleText == null) {
            int missingId = R.id.title_text_131c;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView subtitleText = (TextView) BindingHelpers.findChildViewById(root, R.id.subtitle_text_1341);
        if (subtitleText == null) {
            int missingId = R.id.subtitle_text_1341;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView detailText = (TextView) BindingHelpers.findChildViewById(root, R.id.detail_text);
        if (detailText == null) {
            int missingId = R.id.detail_text;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView footerText = (TextView) BindingHelpers.findChildViewById(root, R.id.footer_text);
        if (footerText == null) {
            int missingId = R.id.footer_text;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // Required views that are not kept as fields.
        TextView extraView = (TextView) BindingHelpers.findChildViewById(root, R.id.extraView_1406);
        // A missing one aborts inflate just as a missing field view would, even though the view is
        // dropped once found.
        if (extraView == null) {
            int missingId = R.id.extraView_1406;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView extraView2 = (TextView) BindingHelpers.findChildViewById(root, R.id.extra_view2);
        if (extraView2 == null) {
            int missingId = R.id.extra_view2;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView extraView3 = (TextView) BindingHelpers.findChildViewById(root, R.id.extra_view3);
        if (extraView3 == null) {
            int missingId = R.id.extra_view3;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        TextView extraView4 = (TextView) BindingHelpers.findChildViewById(root, R.id.extra_view4);
        if (extraView4 == null) {
            int missingId = R.id.extra_view4;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // The root is cast rather than looked up, so a root that is not a RelativeButton throws
        // ClassCastException only after all eleven lookups have passed.
        return new RelativeButtonDetailBinding((RelativeButton) root, frameButton, rateButton, contentLayout, titleText, subtitleText, detailText, footerText);
    }
}
