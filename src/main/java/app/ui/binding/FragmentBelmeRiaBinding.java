package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaEntryCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaGuestBannerView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaReminderCardView;
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaToastView;

import vocab.notebook.databinding.IncludeCardBinding;
import vocab.notebook.databinding.IncludeRowBinding;

/**
 * Views of the vocab notebook home (fragment_vocab_notebook) that BelmeRiaFragment8 looks up, taken
 * by its constructor in the order the fragment passes them: the buttons, the week card and row
 * includes, the header and section containers, the lists, the texts, the three entry cards, the
 * guest banner, the reminder card and the toast.
 */
public final class FragmentBelmeRiaBinding implements ViewBinding {
    public final FrameLayout root;
    public final TextButton actionButton;
    public final TextButton secondaryButton;
    public final TextButton primaryButton;
    public final TextButton extraButton;
    public final TextView linkText;
    public final IncludeCardBinding weekCard;
    public final IncludeRowBinding weekRow;
    public final FrameLayout headerContainer;
    public final LinearLayout summarySection;
    public final LinearLayout historySection;
    public final LinearLayout statsSection;
    /** The root again, as the layout's own container id names it. */
    public final FrameLayout rootFrame;
    public final LinearLayout emptySection;
    public final LinearLayout loadingSection;
    public final ProgressBar progressLoading;
    public final RecyclerView studyItemsList;
    public final RecyclerView stateList;
    public final SwipeRefreshLayout swipeRefresh;
    public final BelmeRiaLineBoxTextView subtitleText;
    public final BelmeRiaLineBoxTextView messageText;
    public final BelmeRiaLineBoxTextView titleText;
    public final BelmeRiaLineBoxTextView captionText;
    public final BelmeRiaEntryCardView reviewEntryCard;
    public final BelmeRiaEntryCardView todayEntryCard;
    public final BelmeRiaEntryCardView allEntryCard;
    public final BelmeRiaGuestBannerView guestBanner;
    public final BelmeRiaReminderCardView reminderCard;
    public final BelmeRiaToastView toastView;

    public FragmentBelmeRiaBinding(FrameLayout root, TextButton actionButton, TextButton secondaryButton,
            TextButton primaryButton, TextButton extraButton, TextView linkText, IncludeCardBinding weekCard,
            IncludeRowBinding weekRow, FrameLayout headerContainer, LinearLayout summarySection,
            LinearLayout historySection, LinearLayout statsSection, FrameLayout rootFrame,
            LinearLayout emptySection, LinearLayout loadingSection, ProgressBar progressLoading,
            RecyclerView studyItemsList, RecyclerView stateList, SwipeRefreshLayout swipeRefresh,
            BelmeRiaLineBoxTextView subtitleText, BelmeRiaLineBoxTextView messageText,
            BelmeRiaLineBoxTextView titleText, BelmeRiaLineBoxTextView captionText,
            BelmeRiaEntryCardView reviewEntryCard, BelmeRiaEntryCardView todayEntryCard,
            BelmeRiaEntryCardView allEntryCard, BelmeRiaGuestBannerView guestBanner,
            BelmeRiaReminderCardView reminderCard, BelmeRiaToastView toastView) {
        this.root = root;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.primaryButton = primaryButton;
        this.extraButton = extraButton;
        this.linkText = linkText;
        this.weekCard = weekCard;
        this.weekRow = weekRow;
        this.headerContainer = headerContainer;
        this.summarySection = summarySection;
        this.historySection = historySection;
        this.statsSection = statsSection;
        this.rootFrame = rootFrame;
        this.emptySection = emptySection;
        this.loadingSection = loadingSection;
        this.progressLoading = progressLoading;
        this.studyItemsList = studyItemsList;
        this.stateList = stateList;
        this.swipeRefresh = swipeRefresh;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.titleText = titleText;
        this.captionText = captionText;
        this.reviewEntryCard = reviewEntryCard;
        this.todayEntryCard = todayEntryCard;
        this.allEntryCard = allEntryCard;
        this.guestBanner = guestBanner;
        this.reminderCard = reminderCard;
        this.toastView = toastView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
