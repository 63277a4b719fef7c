/*
 * Continuation for RemoteRepository.fetchBetween. On resume it stores the result, sets the top bit
 * of resultState, and calls fetchBetween again with itself, so the call can continue from its
 * saved state.
 */
package valvovia;

public final class SuspendContinuation13 extends ResumableContinuation {
	public int resultState;
	public Object result;
	public final RemoteRepository owner;

	public SuspendContinuation13(RemoteRepository repository, ResumableContinuation continuation) {
		super(continuation);
		this.owner = repository;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		this.resultState |= 0x80000000;
		return this.owner.fetchBetween(null, null, null, this);
	}
}
