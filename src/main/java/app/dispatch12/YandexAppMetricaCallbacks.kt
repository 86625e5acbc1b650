package app.dispatch12

import android.app.usage.UsageStatsManager
import ui.ConfigurableCallback
import app.fetch.FlexLayoutHelper
import io.appmetrica.analytics.impl.J5_2
import io.appmetrica.analytics.impl.d2_2
import io.appmetrica.analytics.impl.v2_2
import transportevent.ActivityResult
import transportevent.Priority
import yads.pk0
import yads.zc0
import yads.zf3

/**
 * Moved from [DebugGroup] (app.dispatch12): Yandex ads' iz/bc2 callbacks (a, accept), AppMetrica's FunctionWithThrowable usage stats (apply), the transport sendPayload and AppMetrica's ActivationBarrierCallback (onWaitFinished). Nothing in the tree creates DebugGroup
 * for it; an earlier round (p7, round 2) had dropped it. The lines stand as they stood in the first commit.
 */
class YandexAppMetricaCallbacks(val target: Any, val kind: Int) {
    fun a() {
        zf3.a(target as zf3)
    }

    fun accept(t: Any?) {
        zc0.a(target as Exception, t as pk0)
    }

    fun apply(t: Any?): Any? {
        return v2_2.c(target as d2_2, t as UsageStatsManager)
    }

    fun sendPayload(bytes: ByteArray) {
        (target as FlexLayoutHelper).sendTransportEvent(
            ActivityResult(bytes, Priority.DEFAULT, null),
            ConfigurableCallback(16)
        )
    }

    fun onWaitFinished() {
        J5_2.a(target as J5_2)
    }
}
