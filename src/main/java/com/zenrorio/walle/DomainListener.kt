package com.zenrorio.walle

/**
 * Told when the native side reports that the instance left its domain (empty domain code).
 */
interface DomainListener {
    fun onEmptyDomainChanged(instance: Long)
}
