/*
 * Covers many layouts with one class by storing only two views and a layoutIndex; getRoot uses the
 * index to cast the stored view to that layout's root type. inflate builds the settings_screen
 * layout and records index 2. Each extra constructor fixes an index of its own (0, 5, 8, 14, 16 or
 * 27) so that its view types match the cast getRoot applies. The general constructor leaves the
 * index to the caller.
 */
package app.ui.binding;

import com.belmevex.heyjapan.R;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.bumptech.glide.BindingHelpers;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.HighlightTextView;
import com.belmevex.heyjapan.clean_architecture.core.ui.view_group.FlowLayout;
import com.belmevex.heyjapan.clean_architecture.feature.ads.presentation.ui.AdsBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.IapSupportView;
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.ui.OnboardingReminderDayGridView;
import com.belmevex.heyjapan.clean_architecture.feature.settings.presentation.ui.SettingSocialView;
import com.belmevex.heyjapan.clean_architecture.feature.lanmelix_ai.presentation.ui.LanmelixErrorBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaWritingCharCellView;
import com.belmevex.heyjapan.view.exam.JLPTCertificateView;

import de.hdodenhof.circleimageview.CircleImageView;
import app.dispatch11.WeekdayView;

public final class SettingsScreenBinding implements ViewBinding {
    // Selects which layout this binding was created for, and so the root type.
    public final int layoutIndex;

    /**
     * Returned by getRoot for every index except 8. Its runtime class must match the cast for the
     * stored index, or getRoot throws ClassCastException.
     */
    @NonNull
    public final View rootView;
    /**
     * Returned by getRoot only for index 8. For other indexes it holds a second view, such as the
     * text_title view that inflate stores here.
     */
    @NonNull
    public final View secondaryView;

    /**
     * Accepts any layoutIndex without checking it. For example, a plain LinearLayout with index 2
     * is stored here without error, but getRoot later throws because index 2 casts to
     * ConstraintLayout.
     */
    public SettingsScreenBinding(@NonNull View rootView,
            @NonNull View secondaryView, int layoutIndex) {
        this.layoutIndex = layoutIndex;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Only index 8 returns secondaryView; every other index returns rootView. Negative values
        // and values above 26 fall to the LanmelixErrorBannerView cast, which the constructor for
        // that view relies on by using 27.
        switch (layoutIndex) {
            case 0:
                return (FrameButton) rootView;
            case 1:
                return (FrameLayout) rootView;
            case 2:
                return (ConstraintLayout) rootView;
            case 3:
                return (ConstraintLayout) rootView;
            case 4:
                return (NestedScrollView) rootView;
            case 5:
                return (LinearLayout) rootView;
            case 6:
                return (FrameLayout) rootView;
            case 7:
                return (FrameLayout) rootView;
            case 8:
                // The only branch that reads secondaryView. The constructor that fixes index 8
                // stores its RelativeLayout there and its TextButton in rootView.
                return (RelativeLayout) secondaryView;
            case 9:
                return (SettingSocialView) rootView;
            case 10:
                return (LinearLayout) rootView;
            case 11:
                return (LinearLayout) rootView;
            case 12:
                return (BelmeRiaLineBoxTextView) rootView;
            case 13:
                return (BelmeRiaWritingCharCellView) rootView;
            case 14:
                return (ScrollView) rootView;
            case 15:
                return (NestedScrollView) rootView;
            case 16:
                return (FrameButton) rootView;
            case 17:
                return (FrameLayout) rootView;
            case 18:
                return (AdsBannerView) rootView;
            case 19:
                return (LinearLayout) rootView;
            case 20:
                return (ImageButton) rootView;
            case 21:
                return (LinearLayout) rootView;
            case 22:
                return (IapSupportView) rootView;
            case 23:
                return (FlowLayout) rootView;
            case 24:
                return (OnboardingReminderDayGridView) rootView;
            case 25:
                return (WeekdayView) rootView;
            case 26:
                return (LinearLayout) rootView;
            default:
                return (LanmelixErrorBannerView) rootView;
        }
    }

    @NonNull
    public static SettingsScreenBinding inflate(@NonNull LayoutInflater inflater,
            ViewGroup parent) {
        // The view is inflated against parent for layout params but never attached, so the caller
        // must add getRoot to a container itself.
        View root = inflater.inflate(R.layout.settings_screen, parent, false);
        // The lookup result is cast before the null check. A text_title view of another class
        // throws ClassCastException here, while a missing one reaches the NullPointerException
        // below, which names the id.
        HighlightTextView header = (HighlightTextView) BindingHelpers.findChildViewById(root, R.id.text_title);
        if (header == null) {
            int missingId = R.id.text_title;
            String missingName = root.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(missingName));
        }
        // Index 2 pairs with the ConstraintLayout cast in getRoot, the same cast applied to root
        // here; the title view becomes secondaryView.
        return new SettingsScreenBinding((ConstraintLayout) root, header, 2);
    }

    /**
     * Index 8 is the one case where getRoot returns secondaryView, so the RelativeLayout, not the
     * TextButton held in rootView, is this binding's root.
     */
    public SettingsScreenBinding(@NonNull RelativeLayout secondaryView, @NonNull TextButton rootView) {
        this.layoutIndex = 8;
        this.secondaryView = secondaryView;
        this.rootView = rootView;
    }

    /**
     * Index 27 is past the last listed case, so getRoot reaches the default LanmelixErrorBannerView
     * cast.
     */
    public SettingsScreenBinding(@NonNull LanmelixErrorBannerView rootView, @NonNull ImageView iconView,
            @NonNull TextView secondaryView) {
        this.layoutIndex = 27;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    /**
     * Index 16 casts rootView to FrameButton, which matches the first parameter's type. The View
     * passed third becomes secondaryView.
     */
    public SettingsScreenBinding(@NonNull FrameButton rootView, @NonNull FrameButton innerButton, @NonNull View secondaryView,
            @NonNull RelativeLayout contentLayout) {
        this.layoutIndex = 16;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    /**
     * Index 14 casts rootView to ScrollView, and the JLPTCertificateView is kept as secondaryView.
     */
    public SettingsScreenBinding(@NonNull ScrollView rootView, @NonNull TextButton firstButton, @NonNull TextButton secondButton,
            @NonNull JLPTCertificateView secondaryView) {
        this.layoutIndex = 14;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    /**
     * Index 5 casts rootView to LinearLayout, and the first TextButton becomes secondaryView.
     */
    public SettingsScreenBinding(@NonNull LinearLayout rootView, @NonNull TextButton secondaryView, @NonNull ImageView iconView,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView detailText) {
        this.layoutIndex = 5;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }

    /**
     * Index 0 casts rootView to FrameButton, the same cast as index 16, and the RelativeLayout is
     * kept as secondaryView.
     */
    public SettingsScreenBinding(@NonNull FrameButton rootView, @NonNull TextButton actionButton,
            @NonNull CircleImageView firstAvatar, @NonNull CircleImageView secondAvatar,
            @NonNull RelativeLayout secondaryView, @NonNull TextView firstText, @NonNull TextView secondText,
            @NonNull TextView thirdText, @NonNull TextView fourthText) {
        this.layoutIndex = 0;
        this.rootView = rootView;
        this.secondaryView = secondaryView;
    }
}
