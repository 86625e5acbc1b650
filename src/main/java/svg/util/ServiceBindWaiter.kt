/*
 * Lets a thread wait for a service binding to resolve. A connection or a null binding opens the
 * one-shot latch, and binder stays null after a null binding.
 */
package svg.util

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class ServiceBindWaiter: ServiceConnection {
    val connectedLatch = CountDownLatch(1)
    var binder: IBinder? = null

    override fun onServiceConnected(name: ComponentName, serviceBinder: IBinder) {
        this.binder = serviceBinder
        connectedLatch.countDown()
    }

    override fun onNullBinding(name: ComponentName) {
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {}
}
