/*
 * Holds one device's display data: id, name, icon, last use date and current flag.
 */
package valvovia

public data class DevicePresentation(val hwId: String, val name: String, val icon: Int, val lastUseDate: String?, val isCurrent: Boolean) {
}
