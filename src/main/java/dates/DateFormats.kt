package dates

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** This epoch-millisecond time in [pattern] (SimpleDateFormat), in the device's zone. */
fun Long.toFormattedDate(pattern: String): String = SimpleDateFormat(pattern, Locale.getDefault()).format(Date(this))
