package app.component

import java.util.concurrent.Callable
import app.support.facade.ConfigSettingsStore

/**
 * Kind 0 of the merged app.component.BackgroundTask, moved here beside it: Firebase Remote Config's fetch-settings write - a library role R8
 * merged into the class, no app caller. An earlier round had dropped these lines; they are as they stood in
 * the first commit.
 */
class RemoteConfigFetchSettingsWriteTask(kind: Int, first: Any?, second: Any?) : Callable<Any> {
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
            0 -> {
                val l = arrayOf(this.first,this.second);
                val androidConfigFetchProto = l[0] as ConfigHandler;
                val fetchOptions = l[1] as FetchSettings;


                // Update fetch settings.
                val metadataClient: ConfigSettingsStore = androidConfigFetchProto.settingsStore
                val options  = metadataClient.lock;

                // Both settings are committed synchronously while the store lock is held.
                synchronized(options) {
                    metadataClient.preferences.edit()
                        .putLong("fetch_timeout_in_seconds", fetchOptions.fetchTimeoutInSeconds)
                        .putLong("minimum_fetch_interval_in_seconds", fetchOptions.minimumFetchIntervalInSeconds)
                        .commit()
                }
            }
        }

        return null;
    }
}
