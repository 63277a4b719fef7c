package com.zenrorio.walle

/**
 * Receiver of the DRM library's callbacks, forwarded by MiddlewareWrapper (set through
 * Walle.setWalleListener). Every callback has an empty default, so a listener overrides only
 * what it uses.
 */
interface WalleNotifications {
    fun showNotification(instance: Long, message: UserMessage) {}
    fun contentStatusChanged(instance: Long, statuses: List<ContentDescription>) {}
    fun drmStatusChanged(instance: Long, status: UserMessage) {}
    fun setEvent(instance: Long, error: EventInfo) {}
    fun domainDevicesChanged(instance: Long, error: UserMessage) {}
    fun domainDevicesChanged(instance: Long, devices: List<DomainDevice>) {}
    fun subscriptionsChanged(instance: Long, subs: List<Subscription>) {}
    fun requestStatisticsReceived(instance: Long, returnValue: Int, url: String) {}
    fun wasDestroyedInstance(instance: Long) {}
    fun domainChanged(instance: Long, domainCode: String, domainType: DomainType) {}
}
