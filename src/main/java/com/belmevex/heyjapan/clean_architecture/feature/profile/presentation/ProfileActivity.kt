/*
 * Shows and edits the user's profile. setupViews inflates the screen and builds a
 * PracticeScreenBinding. onCreate depends on that binding: it fits the header to the status bar,
 * fills fixed labels, and wires the controls to ProfileEventHandler, EditorActionListener and
 * DispatchingTextWatcher instances built from this activity. Two coroutines in lifecycleScope
 * follow the AccountProfileViewModel: uiState drives the name field's text and enabled state, and
 * events either close the screen or show an error. onResume resets the state to the repository's
 * current account in read-only mode and then starts loadAccount.
 */
package com.belmevex.heyjapan.clean_architecture.feature.profile.presentation

import com.belmevex.heyjapan.R
import androidx.core.view.ViewCompat
import app.account.state.AccountProfileViewModel
import app.account.state.ProfileEvent
import events.SignInEvent
import app.account.state.VocabCacheDataSource as NameFieldState
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.belmevex.heyjapan.activity.BaseActivity
import com.bumptech.glide.BindingHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import app.ui.binding.ButtonBinding
import app.ui.binding.MultiViewBinding
import app.ui.binding.PracticeScreenBinding
import app.ui.binding.TextLayoutBinding
import app.ui.binding.ToolbarBinding
import de.hdodenhof.circleimageview.CircleImageView
import inputfield.FieldState
import javax.inject.Inject
import kotlinx.coroutines.launch
import dagger.hilt.android.AndroidEntryPoint
import vocab.notebook.dialog.DispatchingTextWatcher
import vocab.notebook.dialog.EditorActionListener
import app.profile.ProfileEventHandler
import app.profile.ProfileToastController
import app.support2.SystemInfoHelper
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class ProfileActivity : Hilt_ProfileActivity() {
    /**
     * lateinit and set only by setupViews, so any access before setupViews has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: PracticeScreenBinding
    /**
     * Created in onCreate from the top bar; it is nullable, so the event collector reaches it
     * through ?.
     */
    var statusBarInsets: ProfileToastController? = null
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * True only during the programmatic setText in the uiState collector, and reset to false right
     * after it.
     */
    var pendingFlag: Boolean = false
    /**
     * Created lazily on first access, which happens in onCreate's collectors; the instance
     * outlives configuration changes.
     */
    val viewModel: AccountProfileViewModel by viewModels()

    /**
     * Registered in a property initializer, that is, during construction, because activity result
     * launchers must be registered before the activity reaches STARTED.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileEventHandler(this, 6))

    /**
     * Resolves each required child in order and updates missingId first. If any view is absent,
     * run returns locally, setContentView is skipped and the method falls through to the throw at
     * the end. Full success sets binding, shows the root and returns from the method.
     */
    override fun setupViews() {
        val view = this.layoutInflater.inflate(R.layout.activity_profile, null, false)
        // Tracks the id reported when a required child view is missing
        var missingId = R.id.back_button_02b4
        run {
            val backButton = BindingHelpers.findChildViewById(view, R.id.back_button_02b4) as ImageButton? ?: return@run
            missingId = R.id.submit_button_02b8
            val submitButton = BindingHelpers.findChildViewById(view, R.id.submit_button_02b8) as LinearButton? ?: return@run
            missingId = R.id.done_button_02b9
            val doneButton = BindingHelpers.findChildViewById(view, R.id.done_button_02b9) as TextButton? ?: return@run
            missingId = R.id.name_edit_text
            val nameEditText = BindingHelpers.findChildViewById(view, R.id.name_edit_text) as EditText? ?: return@run
            missingId = R.id.avatar_image
            val avatarImage = BindingHelpers.findChildViewById(view, R.id.avatar_image) as CircleImageView? ?: return@run
            missingId = 2131363461
            val imageView = BindingHelpers.findChildViewById(view, 2131363461) as ImageView? ?: return@run
            missingId = R.id.second_image_view_0686
            val secondImageView = BindingHelpers.findChildViewById(view, R.id.second_image_view_0686) as ImageView? ?: return@run
            missingId = R.id.button_row
            // Included sub-layouts are found as plain Views and then wrapped by their own bind
            // functions.
            val buttonRow = ButtonBinding.bind(BindingHelpers.findChildViewById(view, R.id.button_row) as View? ?: return@run)
            missingId = R.id.row
            val rowBinding = ToolbarBinding.bind(BindingHelpers.findChildViewById(view, R.id.row) as View? ?: return@run)
            missingId = R.id.toolbar_binding2
            val secondRowBinding = ToolbarBinding.bind(BindingHelpers.findChildViewById(view, R.id.toolbar_binding2) as View? ?: return@run)
            missingId = R.id.text_layout
            val labelBinding = TextLayoutBinding.bind(BindingHelpers.findChildViewById(view, R.id.text_layout) as View? ?: return@run)
            missingId = R.id.second_label
            val secondLabelBinding = TextLayoutBinding.bind(BindingHelpers.findChildViewById(view, R.id.second_label) as View? ?: return@run)
            missingId = R.id.third_label
            val thirdLabelBinding = TextLayoutBinding.bind(BindingHelpers.findChildViewById(view, R.id.third_label) as View? ?: return@run)
            missingId = R.id.footer
            val footerBinding = MultiViewBinding.bindFooter(BindingHelpers.findChildViewById(view, R.id.footer) as View? ?: return@run)
            missingId = 2131364394
            if ((BindingHelpers.findChildViewById(view, 2131364394) as LinearLayout?) == null) return@run
            missingId = 2131364395
            if ((BindingHelpers.findChildViewById(view, 2131364395) as ConstraintLayout?) == null) return@run
            missingId = R.id.content_layout_0a2d
            val contentLayout = BindingHelpers.findChildViewById(view, R.id.content_layout_0a2d) as LinearLayout? ?: return@run
            // The inflated root must itself be a ConstraintLayout; otherwise this cast throws
            // ClassCastException instead of the missing-view error.
            val rootLayout = view as ConstraintLayout
            missingId = 2131365292
            if ((BindingHelpers.findChildViewById(view, 2131365292) as NestedScrollView?) == null) return@run
            missingId = R.id.firstTextView_1124
            val firstTextView = BindingHelpers.findChildViewById(view, R.id.firstTextView_1124) as TextView? ?: return@run
            missingId = R.id.secondTextView_1126
            val secondTextView = BindingHelpers.findChildViewById(view, R.id.secondTextView_1126) as TextView? ?: return@run
            missingId = R.id.third_text_view_1128
            val thirdTextView = BindingHelpers.findChildViewById(view, R.id.third_text_view_1128) as TextView? ?: return@run
            missingId = 2131366187
            if ((BindingHelpers.findChildViewById(view, 2131366187) as TextView?) == null) return@run
            // rootLayout fills two constructor slots; the lookups that kept nothing only confirmed
            // that those views exist.
            binding = PracticeScreenBinding(
                rootLayout,
                backButton,
                submitButton,
                doneButton,
                nameEditText,
                avatarImage,
                imageView,
                secondImageView,
                buttonRow,
                rowBinding,
                secondRowBinding,
                labelBinding,
                secondLabelBinding,
                thirdLabelBinding,
                footerBinding,
                contentLayout,
                rootLayout,
                firstTextView,
                secondTextView,
                thirdTextView
            )
            setContentView(rootLayout)
            return
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun finish() {
        // The transition is set after super.finish so that these two animations replace the
        // default closing one; onCreate uses the same pair for opening.
        super.finish()
        overridePendingTransition(
            R.anim.fade_in_anim,
            2130772006
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // binding is read right after this call, so it must already be set by this point.
        super.onCreate(savedInstanceState)

        overridePendingTransition(
            R.anim.fade_in_anim,
            2130772006
        )

        statusBarInsets = ProfileToastController(binding.topBar)
        statusBarInsets?.applyTopInset(systemInfoHelper.getStatusBarHeight())
        val statusBarHeight = systemInfoHelper.getStatusBarHeight()

        // Only a positive height changes the layout. Example: with a 72 px status bar, the header
        // image grows by 72 px and the image button and avatar move down by 72 px, so they clear
        // the bar.
        if (statusBarHeight > 0) {
            binding.headerImage.updateLayoutParams<ViewGroup.LayoutParams> {
                height += statusBarHeight
            }

            binding.imageButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin += statusBarHeight
            }

            binding.avatarView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin += statusBarHeight
            }
        }

        CompatUtils.applyNavigationIconsForTheme(window)

        // Window insets for the container are handled by a ProfileEventHandler. Like the click
        // handlers below, each instance differs only by the integer passed with this activity.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.containerLayout,
            ProfileEventHandler(
                this,
                5
            )
        )
        (binding.fourthSlot as TextLayoutBinding).textView.setText(R.string.label_view)
        (binding.detailSlot as TextLayoutBinding).textView.setText(R.string.label_view_0906)
        (binding.labelSlot as TextLayoutBinding).textView.setText(R.string.label_view_0905)
        binding.detailRow.titleView.setText(R.string.title_view_0902)
        val subtitleView = binding.detailRow.subtitleView
        subtitleView.setText(R.string.subtitle_view)
        // The subtitle is made visible explicitly, after its text is set.
        subtitleView.visibility = View.VISIBLE

        // Puts the status layout into the IDLE field state before any ui state arrives.
        FieldState.IDLE.applyTo(binding.statusLayout)

        (binding.imageButton as ImageButton).setOnButtonClickListener(ProfileEventHandler(this, 0))
        (binding.textButton as TextButton).setOnButtonClickListener(ProfileEventHandler(this, 1))
        (binding.inputView as EditText).setOnEditorActionListener(
            EditorActionListener(
                this,
                4
            )
        )
        (binding.inputView as EditText).addTextChangedListener(DispatchingTextWatcher(this, 9))
        binding.actionRow.actionButton.setOnButtonClickListener(ProfileEventHandler(this, 2))
        binding.detailRow.actionButton.setOnButtonClickListener(ProfileEventHandler(this, 3))
        (binding.actionButton as LinearButton).setOnButtonClickListener(ProfileEventHandler(this, 4))

        // The collector lives in the activity's lifecycle scope and is cancelled when the activity
        // is destroyed. It runs on the main thread, which lets it touch views directly.
        lifecycleScope.launch {
            viewModel.uiState.collect { state ->
                // While read-only the field shows the account's name (as app.profile.ProfileObserver, left out,
                // rendered it); pendingFlag keeps the text watcher from taking this write for typing.
                if (state.nameFieldState == NameFieldState.READ_ONLY) {
                    pendingFlag = true
                    // Example: an empty name shows as an empty field for a logged-in account, and
                    // as the account_no_name text for a logged-out one; a non-empty name is used
                    // as is.
                    val name = state.account.name.ifEmpty {
                        if (state.account.isLoggedIn) "" else getString(com.belmevex.heyjapan.R.string.account_no_name)
                    }
                    // Writing only when the text differs avoids moving the cursor and firing the
                    // watcher for an unchanged value.
                    if ((binding.inputView as EditText).text.toString() != name) (binding.inputView as EditText).setText(name)
                    pendingFlag = false
                }
                binding.inputView.isEnabled = state.nameFieldState != NameFieldState.READ_ONLY
            }
        }
        // The view model's one-shot events (its channel has no buffer, so sign-out waits for this collector):
        // a sign-out closes the screen, a failure shows the server-error message.
        lifecycleScope.launch {
            viewModel.events.collect { event ->
                when (event) {
                    is ProfileEvent.LoggedOut -> {
                        // A SignInEvent is posted on the default EventBus only when the event asks
                        // for it, and it is posted before finish.
                        if (event.shouldNotifyMemberPackageChanged) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(SignInEvent(2))
                        }
                        finish()
                    }
                    // Any other event type is ignored.
                    ProfileEvent.Failure -> statusBarInsets?.showMessage(getString(com.belmevex.heyjapan.R.string.err500Msg))
                    else -> Unit
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A synchronous reset: the state gets the repository's current account, READ_ONLY and not
        // loading before the reload starts. Because of this, the uiState collector replaces any
        // typed but unsaved name with the stored one on every resume.
        val profileViewModel = viewModel
        val uiState = profileViewModel.uiState
        val value = uiState.value
        uiState.value = value.copy(
            account = profileViewModel.accountRepository.currentAccount(),
            nameFieldState = NameFieldState.READ_ONLY,
            isLoading = false
        )
        // The reload runs in viewModelScope, so it keeps going after the activity pauses and is
        // cancelled only when the view model is cleared.
        profileViewModel.viewModelScope.launch {
            profileViewModel.loadAccount()
        }
    }
}
