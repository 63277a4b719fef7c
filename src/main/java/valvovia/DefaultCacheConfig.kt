/*
 * A BaseConfig fixed to the arguments -1, false and false.
 */
package valvovia

internal class DefaultCacheConfig : BaseConfig(-1, false, false)
