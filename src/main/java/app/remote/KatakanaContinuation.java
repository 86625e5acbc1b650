/*
 * Suspension state for SpeakingRepository.katakanaName: a label, the resumed result and two string
 * slots. On resume it stores the result, sets the label's sign bit and calls katakanaName again
 * with null arguments and itself.
 */
package app.remote;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class KatakanaContinuation extends ContinuationImpl
{
    public int	 label;
    public Object result;
    public String firstArg;
    public String secondArg;
    public final SpeakingRepository repository;

	public KatakanaContinuation(SpeakingRepository repository, ContinuationImpl continuation)
	{
		super(continuation);
		this.repository = repository;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.result = obj;
		this.label = Integer.MIN_VALUE | this.label;
		return repository.katakanaName(null, null,this);
	}
}
