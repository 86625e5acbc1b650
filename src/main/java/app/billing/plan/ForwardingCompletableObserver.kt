package app.billing.plan

import app.completable.OnErrorCompleteSource
import app.disposable.Disposable
import app.rx.CompletableObserver
import app.rxinternal.DisposableUtils
import app.rxoperators.ObserverWrapper

/**
 * Moved from [ClickHandler] (app.billing.plan): RxJava observers forwarding to a downstream (variant 4's constructor, onSubscribe, onComplete, onError, onSuccess), library code that R8 merged into ClickHandler
 * with no app caller. An earlier round had dropped it; the lines stand as they stood in the first commit, with the
 * fields they read and a constructor that sets them.
 */
class ForwardingCompletableObserver {
    val variant: Int
    var target: Any? = null

    /**
     * Variant 4 forwards subscribe, complete and error to this downstream observer.
     */
    constructor(source: OnErrorCompleteSource, downstream: CompletableObserver) {
        variant = 4
        target = downstream
    }

    constructor(target: Any?, variant: Int) {
        this.variant = variant
        this.target = target
    }

    /**
     * Variant 4 hands the disposable straight to the downstream. Others set it once on the
     * wrapper.
     */
    fun onSubscribe(d: Disposable) {
        when (variant) {
            4 -> (target as CompletableObserver).onSubscribe(d)
            else -> DisposableUtils.setOnce(target as ObserverWrapper, d)
        }
    }

    fun onComplete() {
        when (variant) {
            4 -> (target as CompletableObserver).onComplete()
            else -> (target as ObserverWrapper).downstream.onComplete()
        }
    }

    fun onError(e: Throwable) {
        when (variant) {
            // errors complete the downstream observer
            4 -> (target as CompletableObserver).onComplete()
            else -> (target as ObserverWrapper).downstream.onError(e)
        }
    }

    fun onSuccess(value: Any?) {
        (target as ObserverWrapper).downstream.onSuccess(value)
    }
}
