package app.component

import java.util.concurrent.Callable
import app.support.cache.FileStorage
import com.google.protobuf.AbstractMessageLite
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.Parser
import java.io.FileNotFoundException
import logging.Logger

/**
 * Kind 7 of the merged app.component.BackgroundTask, moved here beside it: a protobuf file store's read - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class ProtobufFileStoreReadTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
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
            7 -> {
                val l = arrayOf(this.first,this.second);
                val repository = l[0] as FileStorage
                val defaultInstance = l[1] as Parser<*>;


                var `object`: Any? = null

                // Returns null when the file is missing or fails to parse; other exceptions
                // propagate.
                synchronized(repository) {
                    try {
                        repository.context.openFileInput(repository.fileName).use { inputStream ->
                            `object` = defaultInstance.parseFrom(inputStream) as AbstractMessageLite
                        }
                    } catch (e: InvalidProtocolBufferException) {
                        Logger.logInfoHeadless(
                            "Recoverable exception while reading cache: " + e.message
                        )
                    } catch (e: FileNotFoundException) {
                        Logger.logInfoHeadless(
                            "Recoverable exception while reading cache: " + e.message
                        )
                    }


                    return `object`
                }
            }
        }

        return null;
    }
}
