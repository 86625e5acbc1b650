package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation

import com.belmevex.heyjapan.R
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.collector.PaywallAnalytics
import app.collector.VocabSessionController
import common.SystemBarInsets
import app.dialog.ScopeProvider
import app.util5.AppUtils
import tls.CompatUtils
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import game.VocabNotebookGameFragment
import holders.ModeHolder
import navigation.GameScreenTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import belmeria.BelmeRiaGameViewModel
import syrevel.StudyMode
import vocab.notebook.ui.BelmeRiaSlashFragment
import vocab.notebook.ui.BelmeRiaGameFragment
import vocab.notebook.ui.GameFragment

/**
 * Màn trò chơi của Vocab Notebook; fragment trò chơi nằm trong container của layout.
 */
@AndroidEntryPoint(BaseActivity::class)
class BelmeRiaGameActivity : Hilt_BelmeRiaGameActivity(), ScopeProvider {

    @Inject lateinit var coordinator: VocabSessionController

    @Inject lateinit var navigator: PaywallAnalytics

    internal val viewModel: BelmeRiaGameViewModel by viewModels()

    /** The view model the game screens are built from (session id, entry label of a mode). */
    internal fun gameViewModel(): BelmeRiaGameViewModel = viewModel

    /** Shows a game screen only when its mode is not the one already on screen. */
    internal val gameNavigator = GameScreenTracker()

    /** Closes the dialogs still shown over the game before another game screen replaces it. */
    fun dismissPopups() {
        supportFragmentManager.fragments.filterIsInstance<DialogFragment>().forEach {
            it.dismissAllowingStateLoss()
        }
    }

    private val modeHolder = ModeHolder(StudyMode.DEFAULT)

    /**
     * Holds 0/0 until the first insets arrive from onPostCreate.
     */
    private val mutableScope = MutableStateFlow(SystemBarInsets(0, 0))

    val scope: StateFlow<SystemBarInsets> = mutableScope.asStateFlow()

    /** The insets flow the hosted game fragments collect (ScopeProvider). */
    override fun getFlow(): Flow<SystemBarInsets> = scope

    override fun handleBackPress() {
        // Back goes to the game fragment when it is present. The activity closes only when no game
        // fragment is found.
        val fragment = supportFragmentManager.findFragmentById(R.id.current) as? VocabNotebookGameFragment
        if (fragment != null) {
            fragment.handleBack()
            return
        }
        finish()
    }

    /** Giới hạn font scale tối đa 1.0 cho màn game. */
    override fun attachBaseContext(newBase: Context) {
        // Only scales above 1.0 are clamped. For example, 1.3 becomes 1.0 while 0.85 stays
        // unchanged.
        val fontScale = if (newBase.resources.configuration.fontScale > 1.0f) 1.0f else null
        val context = if (fontScale != null) {
            // Works on a copy so the incoming context's configuration is not mutated.
            val configuration = Configuration(newBase.resources.configuration)
            configuration.fontScale = fontScale
            newBase.createConfigurationContext(configuration)
        } else {
            newBase
        }
        super.attachBaseContext(context)
    }

    override fun setupViews() {
        val view = layoutInflater.inflate(R.layout.activity_belme_ria_game, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(view as FrameLayout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Đặt nền window theo màu lấy từ theme.
        window.setBackgroundDrawable(
            ColorDrawable(
                AppUtils.resolveThemeAttrData(R.attr.bar_color, this)
            )
        )
        updateSystemBars()

        overridePendingTransition(R.anim.fade_in_anim, 2130772006)

        lifecycleScope.launch {
            // Bar icons are recomputed on every state emission because the mode can change during
            // play.
            viewModel.stateFlow.collect {
                updateSystemBars()
                showGameScreen(it.mode)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // viewModelScope keeps the refresh running even if the activity stops before it completes.
        viewModel.viewModelScope.launch { viewModel.refreshSession() }
    }

    override fun onResume() {
        super.onResume()
        updateSystemBars()
    }

    override fun onPause() {
        super.onPause()
        // Playback is paused and sound effects are stopped whenever the screen leaves the foreground.
        viewModel.player.pause()
        viewModel.settingsStore.stopAllSounds()
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.fade_in_anim, 2130772006)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Nhận insets hệ thống của content và cập nhật [scope].
        val content = findViewById<View>(android.R.id.content) ?: return
        // A transparent navigation bar without the contrast scrim (API 29+) lets content draw
        // behind it. The listener below supplies the bar sizes.
        window.navigationBarColor = 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        ViewCompat.setOnApplyWindowInsetsListener(content) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            mutableScope.value = SystemBarInsets(bars.top, bars.bottom)
            // Insets are returned unconsumed so child views still receive them.
            insets
        }
        // Asks for an inset pass now so scope gets real values instead of the initial 0/0.
        ViewCompat.requestApplyInsets(content)
    }

    /**
     * Puts the game screen of [mode] in the container, as app.collector.GamePendingScreenCollector (left
     * out: it reads another version's GameHostUiState) picks it by the mode's ordinal: slash, whack and
     * memory match. The conveyor's screen (vocab.notebook.ui.VocabConveyorGameFragment) stands on a binding
     * and an audio host that are in no file, so it gets none for now.
     */
    private fun showGameScreen(mode: StudyMode?) {
        if (mode == null || supportFragmentManager.isStateSaved) return
        val screen: Fragment = when (mode.ordinal) {
            4 -> BelmeRiaSlashFragment()
            6 -> GameFragment()
            7 -> BelmeRiaGameFragment()
            else -> return
        }
        val current = supportFragmentManager.findFragmentById(R.id.current)
        // Screens are tagged with the mode name, so the tag of the current fragment tells the
        // navigator what is already shown.
        if (!gameNavigator.shouldShow(mode, current?.tag)) return
        dismissPopups()
        screen.arguments = bundleOf(
            "arg_vocab_notebook_game_session_id" to viewModel.savedState.get<String>("extra_vocab_notebook_game_session_id"),
            "arg_vocab_notebook_game_entry" to viewModel.modeLabel(mode)
        )
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.fade_in_anim, 2130772006, 0, 0)
            .replace(R.id.current, screen, mode.name)
            .commit()
    }

    /**
     * Chỉnh màu icon thanh trạng thái / thanh điều hướng theo chế độ chơi hiện tại.
     */
    private fun updateSystemBars() {
        // Runs first so the per-mode settings below override what it sets.
        CompatUtils.applyNavigationIconsForTheme(window)

        val controller = WindowInsetsControllerCompat(window, window.decorView)
        when (viewModel.stateFlow.value.mode) {
            StudyMode.GUESS_IMAGE_SPIN -> {
                // A light status bar appearance means dark status icons. GUESS_IMAGE_SPIN pairs it
                // with light navigation icons.
                controller.isAppearanceLightStatusBars = true
                controller.isAppearanceLightNavigationBars = false
            }
            StudyMode.FLASHCARD -> {
                controller.isAppearanceLightNavigationBars = false
            }
            else -> {
                // Other modes copy the status bar appearance onto the navigation bar.
                controller.isAppearanceLightNavigationBars = controller.isAppearanceLightStatusBars
            }
        }
    }
}
