/*
 * Continuation for PurchaseViewModel.checkAndPurchase. On resume it stores the result, sets the
 * sign bit of label and calls that method again with itself as the continuation.
 */
package valvovia;

public final class ResumeContinuation2 extends Continuation2
{

	public PurchaseViewModel helper;
	public Series pendingState;
	public Object result;
	public int label;
	public final PurchaseViewModel owner;

	public ResumeContinuation2(final PurchaseViewModel purchaseViewModel, final Continuation2 completion)
	{
		super(completion);
		owner = purchaseViewModel;
	}

	@Override
	public Object invokeSuspend(final Object result)
	{
		this.result = result;
		// The sign bit follows the Kotlin coroutine convention, marking a resumed call apart from
		// a fresh one.
		label |= Integer.MIN_VALUE;
		return owner.checkAndPurchase(null, this);
	}
}
