package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.RelativeButton;
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton;

/**
 * One binding class standing for five unrelated layouts; variant records which one built the
 * instance and only that variant's fields are set (the others stay null):
 * 0 unit row of the lesson list (item_unit_1, built by the answer unit adapter),
 * 1 theme gallery row (built by the theme adapter for ThemeViewHolder),
 * 2 vocab notebook dev-tools test-data panel (layout_belme_ria_test_data),
 * 3 test mode panel (fragment_text_editor, TestModeFragment),
 * 4 vocab notebook favorites screen (fragment_vocab_notebook_favorites).
 */
public final class LessonItemBinding implements ViewBinding {
    public static final int VARIANT_UNIT_ROW = 0;
    public static final int VARIANT_THEME_ROW = 1;
    public static final int VARIANT_TEST_DATA = 2;
    public static final int VARIANT_TEST_MODE = 3;
    public static final int VARIANT_FAVORITES = 4;

    public final int variant;
    public final View root;

    // Shared: the row's RelativeButton (variant 0) or the favorites start button (variant 4).
    public View actionButton;

    // Variant 0: unit row.
    public TextButton textButton;
    public TextButton dispatchButton;
    public FrameButton frameButton;
    public ImageView statusIcon;
    public ImageView arrowIcon;
    public FrameLayout completeFlag;
    public RelativeLayout extendLayout;
    public ToolbarBinding toolbar;
    public TextView scoreText;
    public TextView titleText;
    public TextView percentText;
    public TextView numberText;
    public View divider;

    // Variant 1: theme row (ContentAdapter names, and the ThemeViewHolder names of the same views).
    public TextButton buyButton;
    public TextButton defaultButton;
    public TextButton purchaseButton;
    public TextButton retryButton;
    public TextButton tryButton;
    public TextButton useButton;
    public ImageView lockView;
    public ImageView previewImage;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView nameView;
    public TextButton timerButton;
    public FrameButton downloadingView;
    public FrameButton tickedView;
    /** Theme row: queues the download (ThemeButtonClick kind 0); favorites: back. */
    public TextButton firstButton;
    /** Theme row: retries a failed download (ThemeButtonClick kind 1); favorites: sort sheet. */
    public TextButton secondButton;
    /** Theme row: starts a trial (ThemeButtonClick kind 3); favorites: start the session. */
    public TextButton thirdButton;
    public TextButton applyButton;
    public TextButton upgradeButton;
    /** The current-theme label; its click does nothing. */
    public TextButton closeButton;

    // Variant 2: test-data panel.
    public EditText daysInput;
    public EditText idsInput;
    public EditText levelInput;
    public EditText dueInput;
    public TextButton overrideButton;
    public TextButton sourceButton;
    public TextButton presetButton;
    public TextButton clearButton;
    public TextButton expireButton;
    public TextButton grantButton;
    public TextButton revokeButton;
    public TextButton refreshButton;
    public TextView errorText;
    public TextView messageText;

    // Variant 3: test mode panel.
    public TextView tvLogCount;
    public TextView tvDescription;
    public TextButton btnClearLog;
    public TextButton btnClose;
    public TextButton btnInject;
    public TextButton btnInjectServer;
    public TextButton btnShareLog;
    public TextButton btnExchange;
    public TextButton btnReset;
    public LinearLayout logContainer;
    public LinearLayout presetContainer;
    public LinearLayout exchangeContainer;

    // Variant 4: favorites screen; firstButton (back), secondButton (sort sheet) and thirdButton
    // (start) are the fields above.
    public LinearLayout layoutFavoritesRoot;
    public RecyclerView recyclerView;
    /** Reloads the favorites (error state). */
    public TextButton fourthButton;
    /** Loads the favorites again from the network. */
    public TextButton sortButton;

    private LessonItemBinding(int variant, View root) {
        this.variant = variant;
        this.root = root;
    }

    /** Variant 0: the unit row (item_unit_1); arguments in the unit adapter's lookup order. */
    public LessonItemBinding(RelativeButton rootView, TextButton buttonItemTime, TextButton buttonItemTipNote, FrameButton actionBtn,
                             ImageView completeFlag, ImageView iconView, FrameLayout flagComplete, RelativeLayout extendLayout,
                             ToolbarBinding toolbar, TextView scoreText, TextView textReading, TextView percentText, TextView doneLabel,
                             RelativeButton buttonItem, View divider) {
        this(VARIANT_UNIT_ROW, rootView);
        this.textButton = buttonItemTime;
        this.dispatchButton = buttonItemTipNote;
        this.frameButton = actionBtn;
        this.statusIcon = completeFlag;
        this.arrowIcon = iconView;
        this.completeFlag = flagComplete;
        this.extendLayout = extendLayout;
        this.toolbar = toolbar;
        this.scoreText = scoreText;
        this.titleText = textReading;
        this.percentText = percentText;
        this.numberText = doneLabel;
        this.actionButton = buttonItem;
        this.divider = divider;
    }

    /** Variant 1: the theme gallery row; arguments in the theme adapter's lookup order. */
    public LessonItemBinding(LinearLayout rootView, TextButton buyButton, TextButton defaultButton, TextButton purchaseButton,
                             TextButton retryButton, TextButton tryButton, TextButton useButton, ImageView lockView,
                             ImageView previewImage, ProgressBar progressBar, TextView progressText, TextView nameView,
                             TextButton timerButton, FrameButton downloadingView, FrameButton tickedView) {
        this(VARIANT_THEME_ROW, rootView);
        this.buyButton = buyButton;
        this.defaultButton = defaultButton;
        this.purchaseButton = purchaseButton;
        this.retryButton = retryButton;
        this.tryButton = tryButton;
        this.useButton = useButton;
        this.lockView = lockView;
        this.previewImage = previewImage;
        this.progressBar = progressBar;
        this.progressText = progressText;
        this.nameView = nameView;
        this.timerButton = timerButton;
        this.downloadingView = downloadingView;
        this.tickedView = tickedView;
        // The roles follow the states ContentAdapter shows each button in: use (not yet downloaded)
        // downloads, retry downloads again, buy (a try-free theme never tried) starts the try, the
        // default button (the default theme, or a theme whose archive is unpacked) applies, try (the
        // trial over) upgrades.
        this.firstButton = useButton;
        this.secondButton = retryButton;
        this.thirdButton = buyButton;
        this.applyButton = defaultButton;
        this.upgradeButton = tryButton;
        this.closeButton = purchaseButton;
    }

    @Override
    public View getRoot() {
        return root;
    }

    private static <T extends View> T require(View rootView, int id) {
        T view = ViewBindings.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        return view;
    }

    /** Variant 2: binds the test-data panel (layout_belme_ria_test_data, included by its sheet). */
    public static LessonItemBinding bindTestData(View rootView) {
        LessonItemBinding b = new LessonItemBinding(VARIANT_TEST_DATA, rootView);
        b.daysInput = require(rootView, R.id.test_data_days_input);
        b.idsInput = require(rootView, R.id.test_data_ids_input);
        b.levelInput = require(rootView, R.id.test_data_level_input);
        b.dueInput = require(rootView, R.id.test_data_due_input);
        b.overrideButton = require(rootView, R.id.test_data_override_button);
        b.sourceButton = require(rootView, R.id.test_data_source_button);
        b.presetButton = require(rootView, R.id.test_data_preset_button);
        b.clearButton = require(rootView, R.id.test_data_clear_button);
        b.expireButton = require(rootView, R.id.test_data_expire_button);
        b.grantButton = require(rootView, R.id.test_data_grant_button);
        b.revokeButton = require(rootView, R.id.test_data_revoke_button);
        b.refreshButton = require(rootView, R.id.test_data_refresh_button);
        b.errorText = require(rootView, R.id.test_data_error_text);
        b.messageText = require(rootView, R.id.test_data_message_text);
        return b;
    }

    public static LessonItemBinding inflateTestData(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_belme_ria_test_data, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bindTestData(root);
    }

    /** Variant 3: binds the test mode panel (fragment_text_editor). */
    public static LessonItemBinding bind(View rootView) {
        LessonItemBinding b = new LessonItemBinding(VARIANT_TEST_MODE, rootView);
        b.tvLogCount = require(rootView, R.id.tv_log_count);
        b.tvDescription = require(rootView, R.id.tv_description);
        b.btnClearLog = require(rootView, R.id.btn_clear_log);
        b.btnClose = require(rootView, R.id.btn_close);
        b.btnInject = require(rootView, R.id.btn_inject);
        b.btnInjectServer = require(rootView, R.id.btn_inject_server);
        b.btnShareLog = require(rootView, R.id.btn_share_log);
        b.btnExchange = require(rootView, R.id.btn_exchange);
        b.btnReset = require(rootView, R.id.btn_reset);
        b.logContainer = require(rootView, R.id.log_container);
        b.presetContainer = require(rootView, R.id.preset_container);
        b.exchangeContainer = require(rootView, R.id.exchange_container);
        return b;
    }

    /** Variant 4: inflates the favorites screen (fragment_vocab_notebook_favorites). */
    public static LessonItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View rootView = inflater.inflate(R.layout.fragment_vocab_notebook_favorites, parent, false);
        if (attachToParent) {
            parent.addView(rootView);
        }
        LessonItemBinding b = new LessonItemBinding(VARIANT_FAVORITES, rootView);
        b.layoutFavoritesRoot = (LinearLayout) rootView;
        b.recyclerView = require(rootView, R.id.favorites_list);
        b.firstButton = require(rootView, R.id.favorites_back_button);
        b.secondButton = require(rootView, R.id.favorites_sort_button);
        b.thirdButton = require(rootView, R.id.favorites_start_button);
        b.fourthButton = require(rootView, R.id.favorites_reload_button);
        b.sortButton = require(rootView, R.id.favorites_retry_button);
        // The start button is the one enabled and disabled while loading.
        b.actionButton = b.thirdButton;
        return b;
    }
}
