/*
 * Coroutine continuation for AdLoader3.fetchSource. invokeSuspend stores the resume value, flags
 * label, and re-enters fetchSource with a null first argument and itself as the continuation.
 */
package valvovia;

public final class ContinuationWrapper6 extends ResumableContinuation {
   /**
    * Fields kept on this object across suspensions of fetchSource.
    */
   public AdUrl adUrl;
   public Object result;
   public int label;
   public final AdLoader3 loader;

   public ContinuationWrapper6(AdLoader3 loader, ResumableContinuation completion) {
      super(completion);
      this.loader = loader;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Marks the call as resumed from this continuation.
      this.label |= Integer.MIN_VALUE;
      return this.loader.fetchSource(null, this);
   }
}
