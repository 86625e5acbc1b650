/*
 * Loads lesson history from the API and cached result data, both keyed by lessonId and lessonKey,
 * into the view model's LiveData fields.
 */
package app.coroutines

internal suspend fun ScoreLoadCoroutine(outer: LessonRecordViewModel) {
    val target = outer.historyLiveData
    target.value = outer.historyRepository.dataSource.api.loadHistory(outer.lessonId, outer.lessonKey)
}

internal suspend fun ScoreLoadCoroutineUnique(outer: LessonRecordViewModel) {
    val target = outer.resultLiveData
    target.value = outer.cacheManager.loadData(outer.lessonId, outer.lessonKey)
}
