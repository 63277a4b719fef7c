/*
 * Abstract base node that passes null to its BaseNode parent and defines NONE as 0.
 */
package valvovia;

public abstract class BaseEmptyTag extends BaseNode implements BaseMarker5 {
   public static final int NONE = 0;

   protected BaseEmptyTag() {
      super(null);
   }
}
