/*
 * Suspension state for DistractorPicker.pick, holding flags, a ConfigRepository and a
 * ValueCallback2 between suspensions. invokeSuspend saves the resumed value, sets the label's high
 * bit and calls pick with itself.
 */
package app.flow.suspend;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;


import app.picker.DistractorPicker;

import callbacks.ValueCallback2;

import app.registry.ConfigRepository;

public final class SuspendCallContinuation extends ContinuationImpl {
    public boolean started;
    public ConfigRepository owner;
   public int label;
   public Object result;
   public ValueCallback2 resultPlan;
   public boolean cancelled;
   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      return DistractorPicker.pick(this, null, null, false, false);
   }
   /**
    * owner is not set here and starts out null.
    */
   public SuspendCallContinuation(app.coroutines3.Continuation completion) {
      super(completion);
   }
}
