package app.di

import android.content.Context
import android.content.SharedPreferences
import android.media.MediaPlayer
import app.alphabet.AlphabetRepository
import app.animation2.BlackFridayAudioPlayer
import app.config.DevConfig
import app.continuations.ReviewSyncer
import app.coroutine6.TouchpointEligibilityRepository
import app.coroutine.ContextProviderAction
import app.delegate.DelegateHandler
import app.flow.TestModeSource
import app.lesson.sync3.KanaRowLookup
import app.lesson.sync3.TouchpointSettingsSource
import app.prefs.PreferencesHelper
import app.provider.AssetTextReader
import app.provider.FlagSupplier
import app.purchase.PlanTierProvider
import app.remote.RecentCache
import app.remote.ScopeHolder
import app.remote.TestModeReader
import app.sort.CallbackAdapter
import app.testmode.TestModeConfig
import audiofade.FadeState
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.SavedStateStore
import com.belmevex.heyjapan.utils.instance.LessonWordsCache
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import featureaccess.VideoPronunciationDetailAccess
import featureflags.TestModeGate
import features.TouchpointFeatureFlags
import history.TouchpointPromptHistory
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import playback.FadePlayer
import playback.FadeRepository
import practice.TouchpointPracticeRepository
import progress.LessonProgressRepository
import settingsstore.CurrentSettingsHolder
import userdata.TestModeUserSettings

/**
 * Bindings of the helpers that single screens' view models inject and that no other module binds:
 * the Platinum challenge's kana tip rows, the notebook dev tools' switch, the Black Friday talk's
 * music fade, the lesson-complete touchpoint's syncer and the video practice's stored-score gate.
 */
@Module
@InstallIn(SingletonComponent::class)
object ScreenGapBindingsModule {

    /**
     * The Platinum alphabet challenge's tip rows (PlatinumAiRepository.kanaRows): the tips CSV read
     * from the assets once per application, the challenge name kept in the app's main preferences
     * (ContextProviderAction kind 8), the test-mode challenge list in the preferences, read only
     * while test mode is on (FlagSupplier variant 0).
     */
    @Provides
    @Singleton
    internal fun kanaRowLookup(
        @ApplicationContext context: Context,
        assets: AssetTextReader,
        preferences: PreferencesHelper,
        testModeActive: FlagSupplier,
    ): KanaRowLookup =
        KanaRowLookup(
            RecentCache(assets),
            ScopeHolder(ContextProviderAction<SharedPreferences>(context, 8)),
            TestModeReader(preferences),
            testModeActive,
            Dispatchers.IO,
        )

    /**
     * DevViewModel's switch of the notebook dev tools (DelegateHandler.config over a DevConfig). The
     * view model reads it once, when it is built, and no dev-state answer of the server is held
     * before a dev-state request is sent, so the config starts without one: the tools stay off
     * (DevConfig: "no answer ... keeps them off").
     */
    @Provides
    fun devToolsHandler(): DelegateHandler = DelegateHandler(DevConfig(null))

    /**
     * The Black Friday talk's music fade (TalkViewModel.router, CallbackAdapter.advanceFadeState):
     * the talk's background music player when one is built, fading out from its playing state when
     * the talk closes; with no music built, an idle player that has nothing to fade.
     */
    @Provides
    @Named("talk_music_fade")
    fun talkMusicFade(players: BlackFridayAudioPlayer, appScope: CoroutineScope): CallbackAdapter {
        val bgm = players.bgmPlayer
        val player = FadePlayer(bgm ?: MediaPlayer(), appScope)
        if (bgm != null && player.playing) player.state = FadeState.PLAYING
        return CallbackAdapter(FadeRepository(player))
    }

    /**
     * The lesson-complete touchpoint of app.events3.PracticeViewModel (ReviewSyncer's flag-source
     * constructor): the plan tier and the P7 card's switch from the touchpoint settings (in the
     * tier, the toggle and the flag slots), the daily prompt gate, the prompt history, the lesson
     * progress and the lesson words.
     */
    @Provides
    fun lessonCompleteTouchpoint(
        plans: PlanTierProvider,
        settings: TouchpointSettingsSource,
        eligibility: TouchpointEligibilityRepository,
        preferences: PreferencesHelper,
        lessons: AlphabetRepository,
    ): ReviewSyncer {
        val flags = TouchpointFeatureFlags(plans, settings)
        return ReviewSyncer(
            flags,
            flags,
            flags,
            TouchpointPracticeRepository(eligibility, settings, preferences),
            TouchpointPromptHistory(preferences, eligibility),
            LessonProgressRepository(lessons),
            LessonWordsCache(lessons),
        )
    }

    /**
     * The video practice's stored-score gate (app.coroutine.continuation.PracticeViewModel.vocabRepo,
     * SavedStateStore.isStoredScoreEnabled: the gate and access-checker role of isAvailable, kind
     * 10): the server's score and character highlights are kept unless Test Mode is on, where its
     * forced video-pronunciation-detail switch decides.
     */
    @Provides
    fun videoStoredScoreGate(config: TestModeConfig, source: TestModeSource): SavedStateStore =
        SavedStateStore(
            10,
            TestModeGate(CurrentSettingsHolder(TestModeUserSettings(config))),
            VideoPronunciationDetailAccess(source),
        )
}
