package app.links

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.RemoteException
import u.h_2
import u.l
import u.o_2

object CustomTabsHelper {
    class TabsConnection(
        val url: String,
        val launchActivity: Boolean,
        val context: Context
    ) : o_2() {
        /**
         * RemoteExceptions from service calls are swallowed, so a failed call only skips that
         * step.
         */
        override fun onCustomTabsServiceConnected(componentName: ComponentName, client: h_2) {
            try { (client.a as c.b_2).l() } catch (e: RemoteException) {}
            val session = client.c(null)
            // Without a session nothing is opened, even if launchActivity is set.
            if (session != null) {
                val uri = Uri.parse(url)
                val extras = session.a(null)
                try {
                    (session.b as c.b_2).f(session.c, uri, extras)
                } catch (e: RemoteException) {}
                if (launchActivity) {
                    val customTabsIntent = l(session).a()
                    val intent: Intent = customTabsIntent.a.apply {
                        data = uri
                        // NEW_TASK is required because context may not be an Activity.
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent, customTabsIntent.b)
                }
            }
        }
        override fun onServiceDisconnected(name: ComponentName) {}
    }
}
