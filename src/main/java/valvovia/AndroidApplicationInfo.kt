/*
 * Holds an Android app's package name, version strings and process details, with value equality,
 * hashing and a readable string form. The device manufacturer is not stored. The equals, hashCode
 * and toString methods each read Build.MANUFACTURER when called, so every instance in one process
 * sees the same value.
 */
package valvovia

import android.os.Build

class AndroidApplicationInfo(
    val packageName: String,
    val versionName: String,
    val appBuildVersion: String,
    val currentProcessDetails: ProcessInfo,
    val appProcessDetails: ArrayList<*>
) {

    /**
     * Identity returns true at once. Otherwise, other must be an AndroidApplicationInfo whose
     * three strings, current process details and process list are all equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this !== other) {
            if (other is AndroidApplicationInfo &&
                packageName == other.packageName &&
                versionName == other.versionName &&
                appBuildVersion == other.appBuildVersion
            ) {
                val manufacturer = Build.MANUFACTURER
                if (manufacturer == manufacturer &&
                    currentProcessDetails == other.currentProcessDetails &&
                    appProcessDetails == other.appProcessDetails
                ) {
                    return true
                }
            }
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val m = CommonUtils.hashField(CommonUtils.hashField(CommonUtils.hashField(packageName.hashCode() * 31, 31, versionName), 31, appBuildVersion), 31, Build.MANUFACTURER)
        // Adds the current-process hash to the folded string hash, multiplies by 31 and adds the
        // list hash, so every field that equals compares also feeds the hash.
        return (currentProcessDetails.hashCode() + m) * 31 + appProcessDetails.hashCode()
    }

    override fun toString(): String =
        "AndroidApplicationInfo(packageName=" + packageName + ", versionName=" + versionName + ", appBuildVersion=" + appBuildVersion + ", deviceManufacturer=" + Build.MANUFACTURER + ", currentProcessDetails=" + currentProcessDetails + ", appProcessDetails=" + appProcessDetails + ")"
}
