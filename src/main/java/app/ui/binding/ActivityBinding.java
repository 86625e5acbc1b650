package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.yuyakaido.android.cardstackview.CardStackView;

/**
 * Views of the flash card screen (fragment_flash_card) that FlashCardFragment looks up, taken by
 * its constructor in lookup (id) order. The original ids, as the screen's ButterKnife binding
 * names them: btn_infor (actionCard), btn_note (firstActionImage), btn_order (toggleImage, the
 * shuffle icon), btn_refresh (gradientCard, the continue card shown when every card is
 * remembered), btn_setting (secondActionImage), card_stack_view, img_back, pb_loading
 * (loadingBar), progressBar, tool_bar, tv_great_job (emptyText, the completion text),
 * tv_remember (knownCountButton, the remembered count), tv_review (swipedCountButton, the count
 * of cards swiped away to review again) and tv_title.
 */
public final class ActivityBinding implements ViewBinding {
    public final RelativeLayout root;
    public final CardView actionCard;
    public final ImageView firstActionImage;
    public final ImageView toggleImage;
    public final CardView gradientCard;
    public final ImageView secondActionImage;
    public final CardStackView cardStack;
    public final ImageView backImage;
    public final ProgressBar loadingBar;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    public final TextView emptyText;
    public final TextButton knownCountButton;
    public final TextButton swipedCountButton;
    public final TextView titleText;

    public ActivityBinding(RelativeLayout root, CardView actionCard, ImageView firstActionImage,
            ImageView toggleImage, CardView gradientCard, ImageView secondActionImage,
            CardStackView cardStack, ImageView backImage, ProgressBar loadingBar,
            ProgressBar progressBar, Toolbar toolbar, TextView emptyText,
            TextButton knownCountButton, TextButton swipedCountButton, TextView titleText) {
        this.root = root;
        this.actionCard = actionCard;
        this.firstActionImage = firstActionImage;
        this.toggleImage = toggleImage;
        this.gradientCard = gradientCard;
        this.secondActionImage = secondActionImage;
        this.cardStack = cardStack;
        this.backImage = backImage;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.swipedCountButton = swipedCountButton;
        this.knownCountButton = knownCountButton;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
