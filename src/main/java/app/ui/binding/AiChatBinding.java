package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixAiQuotaRingView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixErrorBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixRecentChatsView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for the AI chat screen. It has no kind field, and the root is always the
 * ConstraintLayout passed first.
 */
public final class AiChatBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton backButton;
    public final ImageButton menuButton;
    public final ImageButton searchButton;
    public final ImageButton micButton;
    public final TextButton sendButton;
    public final ImageButton attachButton;
    public final LinearButton newChatButton;
    public final TextButton suggestionOne;
    public final TextButton suggestionTwo;
    public final TextButton suggestionThree;
    public final TextButton suggestionFour;
    public final EditText inputField;
    public final ImageView avatarView;
    public final FrameLayout emptyFrame;
    public final LinearLayout emptyLayout;
    public final ConstraintLayout chatLayout;
    public final FrameLayout bannerFrame;
    public final LinearLayout historyLayout;
    public final FrameLayout quotaFrame;
    public final ScrollView chatScroll;
    public final ProgressBar loadingBar;
    public final CircularProgressIndicator sendProgress;
    public final RecyclerView messageList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView counterText;
    public final LanmelixErrorBannerView errorBanner;
    public final View dividerView;
    public final LanmelixRecentChatsView recentChats;
    public final LanmelixAiQuotaRingView quotaRingDaily;
    public final LanmelixAiQuotaRingView quotaRingMonthly;

    /**
     * Arguments fill fields by position, and the parameter names do not describe the field they
     * land in. For example, moreButton becomes backButton, speakerButton becomes sendButton and
     * explanationLayoutOptionOne becomes inputField. When calling, go by the field order below.
     */
    public AiChatBinding(
            ConstraintLayout rootView,
            ImageButton moreButton,
            ImageButton shareButton,
            ImageButton doneButton,
            ImageButton externalInfoButton,
            TextButton speakerButton,
            ImageButton toggleRomaji,
            LinearButton fullscreenToggle,
            TextButton rootBottomBar,
            TextButton goTopButton,
            TextButton speedControlOptionContainer,
            TextButton popupContent,
            EditText explanationLayoutOptionOne,
            ImageView mainContent,
            FrameLayout speedControlOptionTwo,
            LinearLayout shareBottomBar,
            ConstraintLayout explanationLayout,
            FrameLayout initContentContainer,
            LinearLayout responseContent,
            FrameLayout initContainer,
            ScrollView trickyButton,
            ProgressBar progressBar,
            CircularProgressIndicator largeExplanationScrollView,
            RecyclerView goBackward,
            TextView replayButton,
            TextView container,
            TextView loopButton,
            TextView fakeBubbleIcon,
            TextView tagBackText,
            LanmelixErrorBannerView buttonContent,
            View descriptionText,
            LanmelixRecentChatsView exampleScrollViewContainer,
            LanmelixAiQuotaRingView overviewSection,
            LanmelixAiQuotaRingView hiraganaSection
    ) {
        this.rootView = rootView;
        // The first four ImageButton arguments fill back, menu, search and mic in that order. The
        // next ImageButton, toggleRomaji, comes after the TextButton and fills attachButton.
        this.backButton = moreButton;
        this.menuButton = shareButton;
        this.searchButton = doneButton;
        this.micButton = externalInfoButton;
        this.sendButton = speakerButton;
        this.attachButton = toggleRomaji;
        this.newChatButton = fullscreenToggle;
        // The four suggestion buttons are filled one to four from rootBottomBar, goTopButton,
        // speedControlOptionContainer and popupContent. Because they share a type, order is all
        // that ranks them.
        this.suggestionOne = rootBottomBar;
        this.suggestionTwo = goTopButton;
        this.suggestionThree = speedControlOptionContainer;
        this.suggestionFour = popupContent;
        this.inputField = explanationLayoutOptionOne;
        this.avatarView = mainContent;
        this.emptyFrame = speedControlOptionTwo;
        this.emptyLayout = shareBottomBar;
        this.chatLayout = explanationLayout;
        this.bannerFrame = initContentContainer;
        this.historyLayout = responseContent;
        this.quotaFrame = initContainer;
        this.chatScroll = trickyButton;
        this.loadingBar = progressBar;
        this.sendProgress = largeExplanationScrollView;
        this.messageList = goBackward;
        // Five TextViews in a row fill title, subtitle, hint, error and counter in that order.
        this.titleText = replayButton;
        this.subtitleText = container;
        this.hintText = loopButton;
        this.errorText = fakeBubbleIcon;
        this.counterText = tagBackText;
        this.errorBanner = buttonContent;
        // dividerView is typed as plain View, so any view type is accepted in this slot.
        this.dividerView = descriptionText;
        this.recentChats = exampleScrollViewContainer;
        // quotaRingDaily comes from overviewSection and quotaRingMonthly from hiraganaSection.
        // Swapping the two arguments still compiles but exchanges the rings.
        this.quotaRingDaily = overviewSection;
        this.quotaRingMonthly = hiraganaSection;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
