package app.ads.factory

import D0.J_2
import D0.T_2
import D0.s0_2
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util

/**
 * Moved from [PendingTask] (app.ads.factory) kinds 3-5 and the two ExoPlayer constructors (kinds 4 and 5): ExoPlayer's audio session and external message delivery, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class ExoPlayerAudioSessionTasks : Runnable {
    val type: Int
    val target: Any?

    constructor(player: T_2, i: Int) {
        this.type = 4
        this.target = player
    }

    /**
     * Type 5 keeps only the message as target. The player is not stored.
     */
    constructor(player: T_2, message: s0_2) {
        this.type = 5
        this.target = message
    }


    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            3 -> {
                val player = this.target as J_2
                player.C.setStateInBackground(Util.generateAudioSessionIdV21(player.e))
            }
            4 -> {
                val collector = (this.target as T_2).x as E0.j_2
                collector.q(collector.l(), 1034, Bg.x_2(25))
            }
            5 -> {
                val message = this.target as s0_2
                try {
                    // This empty block takes and releases the message's monitor, so delivery waits
                    // until no other thread holds it.
                    synchronized(message) { }
                    try {
                        message.a.handleMessage(message.d, message.e)
                    } finally {
                        // The message is marked with true whether handleMessage returns or throws.
                        message.a(true)
                    }
                } catch (e1: D0.m) {
                    Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e1)
                    throw RuntimeException(e1)
                }
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
