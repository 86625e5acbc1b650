/*
 * Holds the settings screen's views in one object rooted at a LinearLayout, from a back button and
 * header images through sound and vibration switches and many action buttons to a social view at
 * the end. It has no kind, no inflate and no bind, so whoever builds it must supply every view.
 * getRoot returns the first argument.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.settings.presentation.ui.SettingSocialView;
import com.belmevex.heyjapan.clean_architecture.core.ui.switchs.CustomSwitch;

/**
 * Every field is final and set once. The constructor checks nothing beyond the Java parameter
 * types, so a null argument is kept as null.
 */
public final class SettingsBinding implements ViewBinding {
    /**
     * Supplied as the parameter named root and returned unchanged by getRoot, so it has to be the
     * top of the tree the host displays.
     */
    public final LinearLayout rootView;

    public final ImageButton backButton;
    public final TextButton profileButton;
    public final TextButton logoutButton;
    public final ImageButton helpButton;
    public final LinearButton languageButton;
    public final TextButton notificationsButton;
    public final RelativeLayout headerLayout;
    /**
     * avatarButton, avatarImage, bannerImage and badgeImage sit together in the argument list. The
     * last three are all ImageView, so their order is the only thing that keeps them apart.
     */
    public final ImageButton avatarButton;
    public final ImageView avatarImage;
    public final ImageView bannerImage;
    public final ImageView badgeImage;
    public final LinearButton premiumButton;
    public final LinearButton trialButton;
    public final ProgressBar loadingBar;
    public final RecyclerView itemList;
    /**
     * soundSwitch and vibrationSwitch share the CustomSwitch type, so only the argument order
     * keeps them apart.
     */
    public final CustomSwitch soundSwitch;
    public final CustomSwitch vibrationSwitch;
    public final NestedScrollView scrollContainer;
    public final TextButton versionButton;
    public final TextView versionText;
    public final TextButton feedbackButton;
    public final TextButton rateButton;
    public final TextButton shareButton;
    public final TextView emailText;
    public final TextView phoneText;
    public final TextButton deleteButton;
    public final TextButton exportButton;
    public final TextButton importButton;
    public final TextButton resetButton;
    public final TextButton debugButton;
    public final TextButton reportButton;
    public final TextButton blockButton;
    public final TextView statusText;
    public final TextButton muteButton;
    public final TextButton unmuteButton;
    public final TextButton pinButton;
    public final TextView nameText;
    public final TextView emailLabelText;
    public final TextButton editButton;
    public final TextButton saveButton;
    public final TextView footerText;
    public final TextView hintText;
    public final TextButton sectionButton;
    public final TextView sectionText;
    public final TextView subsectionText;
    public final TextButton confirmButton;
    public final TextView countText;
    public final TextView totalText;
    public final LinearButton upgradeButton;
    public final LinearButton restoreButton;
    public final LinearLayout footerLayout;
    public final LinearButton signOutButton;
    public final SettingSocialView socialView;

    /**
     * Parameter names equal field names apart from root, which fills rootView, and each value is
     * stored under the field of the same name. With long runs of same-typed TextButton and
     * TextView parameters, an argument placed one slot off still compiles and binds the wrong
     * view, so callers must follow this exact order.
     */
    public SettingsBinding(
            LinearLayout root,
            ImageButton backButton,
            TextButton profileButton,
            TextButton logoutButton,
            ImageButton helpButton,
            LinearButton languageButton,
            TextButton notificationsButton,
            RelativeLayout headerLayout,
            ImageButton avatarButton,
            ImageView avatarImage,
            ImageView bannerImage,
            ImageView badgeImage,
            LinearButton premiumButton,
            LinearButton trialButton,
            ProgressBar loadingBar,
            RecyclerView itemList,
            CustomSwitch soundSwitch,
            CustomSwitch vibrationSwitch,
            NestedScrollView scrollContainer,
            TextButton versionButton,
            TextView versionText,
            TextButton feedbackButton,
            TextButton rateButton,
            TextButton shareButton,
            TextView emailText,
            TextView phoneText,
            TextButton deleteButton,
            TextButton exportButton,
            TextButton importButton,
            TextButton resetButton,
            TextButton debugButton,
            TextButton reportButton,
            TextButton blockButton,
            TextView statusText,
            TextButton muteButton,
            TextButton unmuteButton,
            TextButton pinButton,
            TextView nameText,
            TextView emailLabelText,
            TextButton editButton,
            TextButton saveButton,
            TextView footerText,
            TextView hintText,
            TextButton sectionButton,
            TextView sectionText,
            TextView subsectionText,
            TextButton confirmButton,
            TextView countText,
            TextView totalText,
            LinearButton upgradeButton,
            LinearButton restoreButton,
            LinearLayout footerLayout,
            LinearButton signOutButton,
            SettingSocialView socialView
    ) {
        // The assignments run in parameter order, and none depends on another, so their order has
        // no effect.
        this.rootView = root;
        this.backButton = backButton;
        this.profileButton = profileButton;
        this.logoutButton = logoutButton;
        this.helpButton = helpButton;
        this.languageButton = languageButton;
        this.notificationsButton = notificationsButton;
        this.headerLayout = headerLayout;
        this.avatarButton = avatarButton;
        this.avatarImage = avatarImage;
        this.bannerImage = bannerImage;
        this.badgeImage = badgeImage;
        this.premiumButton = premiumButton;
        this.trialButton = trialButton;
        this.loadingBar = loadingBar;
        this.itemList = itemList;
        this.soundSwitch = soundSwitch;
        this.vibrationSwitch = vibrationSwitch;
        this.scrollContainer = scrollContainer;
        this.versionButton = versionButton;
        this.versionText = versionText;
        this.feedbackButton = feedbackButton;
        this.rateButton = rateButton;
        this.shareButton = shareButton;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.deleteButton = deleteButton;
        this.exportButton = exportButton;
        this.importButton = importButton;
        this.resetButton = resetButton;
        this.debugButton = debugButton;
        this.reportButton = reportButton;
        this.blockButton = blockButton;
        this.statusText = statusText;
        this.muteButton = muteButton;
        this.unmuteButton = unmuteButton;
        this.pinButton = pinButton;
        this.nameText = nameText;
        this.emailLabelText = emailLabelText;
        this.editButton = editButton;
        this.saveButton = saveButton;
        this.footerText = footerText;
        this.hintText = hintText;
        this.sectionButton = sectionButton;
        this.sectionText = sectionText;
        this.subsectionText = subsectionText;
        this.confirmButton = confirmButton;
        // countText and totalText are adjacent TextViews, so swapping their arguments is not
        // caught by the compiler.
        this.countText = countText;
        this.totalText = totalText;
        // The fields typed LinearButton are languageButton, premiumButton, trialButton,
        // upgradeButton, restoreButton and signOutButton. Because they share a type, their
        // argument positions must be kept.
        this.upgradeButton = upgradeButton;
        this.restoreButton = restoreButton;
        this.footerLayout = footerLayout;
        this.signOutButton = signOutButton;
        this.socialView = socialView;
    }

    @Override
    public View getRoot() {
        // Returns the stored reference directly, null included if null was passed.
        return rootView;
    }
}
