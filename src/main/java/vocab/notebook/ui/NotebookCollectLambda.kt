/*
 * Runs one of three suspending jobs for a BelmeRiaFragment6, picked by caseIndex. Case 0 collects
 * the view model's side flow into NotebookStateCollector case 0. Case 1 collects its events into
 * NotebookStateCollector case 1. Case 2 runs an ActionContinuation block under
 * repeatOnLifecycle(STARTED) of the fragment's view lifecycle owner. invoke builds a fresh
 * instance through create and starts it, and invokeSuspend uses label to tell the first entry from
 * the resume after the single suspension point.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package vocab.notebook.ui

import app.collector.ActionContinuation
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class NotebookCollectLambda(
  val viewModelOwner: BelmeRiaFragment6,
  completion: Continuation<*>?,
  caseIndex: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
/**
 * Set once per instance and copied by create, which turns any value other than 0 or 1 into case 2.
 */
val caseIndex: Int = caseIndex
  /**
   * 0 means not yet started and 1 means the suspending call has been launched; invokeSuspend
   * throws IllegalStateException for any other value.
   */
  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (caseIndex) {
    0 -> NotebookCollectLambda(
        viewModelOwner,
        completion,
        0
    )
    1 -> NotebookCollectLambda(
        viewModelOwner,
        completion,
        1
    )
    else -> NotebookCollectLambda(
        viewModelOwner,
        completion,
        2
    )
    } as Continuation<Unit>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = when (caseIndex) {
    0 -> (create(p1, p2) as NotebookCollectLambda).invokeSuspend(Result.success(Unit))
    1 -> (create(p1, p2) as NotebookCollectLambda).invokeSuspend(Result.success(Unit))
    else -> (create(p1, p2) as NotebookCollectLambda).invokeSuspend(Result.success(Unit))
  }

  // Each suspending call runs with this lambda as its continuation; label 1 is the resumed state.
  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (caseIndex) {
      0 -> {
        if (label == 0) {
          result.getOrThrow()
          // Set before the call starts, so a later resume of this continuation lands in the label
          // 1 branch.
          label = 1
          val flow = viewModelOwner.viewModel.getSideFlow()
          val collector = NotebookStateCollector(viewModelOwner, 0)
          // Passing this as the continuation means a suspension returns the marker to the caller,
          // and completion re-enters invokeSuspend with the collect result.
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // Reached only if collect of the side flow returns normally; this case has no normal
        // result and throws instead.
        throw KotlinNothingValueException()
      }
      1 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val flow = viewModelOwner.viewModel.events
          val collector = NotebookStateCollector(viewModelOwner, 1)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // Unlike case 0, case 1 finishes with Unit when the events collection ends.
        return Unit
      }
      else -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val owner = viewModelOwner.getViewLifecycleOwner()
          val block = ActionContinuation(viewModelOwner,
              null, 17) as suspend CoroutineScope.() -> Unit
          // repeatOnLifecycle starts the block when the view lifecycle reaches STARTED and cancels
          // it below that state. It returns only once the lifecycle is destroyed, after which this
          // case returns Unit.
          if (suspend { owner.repeatOnLifecycle(Lifecycle.State.STARTED, block) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        return Unit
      }
    }
  }
}
