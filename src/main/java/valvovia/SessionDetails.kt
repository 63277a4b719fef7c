/*
 * Holds a session id; toString prints it as SessionDetails(sessionId=...).
 */
package valvovia

public data class SessionDetails(
   public final val sessionId: String
) {
   public override fun toString(): String {
      return "SessionDetails(sessionId=${this.sessionId})";
   }
}
