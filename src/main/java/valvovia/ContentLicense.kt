/*
 * Holds a license string; toString prints it as Content(license=...).
 */
package valvovia

public data class ContentLicense(
    public final val license: String
) : LicenseSource {
    public override fun toString(): String {
        return "Content(license=$license)"
    }
}
