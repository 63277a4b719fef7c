/*
 * Plain holder of optional contact fields with value equality. toUserInfo passes the four fields,
 * in order, to RegistrationData's constructor. equals, hashCode and toString all cover the same
 * four fields, so instances with equal fields behave as the same key in hash-based collections.
 */
package valvovia

public class UserData(
    val phone: String? = null,
    val email: String? = null,
    val firstName: String? = null,
    val mobilePhoneFormated: String? = null
) {
    /** The same contacts as the billing server's registration data (a receipt's addressee). */
    fun toUserInfo() = com.zenrorio.google_billing.models.regdata.RegistrationData(phone, email, firstName, mobilePhoneFormated)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserData) return false

        if (phone != other.phone) return false
        if (email != other.email) return false
        if (firstName != other.firstName) return false
        if (mobilePhoneFormated != other.mobilePhoneFormated) return false

        return true
    }

    override fun hashCode(): Int {
        // A null field hashes as 0, so it collides with any string whose hash is 0, though equals
        // still tells them apart.
        var result = phone?.hashCode() ?: 0
        result = 31 * result + (email?.hashCode() ?: 0)
        result = 31 * result + (firstName?.hashCode() ?: 0)
        result = 31 * result + (mobilePhoneFormated?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "UserData(phone=$phone, email=$email, firstName=$firstName, mobilePhoneFormated=$mobilePhoneFormated)"
    }
}
