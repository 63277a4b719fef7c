package valvovia.device

import com.zenrorio.walle.DeviceStatus
import com.zenrorio.walle.DomainDevice
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The hardware id that identifies the device in its domain. */
fun DomainDevice.deviceHwId(): String = deviceCode

/** Only active devices are listed. */
fun DomainDevice.isActive(): Boolean = status == DeviceStatus.DS_ACTIVE

fun DomainDevice.toLogString(): String = "DomainDevice($deviceCode, $deviceName, $deviceTypeCode, $status, current=$isCurrent)"

/** How a last-use date is shown: the locale's medium date and short time. */
fun formatter(): DateTimeFormatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
