/*
 * Suspension state for SpeakingRepository.simulateCallTimeout; resuming stores the result, sets
 * the sign bit of label and calls that method again with null arguments and this continuation.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl
{
    public int	 label;
    public Object result;
    public final SpeakingRepository repository;

	public RequestContinuation(SpeakingRepository repository, ContinuationImpl continuation)
	{
		super(continuation);
		this.repository = repository;
	}
	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label = Integer.MIN_VALUE | this.label;
		return repository.simulateCallTimeout(null, null, null,this);
	}
}
