/*
 * Presents a pronunciation detail screen as a bottom sheet dialog. It inflates a view binding and
 * builds a PronunciationViewBinder over its recycler layout, wired to a set of handler objects. It
 * also hooks into the parent fragment manager and starts four flow collectors that run only while
 * the view is started. onDestroyView undoes the view setup: it unregisters the callbacks, removes
 * the guard tag and clears the adapters and binding. The recorder's player is released on pause
 * and on dismiss, and the detail view model is refreshed on resume.
 */
package app.lesson.detail

import com.belmevex.heyjapan.R
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.collector.BelmeRiaFragmentCallbacks
import app.dialog4.DialogGuard
import app.lesson.pronunciation2.PronunciationDetailViewModel
import app.lesson5.QuestionListener
import app.practice.PronunciationViewModel
import app.ui.binding.BottomSheetCoursePronunciationDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import reminders.ReminderManager
import app.util5.AppUtils

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class CoursePronunciationDetailBottomSheet : Hilt_CoursePronunciationDetailBottomSheet() {

    val pronunciationViewModel: PronunciationDetailViewModel by viewModels()

    val courseViewModel: PronunciationViewModel by viewModels()

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated relies on that with the
     * non-null assertion.
     */
    var binding: BottomSheetCoursePronunciationDetailBinding? = null
    var pronunciationAdapters: PronunciationViewBinder? = null
    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so each view creation adds
     * exactly one registration.
     */
    private val resultListener = BelmeRiaFragmentCallbacks(this, 2)

    override fun getTheme(): Int = R.style.BottomSheetDialog

    @JvmName("pronunciationViewModelAlias")
    fun getPronunciationViewModel() = pronunciationViewModel

    @JvmName("courseViewModelAlias")
    fun getCourseViewModel() = courseViewModel

    override fun onCreateDialog(state: Bundle?): Dialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog).apply {
        setOnShowListener(BottomSheetShowListener(this@CoursePronunciationDetailBottomSheet, 0))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
        BottomSheetCoursePronunciationDetailBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        DialogGuard.addTag("CoursePronunciationDetailBottomSheet")
        val bind = binding!!

        pronunciationAdapters = PronunciationViewBinder(
            bind.layoutRv,
            requireContext(),
            ReminderManager(
                ActionHandler(this, 0),
                ActionHandler(this, 1),
                PronunciationTabHandler(this, 0),
                ActionHandler(this, 2),
                PronunciationTabHandler(this, 1),
                PronunciationTabHandler(this, 2),
                ActionHandler(this, 3),
            ),
            PracticeConfig(ActionListener.DEFAULT, true),
        )

        bind.platinumLock.onUnlockClick = ActionHandler(this, 4)

        // Passing false limits the callbacks to fragments directly in the parent manager, not
        // their children.
        parentFragmentManager.registerFragmentLifecycleCallbacks(resultListener, false)
        // Pending course work is flushed only when no fragment tagged IapUpgradeBottomSheet is
        // present in the parent manager.
        if (parentFragmentManager.findFragmentByTag("IapUpgradeBottomSheet") == null) {
            getCourseViewModel().flushPending()
        }

        bind.btnClose.setOnClickListener { dismiss() }
        bind.btnNext.applyStyle(LessonRetryHandler(this))
        ViewCompat.setOnApplyWindowInsetsListener(bind.layoutContent, LessonRetryHandler(this))

        // Tied to the view lifecycle, so the four collectors are cancelled when the view drops
        // below STARTED, restarted when it returns, and ended with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects the view models' state and event flows while the view is started.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 0).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 1).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 2).invokeSuspend() }
                launch { ObserveStateCoroutine(this@CoursePronunciationDetailBottomSheet, 3).invokeSuspend() }
            }
        }
        // During onViewCreated the view is not yet started, so this runs before the collectors
        // begin collecting.
        getPronunciationViewModel().initDetailTabState()
    }

    override fun onDestroyView() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(resultListener)
        DialogGuard.removeTag("CoursePronunciationDetailBottomSheet")
        // Detaches both recycler adapters before the references are dropped, so the recyclers do
        // not hold them past the view.
        pronunciationAdapters?.binding?.run {
            recyclerTwo.adapter = null
            recyclerOne.adapter = null
        }
        pronunciationAdapters = null
        binding = null
        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // onDismiss can run after the fragment is detached, so the player release and the activity
        // callback happen only while it is added.
        if (isAdded) {
            getPronunciationViewModel().recorder.releasePlayer()
            (activity as? QuestionListener)?.onBottomSheetDismissed()
        }
    }

    /**
     * The player is released here as well as on dismiss, so playback does not continue while the
     * sheet is paused.
     */
    override fun onPause() { super.onPause(); getPronunciationViewModel().recorder.releasePlayer() }
    override fun onResume() { super.onResume(); getPronunciationViewModel().refresh() }

    override fun onStart() {
        super.onStart()
        TypedValue().run {
            // The dim amount is set only when the theme attribute resolves to a float; otherwise
            // the block yields null and the dialog keeps its default dim.
            if (requireContext().theme.resolveAttribute(2130969117, this, true) && type == TypedValue.TYPE_FLOAT) float
            else null
        }?.let { dialog?.window?.setDimAmount(it) }
        dialog?.window?.let { window ->
            val barColor = AppUtils.resolveThemeAttrData(R.attr.bar_color, requireContext())
            window.navigationBarColor = barColor
            // Navigation bar icons turn dark on light bars. For example, white has a luminance of
            // 1.0, which is above 0.5 and gives dark icons, while black at 0.0 keeps light icons.
            WindowCompat.getInsetsController(window, window.decorView)
                .isAppearanceLightNavigationBars = ColorUtils.calculateLuminance(barColor) > 0.5
        }
    }
}
