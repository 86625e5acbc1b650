package app.di

import alphabet.lesson.questions.AlphabetLessonBuilder
import alphabet.unlock.UnlockBaselineSaver
import alphabet.unlock.UnlockDialogGate
import alphabet.unlock.UnlockHistoryHolder
import alphabet.unlock.UnlockProgressHolder
import alphabet.unlock.UnlockStateHolder
import app.account2.DataSourceHolder
import app.activation.SaleListLoader
import app.ads2.PurchaseSyncHandler
import app.animation3.LottieResponseHandler
import app.dispatch.MultiDelegate
import app.download2.AlphabetRepositoryImpl
import app.lesson.LoadInventoryUseCase
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources.AlphabetLessonStrokeDataSource
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import repository.AlphabetLessonService
import sale.SaleRepository
import vast.VastParser

/**
 * Bindings of the alphabet screens' view models (the alphabet home and its tabs, the roadmaps, the
 * kana chart, the prepare dialog and the alphabet lesson): the alphabet repository and the use
 * cases over it, which keep only the repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object AlphabetBindingsModule {

    /** The alphabet repository over its local store, remote source and IAP config (one per graph). */
    @Provides
    fun alphabetLessonService(graph: AppComponent): AlphabetLessonService = graph.instance(AlphabetRepositoryImpl::class.java)

    @Provides
    fun unlockHistoryHolder(repository: AlphabetLessonService): UnlockHistoryHolder = UnlockHistoryHolder(repository, 0)

    @Provides
    fun unlockStateHolder(repository: AlphabetLessonService): UnlockStateHolder = UnlockStateHolder(repository, 0)

    @Provides
    fun unlockProgressHolder(repository: AlphabetLessonService): UnlockProgressHolder = UnlockProgressHolder(repository, 0)

    @Provides
    fun unlockBaselineSaver(repository: AlphabetLessonService): UnlockBaselineSaver = UnlockBaselineSaver(repository, 0)

    @Provides
    fun unlockDialogGate(repository: AlphabetLessonService): UnlockDialogGate = UnlockDialogGate(repository, 0)

    /** The sale list of the alphabet home's banners and reward popup. */
    @Provides
    fun saleListLoader(saleRepository: SaleRepository): SaleListLoader = SaleListLoader(saleRepository)

    /** The prepare dialog's downloads (DelegateHolder.handleEvent over the alphabet repository). */
    @Provides
    @Named("alphabet_downloads")
    fun alphabetDownloads(repository: AlphabetLessonService): DelegateHolder = DelegateHolder(repository as Any?)

    /** The alphabet lesson's sound settings (DelegateHolder.readSettings over the lesson cache's preferences). */
    @Provides
    @Named("lesson_settings")
    fun lessonSettings(holder: DataSourceHolder): DelegateHolder = DelegateHolder(holder)

    /** The alphabet lesson's page builder over the alphabet repository and its stroke and kana data. */
    @Provides
    fun alphabetLessonBuilder(graph: AppComponent): AlphabetLessonBuilder = graph.instance(AlphabetLessonBuilder::class.java)

    /** The alphabet lesson's item source (MultiDelegate over the page builder). */
    @Provides
    fun alphabetLessonItems(builder: AlphabetLessonBuilder): MultiDelegate = MultiDelegate(builder)

    /** The alphabet lesson's loader (PurchaseSyncHandler over the lesson's load use case). */
    @Provides
    fun alphabetLessonLoader(graph: AppComponent): PurchaseSyncHandler =
        PurchaseSyncHandler(graph.instance(LoadInventoryUseCase::class.java))

    /** The alphabet lesson's stroke data (the write-guide page's view model reads it through a VastParser). */
    @Provides
    @Named("alphabet_strokes")
    fun alphabetStrokeParser(graph: AppComponent): VastParser =
        VastParser(graph.instance(AlphabetLessonStrokeDataSource::class.java))

    /** The stroke SVGs of the write-word and fill-the-kana pages (AppServiceHolder.getStrokeSvg over the stroke data). */
    @Provides
    @Named("alphabet_strokes")
    fun alphabetStrokeSvgs(@Named("alphabet_strokes") parser: VastParser): AppServiceHolder = AppServiceHolder(parser)

    /** The prepared strokes of the complete-the-character page (LottieResponseHandler over the stroke data). */
    @Provides
    @Named("alphabet_strokes")
    fun alphabetStrokePreparer(graph: AppComponent): LottieResponseHandler =
        LottieResponseHandler(graph.instance(AlphabetLessonStrokeDataSource::class.java) as Any?)
}
