package domain

import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectOutput
import app.pronunciation3.SyncTask
import java.io.File
import model.FeedbackResult
import model.RecordingInfo
import model.Take

/**
 * Pronunciation practice repository: saved keys, recorded takes and their feedback, kept per
 * signed-in user. app.sync3.UserStateSyncer implements it.
 */
interface SyncRepository {

    /** Fetches feedback for the take [takeId] of [key] and publishes it when still current. */
    suspend fun syncVocabulary(key: RedirectInput, attemptId: String, takeId: String): RedirectOutput<FeedbackResult>

    /** Clears all stored state; returns the new epoch. */
    suspend fun resetAll(): Long

    /** Feedback already held for [attemptId] of [key], or null. */
    suspend fun lookupCached(key: RedirectInput, attemptId: String): FeedbackResult?

    /** The latest take recorded for [key], or null. */
    suspend fun findSession(key: RedirectInput): Take?

    suspend fun clearIfCurrent(version: Long?)

    /** Switches to the signed-in user's data; returns that user's id. */
    suspend fun syncUser(): String

    suspend fun clearKey(key: RedirectInput)

    suspend fun isSaved(item: RedirectInput): Boolean

    suspend fun removeSession(item: RedirectInput)

    suspend fun countSavedKeys(): Int

    suspend fun listKeys(): Set<String>

    /** Plays the recorded take of [key]; false when there is none. */
    suspend fun playTake(key: RedirectInput): Boolean

    suspend fun submitTake(
        key: RedirectInput,
        attemptId: String,
        takeId: String,
        file: File,
        text: String,
        recording: RecordingInfo,
    ): RedirectOutput<Take>

    suspend fun getState(): SyncTask

    suspend fun confirmSession(session: SyncTask): Boolean

    /** Releases the player of recorded takes, if one is held. */
    fun disposePlayer()
}
