package app.ads.factory

import androidx.media3.common.util.Log
import androidx.work.impl.workers.ConstraintTrackingWorker

/**
 * Moved from [PendingTask] (app.ads.factory) kind 13: WorkManager's ConstraintTrackingWorker start, library code that R8 merged into PendingTask with
 * no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the fields
 * they read.
 */
class ConstraintTrackingWorkerStartTask : Runnable {
    val type: Int
    val target: Any?

    constructor(target: Any, type: Int) {
        this.type = type
        this.target = target
    }

    override fun run() {
        when (this.type) {
            13 -> {
                val constraintTrackingWorker = this.target as ConstraintTrackingWorker
                // If the future already holds a C2.a_2 value, nothing further is done.
                if (constraintTrackingWorker.future.b is C2.a_2) {
                    return
                }
                val string2 = constraintTrackingWorker.inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
                val workManager = androidx.work.o_2.get()
                val tag = E2.a_2.a
                // A null or empty class name ends the work with j_2. Unmet constraints end it with
                // k_2 instead, which the log calls a retry.
                if (string2 == null || string2.length == 0) {
                    workManager.b(tag, "No worker to delegate to.")
                    constraintTrackingWorker.future.h(androidx.work.j_2())
                } else {
                    constraintTrackingWorker.delegate = constraintTrackingWorker.workerFactory.a(constraintTrackingWorker.applicationContext, string2, constraintTrackingWorker.b)
                    if (constraintTrackingWorker.delegate == null) {
                        workManager.a(tag, "No worker to delegate to.")
                        constraintTrackingWorker.future.h(androidx.work.j_2())
                    } else {
                        val workManagerImpl = s2.o_2.b(constraintTrackingWorker.applicationContext)
                        val resolve = workManagerImpl.c.y().i(constraintTrackingWorker.id.toString())
                        // No stored spec for this worker's id also ends with j_2.
                        if (resolve == null) {
                            constraintTrackingWorker.future.h(androidx.work.j_2())
                        } else {
                            val trackWorkStatus = workManagerImpl.trackers
                            val constraintsTracker = b3.m(trackWorkStatus, constraintTrackingWorker)
                            constraintsTracker.I(com.bumptech.glide.BindingHelpers.singletonList(resolve) as Iterable<A2.q_2>)
                            val intent = constraintTrackingWorker.id.toString()
                            // The delegate starts only when the tracker reports constraints met
                            // for this worker's id.
                            if (constraintsTracker.b(intent)) {
                                workManager.a(tag, "Constraints met for delegate ".plus(string2))
                                try {
                                    val startWork = constraintTrackingWorker.delegate!!.startWork()
                                    // The listener runs on backgroundExecutor once the delegate's
                                    // future completes.
                                    startWork.addListener(An.a_2(16, constraintTrackingWorker, startWork), constraintTrackingWorker.backgroundExecutor)
                                } catch (e: Throwable) {
                                    // 3 is android.util.Log.DEBUG, so this logs only when the
                                    // configured level is debug or lower.
                                    if (workManager.a <= 3) {
                                        android.util.Log.d(tag, "Delegated worker " + string2 + " threw exception in startWork.", e)
                                    }
                                    // Flag d is read under lock c. If it is set, the throw is
                                    // treated as unmet constraints and k_2 is set; otherwise the
                                    // work ends with j_2.
                                    synchronized(constraintTrackingWorker.c) {
                                        if (constraintTrackingWorker.d) {
                                            workManager.a(tag, "Constraints were unmet, Retrying.")
                                            constraintTrackingWorker.future.h(androidx.work.k_2())
                                        } else {
                                            constraintTrackingWorker.future.h(androidx.work.j_2())
                                        }
                                    }
                                }
                            } else {
                                workManager.a(tag, "Constraints not met for delegate " + string2 + ". Requesting retry.")
                                constraintTrackingWorker.future.h(androidx.work.k_2())
                            }
                        }
                    }
                }
            }
            else -> throw IllegalArgumentException("type $type")
        }
    }
}
