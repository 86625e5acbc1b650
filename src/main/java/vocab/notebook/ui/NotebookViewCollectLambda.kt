/*
 * Runs one of five suspending jobs for BelmeRiaSlashFragment, chosen by caseIndex. Cases 0 and 1
 * collect the game view model's ui flow and the view model's flow into BelmeRiaCollector. Cases 2
 * and 3 collect the media-wait state and the events into NotebookEventCollector2 with arity 0 and
 * 1. Case 4 runs an ActionContinuation block under repeatOnLifecycle(STARTED). create copies the
 * case into a fresh instance, invoke starts that copy, and label marks whether the one suspension
 * point has been passed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import belmeria.BelmeRiaGameViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

@Suppress("UNCHECKED_CAST")
class NotebookViewCollectLambda(
  val fragment: BelmeRiaSlashFragment,
  completion: Continuation<*>?,
  caseIndex: Int
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<CoroutineScope, Continuation<Unit>, Any?> {
/**
 * create turns any value other than 0 to 3 into 4, and every case goes through the same
 * create-then-start path in invoke, so such values behave as case 4.
 */
val caseIndex: Int = caseIndex
  /**
   * 0 before the first entry and 1 once the collection or lifecycle call has been launched.
   */
  var label: Int = 0

  @Suppress("UNCHECKED_CAST")
  override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (caseIndex) {
    0 -> NotebookViewCollectLambda(
        fragment,
        completion,
        0
    )
    1 -> NotebookViewCollectLambda(
        fragment,
        completion,
        1
    )
    2 -> NotebookViewCollectLambda(
        fragment,
        completion,
        2
    )
    3 -> NotebookViewCollectLambda(
        fragment,
        completion,
        3
    )
    else -> NotebookViewCollectLambda(
        fragment,
        completion,
        4
    )
    } as Continuation<Unit>

  @Suppress("UNCHECKED_CAST")
  override fun invoke(p1: CoroutineScope, p2: Continuation<Unit>): Any? = when (caseIndex) {
    0 -> (create(p1, p2) as NotebookViewCollectLambda).invokeSuspend(Result.success(Unit))
    1 -> (create(p1, p2) as NotebookViewCollectLambda).invokeSuspend(Result.success(Unit))
    2 -> (create(p1, p2) as NotebookViewCollectLambda).invokeSuspend(Result.success(Unit))
    else -> (create(p1, p2) as NotebookViewCollectLambda).invokeSuspend(Result.success(Unit))
  }

  // Each suspending call runs with this lambda as its continuation; label 1 is the resumed state.
  override fun invokeSuspend(result: Result<Any?>): Any? {
    when (caseIndex) {
      0 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          // Throws ClassCastException if the held value is not a BelmeRiaGameViewModel.
          val flow =
                      (fragment.viewModel.value as BelmeRiaGameViewModel).uiFlow
          val collector = BelmeRiaCollector(fragment, 0)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // Cases 0 to 2 have no normal result: if their collect returns, they throw
        // KotlinNothingValueException.
        throw KotlinNothingValueException()
      }
      1 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val flow = fragment.viewModel.flow
          val collector = BelmeRiaCollector(fragment, 1)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        throw KotlinNothingValueException()
      }
      2 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val flow = fragment.viewModel.mediaWaitHolder.state
          // Arity 0 makes the collector treat each state as MediaWaitUi for the overlay.
          val collector = NotebookEventCollector2(fragment, 0)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        throw KotlinNothingValueException()
      }
      3 -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val flow = fragment.viewModel.events
          // Arity 1 sends each event through the dismiss-or-sound handling.
          val collector = NotebookEventCollector2(fragment, 1)
          if (suspend { flow.collect(collector) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
            return COROUTINE_SUSPENDED
          }
        } else if (label == 1) {
          result.getOrThrow()
        } else throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        // Among the collecting cases, only case 3 returns Unit when its flow completes.
        return Unit
      }
      else -> {
        if (label == 0) {
          result.getOrThrow()
          label = 1
          val owner = fragment.getViewLifecycleOwner()
          val block = ActionContinuation(fragment,
              null, 29) as suspend CoroutineScope.() -> Unit
          // Suspends until the view lifecycle is destroyed. It launches the block each time the
          // lifecycle reaches STARTED and cancels it when it drops below.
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
