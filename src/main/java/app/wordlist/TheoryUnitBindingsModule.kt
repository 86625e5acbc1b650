package app.wordlist

import app.animation3.LottieResponseHandler
import app.core.wiring.ComponentHolder
import app.data.favorite.FavoriteLocalDataSource
import app.io.pipeline.LessonCacheManager
import app.speech.SharedWrapper
import app.voice.RepositoryHolder
import com.belmevex.heyjapan.utils.instance.AppServiceHolder
import com.belmevex.heyjapan.utils.instance.DelegateHolder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import javax.inject.Named
import vast.VastParser

/**
 * The holders UnitResultViewModel (the theory unit screen) is built with, each around the one
 * object its members cast the holder to, and named for that role.
 */
@Module
@InstallIn(ViewModelComponent::class)
object TheoryUnitBindingsModule {

    /** quizRepository: the lesson's word list (AppServiceHolder kind 31, loadCachedEntries). */
    @Provides
    @Named("theory_words")
    fun theoryWordLists(store: ComponentHolder): AppServiceHolder = AppServiceHolder(store)

    /** dispatcher: the lesson cache whose history loadLessonHistory reads. */
    @Provides
    @Named("theory_lesson_cache")
    fun theoryLessonCache(manager: LessonCacheManager): VastParser = VastParser(manager as Any?)

    /** lessonRepository: the favourites a word row's save button and note editor change (TheoryActionTask, MultiLambda kind 11). */
    @Provides
    @Named("theory_favorites")
    fun theoryFavoritesWrapper(favorites: FavoriteLocalDataSource): SharedWrapper = SharedWrapper(favorites as Any?)

    /** settingsRepository and userRepository: the favourites and the fake-word meanings. */
    @Provides
    @Named("theory_favorites")
    fun theoryFavoritesHolder(favorites: FavoriteLocalDataSource): RepositoryHolder = RepositoryHolder(favorites)

    /** unitDataSource: the favourites' store, whose grammar lists fetchQuizList reads. */
    @Provides
    @Named("theory_favorites")
    fun theoryFavoritesSource(favorites: FavoriteLocalDataSource): LottieResponseHandler =
        LottieResponseHandler(favorites as Any?)

    /** sessionStore: the favourites whose grammar ids a grammar row's save button toggles (ActionDispatcher kind 14). */
    @Provides
    @Named("theory_favorites")
    fun theoryFavoritesStore(favorites: FavoriteLocalDataSource): DelegateHolder = DelegateHolder(favorites as Any?)
}
