/*
 * Coroutine continuation for DataLoader.load. Its fields hold values kept across suspension.
 * invokeSuspend records the resume value, flags label, and re-enters load with a null first
 * argument and itself as the continuation.
 */
package valvovia;

public final class StateMachineContinuation2 extends ResumableContinuation {
   public Object input;
   public Object accumulator;
   public Object current;
   public ObjectRef valueHolder;
   public LoadSession session;
   public Object result;
   public int label;
   public final DataLoader owner;

   public StateMachineContinuation2(DataLoader owner, ResumableContinuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.owner.load(null, this);
   }
}
