/*
 * Shows a full-screen course picker dialog and reports the chosen course and sub level to the
 * parent fragment manager as a fragment result. On attach it builds a context wrapper and pulls
 * analytics and system info from a generated component; the wrapper has to exist before injection
 * runs. The view binding is assembled by hand, two adapters are attached to the lists, and six
 * picker view model streams are observed for the life of the view. On first creation, data from
 * the activity-scoped lesson view model becomes selection params, a studying course is chosen, and
 * one percent-load coroutine starts per course.
 */
package app.lesson2

import com.belmevex.heyjapan.R
import androidx.viewbinding.ViewBindings

import androidx.core.view.ViewCompat
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter2
import app.analytics.AnalyticsTracker
import app.collector.ActionDispatcher
import app.collector.LiveDataObserver
import app.coroutines.CourseCardPercentLoad
import app.course.model.CourseSelected
import app.course.model.ScriptMode
import app.course.model.SubLevelType
import app.course.selection.CourseSelectViewModel
import app.course.selection.LessonHomeViewModel
import app.course.selection.Params as SelectionParams
import app.di.AppComponent
import app.support2.SystemInfoHelper
import app.levels.SubLevelUtils
import app.listeners.PopupDismissListener
import app.callbacks.MediaComponentFactory
import app.reminder.BelmeRiaCallbackDispatcher
import app.ui.binding.HomeLearningCoursePickerBinding
import app.util6.DataStore
import app.util6.showCourseMenu
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningCourseSubLevelView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import kotlinx.coroutines.launch
import component.GeneratedComponentOwner
import injection.Injectable
import app.viewmodel2.ComponentManager2
import app.viewmodel2.ComponentContextWrapper
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.internal.Preconditions
import dagger.hilt.android.flags.FragmentGetContextFix

/**
 * A parameterless constructor is declared so the fragment manager can recreate the dialog; all
 * dependencies arrive through inject() instead.
 */
@Injectable
class HomeLearningCoursePickerFragment() : DialogFragment(), GeneratedComponentOwner {
    /**
     * Created lazily from super.getContext() and handed out by getContext() in place of the host
     * context.
     */
    var componentContext: ComponentContextWrapper? = null
    /**
     * Read once when the wrapper is created; when true, getContext() keeps returning the wrapper
     * even after the host context is gone.
     */
    var disableGetContextFix: Boolean = false
    /**
     * Volatile lets the unlocked null check in generatedComponent() see a fully built manager that another thread
     * created under the lock.
     */
    @Volatile
    var componentManager: ComponentManager2? = null
    /**
     * Used only by generatedComponent(); a dedicated object keeps outside code from taking the
     * same monitor.
     */
    val componentManagerLock = Any()
    /**
     * Both onAttach overloads call inject(), so this flag stops the providers from being read and
     * assigned a second time.
     */
    var injected = false
    /**
     * Shared with the host activity and the source of courses, lesson cache, score, lesson map and
     * script mode read in onViewCreated.
     */
    val courseViewModel: LessonHomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment, so its params survive view recreation and the first-creation branch
     * in onViewCreated runs only once per view model.
     */
    val pickerViewModel: CourseSelectViewModel by viewModels()
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! access depends on
     * being called inside that window.
     */
    var binding: HomeLearningCoursePickerBinding? = null
    /**
     * Assigned in inject(), so it is readable from onAttach onward.
     */
    lateinit var systemInfoHelper: SystemInfoHelper
    lateinit var analytics: AnalyticsTracker
    var courseAdapter: MultiTypeAdapter2? = null
    /**
     * Kept so showPopupWindow() won't open a second menu over a visible one, and so onDestroyView
     * can dismiss it.
     */
    var popupWindow: PopupWindow? = null
    var unitAdapter: MultiTypeAdapter2? = null
    var isPopupDismissed: Boolean = false
    /** Set once the unit list has been scrolled to the current unit; cleared when the course changes. */
    @set:JvmName("setIsInjected") var isInjected: Boolean = false

    // Creates the component manager once, guarded by double-checked locking.
    override fun generatedComponent(): Any {
        if (this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = ComponentManager2(this)
                }
            }
        }
        return this.componentManager!!.generatedComponent()
    }

    /**
     * Returns null only when the host context is gone and the get-context fix is still enabled;
     * otherwise it returns the wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null
        }
        // Makes sure the wrapper exists even when the context is requested before onAttach has
        // built it.
        initializeComponentContext()
        return this.componentContext
    }

    /**
     * Wraps the default factory with the Hilt fragment factory so the viewModels and
     * activityViewModels delegates can build injected view models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getTheme(): Int {
        return 2132017550
    }

    /**
     * Refreshes the sub level chip from the latest levels and the current studying selection, and
     * hides the whole container when there are no levels.
     */
    fun updateCourseLevels() {
        val list = pickerViewModel.levelsLiveData.value ?: emptyList()
        val selected = pickerViewModel.studyingLiveData.value
        val courseModel = selected?.subLevelId
        // 0 and 8 are View.VISIBLE and View.GONE.
        binding!!.subLevelContainer.visibility = if (list.isNotEmpty()) 0 else 8
        if (list.isEmpty()) return

        // Finds the highest sub level by comparison. A null entry is replaced by the running
        // maximum, so it never changes the result: ids [A, null, C] with A < C give C.
        var maxLevel = list.first().subLevelId ?: SubLevelType.ALPHABET
        var i = 1
        while (i < list.size) {
            val level = list.get(i).subLevelId ?: maxLevel
            if (maxLevel < level) maxLevel = level
            ++i
        }

        // Falls back from the selected sub level to the first level's id, then to the maximum, so
        // the chip always gets a non-null type.
        val mCourseModel = courseModel ?: list.first().subLevelId ?: maxLevel
        (binding!!.view6 as HomeLearningCourseSubLevelView).applyLayout(-2, 0, false)
        (binding!!.view6 as HomeLearningCourseSubLevelView).setSubLevelType(mCourseModel)
        (binding!!.view6 as HomeLearningCourseSubLevelView).updateStyle(false, maxLevel)
    }

    /**
     * A null course key is logged as an empty string but passed through as null in the result
     * bundle; the sub level goes in by enum name, or as null.
     */
    fun onCourseSelected(courseSelected: CourseSelected) {
        val courseKeyId = courseSelected.courseKeyId
        analytics.logger.trackPaywallShown(courseKeyId ?: "", courseSelected.subLevelId)
        // The parent listens under this request key; bundle keys course_key_id and sub_level are
        // the contract with that listener.
        getParentFragmentManager().setFragmentResult("home_learning_course_picker_course", bundleOf("course_key_id" to courseKeyId, "sub_level" to courseSelected.subLevelId?.name))
    }

    /**
     * Only the first call does any work. The flag is read from the same host context the wrapper
     * was built from.
     */
    fun initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = ComponentContextWrapper(super.getContext(), this)
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    /**
     * Idempotent. The generated component must implement AppComponent, or the cast throws.
     */
    fun inject() {
        if (!this.injected) {
            this.injected = true
            val injector = generatedComponent() as AppComponent
            val appComponent = injector.singletonComponent

            // Providers are read once, so later calls keep the same analytics and system-info
            // instances.
            val manager = appComponent.analyticsProvider.get()
            this.analytics = manager as AnalyticsTracker

            val info = appComponent.systemInfoHelperProvider.get()
            this.systemInfoHelper = info as SystemInfoHelper
        }
    }

    /**
     * Opens the sub level menu only when levels exist and no popup is already showing. The
     * returned window is stored so the check above and onDestroyView can reach it.
     */
    fun showPopupWindow() {
        val list = pickerViewModel.levelsLiveData.value ?: emptyList()
        if (list.isNotEmpty() && ((this.popupWindow?.isShowing != true))) {
            // Passes every level id in list order, plus the currently studied sub level so the
            // menu can mark it.
            this.popupWindow = DataStore.showCourseMenu(binding!!.subLevelPicker, list.map { it -> it.subLevelId }, pickerViewModel.studyingLiveData.value?.subLevelId, UnitSelectionCallback(this, 5))
            this.popupWindow?.setOnDismissListener(PopupDismissListener(this, 1))
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    /**
     * Builds the binding by hand, looking up each required child in a fixed order; the root itself
     * must be a LinearLayout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflatedView = inflater.inflate(R.layout.fragment_home_learning_course_picker, container, false)
        // viewId always holds the id being searched for, so the exception below names the first
        // missing view rather than a later one.
        var viewId = R.id.back_button
        val imageView1 = ViewBindings.findChildViewById(inflatedView, R.id.back_button) as ImageView?
        if (imageView1 != null) {
            viewId = 2131362407
            val linearLayout1 = ViewBindings.findChildViewById(inflatedView, 2131362407) as LinearLayout?
            if (linearLayout1 != null) {
                viewId = 2131363402
                val imageView2 = ViewBindings.findChildViewById(inflatedView, 2131363402) as ImageView?
                if (imageView2 != null) {
                    val linearLayout2 = inflatedView as LinearLayout
                    viewId = 2131364256
                    val linearLayout3 = ViewBindings.findChildViewById(inflatedView, 2131364256) as LinearLayout?
                    if (linearLayout3 != null) {
                        viewId = 2131364326
                        val relativeLayout1 = ViewBindings.findChildViewById(inflatedView, 2131364326) as RelativeLayout?
                        if (relativeLayout1 != null) {
                            viewId = 2131364986
                            val progressBar = ViewBindings.findChildViewById(inflatedView, 2131364986) as ProgressBar?
                            if (progressBar != null) {
                                viewId = 2131365069
                                val recyclerView1 = ViewBindings.findChildViewById(inflatedView, 2131365069) as RecyclerView?
                                if (recyclerView1 != null) {
                                    viewId = 2131365110
                                    val recyclerView2 = ViewBindings.findChildViewById(inflatedView, 2131365110) as RecyclerView?
                                    if (recyclerView2 != null) {
                                        viewId = 2131365998
                                        val textView1 = ViewBindings.findChildViewById(inflatedView, 2131365998) as TextView?
                                        if (textView1 != null) {
                                            viewId = R.id.text_title
                                            val textView2 = ViewBindings.findChildViewById(inflatedView, R.id.text_title) as TextView?
                                            if (textView2 != null) {
                                                viewId = 2131366424
                                                val textView3 = ViewBindings.findChildViewById(inflatedView, 2131366424) as TextView?
                                                if (textView3 != null) {
                                                    viewId = 2131367300
                                                    val homeLearningCourseSubLevelView = ViewBindings.findChildViewById(inflatedView, 2131367300) as HomeLearningCourseSubLevelView?
                                                    if (homeLearningCourseSubLevelView != null) {
                                                        // Argument order must match the binding constructor;
                                                        // a mismatch would wire the wrong views without any
                                                        // compile error when the types agree.
                                                        this.binding = HomeLearningCoursePickerBinding(linearLayout2, imageView1, linearLayout1, linearLayout3, relativeLayout1, progressBar, recyclerView1, recyclerView2, textView1, homeLearningCourseSubLevelView)
                                                        return linearLayout2
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached as soon as any lookup returns null; getResourceName turns the id into a readable
        // name for the message.
        throw NullPointerException("Missing required view with ID: ".plus(inflatedView.getResources().getResourceName(viewId)))
    }

    /**
     * Order matters here. The popup is dismissed first because it is anchored to a binding view,
     * adapters are detached so the lists let go of old item views, and only then is the binding
     * cleared.
     */
    override fun onDestroyView() {
        popupWindow?.dismiss()
        popupWindow = null
        (binding!!.view3 as RecyclerView).setAdapter(null)
        (binding!!.view4 as RecyclerView).setAdapter(null)
        courseAdapter = null
        unitAdapter = null
        binding = null
        super.onDestroyView()
    }

    /**
     * Clones the inflater onto a component context so views inflated for this dialog resolve the
     * wrapped context.
     */
    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val layoutInflater = super.onGetLayoutInflater(savedInstanceState)
        return layoutInflater.cloneInContext(ComponentContextWrapper(layoutInflater, this))
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog window fills the
                // screen; this has to happen in onStart, once the dialog's window exists.
                window.setLayout(-1, -1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, MediaComponentFactory(25))
        // Logged only on the first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            analytics.logger.trackPromoTap()
        }
        courseAdapter = MultiTypeAdapter2(UnitSelectionCallback(this, 4))
        (binding!!.view3 as RecyclerView).setAdapter(courseAdapter)
        unitAdapter = MultiTypeAdapter2(
            BelmeRiaCallbackDispatcher(
                1, this, HomeLearningCoursePickerFragment::class.java, "onUnitClick",
                "onUnitClick(Lcom/belmevex/heyjapan/clean_architecture/feature/home_learning/domain/entities/CourseUnitItem;)V",
                0, 19
            ),
            0.toByte(),
            false
        )
        (binding!!.view4 as RecyclerView).setAdapter(unitAdapter)
        binding!!.view1.setOnClickListener(ButtonClickListener(this, 0))
        binding!!.subLevelPicker.setOnClickListener(ButtonClickListener(this, 1))
        (binding!!.view6 as HomeLearningCourseSubLevelView).onClickListener = { ActionDispatcher(this, 28).invoke() }
        binding!!.actionButton.setOnClickListener(ButtonClickListener(this, 2))
        // All observers are bound to the view lifecycle owner, so they stop when the view is
        // destroyed and none leaks into a later view.
        pickerViewModel.cardsLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 6), 3))
        pickerViewModel.levelsLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 7), 3))
        pickerViewModel.studyingLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 0), 3))
        pickerViewModel.loadingLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 1), 3))
        pickerViewModel.isLoadingLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 2), 3))
        pickerViewModel.doneLiveData.observe(getViewLifecycleOwner(), LiveDataObserver(UnitSelectionCallback(this, 3), 3))
        // Courses with both cached lessons and sub levels get their sub levels cut down by
        // SubLevelUtils.upTo; any other course passes through unchanged, and a null course list
        // becomes empty.
        val units = courseViewModel.units.value
        val lessonCache = courseViewModel.lessonCache
        val searchList = courseViewModel.courses.value
        val combinedList = searchList?.map {
            val courseKeyId = it.courseKeyId
            val lessons = if (courseKeyId != null) lessonCache[courseKeyId] else null
            val subLevels = it.subLevels
            if (lessons != null && subLevels != null) it.copy(subLevels = SubLevelUtils.upTo(lessons, subLevels)) else it
        }
        val result = combinedList ?: emptyList()
        val currentLesson = courseViewModel.lessonDetail.value
        val pickerMode = pickerViewModel
        val scoreValue = courseViewModel.score.value
        // Null when there is no score yet; otherwise it is formatted by the picker settings using
        // the unit list.
        val scoreText = scoreValue?.let {
            pickerMode.settings.scoreLabel(it, units)
        }
        val scoreValue2 = courseViewModel.score.value
        // True only when the score equals exactly 1000.
        val learnFinished = scoreValue2 != null && scoreValue2 == 1000
        val lessonMap = courseViewModel.lessonMap.value
        val katakanaMode = courseViewModel.kanaType.value == ScriptMode.KATAKANA
        val info = systemInfoHelper
        // The size passed on is the smaller of the width and half the height: a 1080×2400 display
        // gives min(1080, 1200) = 1080.
        val displayWidth = info.context.getResources().getDisplayMetrics().widthPixels
        val displayHeight = info.context.getResources().getDisplayMetrics().heightPixels / 2
        val courseSearchigStr = getString(R.string.placeholder_title)
        // Defaults to false when the preference has never been written.
        val hideAlphabet = AppPreferences.getInstance().preferences.getBoolean("config_hide_alphabet_lesson", false)
        val params = SelectionParams(result, currentLesson, scoreText, learnFinished, lessonMap, katakanaMode, java.lang.Math.min(displayWidth, displayHeight), courseSearchigStr, hideAlphabet)

        val selectionParams = pickerViewModel.params
        // Skipped when the view model already holds params, so a rebuilt view keeps its selection
        // and does not start the percent loads again.
        if (selectionParams == null) {
            pickerViewModel.params = params
            pickerViewModel.currentStudying = currentLesson as CourseSelected?
            val studyingItem = currentLesson as CourseSelected?
            // Keeps the stored selection if its course is listed, otherwise picks the first course and its first sub level.
            val finalStudyingItem = (if (studyingItem == null || result.any { it.courseKeyId == studyingItem.courseKeyId }) studyingItem else null) ?: run {
                // An empty course list returns from onViewCreated here, leaving nothing selected
                // and starting no loads, although params were already stored.
                val first = result.firstOrNull() ?: return
                val firstId = first.courseKeyId
                val firstLevel = first.subLevels?.firstOrNull()?.subLevelId
                CourseSelected(firstId, firstLevel)
            }
            pickerViewModel.selectStudying(finalStudyingItem)
            for (lesson in result) {
                // Courses without a key are skipped; each remaining one gets its own coroutine in
                // the view model scope, so loads outlive this view.
                val currentParams = pickerViewModel.params ?: continue
                val courseKeyId = lesson.courseKeyId ?: continue
                pickerViewModel.viewModelScope.launch(block = CourseCardPercentLoad(pickerViewModel, lesson, courseKeyId, currentParams, null, 17))
            }
        }
    }

    /**
     * The Activity overload repeats the setup. The precondition throws if an earlier wrapper
     * belongs to a different activity, which is what happens when a retained fragment is
     * reattached elsewhere.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = this.componentContext
        Preconditions.checkState(context == null || ComponentManager2.findActivity(context) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.")
        initializeComponentContext()
        inject()
    }
}
