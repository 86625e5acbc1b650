package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import app.adapter.MultiTypeAdapter
import app.analytics.AnalyticsTracker
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import tls.CompatUtils
import component.GeneratedComponentOwner
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.DravoVexLayoutBinding
import app.support2.SystemInfoHelper
import javax.inject.Inject
import logging.logDebug
import logging.logError
import logging.logWarning
import app.viewmodel2.ComponentManager
import app.lesson.content.DialogueCardItem
import app.lesson.sync2.IdleState
import theme.ThemeAttrs
import app.delegate.DelegateHandler
import app.util6.capitalizeFirst
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import app.util6.DataUtils.sdpToPixels
import app.courses.CourseLessonViewModel
import extensions.setGone
import extensions.setInvisible
import extensions.setVisible

@AndroidEntryPoint
class DravoVexContentActivity : BaseActivity(), GeneratedComponentOwner {

    lateinit var binding: DravoVexLayoutBinding
    val viewModel: CourseLessonViewModel by viewModels()

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var getUserUseCase: DelegateHandler

    var pageAdapter: MultiTypeAdapter? = null
    private var isResumeHandled = false

    val dotViews: ArrayList<View> = arrayListOf()

    val unlockedPages = mutableSetOf<Int>()

    override fun setupViews() {
        binding = DravoVexLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() {
        // The viewModels() delegate on the viewModel field uses this factory, so the wrap applies
        // to CourseLessonViewModel.
        return DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)
    }
	
	private val componentLock = Any()
	
	@Volatile
	private var componentManager: ComponentManager? = null
	
	private var isInjected = false

	init {
		// Injects dependencies once a context is available
		addOnContextAvailableListener {
			// The flag keeps injection to one run even if the context-available callback fires
			// again.
			if (!isInjected) {
				isInjected = true
				(generatedComponent() as DravoVexContentActivity_GeneratedInjector)
					.injectDravoVexContentActivity(this)
			}
		}
	}
	
	fun getComponentManager(): ComponentManager {
		// Double-checked locking: the unlocked check skips the lock once the manager exists, and
		// the volatile field makes a manager built on one thread visible to others.
		if (componentManager == null) {
			synchronized(componentLock) {
				if (componentManager == null) {
					componentManager = ComponentManager(this)
				}
			}
		}
		return componentManager!!
	}

	override fun generatedComponent(): Any {
		return getComponentManager().generatedComponent()
	}
	
	fun performCreate(savedInstanceState: Bundle?) {
		// super.onCreate runs first because it dispatches the context-available callback that
		// injects the fields read below, such as systemInfoHelper.
		super.onCreate(savedInstanceState)
		getComponentManager().inject()
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		performCreate(savedInstanceState)
		logDebug(
			"onCreate courseId=${viewModel.courseId} isNewLesson=${viewModel.isNewLesson} isAiGenerated=${viewModel.isAiGenerated} topic=${viewModel.topic}",
		)

		CompatUtils.applyNavigationIconsForTheme(window)

		// Pushes the cover image below the status bar plus an 8sdp gap.
		val statusBarTopMargin = systemInfoHelper.getStatusBarHeight() + 8.sdpToPixels(this).toInt()
		(binding.coverImage.layoutParams as ViewGroup.MarginLayoutParams).apply {
			topMargin = statusBarTopMargin
		}.let {
			binding.coverImage.layoutParams = it
		}

		if (viewModel.isAiGenerated) {
			binding.panelView.setVisible()
			binding.sideButton.showTag()
		} else {
			binding.panelView.setInvisible()
		}

		loadHeroImage(viewModel.thumbnailUrl)

		binding.coverImage.setOnPreventDoubleClickListener {
			onBackPressed()
		}

		binding.thumbnailView.setOnPreventDoubleClickListener {
			openUnitWords()
		}

		binding.secondaryView.setOnPreventDoubleClickListener {
			val nextPage = binding.viewPager.currentItem + 1
			// Bounds check against the adapter; with no adapter the count is 0 and the page never
			// moves.
			if (nextPage < (pageAdapter?.itemCount ?: 0)) {
				binding.viewPager.currentItem = nextPage
				updateNextButton()
			}
		}

		binding.actionButton.setOnPreventDoubleClickListener {
			startContentFlow()
		}

		pageAdapter = MultiTypeAdapter(10)
		binding.viewPager.adapter = pageAdapter
		binding.viewPager.offscreenPageLimit = 1

		val horizontalPaddingPx = 28.sdpToPixels(this).toInt()
		val pageMarginPx = 8.sdpToPixels(this).toInt()
		(binding.viewPager.getChildAt(0) as? RecyclerView)?.apply {
			clipToPadding = false
			setPadding(horizontalPaddingPx, 0, horizontalPaddingPx, 0)
		}
		binding.viewPager.setPageTransformer(MarginPageTransformer(pageMarginPx))

		binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
			override fun onPageSelected(position: Int) {
				super.onPageSelected(position)
				updateDotSelection(position)
				updateNextButton()
			}
		})

		observeBralaLio()
		analytics.tracker.trackEventWithParams(
			"ult_content_scr_view",
			mapOf(
				"course_id" to viewModel.courseId,
				"is_new_lesson" to viewModel.isNewLesson,
				"is_ai_generated" to viewModel.isAiGenerated,
			),
		)

		// A new lesson shows its header and step placeholders at once and generates content. The
		// return skips loadLessonData, which is only for existing lessons.
		if (viewModel.isNewLesson) {
			binding.subtitleButton.text = viewModel.topic.capitalizeFirst()
			binding.titleText.text = viewModel.contextPayload?.situation ?: ""
			binding.layoutHeader.setVisible()
			setPageCount(viewModel.stepCount)
			showContentState()
			analytics.tracker.trackEventWithParams(
				"ult_lesson_generate_start",
				mapOf(
					"topic" to viewModel.topic,
					"is_premium" to getPremiumStatus(),
					"is_platinum" to getPlatinumStatus(),
				),
			)
			viewModel.generateContent()
			return
		}

		viewModel.loadLessonData()
	}

	override fun onDestroy() {
		logDebug("onDestroy")
		// Views are released and the adapter detached before super.onDestroy and before the
		// component manager is destroyed.
		binding.shimmerHero.c()
		binding.viewPager.adapter = null
		pageAdapter = null
		destroyComponent()
	}
	
	fun destroyComponent() {
		super.onDestroy()
		getComponentManager().destroy()
	}

    override fun onPause() {
        logDebug("onPause")
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        logDebug("onResume")
        // The first resume follows onCreate, which already starts a load or generation, so it is
        // skipped. Later resumes reload only while the state is still idle and a course id is
        // present.
        if (!isResumeHandled) {
            isResumeHandled = true
            return
        }
        if (viewModel.uiState.value is IdleState && viewModel.courseId.isNotEmpty()) {
            viewModel.loadLessonData()
        }
    }

    override fun onStop() {
        logDebug("onStop")
        super.onStop()
    }

    override fun onBackAction() {
        finish()
    }

    private fun observeBralaLio() {
        viewModel.events.observe(this) { event ->
            when (event) {
                is ContentEvent.UnitLoaded -> {
                    logDebug("unit loaded title=${event.unit.title} totalItems=${event.totalItems}")
                }

                ContentEvent.ContentReady -> {
                    logDebug("content ready totalPages=${viewModel.totalPages}")
                }

                is ContentEvent.Error -> {
                    logError("status event=${event.message}")
                    showToast(message = event.message)
                }
            }
        }

        viewModel.error.observe(this) { message ->
            if (message.isNotBlank()) {
                logError("status error=$message")
                showToast(message = message)
            }
        }

        viewModel.isBusy.observe(this) { isBusy ->
            logDebug("busy state isBusy=$isBusy")
            if (isBusy) {
                suppressPageTouchForBusyState()
                // Both state helpers make imageHero visible, so this only switches to the loading
                // layout before either helper has run, and never for a new lesson.
                if (binding.imageHero.visibility != View.VISIBLE && !viewModel.isNewLesson) {
                    showLoadingState()
                }
            } else {
                // Busy ending only restores content if the pager is hidden, which avoids redoing
                // the layout when it is already showing.
                if (binding.viewPager.visibility != View.VISIBLE) {
                    showContentState()
                }
            }
        }

        viewModel.uiState.observe(this) { uiState ->
            logDebug("uiState=${uiState::class.simpleName ?: "unknown"}")
            when (uiState) {
                is IdleState -> {
                    binding.progressLoading.setVisible()
                    binding.layoutError.setGone()
                    binding.viewProgress.setGone()

                    if (viewModel.isNewLesson) {
                        suppressPageTouchForBusyState()
                        showLoadingState()
                    }
                }

                is SecondWarning -> {
                    logWarning("uiState error=${uiState.message}")
                    binding.layoutError.setVisible()
                    showToast(message = uiState.message)
                }
            }
        }

        viewModel.navigation.observe(this) { navigation ->
            when (navigation) {
                is LessonContentNavigation.Root -> finish()
            }
        }

        viewModel.progress.observe(this) { progress ->
            logDebug("progress current=${progress.currentItem} total=${progress.totalItems}")
        }

        viewModel.result.observe(this) { result ->
            logDebug("result type=${result?.type ?: "none"} score=${result?.score ?: 0}")
            // A result opens the result screen. A null result only brings back the content layout.
            if (result != null) {
                viewModel.openLessonResult()
            } else {
                if (binding.viewPager.visibility != View.VISIBLE) {
                    showContentState()
                }
            }
        }
    }

    private fun startContentFlow() {
        if (viewModel.isNewLesson) {
            suppressPageTouchForBusyState()
            showLoadingState()
            viewModel.generateContent()
            return
        }

        // Zero pages means no lesson data has loaded, so the error layout and a connection message
        // are shown instead of starting.
        if (viewModel.totalPages == 0) {
            binding.layoutError.setVisible()
            showToast(R.string.msg_connect_internet)
            return
        }

        viewModel.startContent()
    }

    private fun openUnitWords() {
        viewModel.openPreview()
    }

    fun setPageCount(itemCount: Int) {
        // Clearing the unlocked set disables the next button until the current page's number is
        // added again.
        unlockedPages.clear()
        // Card numbers are 1-based, from 1 to itemCount, matching the unlockedPages entries
        // checked in updateNextButton.
        val items = (1..itemCount).map { DialogueCardItem(null, false, false, it) }
        pageAdapter?.setSource(items)

        buildDotIndicators(itemCount)
        updateNextButton()
    }

    fun buildDotIndicators(totalPages: Int) {
        binding.extraView.removeAllViews()
        dotViews.clear()
        // A single page gets no indicator. The first dot starts selected at 24sdp wide, the others
        // are 8sdp, and a 4sdp start margin goes on every dot except the first.
        if (totalPages > 1) {
            val marginPx = 4.sdpToPixels(this).toInt()
            for (i in 0 until totalPages) {
                val dot = View(this)
                val isSelected = i == 0
                val widthPx = if (isSelected) 24.sdpToPixels(this).toInt() else 8.sdpToPixels(this).toInt()
                val heightPx = 8.sdpToPixels(this).toInt()
                val layoutParams =
                    LinearLayout.LayoutParams(widthPx, heightPx).apply {
                        if (i > 0) marginStart = marginPx
                    }
                dot.layoutParams = layoutParams
                dot.background = createDotDrawable(isSelected)
                binding.extraView.addView(dot)
                dotViews.add(dot)
            }
        }
    }

    private fun updateDotSelection(currentIndex: Int) {
        // Every dot is rewritten so the previously selected one shrinks back. With no dots,
        // nothing happens.
        dotViews.forEachIndexed { index, dot ->
            val isSelected = index == currentIndex
            val widthPx = if (isSelected) 24.sdpToPixels(this).toInt() else 8.sdpToPixels(this).toInt()
            val layoutParams =
                (dot.layoutParams as LinearLayout.LayoutParams).apply {
                    this.width = widthPx
                    this.height = 8.sdpToPixels(this@DravoVexContentActivity).toInt()
                }
            dot.layoutParams = layoutParams
            dot.background = createDotDrawable(isSelected)
            dot.requestLayout()
        }
    }

    // The selected dot gets a stroke, the others a plain fill
    fun createDotDrawable(isSelected: Boolean): Drawable {
        return if (isSelected) {
            a_2.c0(
                this, ThemeAttrs.resolveThemeAttrData(R.attr.colorPrimary, this), null, null, null, null,
                4.sdpToPixels(this), null, null, null, null, null, 4028,
            )
        } else {
            a_2.Z(this, ThemeAttrs.resolveThemeAttrData(R.attr.colorSurface, this), null, null, null, null, 124)
        }
    }

    fun showLoadingState() {
        binding.viewPager.setGone()
        binding.layoutBottom.setGone()
        if (!viewModel.isNewLesson) {
            binding.layoutHeader.setGone()
        }
        binding.progressLoading.setGone()
        binding.layoutGenerateLoading.setGone()
        binding.shimmerHero.c()
        binding.shimmerHero.setGone()
        binding.imageHero.setVisible()
        binding.layoutError.setVisible()
        binding.viewProgress.setGone()
    }

    fun showContentState() {
        binding.viewPager.setVisible()
        binding.layoutBottom.setVisible()
        binding.layoutHeader.setVisible()
        binding.layoutError.setGone()
        binding.progressLoading.setGone()
        binding.layoutGenerateLoading.setGone()
        binding.shimmerHero.c()
        binding.shimmerHero.setGone()
        binding.imageHero.setVisible()
        binding.viewProgress.setGone()
    }

    fun updateNextButton() {
        // The pager index is 0-based and unlockedPages holds 1-based numbers. Index 0 looks up
        // page 1.
        val currentPage = binding.viewPager.currentItem + 1
        val isUnlocked = unlockedPages.contains(currentPage)
        binding.secondaryView.isEnabled = isUnlocked
        // A locked button stays visible but dimmed to half opacity.
        binding.secondaryView.alpha = if (isUnlocked) 1f else 0.5f
    }

    private fun suppressPageTouchForBusyState() {
        unlockedPages.clear()
        updateNextButton()
    }

    fun loadHeroImage(imageUrl: String) {
        // An empty URL skips Glide and shows the placeholder directly.
        if (imageUrl.isNotEmpty()) {
            Glide
                .with(this)
                .load(imageUrl)
                .centerCrop()
                .placeholder(
                    R.drawable.img_placeholder,
                ).into(binding.imageHero)
            return
        }

        binding.imageHero.setImageResource(R.drawable.img_placeholder)
    }

    /**
     * A missing user state counts as "no". Analytics receives the strings "yes" and "no", not
     * booleans.
     */
    private fun getPremiumStatus(): String = if (getUserUseCase.loadState()?.isPremium == true) "yes" else "no"

    private fun getPlatinumStatus(): String = if (getUserUseCase.loadState()?.isPlatinum == true) "yes" else "no"
}
