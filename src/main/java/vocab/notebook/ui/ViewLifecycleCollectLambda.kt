/*
 * Collects the flashcard view model's state into VocabWordCollector while the view is at least
 * STARTED. Case 1 calls repeatOnLifecycle on the fragment's view lifecycle owner, passing a case 0
 * instance as the block. Each time the block runs, invoke builds a fresh case 0 copy through
 * create, and that copy collects viewModel.getState() until cancelled. label separates the first
 * entry from the resume after the single suspending call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package vocab.notebook.ui

import app.collector.VocabWordCollector
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class ViewLifecycleCollectLambda(
  val fragment: BelmeRiaFlashcardFragment,
  completion: Continuation<*>?,
  caseIndex: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
/**
 * create turns any value other than 0 into 1.
 */
val caseIndex: Int = caseIndex
  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (caseIndex) {
    0 -> ViewLifecycleCollectLambda(
        fragment,
        completion,
        0
    )
    else -> ViewLifecycleCollectLambda(
        fragment,
        completion,
        1
    )
    } as Continuation<Unit>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = when (caseIndex) {
    0 -> (create(p1, p2) as ViewLifecycleCollectLambda).invokeSuspend(Result.success(Unit))
    else -> (create(p1, p2) as ViewLifecycleCollectLambda).invokeSuspend(Result.success(Unit))
  }

  // Each suspending call runs with this lambda as its continuation; label 1 is the resumed state.
  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (caseIndex) {
      0 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          // getState is read again on every restart, because a new copy runs this branch each
          // time.
          val flow = fragment.viewModel.getState()
          val collector = VocabWordCollector(fragment, 7)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // A normal return from collect has no result here and ends in KotlinNothingValueException.
        throw KotlinNothingValueException()
      }
      else -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val owner = fragment.getViewLifecycleOwner()
          // Built with a null completion as a template only: running the block goes through
          // invoke, which creates a copy bound to its own continuation.
          val next = ViewLifecycleCollectLambda(fragment, null, 0) as suspend CoroutineScope.() -> Unit
          if (suspend { owner.repeatOnLifecycle(Lifecycle.State.STARTED, next) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // Reached once repeatOnLifecycle returns after the view lifecycle is destroyed.
        return Unit
      }
    }
  }
}
