/*
 * Pairs a response held as Any with its expectedType cqc value.
 */
package valvovia

data class HttpResponseContainer(val expectedType: cqc, val response: Any)
