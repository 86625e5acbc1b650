/*
 * Handles the Custom Tabs service callback. Once the service is bound, it warms up the browser,
 * opens a session and hints that url may be loaded. When launchActivity is set, it also opens url
 * in a Custom Tab started from the held context. TabsConnection does nothing until it is passed to
 * a Custom Tabs bind call, which delivers the connected callback.
 */
package app.links

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import androidx.browser.customtabs.CustomTabsServiceConnection

object CustomTabsHelper {
    class TabsConnection(
        val url: String,
        val launchActivity: Boolean,
        val context: Context
    ) : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(componentName: ComponentName, client: CustomTabsClient) {
            // warmup(0) and newSession(null) of CustomTabsClient (R8 had inlined warmup's body).
            try { client.warmup(0L) } catch (e: RemoteException) {}
            val session = client.newSession(null)
            // Without a session, neither the hint nor the launch happens.
            if (session != null) {
                val uri = Uri.parse(url)
                // CustomTabsSession.mayLaunchUrl (inlined: id bundle + service call).
                try {
                    // A RemoteException from the hint is ignored so that the launch can still go
                    // ahead.
                    session.mayLaunchUrl(uri, null, null)
                } catch (e: RemoteException) {}
                if (launchActivity) {
                    val customTabsIntent = CustomTabsIntent.Builder(session).build()
                    val intent: Intent = customTabsIntent.intent.apply {
                        data = uri
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
                        // Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent, customTabsIntent.startAnimationBundle)
                }
            }
        }
        /**
         * No cleanup is needed here because the session is used only inside the connected
         * callback.
         */
        override fun onServiceDisconnected(name: ComponentName) {}
    }
}
