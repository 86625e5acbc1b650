package alphabet.challenge

import android.content.Context
import app.provider.StringSupplier
import app.remote.SpeechApi
import app.remote.SpeechApiClient
import app.tts.SpeechPlayer
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named

/** Bindings the alphabet challenge's view model and its scorer take. */
@Module
@InstallIn(SingletonComponent::class)
object PlatinumAlphabetChallengeModule {

    /** The speaking score API over the app's HTTP client, asking in the device language. */
    @Provides
    fun speechApi(client: HttpClient, languageProvider: StringSupplier): SpeechApi = SpeechApiClient(client, languageProvider)

    /** A new speech player for each view model, which releases it when cleared. */
    @Provides
    @Named("speech_player")
    fun speechPlayerHolder(@ApplicationContext context: Context): DelegateHolder = DelegateHolder(SpeechPlayer(context) as Any?)
}
