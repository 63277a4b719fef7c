/*
 * serializer returns the shared SerializerHolder5.INSTANCE on every call.
 */
package valvovia;

public final class SerializerProvider8 {
   public final ft6 serializer() {
      return SerializerHolder5.INSTANCE;
   }
}
