/*
 * Shows a lesson as a ViewPager2 of TheoryTabItem pages that cannot be swiped, so pages change
 * only through goToNextPage. BaseActivity hooks run first: setupViews inflates the binding that
 * onCreate reads right after super.onCreate, and onPrepare loads a banner chosen by country code.
 * onCreate sets margins, attaches the adapter and observes the view model's items, and each list
 * that arrives replaces both tabs and the adapter data. Loading starts only when unitRecordId is
 * not empty: lesson history when doneWords is set, units and progress otherwise. Back and
 * closeTheory ask for confirmation on study pages.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation

import com.belmevex.heyjapan.R
import ads.BannerAdManager as AdsmobBannerManager
import com.belmevex.heyjapan.google.admod.AdsmobHelper as AdsmobEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.ViewPager2
import app.ads6.BannerAdManager
import com.belmevex.heyjapan.databinding.ActivityNewTheoryBinding
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.activity.theory.DetailWordActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences
import dagger.hilt.android.AndroidEntryPoint
import dimens.toPixels
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.wordlist.UnitResultViewModel
import app.wordlist.loadLessonHistory
import app.wordlist.loadUnitsAndProgress
import events.FragmentLifecycleObserver
import org.greenrobot.eventbus.Subscribe
import app.theory.adapters.TheoryTabAdapter
import app.dialogs.TheorySettingDialogFragment
import app.support2.SystemInfoHelper
import app.theory.ListType
import app.theory.TheoryTabItem
import app.theory2.TheoryActivityHelper
import app.tracking.Holder
import util.AppUtils.showAiModeDialog

/**
 * Hilt_NewTheoryActivity is the generated base that extends BaseActivity and injects
 * systemInfoHelper.
 */
@AndroidEntryPoint(BaseActivity::class)
class NewTheoryActivity : Hilt_NewTheoryActivity(), TheoryActivityHelper {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    val viewModel: UnitResultViewModel by viewModels()

    /**
     * Pages tagged LIST_WORD, COMPLETED or REVIEW close at once; any other tag, or a current index
     * with no tab (tag null), shows the dialog, and its callback finishes.
     */
    override fun handleBackPress() {
        val currentItemTag = binding.progressBar.currentItem
        val tag = tabs.getOrNull(currentItemTag)?.tabItemTag
        if (tag != ListType.LIST_WORD && tag != ListType.COMPLETED && tag != ListType.REVIEW) {
            supportFragmentManager.showAiModeDialog(
                helper = {
                    finish()
                }
            )
        } else {
            finish()
        }
    }

    lateinit var binding: ActivityNewTheoryBinding
    var pagerAdapter: TheoryTabAdapter? = null
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Holds the latest itemsLiveData list; handleBackPress reads it to find the current page's
     * tag, and onDestroy clears it.
     */
    var tabs: List<TheoryTabItem> = emptyList()

    override fun onPrepare() {
        val appPreferences = AppPreferences.getInstanceOrCreate(this)
        // The banner provider depends on the country
        if (appPreferences.countryCode == "ru") {
            val bannerAdManager = BannerAdManager(this)
            binding.icon.contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            bannerAdManager.loadBanner(binding.icon.contentLayout)
        } else {
            val adsmobBannerManager = AdsmobBannerManager(this)
            binding.icon.contentLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            adsmobBannerManager.showBanner(binding.icon.contentLayout)
        }
    }

    override fun setupViews() {
        binding = ActivityNewTheoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun addLifecycleObservers() {
        lifecycle.addObserver(FragmentLifecycleObserver(this))
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same pair of animations is applied here for entry and in finish for exit.
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)

        (binding.title.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            16.toPixels(this).toInt(),
            systemInfoHelper.getStatusBarHeight() + 8.toPixels(this).toInt(),
            16.toPixels(this).toInt(),
            0
        )

        // The adapter starts with the tabs list as it stands, and swiping is turned off, so only
        // setCurrentItem in goToNextPage moves the pager.
        with(binding.progressBar) {
            val backListData = tabs
            val adapterVal = TheoryTabAdapter(supportFragmentManager, lifecycle).apply { tabs = backListData }
            pagerAdapter = adapterVal
            adapter = adapterVal
            isUserInputEnabled = false
        }

        val callback = object : ViewPager2.OnPageChangeCallback() {

            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        }
        pageChangeCallback = callback
        binding.progressBar.registerOnPageChangeCallback(callback)

        // Each emission replaces the whole list and calls notifyDataSetChanged, so every page is
        // rebound; LiveData delivers only while the activity is started.
        viewModel.itemsLiveData.observe(this) { items ->
            tabs = items
            pagerAdapter?.tabs = items
            pagerAdapter?.notifyDataSetChanged()
        }

        // With no unitRecordId no load is started.
        if (viewModel.unitRecordId.isEmpty()) return
        if (viewModel.doneWords) {
            // Runs in viewModelScope, so the load survives configuration changes and stops only
            // when the view model is cleared.
            viewModel.viewModelScope.launch {
                viewModel.loadLessonHistory()
            }
            return
        }
        viewModel.viewModelScope.launch {
            viewModel.loadUnitsAndProgress()
        }
    }

    /** Leaves the theory screen the way the back key does, asking first on study pages. */
    fun closeTheory() = handleBackPress()

    fun openWordDetail(word: String) {
        val intent = Intent(this, DetailWordActivity::class.java).apply {
            putExtra("word", word)
        }
        startActivity(intent)
    }

    /**
     * On page 2 of 5, nextItem 3 < 5, so it moves on; on page 4, nextItem 5 fails the check and
     * nothing happens. Before moving, a required item not tagged COMPLETED or REVIEW is replaced
     * by copyWithStatus(true, …), which gets result, or the item's own correct value when result
     * is null. The new list is written back to itemsLiveData, submitResults(false) is called, and
     * then the pager scrolls with animation.
     */
    fun goToNextPage(result: Boolean?) {
        var questionResult: TheoryTabItem? = null
        val currentItem = binding.progressBar.currentItem
        val nextItem = currentItem + 1
        // A null adapter counts as size 0, so nothing happens.
        if (nextItem < (pagerAdapter?.tabs?.size ?: 0)) {
            // The Holder singleton is cleared on each page change whenever its validData is set.
            val textSearchBuilder = Holder.getInstance(this)
            if (textSearchBuilder.validData != null) {
                textSearchBuilder.clearAll()
            }
            val lastItemTag = viewModel.itemsLiveData
            val lastItem = lastItemTag.value?.getOrNull(currentItem)
            // Mark the current page as done before moving on
            lastItem?.let {
                if (it.require) {
                    val itemTag = it.tabItemTag
                    if (itemTag != ListType.COMPLETED && itemTag != ListType.REVIEW) {
                        questionResult = it.copyWithStatus(true, result ?: it.correct)
                    }
                }
            }
            questionResult?.let {
                val itemsList = lastItemTag.value?.toMutableList()
                if (itemsList != null) {
                    itemsList[currentItem] = it
                    // setValue notifies active observers at once, so tabs and the adapter data are
                    // replaced before submitResults and the page change.
                    lastItemTag.value = itemsList
                    viewModel.submitResults(false)
                }
            }
            binding.progressBar.setCurrentItem(nextItem, true)
        }
    }

    fun showInfoDialog() {
        val fragment = TheorySettingDialogFragment()
        fragment.show(supportFragmentManager, fragment.tag)
    }

    fun updateLessonProgress(unitTag: String?, referenceText: String?, progress: Float) {
        // The id is read before the launch, so the update uses the id that was current at the
        // call.
        val lessonId = viewModel.unitRecordId
        viewModel.viewModelScope.launch {
            viewModel.updateCompletionRate(lessonId, referenceText, progress)
        }
    }

    /**
     * Unregisters the callback and detaches the adapter before super.onDestroy, so the pager keeps
     * no reference to the adapter or the callback.
     */
    override fun onDestroy() {
        pageChangeCallback?.let {
            binding.progressBar.unregisterOnPageChangeCallback(it)
        }
        pageChangeCallback = null
        tabs = emptyList()
        binding.progressBar.adapter = null
        pagerAdapter = null
        super.onDestroy()
    }

    /**
     * EventBus calls this for each posted AdsmobEvent while the activity is registered; it hides
     * the banner container.
     */
    @Subscribe
    override fun onAdsmobEvent(event: AdsmobEvent) {
        binding.icon.contentLayout.visibility = View.GONE
    }
}
