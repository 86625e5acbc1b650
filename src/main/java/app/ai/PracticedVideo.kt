package app.ai

import app.video.PracticeResultSentence

/** A watched video the user spoke in ([GuardedViewModel.findPracticedVideo]): its id and scored sentences. */
data class PracticedVideo(val videoId: String, val sentences: List<PracticeResultSentence>) {
    /** Each spoken sentence's score, in sentence order. */
    val sentenceScores: IntArray
        get() = sentences.sortedBy { it.sentenceIndex }.map { it.score }.toIntArray()
}
