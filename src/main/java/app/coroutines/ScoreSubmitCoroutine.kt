/*
 * Two overloads pass a service label, stream URL and evaluation score on to playVoice: one through
 * LessonRecordViewModel's voicePlayer, the other through UnitResultViewModel's resultMapper.
 */
package app.coroutines

import app.wordlist.UnitResultViewModel

internal suspend fun ScoreSubmitCoroutine(outer: LessonRecordViewModel, serviceLabel: String, streamUrl: String, evalScore: Float) {
    outer.voicePlayer.playVoice(serviceLabel, streamUrl, evalScore)
}

internal suspend fun ScoreSubmitCoroutine(outer: UnitResultViewModel, serviceLabel: String, streamUrl: String, evalScore: Float) {
    outer.resultMapper.playVoice(serviceLabel, streamUrl, evalScore)
}
