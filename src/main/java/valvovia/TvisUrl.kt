/*
 * Wraps a URL string in most uses without a separate object at runtime, and prints it as
 * Tvis(url=...).
 */
package valvovia

@JvmInline
public value class TvisUrl(public val url: String) {

    override fun toString(): String = "Tvis(url=$url)"
}
