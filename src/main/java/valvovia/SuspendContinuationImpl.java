/*
 * Continuation for SourceLoader.load that keeps the suspended call's saved locals in its state
 * fields between suspensions.
 */
package valvovia;

public final class SuspendContinuationImpl extends ResumableContinuation {
	public int index;
	public int resultState;
	public Object result;
	public SuspendedArgument stateB;
	public FetchedSource stateA;
	public ArchiveFileSystem stateE;
	public SuspendedValue stateC;
	public Object stateD;
	public AutofillTypes stateF;
	public final SourceLoader owner;

	public SuspendContinuationImpl(SourceLoader loader, ResumableContinuation continuation) {
		super(continuation);
		this.owner = loader;
	}

	@Override
	public final Object invokeSuspend(Object value) {
		this.result = value;
		// Setting the top bit marks a resumption. load is called again with nulls because it reads
		// its progress from this object.
		this.resultState |= 0x80000000;
		return this.owner.load(null, null, null, null, null, null, this);
	}
}
