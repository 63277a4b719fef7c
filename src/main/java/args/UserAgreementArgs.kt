package args

import android.os.Bundle
import androidx.navigation.NavArgs

/** The arguments of userAgreementFragment (nav graph auth), as the Safe Args generator writes them. */
data class UserAgreementArgs(val agreement: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("agreement", agreement) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): UserAgreementArgs {
            bundle.classLoader = UserAgreementArgs::class.java.classLoader
            val agreement = requireNotNull(bundle.getString("agreement")) { "Argument \"agreement\" is missing" }
            return UserAgreementArgs(agreement)
        }
    }
}
