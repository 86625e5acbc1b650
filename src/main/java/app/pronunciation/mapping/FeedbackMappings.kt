package app.pronunciation.mapping

import feedback.GoodnessToken
import feedback.Quality
import feedback.ScoreBreakdown
import feedback.Subscore
import feedback.TranscriptLine
import model.ScoreDetail
import pronunciation.PitchSyllable
import pronunciation.PronunciationErrorItem
import pronunciation.PronunciationGrade
import pronunciation.PronunciationPitch

/*
 * The feedback a take gets (model.FeedbackResult, filled by app.sync3.UserStateSyncer) read as the
 * course pronunciation detail shows it (app.lesson.pronunciation2.PronunciationDetailViewModel):
 * its transcript lines are the sound mistakes, its score breakdown is the pitch chart (field for
 * field, in PronunciationPitch's order) and its subscores the chart's syllables.
 */

/** The grade of the same name. */
fun Quality.toGrade(): PronunciationGrade = PronunciationGrade.valueOf(name)

/** A sound mistake card's item: the sound, how it was said, its grade, the message and sample audio. */
fun TranscriptLine.toErrorItem(): PronunciationErrorItem =
    PronunciationErrorItem(text, reading, quality.toGrade(), meaning, sampleAudioUrl = audioPath)

/** The pitch data of the breakdown: contours, durations, reliability and the graded syllables. */
fun ScoreBreakdown.toPitch(): PronunciationPitch =
    PronunciationPitch(
        listA.scores(),
        listB.scores(),
        listC.scores(),
        listD.scores(),
        transcriptTokens.scores(),
        correctedTokens.scores(),
        correctedMax,
        transcriptMax,
        flagA,
        flagB,
        note,
        subscores.map { it.toSyllable() },
    )

/** The pitch chart of a scored feedback. */
val ScoreDetail.chart: PronunciationPitch
    get() = breakdown.toPitch()

private fun List<GoodnessToken>.scores(): List<Float> = map { it.score }

/** A subscore carries no timing or semitone values, so the syllable has none. */
private fun Subscore.toSyllable(): PitchSyllable =
    PitchSyllable(title, readout, quality.toGrade(), tip, evidence, null, null, null, null, null, null)
