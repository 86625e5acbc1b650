package app.animation3

import android.os.ParcelFileDescriptor
import java.io.IOException
import java.nio.channels.FileChannel

/**
 * Moved from [LottieResponseHandler] (app.animation3): a file-channel source over a parcel file descriptor or file (getChannel); a library role that R8 merged in, no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the holder it reads.
 */
class ParcelFileChannelSource {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    @Throws(IOException::class)
    fun getChannel(): FileChannel {
        val fd = holder as ParcelFileDescriptor
        // A size of -1 means the descriptor is not a regular file, such as a pipe or socket. It is
        // closed here because the caller never gets a stream that would close it.
        if (fd.statSize == -1L) {
            fd.close()
            throw IllegalArgumentException("Not a file: $fd")
        } else {
            // AutoCloseInputStream closes the descriptor when the channel's stream is closed.
            return ParcelFileDescriptor.AutoCloseInputStream(fd).channel
        }
    }
}
