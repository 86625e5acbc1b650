package app.util5

import app.component.FetchSettings
import java.io.RandomAccessFile
import java.util.zip.ZipException

/**
 * Moved from [AppUtils] (app.util5): a zip End Of Central Directory reader (readZipEndOfCentralDirectory), library code that R8 merged into AppUtils with no app caller.
 * An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
object ZipEndOfCentralDirectoryReader {

    // Scans backwards from the end of the file for the End Of Central Directory record.
    fun readZipEndOfCentralDirectory(raf: RandomAccessFile): FetchSettings {
        // 22 bytes is the size of an End Of Central Directory record with an empty comment, so a
        // shorter file cannot hold one.
        val scanOffset = raf.length() - 22
        if (scanOffset < 0) {
            throw ZipException("File too short to be a zip file: " + raf.length())
        }

        // The search window covers at most 65536 bytes before the last possible record start, the
        // largest comment a zip file can carry after the record. For a 100-byte file, scanOffset
        // is 78 and offset is clamped to 0, so positions 78 down to 0 are tried.
        var offset = scanOffset - 65536
        if (offset < 0) {
            offset = 0
        }
        // The signature constant is byte-reversed because RandomAccessFile.readInt reads
        // big-endian, while zip records store their fields little-endian.
        val endSigBytes = Integer.reverseBytes(101010256)

        var pos = scanOffset
        do {
            raf.seek(pos)
            if (raf.readInt() == endSigBytes) {
                // These skip the four 2-byte counters that come before the central directory size
                // and offset. The next reads depend on this exact 8-byte skip.
                raf.skipBytes(2)
                raf.skipBytes(2)
                raf.skipBytes(2)
                raf.skipBytes(2)

                val eocd = FetchSettings()
                // Masking with 0xFFFFFFFFL keeps the 32-bit field unsigned. A reversed value of
                // 0xF0000000 becomes 4026531840 instead of a negative Long.
                eocd.size = (Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL)
                eocd.offset = (Integer.reverseBytes(raf.readInt()).toLong() and 0xFFFFFFFFL)
                return eocd
            }
            pos--
        } while (pos >= offset)

        throw ZipException("End Of Central Directory signature not found")
    }
}
