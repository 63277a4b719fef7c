/*
 * Unchecked exception for failed HTTP calls; the status code survives only inside the message
 * text, e.g. "Error code:404, Not Found".
 */
package tv.valvoro.ads.utils

class HttpException(code: Int, message: String): RuntimeException("Error code:$code, $message")
