/*
 * Builds a new SemaphoreSegment from an id and a previous segment each time invoke is called,
 * passing 0 as the third constructor argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // SemaphoreSegment is internal to kotlinx-coroutines
package app.sync2

import kotlin.jvm.functions.Function2
import kotlinx.coroutines.sync.SemaphoreSegment

/**
 * The arity, owner, name and JVM signature describe this object as a reference to createSegment
 * taking a Long id and a previous segment.
 */
object SemaphoreSegmentCreator : kotlin.jvm.internal.FunctionReferenceImpl(2,
    Class.forName("kotlinx.coroutines.sync.SemaphoreKt"), "createSegment", // owner: the file facade that declares createSegment
    "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;",
    1
), Function2<Any?, Any?, Any?> {

    /**
     * The id may be any Number and is widened to Long; a prev that is not a SemaphoreSegment or
     * null throws ClassCastException.
     */
    override fun invoke(id: Any?, prev: Any?): Any? =
        SemaphoreSegment(
            (id as Number).toLong(),
            prev as SemaphoreSegment?,
            0
        )
}
