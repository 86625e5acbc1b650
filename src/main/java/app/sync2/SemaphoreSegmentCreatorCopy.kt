package app.sync2

import app.functions.Function2

object SemaphoreSegmentCreatorCopy : kotlin.jvm.internal.j_2(2,
    Semaphores::class.java, "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Any?, Any?, Any?> {

    /**
     * Same body as SemaphoreSegmentCreator.invoke, so both build segments identically.
     */
    override fun invoke(id: Any?, prev: Any?): Any? =
        SemaphoreSegment(
            (id as Number).toLong(),
            prev as SemaphoreSegment?,
            0
        )
}
