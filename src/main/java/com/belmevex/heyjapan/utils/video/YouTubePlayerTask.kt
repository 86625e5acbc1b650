package com.belmevex.heyjapan.utils.video

import app.youtube.PlayerCommandHandle
import com.belmevex.heyjapan.utils.video.YouTubePlayerHelper

/**
 * Task 27 of the R8-merged app.task3.TaskDispatcher, moved here beside the owner because YouTubePlayerHelper is not in the tree;
 * nothing in the tree posts this kind. The lines are as they stood there.
 */
class YouTubePlayerTask(val payload: Any, val taskType: Int) : Runnable {
    override fun run() {
        when (taskType) {
        27 -> (payload as YouTubePlayerHelper).let { helper ->
            val youTubePlayer = helper.youTubePlayer
            // Commands are only sent once a player exists and reports ready. Earlier runs do
            // nothing.
            if (youTubePlayer != null && helper.isReady) {
                val handle = youTubePlayer as PlayerCommandHandle
                handle.send(handle.target, "playVideo")
            }
        }
        }
    }
}
