package app.ads.factory

import D3.F0_2
import app.crashreport.u1_2
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/**
 * Moved from [PendingTask] (app.ads.factory) kind 11: Firebase Crashlytics' custom-keys writer, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class CrashlyticsCustomKeysWriteTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            11 -> {
                val keysMap = this.target as F0_2
                var keys: Map<String, String>? = null
                (keysMap.e as AtomicReference<Any?>).set(null)
                synchronized(keysMap) {
                    val markedReference = keysMap.d as AtomicMarkableReference<Any?>
                    // Only a marked reference holds keys not yet written. Unmarking it after the
                    // copy keeps the same keys from being written twice.
                    if (markedReference.isMarked) {
                        val metadata = markedReference.reference as Dg.e_2
                        synchronized(metadata) {
                            // The copy is taken under metadata's lock and wrapped as unmodifiable,
                            // so later changes to metadata.a do not alter what is written.
                            keys = Collections.unmodifiableMap(HashMap<String, String>(metadata.a))
                        }
                        markedReference.set(markedReference.reference as Dg.e_2, false)
                    }
                }

                // The write happens after keysMap's lock is released.
                val collectedKeys = keys
                if (collectedKeys != null) {
                    val serializer = keysMap.f as u1_2
                    (serializer.a as Dg.h_2).h(serializer.c as String, collectedKeys, keysMap.c)
                }
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
