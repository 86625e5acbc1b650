/*
 * Shows a full-screen, transparent bottom sheet that presents one gift tier's benefits and per-app
 * codes, with all colours and drawables taken from a style chosen by that tier. The payload is
 * rebuilt lazily from fragment arguments, the rows are inflated in onViewCreated, and tapping an
 * app row copies its code to the clipboard. Tapping the card renders the sheet into a bitmap on
 * the main thread and inserts it into MediaStore on the IO dispatcher, requesting storage
 * permission first below Android Q. A flag pairs each DialogGuard.addTag with a single removeTag,
 * whether teardown starts from onDestroyView or onDismiss.
 */
package app.coroutine2

import android.Manifest
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.core.content.ContextCompat
import ecosystem.gift.GiftTier
import androidx.core.view.updatePadding
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.EcosystemGiftSheetBinding
import databinding.ItemEcosystemGiftBenefitBinding
import app.ui.binding.ItemEcosystemGiftAppBinding
import app.dialog4.DialogGuard
import giftmodel.EcosystemGiftHelper
import ecosystem.gift.GiftBenefit
import ecosystem.gift.GiftPayload
import ecosystem.gift.GiftApp
import ecosystem.gift.EcosystemGiftCode
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigationbar.applyNavigationIconsStyle
import app.support2.SystemInfoHelper
import app.analytics.AnalyticsTracker
import windowinsets.setLightStatusBar

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class EcosystemGiftSheetDialog : Hilt_EcosystemGiftSheetDialog() {

    companion object {
        const val TAG = "EcosystemGiftSheetDialog"
    }

    private var _binding: EcosystemGiftSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView; code that can run late, such as
     * posted runnables and captures, reads _binding instead.
     */
    val binding get() = _binding!!

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Built on first access from the arguments: "tier" must name a GiftTier constant and every
     * "benefits" entry a GiftBenefit constant, or valueOf throws. Each key of the "codes" bundle
     * is matched against GiftApp.key, and keys with no matching app are dropped.
     */
    private val sheet: GiftPayload by lazy {
        val bundle = requireArguments()
        val codes = bundle.getBundle("codes") ?: Bundle()
        val parcelLike = GiftPayload(
            tier = GiftTier.valueOf(requireNotNull(bundle.getString("tier")) { "GiftPayload missing from arguments" }),
            isLifetime = bundle.getBoolean("is_lifetime"),
            benefits = bundle.getStringArray("benefits").orEmpty().map { GiftBenefit.valueOf(it) },
            codes = codes.keySet().mapNotNull { key ->
                GiftApp.entries.firstOrNull { it.key == key }?.let { EcosystemGiftCode(it, codes.getString(key).orEmpty()) }
            },
        )
        requireNotNull(parcelLike) { "GiftPayload missing from arguments" }
    }

    /**
     * Depends only on the tier, so reading it also forces the payload to be built.
     */
    private val style: EcosystemGiftSheetStyle by lazy {
        val bundle = requireArguments()
        val parcelLike = EcosystemGiftSheetStyle.forTier(sheet.tier)
        requireNotNull(parcelLike) { "EcosystemGiftSheetStyle missing from arguments" }
    }

    /**
     * App row buttons, kept so captureSheetBitmap can hide them while drawing.
     */
    private val appButtons = mutableListOf<TextButton>()
    /**
     * One pending posted runnable per view, so a newer layout change can cancel the older one and
     * onDestroyView can cancel whatever is left.
     */
    private val pendingCallbacks = mutableMapOf<View, Runnable>()
    /**
     * Called once after dismissal, then cleared.
     */
    var dismissCallback: (() -> Unit)? = null

    /**
     * Registered as a property initializer, which places it before the fragment is created, as the
     * Activity Result API requires. A denied permission is reported as a failed save.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted == true) saveSheetImage() else reportSaveResult(false)
    }

    /**
     * True while this sheet's tag is registered with DialogGuard; it keeps the add and remove
     * calls paired.
     */
    private var incrementTracked = false

    override fun getTheme(): Int = R.style.Base_TransparentFullscreenBottomSheetDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bsd = BottomSheetDialog(requireContext(), R.style.Base_TransparentFullscreenBottomSheetDialog)
        // Forces the sheet fully open on show, so it never starts collapsed or half-expanded.
        bsd.setOnShowListener {
            bsd.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // Lets content draw behind transparent system bars; the status bar inset is therefore
        // applied by hand in onViewCreated.
        bsd.window?.let { window ->
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
            window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
            window.setLightStatusBar(false)
            window.applyNavigationIconsStyle(false)
        }
        return bsd
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = EcosystemGiftSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onDestroyView resets the flag, so a recreated view registers the tag again.
        if (!incrementTracked) {
            incrementTracked = true
            DialogGuard.addTag(TAG)
        }
        binding.run {
            // The action bar margin and scroll padding are pushed down by the status bar height,
            // because the window draws beneath it.
            val topInset = systemInfoHelper.getStatusBarHeight()
            (actionBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin += topInset
                actionBar.layoutParams = this
            }
            scrollView.updatePadding(top = topInset)

            val container = parent
            val btn = shareButton
            val bg = background

            val context = requireContext()
            val cornerColor = ContextCompat.getColor(context, style.bgColor)
            root.setBackgroundColor(cornerColor)
            val drawable = ContextCompat.getDrawable(context, style.btnDrawableRes)
            // Falls back to a plain colour when the style's button drawable can't be resolved.
            container.background = if (drawable != null) CornerColorDrawable(cornerColor, drawable) else ColorDrawable(cornerColor)

            btn.setText(style.btnText)
            btn.setBackgroundResource(style.btnRes)
            btn.setTextColor(ContextCompat.getColor(context, style.btnTextColor))
            textHeading.setText(if (sheet.isParticipated) R.string.ecogift_sheet_heading_participated else R.string.ecogift_sheet_heading_initial)

            val greenCheckColorStateList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), style.checkColor))
            val benefitMargin = resources.getDimensionPixelSize(R.dimen.margin_padding_small)
            // Clearing first keeps a rebuilt view from getting duplicate rows.
            benefitsContainer.removeAllViews()
            sheet.benefits.forEachIndexed { idx, b ->
                val itemBinding = ItemEcosystemGiftBenefitBinding.inflate(layoutInflater, benefitsContainer, false)
                val tv = itemBinding.benefitIcon
                val textView = itemBinding.benefitText
                val lr = itemBinding.root
                val benefitTextRes = when (b) {
                    GiftBenefit.VOCABULARY -> R.string.ecogift_benefit_vocabulary
                    GiftBenefit.CHALLENGES -> R.string.ecogift_benefit_challenges
                    GiftBenefit.I_GRAMMAR -> R.string.ecogift_benefit_i_grammar
                    GiftBenefit.JLPT_WRITING -> R.string.ecogift_benefit_jlpt_writing
                    GiftBenefit.READING_PRACTICE -> R.string.ecogift_benefit_reading_practice
                    GiftBenefit.LISTENING_PRACTICE -> R.string.ecogift_benefit_listening_practice
                }
                textView.setText(benefitTextRes)
                tv.imageTintList = greenCheckColorStateList
                // Only rows after the first get a top margin; with three benefits, rows two and
                // three are spaced and the first sits flush.
                if (idx > 0) (lr.layoutParams as ViewGroup.MarginLayoutParams).topMargin = benefitMargin
                benefitsContainer.addView(lr)
            }

            val action = headerButtonsContainer
            val benefitMargin2 = resources.getDimensionPixelSize(R.dimen.margin_padding_size_medium)
            action.removeAllViews()
            appButtons.clear()
            sheet.buttons.forEachIndexed { idx, codebtn ->
                val appIncentive = GiftApp.entries.first { it.key == codebtn.appId }
                val app = layoutInflater.inflate(R.layout.item_ecosystem_gift_app, action, false)
                val buttonBinding = ItemEcosystemGiftAppBinding.bind(app)
                val lr2 = buttonBinding.button
                val tvCode = buttonBinding.imageIcon
                val tv1 = buttonBinding.textCode
                val tv2 = buttonBinding.textDescription
                val tv3 = buttonBinding.textName

                buttonBinding.root.setBackgroundResource(style.secondaryBtnRes)
                tvCode.setImageResource(appIncentive.ivIcon)
                tv3.setText(appIncentive.appName)
                tv2.setText(appIncentive.description)
                tv1.setText(codebtn.text)
                tv1.setBackgroundResource(style.primaryBtnRes)
                lr2.setBackgroundResource(style.appButtonRes)

                // Copies the code text as plain text, using the app name as the clip label.
                lr2.setOnClick {
                    val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
                    clipboard?.setPrimaryClip(ClipData.newPlainText(tv3.text, tv1.text))
                }

                // Cleared earlier with the container, so the list matches the visible rows.
                appButtons.add(lr2)
                if (idx > 0) (buttonBinding.root.layoutParams as ViewGroup.MarginLayoutParams).topMargin = benefitMargin2
                action.addView(buttonBinding.root)
            }

            textFooter.setBackgroundResource(style.footerRes)
            bg.setBackgroundResource(style.tableRowRes)
            card.setBackgroundResource(style.tableDrawableRes)

            val textColor = ContextCompat.getColor(context, style.textColor)
            textCard.setTextColor(textColor)
            textIgnore.imageTintList = ColorStateList.valueOf(textColor)

            // When the bottom area's height changes, one posted runnable sets the scroll view's
            // bottom padding to that height, so the last content can scroll clear of it. Any
            // earlier pending runnable is cancelled, so only the latest height is applied, and
            // _binding is read because the post may run after the view is gone.
            bg.addOnLayoutChangeListener { v, _, top, _, bottom, _, oldTop, _, oldBottom ->
                if (bottom - top != oldBottom - oldTop) {
                    pendingCallbacks.remove(v)?.let { v.removeCallbacks(it) }
                    val runnable = Runnable {
                        pendingCallbacks.remove(v)
                        _binding?.scrollView?.updatePadding(bottom = v.height)
                    }
                    pendingCallbacks[v] = runnable
                    v.post(runnable)
                }
            }

            actionBar.setOnClick { dismiss() }
            card.setOnClick {
                // Below API 29, writing to shared images needs WRITE_EXTERNAL_STORAGE, so the save
                // goes through the permission launcher; from API 29 it saves directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    activityLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                } else {
                    saveSheetImage()
                }
            }

            // Adds the value from SystemInfoHelper.getTopInset to the bottom area's existing
            // bottom padding.
            bg.updatePadding(bottom = bg.paddingBottom + SystemInfoHelper.getTopInset(activity))

            // Only the first creation reports the view event, so recreation after a configuration
            // change doesn't count it twice; a missing "source" is sent as an empty string.
            if (savedInstanceState == null) {
                reportSheetView(payload = sheet,
                    placement = requireArguments().getString("source") ?: ""
                )
            }
        }
    }

    override fun onDestroyView() {
        // Cancels posted padding updates so none runs against a destroyed view.
        pendingCallbacks.forEach { (view, runnable) -> view.removeCallbacks(runnable) }
        pendingCallbacks.clear()
        appButtons.clear()
        if (incrementTracked) {
            incrementTracked = false
            DialogGuard.removeTag(TAG)
        }
        _binding = null
        super.onDestroyView()
    }

    /**
     * Dismissal can happen before the view is destroyed; the flag makes whichever of the two
     * callbacks runs second a no-op for DialogGuard.
     */
    override fun onDismiss(dialog: DialogInterface) {
        if (incrementTracked) {
            incrementTracked = false
            DialogGuard.removeTag(TAG)
        }
        super.onDismiss(dialog)
        // Runs after the fragment's own dismissal handling, and is nulled so it fires at most
        // once.
        dismissCallback?.invoke()
        dismissCallback = null
    }

    /**
     * Helper-built payload parameters, plus the placement under "source".
     */
    private fun reportSheetView(payload: GiftPayload, placement: String) {
        analytics.tracker.trackEventWithParams(
            "ecogift_sheet_view",
            EcosystemGiftHelper.buildAnalyticsParams(payload) + ("source" to placement)
        )
    }

    /**
     * The event is always tracked; the toast is skipped when the fragment is no longer attached to
     * a context.
     */
    private fun reportSaveResult(success: Boolean) {
        analytics.tracker.trackEventWithParams(
            "ecogift_sheet_save",
            EcosystemGiftHelper.buildAnalyticsParams(sheet) + ("result" to if (success) "success" else "failed")
        )
        val context = context ?: return
        Toast.makeText(context, if (success) R.string.ecogift_save_success else R.string.ecogift_save_error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Capturing touches views and stays on the main thread, while the MediaStore insert runs on IO
     * with the application context. A null result from insertImage or any thrown exception counts
     * as failure. The coroutine is tied to the view lifecycle, so if the view is destroyed first,
     * no result is reported.
     */
    private fun saveSheetImage() {
        val bitmap = captureSheetBitmap()
        if (bitmap == null) {
            reportSaveResult(false)
            return
        }
        val appContext = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                runCatching {
                    MediaStore.Images.Media.insertImage(appContext.contentResolver, bitmap, TAG, null) != null
                }.getOrDefault(false)
            }
            reportSaveResult(saved)
        }
    }

    /**
     * The bitmap height is the smaller of the container height and the footer bottom plus padding;
     * for a 2000 px container, a footer bottom of 1500 and padding of 48, it is 1548. A zero width
     * or height, or running out of memory, returns null.
     */
    private fun captureSheetBitmap(): Bitmap? {
        val buttons = appButtons
        val binding = _binding ?: return null
        val root = binding.parent
        val height = root.height
        val h = minOf(height, binding.footerView.bottom + resources.getDimensionPixelSize(R.dimen.boolean_padding_large))
        if (root.width <= 0 || h <= 0) return null
        return try {
            val bitmap = Bitmap.createBitmap(root.width, h, Bitmap.Config.ARGB_8888)
            // The app buttons are hidden so they don't show up in the saved image.
            buttons.forEach { it.visibility = View.INVISIBLE }
            try {
                val canvas = Canvas(bitmap)
                root.draw(canvas)
            } finally {
                // Restored in finally, so the buttons reappear even if drawing throws.
                buttons.forEach { it.visibility = View.VISIBLE }
            }
            bitmap
        } catch (_: OutOfMemoryError) {
            null
        }
    }
}
