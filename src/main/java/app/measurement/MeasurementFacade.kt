/*
 * Exposes a MeasurementManager2 through FutureResult values. Each overridden method builds a scope
 * on the default dispatcher, starts a coroutine in it with CoroutineLauncher.startAsync and calls
 * the matching manager method inside. FutureUtils.toFuture then turns the started job into the
 * future handed back, from which the caller reads the manager's result or failure.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import concurrent.FutureResult
import app.coroutines.CoroutineLauncher
import coroutines.DispatcherHolder
import futures.FutureUtils
import measurementapi.DeletionRequest
import measurementapi.MeasurementManager2
import measurementapi.WebSourceRegistration
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRegistration

class MeasurementFacade(
    val manager : MeasurementManager2
) : MeasurementBase() {
    /**
     * The future carries the status value that the manager returns.
     */
    override fun getMeasurementApiStatus(): FutureResult<Int> =
        FutureUtils.toFuture(
            CoroutineLauncher.startAsync(
                CoroutineLauncher.scope(DispatcherHolder.defaultDispatcher),
                null,
                null,
                {
                    manager.getMeasurementApiStatus()
                },
                3
            )
        )

    fun deleteRegistrations(deletionRequest: DeletionRequest): FutureResult<Unit> {
        throw NullPointerException()
    }

    /**
     * inputEvent may be null and is passed to the manager as it is.
     */
    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?,
    ): FutureResult<Unit> = FutureUtils.toFuture(
        CoroutineLauncher.startAsync(
            CoroutineLauncher.scope(DispatcherHolder.defaultDispatcher),
            null,
            null,
            {
                manager.registerSource(
                    attributionSource,
                    inputEvent,
                )
            },
            3
        )
    )

    override fun registerTrigger(trigger: Uri): FutureResult<Unit> = FutureUtils.toFuture(
        CoroutineLauncher.startAsync(
            CoroutineLauncher.scope(DispatcherHolder.defaultDispatcher),
            null,
            null,
            {
                manager.registerTrigger(trigger)
            },
            3
        )
    )

    fun registerWebSource(request: WebSourceRegistration): FutureResult<Unit> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRegistration): FutureResult<Unit> {
        throw NullPointerException()
    }

    fun registerWebRequest(request: WebSourceRequest): FutureResult<Unit> {
        throw NullPointerException()
    }

}
