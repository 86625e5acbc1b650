/*
 * Holds the views of one roadmap lesson row, plus mutable per-lesson state that the owner sets
 * before binding. That state is isUnlocked, isFree, hasProgress, starCount, lockText and topicId,
 * which LessonClickAction reads when tapped. Two binding types map onto the same fields. The
 * ItemLayoutBinding constructor casts generic views and fills the badge views; the
 * RoadmapItemBinding constructors use typed fields and leave the badge views null.
 * updateGameButton picks the game icon from the current state and attaches a kind-1 click action.
 */
package app.lesson.roadmap;

import android.view.View;
import com.belmevex.heyjapan.R;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ConversationListener;
import app.crashreport.ReportController;
import app.ui.binding.ItemLayoutBinding;
import app.ui.binding.RoadmapItemBinding;

import com.bumptech.glide.Glide;
import com.belmevex.heyjapan.adapter.home.LessonHomeRoadmapView;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.model.lesson.LessonListJSONObject;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;
import com.belmevex.heyjapan.utils.instance.AppTheme;
import com.belmevex.heyjapan.view.CircularProgressBar;

public final class LessonRoadmapViewHolder extends RecyclerView.ViewHolder {
    public final ReportController adapterCallback;
    public final FrameButton button;
    public final ImageButton gameButton;
    public final boolean isCompact;
    public boolean isHighlighted;
    public final ConversationListener listener;
    /**
     * Read both by updateGameButton and by the game click, to choose between the unlocked and
     * locked icon and between the real stars and -1.
     */
    public boolean hasProgress;
    public final LinearLayout container;
    /**
     * Null when built from a RoadmapItemBinding, so callers must check before use.
     */
    public final ImageView badgeIcon;
    public final ImageView iconView;
    /**
     * Null when built from a RoadmapItemBinding.
     */
    public final TextView badgeText;
    public boolean isFree;
    /**
     * Read at click time by a kind-0 LessonClickAction; false makes it send placeholder values
     * instead of the lesson's data.
     */
    public boolean isUnlocked;
    /**
     * Passed to onTagSelected only when hasProgress is true.
     */
    public String lockText;
    public final ImageView lockIcon;
    public final int position;
    public String topicId;
    /**
     * Drives updateGameButton: 0 hides the button, -1 shows the alphabet game image, and any other
     * value shows the lesson game icon.
     */
    public int starCount;
    public final ImageButton playButton;
    public final TextView titleText;
    /**
     * Each constructor computes 4 dp in pixels, truncated to an int by the cast.
     */
    public final int iconSize;
    public final CircularProgressBar progressBar;
    public final LessonHomeRoadmapView roadmapView;

    public LessonRoadmapViewHolder(ItemLayoutBinding binding, int position,
                                   boolean isCompact, ReportController adapterCallback,
                                   ConversationListener listener) {
        // Each bound view is cast to its concrete type; a layout with other view classes throws
        // ClassCastException here.
        super((LinearLayout) binding.rootLayout);
        this.isHighlighted = false;
        this.hasProgress = false;
        // itemView is set by the super call, so its context can be used from this line on.
        this.iconSize = (int) HeyJapanHelper.dpToPx(this.itemView.getContext(), 4.0f);
        this.isCompact = isCompact;
        this.position = position;
        this.adapterCallback = adapterCallback;
        this.listener = listener;
        this.button = (FrameButton) binding.actionView;
        this.container = (LinearLayout) binding.contentView;
        this.progressBar = (CircularProgressBar) binding.badgeView;
        this.playButton = (ImageButton) binding.headerView;
        this.titleText = (TextView) binding.titleView;
        this.iconView = (ImageView) binding.footerView;
        this.lockIcon = (ImageView) binding.bodyView;
        this.gameButton = (ImageButton) binding.dividerView;
        this.roadmapView = (LessonHomeRoadmapView) binding.overlayView;
        this.badgeIcon = (ImageView) binding.iconView;
        this.badgeText = (TextView) binding.descriptionView;
    }

    public LessonRoadmapViewHolder(RoadmapItemBinding binding, int position,
                                   boolean isCompact, ReportController adapterCallback,
                                   ConversationListener listener) {
        // Uses the typed binding fields directly, so no casts are needed.
        super(binding.rootView);
        this.isHighlighted = false;
        this.hasProgress = false;
        this.iconSize = (int) HeyJapanHelper.dpToPx(this.itemView.getContext(), 4.0f);
        this.isCompact = isCompact;
        this.position = position;
        this.adapterCallback = adapterCallback;
        this.listener = listener;
        this.button = binding.footerButton;
        this.container = binding.container;
        this.progressBar = binding.progressBar;
        this.playButton = binding.button;
        this.titleText = binding.titleText;
        this.iconView = binding.badgeView;
        this.lockIcon = binding.imageView;
        this.gameButton = binding.actionButton;
        this.roadmapView = binding.roadmapView;
        this.badgeIcon = null;
        this.badgeText = null;
    }

    /**
     * Builds exactly the same field mapping as the constructor above.
     */
    public LessonRoadmapViewHolder(RoadmapItemBinding binding, int position,
                                   boolean isCompact, ReportController adapterCallback,
                                   ConversationListener listener, boolean unused) {
        super(binding.rootView);
        this.isHighlighted = false;
        this.hasProgress = false;
        this.iconSize = (int) HeyJapanHelper.dpToPx(this.itemView.getContext(), 4.0f);
        this.isCompact = isCompact;
        this.position = position;
        this.adapterCallback = adapterCallback;
        this.listener = listener;
        this.button = binding.footerButton;
        this.container = binding.container;
        this.progressBar = binding.progressBar;
        this.playButton = binding.button;
        this.titleText = binding.titleText;
        this.iconView = binding.badgeView;
        this.lockIcon = binding.imageView;
        this.gameButton = binding.actionButton;
        this.roadmapView = binding.roadmapView;
        this.badgeIcon = null;
        this.badgeText = null;
    }

    /**
     * starCount, hasProgress and isFree must already be set for this lesson, since they choose the
     * icon. Example: stars 3, hasProgress true, isFree false loads the unlocked game image. The
     * same with isFree true, or with hasProgress false, loads the lock image.
     */
    public final void updateGameButton(boolean animate, LessonListJSONObject.Lesson lesson) {
        int stars = starCount;
        ImageButton gameButton = this.gameButton;
        // No game for this lesson: hide the button and drop its action.
        if (stars == 0) {
            gameButton.setVisibility(View.GONE);
            gameButton.setClickAction(null);
            return;
        }
        // Each image branch first asks the theme for a path and loads it with Glide; a null path
        // falls back to a bundled drawable.
        if (stars == -1) {
            String imageSource = AppTheme.getInstance().getImagePath(itemView.getContext(), "src_home_alphabet_game");
            if (imageSource != null) {
                Glide.with(itemView.getContext()).load(imageSource).into(gameButton);
            } else {
                gameButton.setImageResource(2131232121);
            }
        } else if (hasProgress && !isFree) {
            String imageSource = AppTheme.getInstance().getImagePath(itemView.getContext(), "src_home_lanmelix_game");
            if (imageSource != null) {
                Glide.with(itemView.getContext()).load(imageSource).into(gameButton);
            } else {
                gameButton.setImageResource(2131232546);
            }
        } else {
            String imageSource = AppTheme.getInstance().getImagePath(itemView.getContext(), "src_home_lanmelix_game_lock");
            if (imageSource != null) {
                Glide.with(itemView.getContext()).load(imageSource).into(gameButton);
            } else {
                gameButton.setImageResource(2131232553);
            }
        }
        gameButton.setVisibility(View.VISIBLE);
        // With animate set, the button is made visible before the animation starts, so the
        // animation plays on a shown view.
        if (animate) {
            Animation animation = AnimationUtils.loadAnimation(itemView.getContext(), R.anim.animation2);
            gameButton.setVisibility(View.VISIBLE);
            gameButton.startAnimation(animation);
        } else {
            gameButton.setVisibility(View.VISIBLE);
        }
        // A fresh action per call ties the click to this holder and the given lesson; kind 1
        // routes it to the game branch.
        gameButton.setClickAction(new LessonClickAction(this, lesson, 1));
    }
}
