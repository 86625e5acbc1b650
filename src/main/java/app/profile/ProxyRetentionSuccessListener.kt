package app.profile

import android.content.Context
import androidx.core.content.edit
import com.google.android.gms.tasks.OnSuccessListener

/**
 * onSuccess of the R8-merged DeferredAction, moved here because nothing in the tree uses a
 * DeferredAction as an OnSuccessListener: Firebase Messaging's proxy-retention preference write
 * through its obfuscated preferences getter ie.i_2 (library code). The lines are as they stood there.
 */
class ProxyRetentionSuccessListener(
    private val target: Any,
    private val extra: Boolean
) : OnSuccessListener<Any?> {
    /**
     * Target must be a Context. Extra is stored whatever the result holds.
     */
    override fun onSuccess(result: Any?) {
        val context = target as Context
        val prefs = ie.i_2.n(context)
        prefs.edit { putBoolean("proxy_retention", extra) }
    }
}
