package app.wordlist

import androidx.lifecycle.viewModelScope
import app.data.favorite.FavoriteLocalDataSource
import app.io.pipeline.LessonCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun UnitResultViewModel.loadLessonHistory() {
    // If no lesson is found, itemsLiveData is left unchanged.
    val lesson =
        (dispatcher.repository as LessonCacheManager).prepareLesson(queField, unitRecordId) ?: return
    // A lesson without answered items shows an empty list.
    itemsLiveData.value = lesson.theoryAnswered ?: emptyList()
}

suspend fun UnitResultViewModel.loadUnitsAndProgress() {
    loadUnitList()
    loadingLiveData.value = (settingsRepository.repository as FavoriteLocalDataSource).favoriteWords
    fetchQuizList()
    resultLiveData.value = (userRepository.repository as FavoriteLocalDataSource).getFavoriteGrammar2()
    // Runs in its own coroutine, queued on the main thread after the two posted lists (an immediate
    // start could read them before they are set when the loads above did not suspend), so this
    // function returns before the items are built.
    viewModelScope.launch(Dispatchers.Main) {
        buildLessonItems()
    }
}
