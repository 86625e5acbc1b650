/*
 * Shows a bottom-sheet debug screen that reads two LiveData values from SaleStateViewModel, the
 * sale state and the enabled conditions, and renders one description and switch per sale category
 * plus one discount row per plan. onCreateView inflates the layout and fills binding, then
 * onViewCreated adds the plan rows into the linear root, records them in rowViews, wires the
 * switches and buttons, registers observers on both LiveData values and asks the view model to
 * refresh. updateUi rewrites texts and switch states from the latest values. onDestroyView clears
 * rowViews and binding, so view work must happen between onCreateView and onDestroyView.
 */
package app.ads.factory

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.collector.CallbackDispatcher
import app.collector.LiveDataObserver
import sale.SaleStateViewModel
import app.sale2.AdsOverride
import app.sale2.SaleCategory
import app.sale2.OverrideMode
import app.sale2.SaleDefaults
import app.dialogs2.BottomSheetShowListener
import app.ui.binding.LinearLayoutTextBinding
import app.ui.binding.ScreenBinding2
import viewutils.StringBuilderHelper
import app.util6.Utils
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.belmevex.heyjapan.clean_architecture.feature.test_mode.presentation.ui.TestModeItemView
import dagger.hilt.android.AndroidEntryPoint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Debug dialog listing the sale programs with their current state, a switch
 * per category and a discount row per plan.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TestModeDialog : Hilt_TestModeDialog() {


    /**
     * Returns a fixed style resource id that DialogFragment uses as this dialog's theme.
     */
    override fun getTheme(): Int = 2132017548

    /**
     * Created lazily by viewModels() and scoped to this fragment; it is public because
     * TestModeDialogClickListener reaches it through fragment.viewModel to reset sale data.
     */
    val viewModel: SaleStateViewModel by viewModels()

    /**
     * Set only between onCreateView and onDestroyView; every access uses !!, so touching views
     * outside that window throws.
     */
    private var binding: ScreenBinding2? = null


    /**
     * Keyed by product id from SaleDefaults.ADS_PERCENTS and kept in insertion order; filled in
     * onViewCreated and cleared in onDestroyView so a destroyed view's rows are never updated.
     */
    private val rowViews = mutableMapOf<String, LinearLayoutTextBinding>()



    /**
     * Returns without touching any view until both state and conditions hold a value, so nothing
     * renders from only half the data.
     */
    fun updateUi() {
        val state = viewModel.state.value ?: return
        val conditions = viewModel.conditions.value ?: return
        val enabled = conditions.enabled

        (binding!!.textView as TextView).visibility = if (state.isPremium) View.VISIBLE else View.GONE

        // Each status maps to one fixed item view by category; categories with no item view are
        // skipped with continue.
        for (slot in state.statuses) {
            val widget: TestModeItemView = when (slot.category) {
                SaleCategory.AUTO -> binding!!.secondTextView as TestModeItemView
                SaleCategory.EVENT -> binding!!.progressView as TestModeItemView
                SaleCategory.NEW_USER -> binding!!.contentView as TestModeItemView
                SaleCategory.BACK_OFFER -> binding!!.detailView as TestModeItemView
                SaleCategory.ADS_IN_HOUSE -> binding!!.bottomView as TestModeItemView
                SaleCategory.INSTANT_DISCOUNT, SaleCategory.NONE -> continue
            }
            val adsMode = state.adsOverrideMode
            // The text is built as base, dash, on/off state, optional percent, timer and winner
            // mark, then the ads tag, e.g. an active AUTO slot at 60 with 3725 s left reads "60% ·
            // 24h — ĐANG CHẠY 60% · còn 01:02:05".
            val desc = StringBuilder(
                when (slot.category) {
                    SaleCategory.ADS_IN_HOUSE -> "Sale theo từng gói"
                    SaleCategory.AUTO -> "60% · 24h"
                    SaleCategory.EVENT -> "80% · 24h"
                    SaleCategory.NEW_USER -> "80% · 24h"
                    SaleCategory.BACK_OFFER -> "80% lifetime + 70% platinum · 15 phút"
                    SaleCategory.INSTANT_DISCOUNT, SaleCategory.NONE -> "Sale theo từng gói"
                }
            )
            desc.append(" — ")
            // An inactive slot shows only the off word; percent, timer and winner mark are added
            // only while it is active.
            if (!slot.isActive) {
                desc.append("Tắt")
            } else {
                desc.append("ĐANG CHẠY")
                desc.append(
                    when (slot.category) {
                        // BACK_OFFER shows two figures, the regular percent and platinumPercent,
                        // in place of a single percent.
                        SaleCategory.BACK_OFFER -> " ${slot.percent}% + ${slot.platinumPercent}% platinum"
                        SaleCategory.ADS_IN_HOUSE -> StringBuilderHelper.wrapInt(slot.percent, " · cao nhất ", "%")
                        else -> StringBuilderHelper.wrapInt(slot.percent, " ", "%")
                    }
                )
                // Zero or negative remaining time prints no timer at all.
                if (slot.timeRemainingSeconds > 0) {
                    val sec = slot.timeRemainingSeconds
                    // Hours are not wrapped at 24, so 90000 s prints 25:00:00; %02d pads each part
                    // to at least two digits.
                    val h = sec / 3600
                    val m = (sec % 3600) / 60
                    val s = sec % 60
                    desc.append(" · còn %02d:%02d:%02d".format(h, m, s))
                }
                // The winner mark always comes after the timer when both are present.
                if (slot.isWinner) desc.append(" · ★ đang thắng")
            }
            // Only the in-house ads slot shows the fake ads override mode
            val adsTag = if (slot.category == SaleCategory.ADS_IN_HOUSE) {
                // adsOverrideMode is read from the whole state but only shown on the ADS_IN_HOUSE
                // row; NONE adds nothing.
                when (adsMode) {
                    OverrideMode.NONE -> ""
                    OverrideMode.OFF -> " · ĐANG CHẶN FAKE"
                    OverrideMode.CUSTOM -> " · ĐANG GHIM FAKE"
                }
            } else {
                ""
            }
            widget.setDescription(desc.toString() + adsTag)


            // The switch follows conditions.enabled, not slot.isActive, so a category can be
            // switched on while its slot shows as off.
            widget.setSwitchChecked(slot.category in enabled)
        }

        // Per-plan discount rows
        (binding!!.linearRoot as LinearLayout).visibility =
            if (SaleCategory.ADS_IN_HOUSE in enabled) View.VISIBLE else View.GONE
        // Only plans that got a row in onViewCreated are updated; extra keys in adsPercents are
        // ignored.
        for ((productId, triple) in rowViews) {
            // A missing entry counts as 0, and anything not above 0 shows the no-sale label; 30
            // shows "30%".
            val v = conditions.adsPercents[productId] ?: 0
            triple.actionButton.text = if (v > 0) "$v%" else "Không sale"
        }
    }

    /**
     * Keeps the dialog built by the superclass and only adds a show listener to it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener(
            BottomSheetShowListener(1))
               return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment attaches the returned view itself; each
        // required child below is looked up by id and a missing one throws NullPointerException
        // naming that id, so layout and lookups must stay in step.
        val view = inflater.inflate(R.layout.dialog_test_mode_1, container, false)
        val thirdView =
            androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.buttonView) as TextButton? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.buttonView))
            )
        val imageView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.contentView) as ImageButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.contentView))
        )
        val primaryView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.primaryView) as TextButton? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.primaryView))
        )
        val layoutGroup = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.layoutGroup) as LinearLayout? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.layoutGroup))
        )
        val variant = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.variant) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.variant))
        )
        val sixthView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.sixthView) as TestModeItemView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.sixthView))
        )
        val fifthView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.fifthView) as TestModeItemView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.fifthView))
        )
        val fourthView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.fourthView) as TestModeItemView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.fourthView))
        )
        val thirdViewView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.thirdView) as TestModeItemView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.thirdView))
        )
        val secondaryView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(view, R.id.secondaryView) as TestModeItemView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(R.id.secondaryView))
        )

        // The root view is cast to LinearButton, so a layout with another root type fails here
        // with ClassCastException.
        binding =  ScreenBinding2(
            view as LinearButton,
            thirdView,
            imageView,
            primaryView,
            layoutGroup,
            variant,
            sixthView,
            fifthView,
            fourthView,
            thirdViewView,
            secondaryView,
        )
        return view
    }

    /**
     * Observers registered with viewLifecycleOwner are removed as the view is destroyed, so
     * binding can be nulled here without them writing into dead views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rowViews.clear()
        binding = null
    }

    /**
     * Relies on binding already set by onCreateView; rows are rebuilt for each new view, and
     * rowViews was cleared on the last destroy, so entries never pile up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Build per-plan rows
        val inflater = LayoutInflater.from(requireContext())
        // One row per key in SaleDefaults.ADS_PERCENTS, in that map's iteration order.
        for (productId in SaleDefaults.ADS_PERCENTS.keys) {
            // The parent is passed for layout params only; the row is added explicitly on the next
            // line.
            val row = inflater.inflate(
                R.layout.dialog_test_mode_2, binding!!.linearRoot as LinearLayout, false
            )
            (binding!!.linearRoot as LinearLayout).addView(row)
            val actionBtn =
                androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(row, R.id.actionView) as TextButton? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(row.resources.getResourceName(R.id.actionView))
                )
            val titleView = androidx.viewbinding.ViewBindings.findChildViewById<android.view.View>(row, R.id.title) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(row.resources.getResourceName(R.id.title))
            )
            val triOne = LinearLayoutTextBinding(
                row as LinearLayout,
                titleView,
                actionBtn
            )

            // Known plan ids get a readable label; unknown ids are shown raw.
            titleView.text = planLabel(productId)

            // Each row's button gets its own dispatcher carrying that row's productId.
            actionBtn.setOnClickAction(
                CallbackDispatcher(1, this, productId))
             // Stored so updateUi can later set this row's button text from
             // conditions.adsPercents.
             rowViews[productId] = triOne
        }

        (binding!!.tabletRoot as ImageButton).setOnClickAction(SaleAction(this, 0))

        (binding!!.secondTextView as TestModeItemView).setOnSwitchCheckedChangeListener { checked ->
            MultiLambda(0, this, SaleCategory.AUTO).invoke(checked)
        }
        (binding!!.progressView as TestModeItemView).setOnSwitchCheckedChangeListener { checked ->
            MultiLambda(0, this, SaleCategory.EVENT).invoke(checked)
        }
        (binding!!.contentView as TestModeItemView).setOnSwitchCheckedChangeListener { checked ->
            MultiLambda(0, this, SaleCategory.NEW_USER).invoke(checked)
        }
        (binding!!.detailView as TestModeItemView).setOnSwitchCheckedChangeListener { checked ->
            MultiLambda(0, this, SaleCategory.BACK_OFFER).invoke(checked)
        }
        (binding!!.bottomView as TestModeItemView).setOnSwitchCheckedChangeListener { checked ->
            MultiLambda(0, this, SaleCategory.ADS_IN_HOUSE).invoke(checked)
        }

        (binding!!.rootView as TextButton).setOnClickAction(SaleAction(this, 1))
        (binding!!.imageView as TextButton).setOnClickAction(SaleAction(this, 2))

        // LiveData redelivers its latest value when the view lifecycle becomes active, so the
        // screen fills in even if the data was loaded before these observers existed.
        viewModel.conditions.observe(viewLifecycleOwner, LiveDataObserver(ResultHandler(this, 0), 1))
        viewModel.state.observe(viewLifecycleOwner, LiveDataObserver(ResultHandler(this, 1), 1))
        // The same refresh call is made by TestModeDialogClickListener after it clears fake sale
        // data.
        viewModel.updateSaleState()
    }

    companion object {

        @JvmStatic
        fun planLabel(id: String): String {
            // For example "pre6months" gives "Premium 6 tháng", while an unlisted id such as
            // "pre1month" comes back unchanged.
            return when (id) {
                "pre3months" -> "Premium 3 tháng"
                "pre6months" -> "Premium 6 tháng"
                "pre12months" -> "Premium 12 tháng"
                "preforevermonths" -> "Trọn đời"
                "platinum12months" -> "Platinum 12 tháng"
                "platinum3months" -> "Platinum 3 tháng"
                "platinum12months_upsell" -> "Platinum 12 tháng (upsell)"
                "platinum3months_upsell" -> "Platinum 3 tháng (upsell)"
                else -> id
            }
        }
    }
}
