package app.component

import java.util.concurrent.Callable
import app.support.cache.FileStorage
import com.google.protobuf.AbstractMessageLite

/**
 * Kind 8 of the merged app.component.BackgroundTask, moved here beside it: a protobuf file store's write - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class ProtobufFileStoreWriteTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
    @JvmField val kind: Int;
    @JvmField val first : Any?;

    @JvmField val second : Any?;

    init {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }


    override fun call(): Any? {
        when(this.kind) {
            8 -> {
                val l = arrayOf(this.first,this.second);
                val fileStorage = l[0] as FileStorage
                val result = l[1] as AbstractMessageLite;

                synchronized(fileStorage) {
                    val fileOutputStream =
                        fileStorage.context.openFileOutput(fileStorage.fileName, 0)
                    try {
                        val bArr = result.toByteArray();
                        fileOutputStream.write(bArr)
                    } catch (th: Throwable) {
                        try {
                            fileOutputStream.close()
                        } catch (closeError: Throwable) {
                            th.addSuppressed(closeError)
                        }
                        throw th
                    }
                    fileOutputStream.close()
                }
                // Returns the same message that was written.
                return result
            }
        }

        return null;
    }
}
