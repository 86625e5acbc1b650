package app.di

import com.belmevex.heyjapan.R
import android.content.Context
import app.account2.UserRepository
import app.auth.listeners.ActionSupplier
import app.auth5.AuthRepository
import app.guest.GuestAccountRepository
import app.guest.GuestRepository
import app.lesson.summary.FakeModeChecker
import app.lesson4.MultiRoleHolder
import app.practice2.PracticeApiImpl
import app.practice2.PronunciationRepository
import app.prefs.PreferencesHelper
import app.testmode.TestModeConfig
import app.theme.bundled.BundledThemePack
import app.theme.remote.Attr
import app.theme2.ThemePackRepository
import app.user.UserPrefs
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import config.ConfigFileStore
import config.ConfigListStore
import config.ConfigMapStore
import config.FeatureToggle
import config.TesterConfigRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import datasource.FeedbackApi
import datasource.PracticeFeedbackApi
import datasource.SecondaryFeedbackApi
import guestsession.GuestSessionReader
import javax.inject.Named
import javax.inject.Singleton
import melvero.FileManager
import melvero.LessonFiles
import pack2.PackResolver

/**
 * The guest access check of the guest session guardian, the pronunciation sources of the
 * pronunciation sync repository (UserStateSyncer) with the toggle between them, the language of
 * the lesson pronunciation repository, and the theme pack repository of the theme chooser.
 */
@Module
@InstallIn(SingletonComponent::class)
object GuestPronunciationThemeModule {

    /** The stored guest session and the auth server's guest calls. */
    @Provides
    fun guestRepository(guestStore: GuestSessionReader, authClient: app.coroutine5.GuestSessionManager): GuestRepository =
        GuestAccountRepository(guestStore, authClient)

    /**
     * The guardian's remote guest access check (MultiRoleHolder kind 22, checkGuestAccess): the
     * signed-in state and the guest account. Named, because other sites take MultiRoleHolder in
     * other roles.
     */
    @Provides
    @Named("guest_access")
    fun guestAccess(authRepository: AuthRepository, guestRepository: GuestRepository): MultiRoleHolder =
        MultiRoleHolder(authRepository, guestRepository)

    /** The pronunciation server: the course-practice client over the app's HTTP client. */
    @Provides
    fun feedbackApi(client: HttpClient): FeedbackApi = PracticeFeedbackApi(PracticeApiImpl(client))

    /** The test-mode fake pronunciation answers, read from assets. */
    @Provides
    fun secondaryFeedbackApi(fake: PronunciationRepository): SecondaryFeedbackApi = PracticeFeedbackApi(fake)

    /** On while test mode is on and its fake course pronunciation flag is set (ActionSupplier kind 7). */
    @Provides
    fun pronunciationFakeToggle(config: TestModeConfig): FeatureToggle {
        val checker = ActionSupplier(FakeModeChecker(config), 7)
        return FeatureToggle { checker() as Boolean }
    }

    /** LessonRepository.tracker: the app language name of the device language (ActionSupplier kind 8). */
    @Provides
    fun pronunciationLanguage(repository: UserRepository): ActionSupplier = ActionSupplier(repository, 8)

    /**
     * The theme packs: the remote pack list and dialogs from remote config, downloads through the
     * app's HTTP client into the lesson files' theme folders, and the one pack the app ships, the
     * default one, whose accent is the app theme's accent attribute.
     */
    @Provides
    @Singleton
    fun themePackRepository(
        @ApplicationContext context: Context,
        preferences: PreferencesHelper,
        config: TesterConfigRepository,
        client: HttpClient,
        fileManager: FileManager,
        lessonFiles: LessonFiles,
    ): ThemePackRepository =
        ThemePackRepository(
            UserPrefs(preferences),
            ConfigMapStore(config, preferences),
            ConfigListStore(config),
            ConfigFileStore(client, fileManager, lessonFiles),
            PackResolver(context, lessonFiles),
            preferences,
            setOf(BundledThemePack("default", Attr(R.attr.primary_text))),
        )
}
