/*
 * Holds the suspension label and resumed result for SafeSuspendRunner.runCatchingSuspend; on
 * resume it stores the result, sets the label's sign bit and re-enters that method with itself.
 */
package app.enummap;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DispatchContinuation extends ContinuationImpl
{
    public int	 label;
    public Object result;

    public final SafeSuspendRunner owner;

	public DispatchContinuation(SafeSuspendRunner owner, ContinuationImpl continuation)
	{
		super(continuation);
		this.owner = owner;
	}
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label = Integer.MIN_VALUE | this.label;
		return owner.runCatchingSuspend(null, this);
	}
}
