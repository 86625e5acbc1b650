package app.di

import android.content.Context
import android.content.SharedPreferences
import app.session.SessionSource
import app.state.OwnerKeyStore
import app.testmode.TestModeConfig
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import datasource.SavedKeyStore
import datasource.TakeFileStore
import java.io.File
import javax.inject.Singleton
import user.TestModeProvider
import user.UserIdProvider
import user.UserSessionProvider

/**
 * The stores and user suppliers of the pronunciation sync repository (UserStateSyncer): the saved
 * question keys in the app's main preferences file, the recorded takes under the app's files
 * directory, the test-mode check, the current user's owner key and the signed-in session.
 */
@Module
@InstallIn(SingletonComponent::class)
object PronunciationSyncModule {

    @Provides
    fun savedKeyStore(preferences: SharedPreferences): SavedKeyStore = SavedKeyStore(preferences)

    /** One folder per user under files/pronunciation_takes. */
    @Provides
    @Singleton
    fun takeFileStore(@ApplicationContext context: Context): TakeFileStore =
        TakeFileStore(File(context.filesDir, "pronunciation_takes"))

    @Provides
    fun testModeProvider(config: TestModeConfig): TestModeProvider = TestModeProvider { config.isEnabled() }

    /** "guest" before sign-in, "u:<id>" after (the owner key). */
    @Provides
    fun userIdProvider(session: SessionSource): UserIdProvider =
        object : UserIdProvider {
            override suspend fun invoke(): String = OwnerKeyStore.ownerKeyOf(session.getCurrentUser())
        }

    /** The signed-in user's access token, null when signed out. */
    @Provides
    fun userSessionProvider(session: SessionSource): UserSessionProvider =
        object : UserSessionProvider {
            override suspend fun invoke(): String? = session.getCurrentUser()?.accessToken
        }
}
