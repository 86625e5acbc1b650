package app.events3

import com.google.android.gms.internal.consent_sdk.a_2
import http.HttpStatusException
import kotlinx.coroutines.flow.firstOrNull
import logging.Logger
import video.VideoHistoryViewModel
import app.coroutine.continuation.DraneRenViewModel
import video.VideoSearchViewModel
import videomodel.LoadStatus
import videomodel.SearchState
import app.video.VideoGenre

/**
 * Moved from [SuspendTask] (app.events3) kinds 10-12: VideoHistoryViewModel's recent and saved videos, another version's DraneRenViewModel genres and VideoSearchViewModel's default videos. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class VideoScreenLoadTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            10 -> {
                val viewModel = target as VideoHistoryViewModel
                val loadState = viewModel.loadState
                try {
                    val history = viewModel.historyRepository.loadHistory()
                    val saved = history.saved
                    viewModel.recentVideos.k(history.recent)
                    viewModel.savedVideos.k(saved)
                    // EMPTY only when both lists are empty; a failure anywhere in the block sets
                    // ERROR and leaves the lists as they were.
                    loadState.k(
                        if (history.recent.isEmpty() && saved.isEmpty()) LoadStatus.EMPTY else LoadStatus.SUCCESS
                    )
                } catch (e: Exception) {
                    a_2.p(6, "VideoHistory load l\u1ed7i: ", e.message, null)
                    loadState.k(LoadStatus.ERROR)
                }
                Unit
            }
            11 -> {
                val viewModel = target as DraneRenViewModel
                val genres = viewModel.genres
                try {
                    val list = viewModel.genreRepository.api.getGenres()
                    // The "all" entry always comes first, so the list is never empty; an API
                    // result of 3 genres gives 4 entries, while the enabled flag follows the API
                    // list alone.
                    genres.k(buildList {
                        add(VideoGenre("all", null, null, 12))
                        addAll(list)
                    })
                    viewModel.setGenresEnabled(list.isNotEmpty())
                } catch (e: Exception) {
                    Logger.log(6, "DraneRen loadGenres l\u1ed7i: " + e.message, null)
                    genres.k(listOf(VideoGenre("all", null, null, 12)))
                    // Only an HttpStatusException with a 4xx code disables genres; network errors
                    // and 5xx codes keep the current enabled flag while the list falls back to the
                    // "all" entry.
                    val code = (e as? HttpStatusException)?.code
                    // Client errors mean genres are not available at all.
                    if (code != null && code in 400..499) {
                        viewModel.setGenresEnabled(false)
                    }
                }
                Unit
            }
            12 -> {
                val viewModel = target as VideoSearchViewModel
                try {
                    val home = viewModel.searchRepository.api.getHomeContent(null)
                    viewModel.shortVideos =
                        home.sections.firstOrNull { it.key.equals("short", ignoreCase = true) }?.videos ?: emptyList()
                    viewModel.beginnerVideos =
                        home.sections.firstOrNull { it.key.equals("beginner", ignoreCase = true) }?.videos ?: emptyList()
                } catch (e: Exception) {
                    a_2.p(6, "VideoSearch loadDefaultContent l\u1ed7i: ", e.message, null)
                    viewModel.shortVideos = emptyList()
                    viewModel.beginnerVideos = emptyList()
                }
                // Default content is published only while the search is still INITIAL, so results
                // of a search already under way are not overwritten; after a failure the published
                // lists are empty.
                if (viewModel.searchState.d() == SearchState.INITIAL) {
                    viewModel.shortResults.k(viewModel.shortVideos)
                    viewModel.beginnerResults.k(viewModel.beginnerVideos)
                }
                Unit
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
