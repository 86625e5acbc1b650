package app.platinum.pron

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.coroutine6.TouchpointEligibilityRepository
import app.delegate.DelegateHandler
import app.di.AppComponent
import app.dispatch.AppHelpers
import app.dispatch10.DispatchWrapper
import app.download.TouchpointTracker
import app.lesson.sync3.LessonRepository
import app.tts.SpeechPlayer
import app.video.ui.VideoAnalytics
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Named
import vast.VastParser

/**
 * What the Platinum pronunciation screens' view models (the list and the sentence detail) are
 * built with: their data over the source the screen was opened with (its arguments in the saved
 * state), the owner check, the touchpoint analytics and the speech player of the detail's audio.
 */
@Module
@InstallIn(ViewModelComponent::class)
object PlatinumPronModule {

    /** The screen's data: the list's or the sentence detail's source, whichever arguments it was opened with. */
    @Provides
    @Named("platinum_pron")
    fun pronRepository(
        handle: SavedStateHandle,
        graph: AppComponent,
        eligibility: TouchpointEligibilityRepository,
    ): PlatinumPronRepository {
        val source = handle.get<PlatinumPronListArgs>("extra_platinum_pron_list_args")?.source
            ?: handle.get<PlatinumSentenceDetailArgs>("extra_platinum_sentence_detail_args")?.source
            ?: throw IllegalArgumentException("no Platinum pronunciation arguments")
        return PlatinumPronRepository(source, graph.lessonRepositoryProvider.get() as LessonRepository, eligibility)
    }

    @Provides
    @Named("platinum_pron")
    fun vastParser(@Named("platinum_pron") repository: PlatinumPronRepository): VastParser = VastParser(repository)

    /** The list's owner check over the same data. */
    @Provides
    @Named("platinum_pron")
    fun ownerCheck(@Named("platinum_pron") repository: PlatinumPronRepository): DispatchWrapper = DispatchWrapper(repository)

    /** The holder of the screen's data (AppServiceHolder kind 28, a VastParser). */
    @Provides
    @Named("platinum_pron")
    fun dataHolder(@Named("platinum_pron") parser: VastParser): AppServiceHolder = AppServiceHolder(parser)

    /** The touchpoint analytics (AppHelpers' analytics constructor: video and touchpoint analytics, the app scope). */
    @Provides
    @Named("platinum_pron")
    fun touchpointAnalytics(graph: AppComponent, tracker: TouchpointTracker): AppHelpers =
        AppHelpers(graph.videoAnalyticsProvider.get() as VideoAnalytics, tracker, graph.appScope())

    /** The sentence detail's audio: a DelegateHandler over a speech player. */
    @Provides
    @Named("platinum_pron_audio")
    fun sentenceAudio(@ApplicationContext context: Context): DelegateHandler = DelegateHandler(SpeechPlayer(context))
}
