package app.ads.factory

import app.recording.RecordRequest
import app.recording.RecordSource
import app.videodata.VideoProgress
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.VideoSummaryActivity

/**
 * Kind 17 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class VideoSummaryRecordLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            17 -> {
                val activity = first as VideoSummaryActivity
                val progress = second as VideoProgress
                val recordId = p0 as String
                val videoId = activity.getVideoId()
                val duration = progress.duration
                RecordRequest(
                    RecordSource.VIDEO,
                    recordId,
                    null,
                    videoId,
                    if (duration > 0) progress.startTime else null,
                    if (duration > 0) duration else null,
                    if (duration > 0) progress.endTime else null
                )
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }

    /**
     * This constructor always selects case 17, which builds the video record request.
     */
    constructor(activity: VideoSummaryActivity, progress: VideoProgress) : this(17, activity, progress)
}
