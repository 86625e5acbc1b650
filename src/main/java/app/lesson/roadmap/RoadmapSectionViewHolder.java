/*
 * Holds the download row's binding and listener, and sizes its views once from the given size.
 * Every size is derived from half of that value.
 */
package app.lesson.roadmap;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks3.ConversationListener;
import app.ui.binding.HomeLearningDownloadBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.utils.helper.HeyJapanHelper;

public final class RoadmapSectionViewHolder extends RecyclerView.ViewHolder {
    public final HomeLearningDownloadBinding binding;
    public final int size;
    public final ConversationListener listener;

    public RoadmapSectionViewHolder(HomeLearningDownloadBinding binding, int size, ConversationListener listener) {
        super((FrameLayout) binding.root);
        this.binding = binding;
        this.size = size;
        this.listener = listener;

        // Truncated half of size; e.g. size 200 gives 100.
        int heightMargin = (int) (size / 2f);

        LinearButton layPaddingView = (LinearButton) binding.hlHomeBottomDownloadProgressBar;
        FrameLayout.LayoutParams layoutParamsPadding = (FrameLayout.LayoutParams) layPaddingView.getLayoutParams();
        layoutParamsPadding.height = heightMargin;
        // With size 200, the progress view is 100 px high, with 100 px margins above and below.
        layoutParamsPadding.setMargins(0, size / 2, 0, size / 2);
        layPaddingView.setLayoutParams(layoutParamsPadding);

        ImageView iconView = (ImageView) binding.hlHomeBottomDownloadImg;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        // With heightMargin 100, the icon becomes a 40 px square with a 16 px start margin and a
        // 25 px end margin, all truncated by integer math.
        layoutParams.height = layoutParams.width = (int) (heightMargin / 2.5f);
        layoutParams.setMargins(heightMargin / 6, 0, heightMargin / 4, 0);
        iconView.setLayoutParams(layoutParams);

        TextView titleText = (TextView) binding.hlHomeBottomDownloadTitle;
        ViewGroup.MarginLayoutParams marginParams = (LinearLayout.LayoutParams) titleText.getLayoutParams();
        marginParams.setMarginStart(heightMargin / 2);
        titleText.setLayoutParams(marginParams);
        // With heightMargin 100, the start margin is 50 px and 33.3 px is converted to sp for the
        // text size.
        titleText.setTextSize(HeyJapanHelper.pxToSp(itemView.getContext(), heightMargin / 3f));
    }
}
