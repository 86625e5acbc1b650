/*
 * Wraps a RandomAccessFile and reads its FileDescriptor once, at construction.
 */
package app.ads3

import java.io.FileDescriptor
import java.io.RandomAccessFile

internal class FileDescriptorHolder(val file: RandomAccessFile) {
    val fileDescriptor: FileDescriptor = file.getFD()
}
