package app.util4

import app.fensatix.CrashShieldHandler
import app.events.persistence.UserDataCache
import app.events.persistence.UserDataWriteTask
import app.sdk.SdkExecutors
import com.facebook.internal.F_2

/**
 * Moved from [CommonUtils] (app.util4): the Facebook SDK's hashed user-data store merge (mergeAndStoreEntries), library code that R8 merged into CommonUtils with no app
 * caller. An earlier round had dropped it; the lines stand as they stood in the first commit.
 */
class HashedUserDataStore {
    companion object {

        @JvmStatic
        fun mergeAndStoreEntries(hashMap: HashMap<String, String>) {
            val hashedUserData = UserDataCache.hashedUserData
            val store = UserDataCache
            // While CrashShieldHandler marks the cache as crashing this is a no-op; any throwable below
            // is reported to CrashShieldHandler instead of propagating.
            if (CrashShieldHandler.isObjectCrashing(UserDataCache::class.java)) {
                return
            }
            try {
                // The cache is loaded on first use so new values merge with the stored ones
                // instead of replacing them.
                if (!UserDataCache.initialized.get()) {
                    store.initialize()
                }
                for ((key, value) in hashMap) {
                    // Values are trimmed before normalizing and hashing, so padded input hashes
                    // like the unpadded value.
                    val hashed = F_2.L(store.normalizeData(key, value.trim { it <= ' ' }))
                    if (hashedUserData.containsKey(key)) {
                        val existing = hashedUserData[key]
                        val existingValues = existing?.split(Regex(","))?.toTypedArray() ?: arrayOf()
                        val existingSet = mutableSetOf(*existingValues)
                        if (existingSet.contains(hashed)) {
                            continue
                        }
                        // keeps at most five hashed values per key, dropping the oldest
                        val builder = StringBuilder()
                        // Empty only when the stored value is null, because splitting a string
                        // always yields at least one element.
                        if (existingValues.isEmpty()) {
                            builder.append(hashed)
                        } else if (existingValues.size < 5) {
                            builder.append(existing)
                            builder.append(",")
                            builder.append(hashed)
                        } else {
                            // With five stored values the first is dropped: "a,b,c,d,e" plus "f"
                            // becomes "b,c,d,e,f".
                            for (i in 1 until 5) {
                                builder.append(existingValues[i])
                                builder.append(",")
                            }
                            builder.append(hashed)
                            existingSet.remove(existingValues[0])
                        }
                        hashedUserData[key] = builder.toString()
                    } else {
                        hashedUserData[key] = hashed
                    }
                }
                // The JSON is built here, before the write runs on the SDK executor, so the task
                // writes the map as it stands after this merge.
                val json = F_2.F(hashedUserData)
                if (CrashShieldHandler.isObjectCrashing(store)) {
                    return
                }
                try {
                    SdkExecutors.executor().execute(UserDataWriteTask(json, 0))
                } catch (e: Throwable) {
                    CrashShieldHandler.handleThrowable(store, e)
                }
            } catch (e: Throwable) {
                CrashShieldHandler.handleThrowable(UserDataCache::class.java, e)
            }
        }
    }
}
