package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Moved from [AlphabetDataSource]: Glide's byte-buffer rewinder (b, c), library code that R8 merged into AlphabetDataSource with no
 * app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields they
 * read and a constructor that sets them.
 */
class ByteBufferRewinder {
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


    fun b() {

    }


    /**
     * The position is reset to 0, so each call hands back the buffer read from the start.
     */
    fun c(): Any {
        val byteBuffer = payload as ByteBuffer
        (byteBuffer as Buffer).position(0)
        return byteBuffer
    }
}
