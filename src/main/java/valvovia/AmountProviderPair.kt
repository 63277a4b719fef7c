/*
 * Pairs a nullable Float amount with an AmountProvider and gives the pair value equality, with the
 * hash computed as the provider hash plus the amount hash times 961.
 */
package valvovia

class AmountProviderPair(@JvmField val amount: Float?, @JvmField var provider: AmountProvider) {
   override fun equals(other: Any?): Boolean {
      if (other === this) {
         return true
      }
      if (other is AmountProviderPair) {
         // Both equals and hashCode dereference amount with !!, so a pair whose amount is null
         // throws NullPointerException from either.
         if (other.amount!!.equals(this.amount) && other.provider == this.provider) {
            return true
         }
      }
      return false
   }

   override fun hashCode(): Int {
      val mixed = this.amount!!.hashCode() * 31 * 31
      return this.provider.hashCode() + mixed
   }
}
