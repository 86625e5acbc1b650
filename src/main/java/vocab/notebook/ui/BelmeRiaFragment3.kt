/*
 * Builds a screen that lists one selectable row per NotebookSource entry and forwards user actions
 * to a BelmeRiaPracticeViewModel owned by the parent fragment. onCreateView inflates the layout
 * and binds every required child by ID into a BelmeRiaBinding. onViewCreated configures the
 * toolbar and buttons, creates the source rows, sets up the mode picker and login helper, and
 * collects uiState to restyle the collections row. onResume skips its first call and refreshes the
 * view model on later ones. onDestroyView drops all view references, and onDestroy clears the
 * practice cache through the activity-scoped ModePickerViewModel.
 */
package vocab.notebook.ui

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.ui.binding.FeatureCardsBinding
import app.ui.binding.MultiViewBinding
import app.ui.binding.PracticeRowHolder
import app.ui.binding.BelmeRiaBinding
import app.ui.binding.VocabScreenBinding
import app.support2.SystemInfoHelper
import app.collector.PaywallAnalytics
import app.fetch.FlexLayoutHelper
import app.fetch.SessionLauncherImpl
import vocab.notebook.SlashCut
import app.lesson.detail.ValueSupplier
import localization.ModePickerArg
import app.callbacks.CallbackDispatcher
import app.adapter.ClickActionHandler
import app.util5.AppUtils
import localization.ResourceText
import tls.CompatUtils
import syrevel.TopicColor
import vocab.notebook.BelmeRiaContentSourceRowUi
import vocab.notebook.PracticeIconUi
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.dialog.ModePickerController
import belmeria.BelmeRiaPracticeViewModel
import belmeria.BelmeRiaSourceNoteUi
import belmeria.ModePickerViewModel
import belmeria.MessageType
import syrevel.NotebookSource
import com.bumptech.glide.BindingHelpers
import com.bumptech.glide.UiHelpers2
import com.bumptech.glide.CommonHelpers
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaLineBoxTextView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSourceNoteView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBarShadowView
import kotlinx.coroutines.launch

/**
 * Hilt injects systemInfoHelper and analytics before onCreate, so both are usable from
 * onCreateView onward.
 */
@AndroidEntryPoint(Fragment::class)
class BelmeRiaFragment3 : Hilt_BelmeRiaFragment3() {

    /**
     * Set in onCreateView and cleared in onDestroyView; getBinding throws outside that window, so
     * it must not be reached from callbacks that can outlive the view.
     */
    private var binding: BelmeRiaBinding? = null

    /**
     * The owner is the parent fragment, so sibling fragments under the same parent get the same
     * instance; requireParentFragment throws if this fragment is not nested in another fragment.
     */
    internal val viewModel: BelmeRiaPracticeViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Activity-scoped, so the mode picker and the cleanup in onDestroy share one instance with
     * other screens of the same activity.
     */
    private val sharedViewModel: ModePickerViewModel by activityViewModels()

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    /**
     * Stays null until onViewCreated assigns it.
     */
    internal var loginHandler: FlexLayoutHelper? = null
    @Inject
    lateinit var analytics: PaywallAnalytics

    private val viewListItems = ArrayList<PracticeRowHolder>()
    /**
     * Only the COLLECTIONS row is kept, because uiState drives just that row's selected style; it
     * is nulled with the view so the collector never touches a stale row.
     */
    private var collectionsRow: PracticeRowHolder? = null
    var stateHandled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val root = inflater.inflate(2131558979, container, false)
        // Each required child is looked up and cast; a missing one throws a NullPointerException
        // naming the resource, so layout changes surface at inflation time.
        val headerContainer = BindingHelpers.findChildViewById(root, 2131363159) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131363159)}")
        val footerContainer = BindingHelpers.findChildViewById(root, 2131363160) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131363160)}")
        // The promo card is a nested group, so its two buttons are searched inside promoCard
        // rather than root.
        val promoCard = BindingHelpers.findChildViewById<View>(root, 2131363633)
        val promoCardBinding = if (promoCard != null) {
            val ctaPrimary = BindingHelpers.findChildViewById(promoCard, 2131362549) as TextButton?
                ?: throw NullPointerException("Missing required view with ID: ${promoCard.resources.getResourceName(2131362549)}")
            val ctaSecondary = BindingHelpers.findChildViewById(promoCard, 2131362551) as TextButton?
                ?: throw NullPointerException("Missing required view with ID: ${promoCard.resources.getResourceName(2131362551)}")
            FeatureCardsBinding(promoCard as LinearLayout, ctaPrimary, ctaSecondary, 17)
        } else {
            throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131363633)}")
        }
        val viewListView = BindingHelpers.findChildViewById<View>(root, 2131363634)
        val viewListBinding = if (viewListView != null) MultiViewBinding.bindNotebook(viewListView)
        else throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131363634)}")
        val error = BindingHelpers.findChildViewById<View>(root, 2131363635)
        val errorBinding = if (error != null) VocabScreenBinding.bindProgressLayout(error)
        else throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131363635)}")
        val scroll = BindingHelpers.findChildViewById(root, 2131365291) as NestedScrollView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131365291)}")
        val viewListEmptyState = BindingHelpers.findChildViewById(root, 2131367380) as BelmeRiaSourceNoteView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131367380)}")
        val collectionsEmptyState = BindingHelpers.findChildViewById(root, 2131367381) as BelmeRiaBarShadowView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131367381)}")
        val collectionsSection = BindingHelpers.findChildViewById(root, 2131367382) as BelmeRiaSourceNoteView?
            ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(2131367382)}")
        // The binding must be stored before the return, because getBinding reads this field and
        // throws while it is null.
        binding = BelmeRiaBinding(root as LinearLayout, headerContainer, footerContainer, promoCardBinding, viewListBinding, errorBinding, scroll, viewListEmptyState, collectionsEmptyState, collectionsSection, 6)
        return getBinding().root
    }

    override fun onResume() {
        super.onResume()
        // Re-applied on every resume, since the window is shared and another screen may have
        // changed the navigation icon styling.
        activity?.window?.let { CompatUtils.applyNavigationIconsForTheme(it) }
        val practiceViewModel = getViewModel()
        // The first resume only marks the screen as shown; later ones refresh it
        if (!practiceViewModel.resumedOnce) {
            practiceViewModel.resumedOnce = true
            return
        }
        // Only reached from the second resume on, for example after returning from another screen,
        // so data is reloaded without doubling the initial load.
        practiceViewModel.refresh(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The status bar height is added to the existing top padding; each onCreateView inflates a
        // fresh view, so the height is added once per view.
        val toolbar = (getBinding().progressBar as MultiViewBinding).rootLayout
        val insets = systemInfoHelper
        toolbar.setPadding(toolbar.paddingLeft, insets.getStatusBarHeight() + toolbar.paddingTop, toolbar.paddingRight, toolbar.paddingBottom)
        ((getBinding().progressBar as MultiViewBinding).contentView as FrameButton).setOnClickAction(CallbackDispatcher(this, 7))
        val titleView = ((getBinding().progressBar as MultiViewBinding).actionView as BelmeRiaLineBoxTextView)
        titleView.setText(2131954823)
        val gearButton = (getBinding().actionButton as VocabScreenBinding).buttonView as TextButton
        gearButton.setOnClickAction { getViewModel().onGearClicked() }
        // Only the first promo button is used: it gets a background, a label and the
        // add-collection action, while the second is hidden.
        val ctaButton = (getBinding().tagGroup as FeatureCardsBinding).firstView as TextButton
        UiHelpers2.setDoubleCardBackground(ctaButton)
        ((getBinding().tagGroup as FeatureCardsBinding).firstView as TextButton).setText(2131955106)
        val button2 = (getBinding().tagGroup as FeatureCardsBinding).secondView as TextButton
        button2.setVisibility(View.GONE)
        ((getBinding().tagGroup as FeatureCardsBinding).firstView as TextButton).setOnClickAction { getViewModel().onAddCollectionClicked() }
        (getBinding().sourceNote as BelmeRiaSourceNoteView).bind(BelmeRiaSourceNoteUi(ResourceText(2131955156), MessageType.WARN))
        val listLayout = getBinding().sourceList as LinearLayout
        var index = 0
        var row: PracticeRowHolder
        // The when on ordinal covers four cases, so a fifth NotebookSource entry would throw
        // NoWhenBranchMatchedException here while the view is being built.
        for (platform in NotebookSource.entries) {
            val icon = when (platform.ordinal) {
                0 -> BelmeRiaContentSourceRowUi(PracticeIconUi(2131232034, TopicColor.PINK), 2131955200, 2131955162)
                1 -> BelmeRiaContentSourceRowUi(PracticeIconUi(2131232030, TopicColor.BLUE), 2131955198, 2131955162)
                2 -> BelmeRiaContentSourceRowUi(PracticeIconUi(2131232027, TopicColor.ACCENT), 2131954969, 2131955159)
                3 -> BelmeRiaContentSourceRowUi(PracticeIconUi(2131232025, TopicColor.GREEN), 2131955163, null)
                else -> throw NoWhenBranchMatchedException()
            }
            // inflateRow already adds the row to listLayout, so this loop only binds its content.
            row = inflateRow(listLayout, index)
            bindSourceRow(row, icon.icon)
            row.nameText.setText(icon.nameRes)
            val subtitle = icon.subRes
            // A null subtitle hides the caption entirely; the ordinal-3 entry has none, so its row
            // shows only the name.
            row.captionText.visibility = if (subtitle != null) View.VISIBLE else View.GONE
            if (subtitle != null) row.captionText.setText(subtitle)
            row.avatarIcon.setVisibility(View.VISIBLE)
            // Every row starts unselected; later selection styling is applied only to
            // collectionsRow by the uiState collector.
            setRowSelected(row, false)
            // The handler receives the row's NotebookSource, so one handler type serves all rows.
            row.rootLayout.setOnClickListener(ClickActionHandler(23, this, platform))
            // Later COLLECTIONS rows would overwrite this reference, but each enum entry appears
            // once, so it is set once per view.
            if (platform == NotebookSource.COLLECTIONS) {
                collectionsRow = row
            }
            index++
        }
        val sessionLauncher = SessionLauncherImpl
        // showSheet receives a callback that forwards the chosen mode to the view model.
        val modePicker = ModePickerController(this, sharedViewModel, analytics, sessionLauncher)
        modePicker.showSheet({ viewModel.onModeSelected(it) })
        // The bound reference calls onLoginSucceeded on the same parent-scoped view model used by
        // the rest of the screen.
        loginHandler = FlexLayoutHelper(this, analytics, modePicker, getViewModel()::onLoginSucceeded, ValueSupplier(0))
        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // restarts with the next view.
        viewLifecycleOwner.lifecycleScope.launch {
            getViewModel().uiState.collect { state ->
                collectionsRow?.let { setRowSelected(it, state.collectionsSelected) }
            }
        }
    }

    override fun onDestroyView() {
        // Clearing these lets the old view hierarchy be released while the fragment instance
        // itself survives.
        viewListItems.clear()
        collectionsRow = null
        binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Runs in onDestroy rather than onDestroyView, so the cache is cleared only when the
        // fragment itself goes, not on each view recreation.
        CommonHelpers.clearPracticeCacheOnExit(this, sharedViewModel, ValueSupplier(3) as () -> List<ModePickerArg>)
        super.onDestroy()
    }

    private fun getViewModel(): BelmeRiaPracticeViewModel = viewModel
    /**
     * Throws IllegalStateException if called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): BelmeRiaBinding = binding ?: throw IllegalStateException("Required value was null.")

    /**
     * Builds a fresh rounded GradientDrawable for the avatar, filled and stroked with theme
     * colours resolved from the tone's colour pair, then sets and tints the icon with a single
     * theme attribute for every tone.
     */
    private fun bindSourceRow(row: PracticeRowHolder, icon: PracticeIconUi) {
        val context = requireContext()
        val colorPair = BelmeRiaStyles.getColorPair(icon.tone)
        val v = row.avatarContainer
        val dp2 = GradientDrawable()
        dp2.cornerRadius = resources.getDimension(2131168897)
        dp2.setColor(AppUtils.resolveThemeAttrData(colorPair.background, context))
        dp2.setStroke(resources.getDimensionPixelSize(2131169408), AppUtils.resolveThemeAttrData(colorPair.border, context))
        v.background = dp2
        val iconView = row.actionView
        iconView.setImageResource(icon.icon)
        iconView.imageTintList = ColorStateList.valueOf(AppUtils.resolveThemeAttrData(2130969143, context))
    }

    /**
     * A new drawable is created on each call, so toggling selection never mutates a drawable
     * shared with another row. Selection switches the fill, border and stroke width together,
     * while the corner radius stays the same as the avatar's.
     */
    private fun setRowSelected(row: PracticeRowHolder, selected: Boolean) {
        val context = requireContext()
        val v = row.rootLayout
        val dp2 = GradientDrawable()
        dp2.cornerRadius = resources.getDimension(2131168897)
        
        val bgColor = if (selected) 2130968771 else 2130970268
        val borderColor = if (selected) 2130968767 else 2130968729
        val strokeWidth = if (selected) 2131169115 else 2131169408
        
        dp2.setColor(AppUtils.resolveThemeAttrData(bgColor, context))
        dp2.setStroke(resources.getDimensionPixelSize(strokeWidth), AppUtils.resolveThemeAttrData(borderColor, context))
        v.background = dp2
    }

    /**
     * The row is inflated with the parent so it gets LinearLayout params, but it is attached
     * explicitly here. Every row after the first gets a top margin, so with four sources, rows at
     * indices 1 to 3 are spaced and row 0 sits flush.
     */
    private fun inflateRow(layout: LinearLayout, index: Int): PracticeRowHolder {
        val view = layoutInflater.inflate(2131559236, layout, false)
        val statusIcon = BindingHelpers.findChildViewById(view, 2131363453) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363453)}")
        val avatarIcon = BindingHelpers.findChildViewById(view, 2131363454) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363454)}")
        val actionIcon = BindingHelpers.findChildViewById(view, 2131363455) as ImageView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131363455)}")
        val avatarContainer = BindingHelpers.findChildViewById(view, 2131364388) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131364388)}")
        val textContainer = BindingHelpers.findChildViewById(view, 2131364389) as FrameLayout? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131364389)}")
        val rootView = view as LinearLayout
        val titleText = BindingHelpers.findChildViewById(view, 2131366169) as BelmeRiaLineBoxTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131366169)}")
        val subtitleText = BindingHelpers.findChildViewById(view, 2131366170) as BelmeRiaLineBoxTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131366170)}")
        val progressText = BindingHelpers.findChildViewById(view, 2131366171) as BelmeRiaLineBoxTextView? ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(2131366171)}")
        val row = PracticeRowHolder(rootView, statusIcon, avatarIcon, actionIcon, avatarContainer, textContainer, titleText, subtitleText, progressText)
        layout.addView(rootView)
        if (index > 0) {
            val params = rootView.layoutParams as LinearLayout.LayoutParams
            params.topMargin = resources.getDimensionPixelSize(2131169120)
            rootView.layoutParams = params
        }
        return row
    }
}
