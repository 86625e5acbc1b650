package app.animation3

import app.io.ChannelSource
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel

/**
 * Moved from [LottieCacheHelper] (app.animation3): a file-channel source over a parcel file descriptor or file (getChannel), with no app caller. An earlier round had
 * dropped it; the lines stand as they stood in the first commit, with the holder they read.
 */
class FileChannelSource : ChannelSource {
    var holder: Any? = null

    constructor(holder: Any?) {
        this.holder = holder
    }


    @Throws(FileNotFoundException::class)
    override fun getChannel(): FileChannel {
        return FileInputStream(holder as File).channel
    }
}
