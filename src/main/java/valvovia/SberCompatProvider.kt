/*
 * Reports every feature as supported on devices whose `Build.MODEL` equals the constant in the
 * companion; on all other devices it defers to CompatProvider.
 */
package valvovia

import android.os.Build

public class SberCompatProvider(hint: ProviderHint) : CompatProvider(hint) {
    // SberBox devices are always treated as supporting the feature
    public override fun isFeatureSupported(feature: String): Boolean {
        if (!isSberBox) {
            return super.isFeatureSupported(feature)
        }
        return true
    }

    public companion object {
        public val logTag = f8a.a.b(SberCompatProvider::class.java).v()
        /**
         * Read once when the companion is initialized, so every check on the same device gets the
         * same answer.
         */
        public val isSberBox: Boolean = Build.MODEL == "SberBox"
    }
}
