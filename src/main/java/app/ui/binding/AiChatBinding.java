/*
 * Inflates the ai_chat layout and gathers its views into one object, so the chat screen reaches
 * each view through a typed final field instead of repeated lookups. inflate builds the view tree
 * and hands its root to bind. bind looks up every child by resource id and stops with a
 * NullPointerException at the first id it cannot find. The constructor then stores each reference,
 * and getRoot returns the root ConstraintLayout. Once built, the references never change, so the
 * same view objects stay reachable for as long as the binding is kept.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixAiQuotaRingView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixErrorBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixRecentChatsView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Every field is public, final and set once by the constructor. bind is the only path in this
 * class that fills them from a real view tree; direct construction stores whatever the caller
 * passes, null included.
 */
public final class AiChatBinding implements ViewBinding {
    /**
     * This is the same object bind received and cast. getRoot hands it out, so it is the view a
     * host attaches or sets as content.
     */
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
    /**
     * This Material circular indicator is a different view from the plain loadingBar. bind
     * requires the view under the sendProgress id to be of exactly this class or a subclass.
     */
    public final CircularProgressIndicator sendProgress;
    public final RecyclerView messageList;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView hintText;
    public final TextView errorText;
    public final TextView counterText;
    /**
     * The lookup in bind casts to this custom class, so the layout must declare the errorBanner id
     * on a LanmelixErrorBannerView or a subclass of it.
     */
    public final LanmelixErrorBannerView errorBanner;
    public final View dividerView;
    public final LanmelixRecentChatsView recentChats;
    /**
     * Both quota rings share one type, so bind tells them apart only by id. Swapping the two ids
     * in the layout would swap these fields without any error.
     */
    public final LanmelixAiQuotaRingView quotaRingDaily;
    public final LanmelixAiQuotaRingView quotaRingMonthly;
    /** The welcome block (mascot and greeting) shown only while the chat is idle. */
    public final LinearLayout welcomeHeader;
    /** The mode chip that opens the STANDARD / ENHANCED popup (LanmelixChatActionHandler kind 2). */
    public final LinearButton sendButtonLinear;
    /** The remaining-message count beside the sendProgress gauge in emptyLayout. */
    public final TextView emptyText;

    /**
     * Parameters are matched to fields by position, not by name: the second parameter, moreButton,
     * is stored as backButton, the third, shareButton, as menuButton, and so on down to emptyText.
     * bind passes its locals in field order, so a new view must be added at the same position in
     * the field list, this parameter list, the assignments and the call at the end of bind.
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
            LanmelixAiQuotaRingView hiraganaSection,
            LinearLayout welcomeHeader,
            LinearButton sendButtonLinear,
            TextView emptyText
    ) {
        // Values are stored as given with no null check. bind guarantees non-null arguments, but a
        // direct caller gets no such check.
        this.rootView = rootView;
        this.backButton = moreButton;
        this.menuButton = shareButton;
        this.searchButton = doneButton;
        this.micButton = externalInfoButton;
        this.sendButton = speakerButton;
        this.attachButton = toggleRomaji;
        this.newChatButton = fullscreenToggle;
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
        this.titleText = replayButton;
        this.subtitleText = container;
        this.hintText = loopButton;
        this.errorText = fakeBubbleIcon;
        this.counterText = tagBackText;
        this.errorBanner = buttonContent;
        this.dividerView = descriptionText;
        this.recentChats = exampleScrollViewContainer;
        this.quotaRingDaily = overviewSection;
        this.quotaRingMonthly = hiraganaSection;
        // The last three fields keep the same names as their parameters, unlike the earlier ones.
        this.welcomeHeader = welcomeHeader;
        this.sendButtonLinear = sendButtonLinear;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        // Returns the cached root without any lookup, so repeated calls give the same object.
        return rootView;
    }

    /**
     * Each call inflates a fresh view tree, so every binding returned owns its own views and two
     * calls do not share view objects.
     */
    public static AiChatBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot set to false lets the inflater build the root's layout
        // params from parent without adding the root yet. parent may be null when attachToParent
        // is false; in that case the root element's own layout params from the XML are not
        // applied.
        View root = inflater.inflate(R.layout.ai_chat, parent, false);
        // Adding the view by hand keeps the attach step apart from the inflation. When
        // attachToParent is true, parent must not be null or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added. If a required id is missing, the exception
        // propagates with the root already inside parent.
        return bind(root);
    }

    /**
     * Binds the views of ai_chat (LanmelixChatFragment). Each view is looked up by the id named
     * like its field, except quotaRingMonthly, the quota counter the fragment re-anchors by
     * R.id.quotaCounter.
     */
    public static AiChatBinding bind(View rootView) {
        // One id variable is reused for every lookup, so the exception text always names the id
        // whose lookup just failed.
        int id;
        id = R.id.backButton;
        // findChildViewById returns null unless rootView is a ViewGroup. It searches each direct
        // child's subtree in child order and returns the first match, so the root's own id is
        // never matched and, with duplicate ids, the earliest child subtree wins.
        ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton == null) {
            // getResourceName gives the full name in the form package:id/entry, so a missing
            // backButton produces a message ending in id/backButton. Only the first missing view
            // in this sequence is reported.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.menuButton;
        ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
        if (menuButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.searchButton;
        ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
        if (searchButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.micButton;
        ImageButton micButton = ViewBindings.findChildViewById(rootView, id);
        if (micButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sendButton;
        // The generic lookup casts to the declared local type. A view with this id but another
        // class, such as a plain TextView under sendButton, fails with a ClassCastException here
        // instead of reaching the null check.
        TextButton sendButton = ViewBindings.findChildViewById(rootView, id);
        if (sendButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.attachButton;
        ImageButton attachButton = ViewBindings.findChildViewById(rootView, id);
        if (attachButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.newChatButton;
        LinearButton newChatButton = ViewBindings.findChildViewById(rootView, id);
        if (newChatButton == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.suggestionOne;
        TextButton suggestionOne = ViewBindings.findChildViewById(rootView, id);
        if (suggestionOne == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.suggestionTwo;
        TextButton suggestionTwo = ViewBindings.findChildViewById(rootView, id);
        if (suggestionTwo == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.suggestionThree;
        TextButton suggestionThree = ViewBindings.findChildViewById(rootView, id);
        if (suggestionThree == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.suggestionFour;
        TextButton suggestionFour = ViewBindings.findChildViewById(rootView, id);
        if (suggestionFour == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.inputField;
        EditText inputField = ViewBindings.findChildViewById(rootView, id);
        if (inputField == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.avatarView;
        ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
        if (avatarView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.emptyFrame;
        FrameLayout emptyFrame = ViewBindings.findChildViewById(rootView, id);
        if (emptyFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.emptyLayout;
        LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
        if (emptyLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.chatLayout;
        ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
        if (chatLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.bannerFrame;
        FrameLayout bannerFrame = ViewBindings.findChildViewById(rootView, id);
        if (bannerFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.historyLayout;
        LinearLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
        if (historyLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.quotaFrame;
        FrameLayout quotaFrame = ViewBindings.findChildViewById(rootView, id);
        if (quotaFrame == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.chatScroll;
        ScrollView chatScroll = ViewBindings.findChildViewById(rootView, id);
        if (chatScroll == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.loadingBar;
        ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
        if (loadingBar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sendProgress;
        CircularProgressIndicator sendProgress = ViewBindings.findChildViewById(rootView, id);
        if (sendProgress == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.messageList;
        RecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
        if (messageList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.subtitleText;
        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.hintText;
        TextView hintText = ViewBindings.findChildViewById(rootView, id);
        if (hintText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.errorText;
        TextView errorText = ViewBindings.findChildViewById(rootView, id);
        if (errorText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.counterText;
        TextView counterText = ViewBindings.findChildViewById(rootView, id);
        if (counterText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.errorBanner;
        LanmelixErrorBannerView errorBanner = ViewBindings.findChildViewById(rootView, id);
        if (errorBanner == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.dividerView;
        // dividerView is typed as plain View, so any class under this id passes; only its presence
        // is checked.
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.recentChats;
        LanmelixRecentChatsView recentChats = ViewBindings.findChildViewById(rootView, id);
        if (recentChats == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.quotaRingDaily;
        LanmelixAiQuotaRingView quotaRingDaily = ViewBindings.findChildViewById(rootView, id);
        if (quotaRingDaily == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.quotaCounter;
        LanmelixAiQuotaRingView quotaRingMonthly = ViewBindings.findChildViewById(rootView, id);
        if (quotaRingMonthly == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.welcomeHeader;
        LinearLayout welcomeHeader = ViewBindings.findChildViewById(rootView, id);
        if (welcomeHeader == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.sendButtonLinear;
        LinearButton sendButtonLinear = ViewBindings.findChildViewById(rootView, id);
        if (sendButtonLinear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        id = R.id.emptyText;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The root cast runs only after every lookup has succeeded. A layout whose root is not a
        // ConstraintLayout therefore passes every id check and then fails with a
        // ClassCastException. The arguments follow the constructor's positional order exactly.
        return new AiChatBinding((ConstraintLayout) rootView, backButton, menuButton, searchButton, micButton, sendButton, attachButton, newChatButton, suggestionOne, suggestionTwo, suggestionThree, suggestionFour, inputField, avatarView, emptyFrame, emptyLayout, chatLayout, bannerFrame, historyLayout, quotaFrame, chatScroll, loadingBar, sendProgress, messageList, titleText, subtitleText, hintText, errorText, counterText, errorBanner, dividerView, recentChats, quotaRingDaily, quotaRingMonthly, welcomeHeader, sendButtonLinear, emptyText);
    }
}
