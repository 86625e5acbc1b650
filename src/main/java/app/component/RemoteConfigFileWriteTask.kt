package app.component

import java.util.concurrent.Callable
import app.support.facade.ConfigStorage
import app.support.facade.ConfigValues

/**
 * Kind 1 of the merged app.component.BackgroundTask, moved here beside it: Firebase Remote Config's config-file write (ConfigStorageClient, repackaged as app.support.facade.ConfigStorage) - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class RemoteConfigFileWriteTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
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
            1 -> {
                val l = arrayOf(this.first,this.second);
                val state = l[0] as ConfigStorage;
                val parameterValues = l[1] as ConfigValues;



                val mapping = state.storage;

                // Mode 0 replaces any earlier contents, and the stream closes even when the write
                // fails.
                synchronized(mapping) {
                    val fileOutputStream =
                        mapping.context.openFileOutput(mapping.fileName, 0)
                    try {
                        fileOutputStream.write(
                            parameterValues.contents.toString().toByteArray(charset("UTF-8"))
                        )
                    } finally {
                        fileOutputStream.close()
                    }
                }

                return null;
            }
        }

        return null;
    }
}
