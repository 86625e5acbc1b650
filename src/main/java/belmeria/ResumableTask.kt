package belmeria

import app.support.OtherApp
import com.belmevex.heyjapan.utils.instance.Preference
import com.belmevex.heyjapan.utils.retrofit.AdsInHouseAPI
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Runs one of several background jobs; [caseIndex] selects the job, [receiver] and [argument]
 * carry the objects it works on.
 */
internal class ResumableTask(
    private val caseIndex: Int,
    private val receiver: Any?,
    private val argument: Any?
) : suspend (CoroutineScope) -> Any? {

    /**
     * Leaves receiver null, for cases that read only argument.
     */
    constructor(argument: Any?, caseIndex: Int) : this(caseIndex, null, argument)

    /** The creators' (argument, continuation, kind) form; the continuation slot is not kept. */
    constructor(argument: Any?, completion: Continuation<*>?, caseIndex: Int) : this(caseIndex, null, argument)

    /** The creators' (receiver, argument, continuation, kind) form; the continuation slot is not kept. */
    constructor(receiver: Any?, argument: Any?, completion: Continuation<*>?, caseIndex: Int) : this(caseIndex, receiver, argument)

    // the kind-10 constructor (loader, viewModel) moved with kind 10 to belmeria.AlphabetLessonContentLoadTask.

    /**
     * Most cases return Unit. Case 19 returns the result of the edit, and case 20 returns the
     * stored value or -1L.
     */
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (caseIndex) {
            // kind 0 moved to belmeria.PlaybackProgressPollTask (nothing creates it).
            // kind 1 moved to belmeria.SettingsFlowCollectTask (nothing creates it).
            // kind 2 moved to belmeria.LessonScreenStepTask (nothing creates it).
            // kind 3 moved to belmeria.CollectionFormSaveTask (nothing creates it).
            // kind 4 moved to belmeria.LessonAudioDownloadTask (nothing creates it).
            // kind 5 moved to belmeria.AlphabetProgressSaveTask (nothing creates it).
            // kind 6 moved to belmeria.VideoLessonPrepareTask (nothing creates it).
            // kind 7 moved to belmeria.ContentSyncTask (nothing creates it).
            // kind 8 moved to belmeria.PronunciationPreloadTask (nothing creates it).
            // kind 9 moved to belmeria.AlphabetLessonProgressSaveTask (nothing creates it).
            // kind 10 moved to belmeria.AlphabetLessonContentLoadTask (nothing creates it).
            // kind 11 moved to belmeria.NotebookNoteSaveTask (nothing creates it).
            // kind 12 moved to belmeria.QuizAudioDownloadTask (nothing creates it).
            // kind 13 moved to belmeria.ListeningLessonPrepareTask (nothing creates it).
            // kind 14 moved to belmeria.ImportFromUriTask (nothing creates it).
            // kind 15 moved to belmeria.ExamLoadTask (nothing creates it).
            // kind 16 moved to belmeria.ExamStartTask (nothing creates it).
            // kind 17 moved to belmeria.ExamSessionCheckTask (nothing creates it).
            // kind 18 moved to belmeria.SpeechAvailabilityShowTask (nothing creates it).
            // kind 19 moved to belmeria.SyncedDataEditTask (nothing creates it).
            // kind 20 moved to belmeria.SyncedDataReadLongTask (nothing creates it).
            // Cases 21 and 22 were the Firebase Sessions SDK's lifecycle registration and foreground
            // session update, merged in by R8; no app code reaches them, and they are left to the
            // library.
            // kind 23 moved to belmeria.HomeReadyCallbackTask (nothing creates it).
            // kind 24 moved to belmeria.PracticeTaskOutcomeTask (nothing creates it).
            // kind 25 moved to belmeria.PracticeAnswersReplayTask (nothing creates it).
            // kind 26 moved to belmeria.ReviewDataLoadTask (nothing creates it).
            // kind 27 moved to belmeria.StudyStatsLoadTask (nothing creates it).
            // kind 28 moved to belmeria.InhouseAdFetchTask (nothing creates it).
            else -> {
                // Kind 29 (app.dispatch9.LambdaDispatcher kind 4: receiver the settings sheet's view model, argument the
                // OtherApp clicked): the in-house ad action goes through the tree's AdsInHouseAPI.
                // A missing user id is sent as 0, and null group or ad ids are sent as 0 as well.
                val userId = Preference.getInstance().getUserId()
                val ad = argument as OtherApp
                val groupId = ad.adGroupId
                val adId = ad.adId
                val name = ad.title
                // Reports a click on an in-house ad banner.
                AdsInHouseAPI().postAdsInhouseAction(userId, groupId ?: 0, adId ?: 0, 3, 1, name, null)
                Unit
            }
        }
    }
}
