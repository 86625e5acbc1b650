package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import java.util.Collections
import subtitle.SubtitleTrack
import ui.Preconditions

/**
 * Moved from [AlphabetDataSource]: media3's single-cue subtitle (getCues, getEventTime, getEventTimeCount, getNextEventTimeIndex), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class SingleCueSubtitle : SubtitleTrack {
    @JvmField
    val kind: Int

    /**
     * Its type depends on the constructor used, and each method casts it to the type it expects.
     */
    @JvmField
    var payload: Any? = null

    constructor(payload: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
    }


    /**
     * Negative times get no cues. Any other time gets the whole list.
     */
    override fun getCues(presentationTimeUs: Long): List<*> {
        return if (presentationTimeUs >= 0) payload as List<*> else Collections.emptyList<Any>()
    }

    /**
     * There is one event, at time 0. Any other index fails the state check.
     */
    override fun getEventTime(index: Int): Long {
        Preconditions.checkState(index == 0)
        return 0
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        // Before time 0 the next event is index 0. After that, -1 means there are no more events.
        return if (timeUs < 0) 0 else -1
    }
}
