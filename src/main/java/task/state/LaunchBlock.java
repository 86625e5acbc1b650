/*
 * Coroutine body of arity one that, when run, calls ComponentContract.initialize with its stored
 * owner, context and name. create copies those three values into a fresh block bound to a new
 * completion, and invoke builds such a block and runs it at once.
 */
package task.state;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import callbacks.ValueCallback2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.ResultKt;

import android.content.Context;

// Suspend block that initializes its owner with a context and a name
public final class LaunchBlock extends SuspendLambda implements ValueCallback2 {
  public LaunchBlock(ComponentContract owner, Context context, String name, Continuation<? super LaunchBlock> completion) {
    super(1, (Continuation) completion);
    this.owner = owner;
    this.context = context;
    this.name = name;
  }

  @Override public final Continuation create(Continuation completion) {
    Context context = this.context;
    String name = this.name;
    return new LaunchBlock(owner, context, name, completion);
  }

  /**
   * Returns Unit without looking at invokeSuspend's result, which is always Unit here because the
   * body never suspends.
   */
  @Override public final Object invoke(Object completion) {
    LaunchBlock block = (LaunchBlock) create((Continuation) completion);
    Unit unit = Unit.INSTANCE;
    block.invokeSuspend(unit);
    return unit;
  }

  @Override public final Object invokeSuspend(Object thing) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    // A failed resume value is rethrown before initialize runs.
    ResultKt.throwOnFailure(thing);
    Context context = this.context;
    String qualified = this.name;
    ComponentContract.initialize(owner, context, qualified);
    return Unit.INSTANCE;
  }

  public final ComponentContract owner;
  public final Context context;
  public final String name;
}
