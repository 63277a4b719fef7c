package valvovia;

/**
 * Written: the part of the R8-merged {@link BasePresenter} that {@link PlaybackPresenter} is, its
 * {@code BasePresenter(Object)} constructor storing what the subclass hands it as {@code target}
 * (BasePresenter's other roles and abstract members belong to other merged classes).
 */
public abstract class PayloadHolderBase {
   public Object target;

   public PayloadHolderBase(Object obj) {
      this.target = obj;
   }
}
