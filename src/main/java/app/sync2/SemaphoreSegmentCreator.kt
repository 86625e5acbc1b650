package app.sync2

import app.functions.Function2

object SemaphoreSegmentCreator : kotlin.jvm.internal.j_2(2,
    Semaphores::class.java, "createSegment",
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Any?, Any?, Any?> {

    /**
     * id may be any Number and is narrowed to Long; prev may be null, and the last argument is
     * always 0.
     */
    override fun invoke(id: Any?, prev: Any?): Any? =
        SemaphoreSegment(
            (id as Number).toLong(),
            prev as SemaphoreSegment?,
            0
        )
}
