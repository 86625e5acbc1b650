/*
 * Builds the round-result overlay view and sizes it to the screen. The constructor inflates the
 * layout, checks that each required child is present, bundles them into an ItemLayoutBinding,
 * wires the close button and sets the overlay width. RoundEndAnimationListener reads roundNumber,
 * hasMoreRounds and host when the hide animation ends, so whoever shows this view must set those
 * round fields first.
 */
package app.wordsearch;

import androidx.viewbinding.ViewBindings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.changepassword.ui.DispatchClickListener;
import app.ui.binding.ItemLayoutBinding;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.instance.AppPreferences;

import app.wordgame.RoundHost;

public final class RoundResultView extends ConstraintLayout {
    public final ItemLayoutBinding binding;
    /**
     * RoundEndAnimationListener sets this to false at the end of each show or hide animation.
     */
    public boolean isAnimating = false;
    /**
     * May be null; the end listener then only hides the overlay.
     */
    public final RoundHost host;

    /**
     * Both scale animations stay null until they are assigned from outside this class.
     */
    public ScaleAnimation hideAnimation;
    /**
     * Together with roundNumber, decides on hide whether a next round starts; only rounds below 3
     * can advance.
     */
    public boolean hasMoreRounds;
    public int roundNumber;
    public ScaleAnimation showAnimation;

    public RoundResultView(Context context, RoundHost host) {
        super(context);
        this.host = host;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with this as the parent so it gets matching layout params, but not attached;
        // the addView call just below puts it in the tree.
        View rootView = inflater.inflate(R.layout.item_dialog_input_number, this, false);

        // id is reassigned before each lookup, so on failure the exception names the exact missing
        // child.
        int id = R.id.btn_play_again;
        // The root is added before the checks, so it stays attached to this view even when the
        // constructor then throws.
        addView(rootView);

        TextView btnClose = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (btnClose != null) {
            id = R.id.imgUserAvatar;
            // The avatar image is checked for presence only.
            ImageView imgAvatar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar != null) {
                id = R.id.txtCurrentLives;
                TextView txtUsername = (TextView) ViewBindings.findChildViewById(rootView, id);
                if (txtUsername != null) {
                    id = R.id.txtExpireWarming;
                    TextView txtExpire = (TextView) ViewBindings.findChildViewById(rootView, id);
                    if (txtExpire != null) {
                        id = R.id.txtLaterPurchase;
                        TextView txtCurrentLives = (TextView) ViewBindings.findChildViewById(rootView, id);
                        if (txtCurrentLives != null) {
                            id = R.id.txtLaterPurchaseLabel;
                            TextView txtLaterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (txtLaterLabel != null) {
                                id = R.id.txtWarmingContent;
                                View overlayView = ViewBindings.findChildViewById(rootView, id);
                                if (overlayView != null) {
                                    id = R.id.txtWarmingDescription;
                                    View titleView = ViewBindings.findChildViewById(rootView, id);
                                    if (titleView != null) {
                                        id = R.id.txtWarmingLabel;
                                        View descriptionView = ViewBindings.findChildViewById(rootView, id);
                                        if (descriptionView != null) {
                                            id = R.id.txtWarmingLimitPurchaseHint;
                                            View overlayContentView = ViewBindings.findChildViewById(rootView, id);
                                            if (overlayContentView != null) {
                                                id = R.id.txtWarmingNumber;
                                                View overlayBackgroundView = ViewBindings.findChildViewById(rootView, id);
                                                if (overlayBackgroundView != null) {
                                                    id = R.id.txtWarmingPurchase;
                                                    ConstraintLayout overlayRelativeLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (overlayRelativeLayout != null) {
                                                        // The views are passed in lookup order, with the
                                                        // root first.
                                                        this.binding = new ItemLayoutBinding(
                                                            (ConstraintLayout) rootView,
                                                            btnClose,
                                                            txtUsername,
                                                            txtExpire,
                                                            txtCurrentLives,
                                                            txtLaterLabel,
                                                            overlayView,
                                                            titleView,
                                                            descriptionView,
                                                            overlayContentView,
                                                            overlayBackgroundView,
                                                            overlayRelativeLayout,
                                                            15
                                                        );

                                                        // Close-button clicks go through
                                                        // DispatchClickListener with this view as target and
                                                        // code 5.
                                                        btnClose.setOnClickListener(new DispatchClickListener(this, 5));

                                                        int screenWidth = AppPreferences.getInstance().getWidthScreen();
                                                        int screenHeight = AppPreferences.getInstance().getScreenHeight();

                                                        // Width is 90% of the smaller of the screen width
                                                        // and half the screen height. A 1080 by 2340 screen
                                                        // gives min(1080, 1170) = 1080, so 972 px; a 1080 by
                                                        // 1800 screen gives min(1080, 900) = 900, so 810 px.
                                                        int minSize = Math.min(screenWidth, screenHeight / 2);
                                                        int overlayWidth = (int) (minSize * 0.9f);
                                                        ((ConstraintLayout) this.binding.overlayView).getLayoutParams().width = overlayWidth;
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // This is reached only when a lookup returns null; the failing id's resource name goes
        // into the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
