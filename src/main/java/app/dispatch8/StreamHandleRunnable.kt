package app.dispatch8

import java.io.ByteArrayInputStream
import streams.StreamHelper

/**
 * Kind 16 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: hands a ByteArrayInputStream to streams.StreamHelper (in no file). The lines are as they stood there.
 */
class StreamHandleRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        StreamHelper.handleStream(target as ByteArrayInputStream)
    }
}
