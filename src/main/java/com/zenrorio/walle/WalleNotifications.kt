package com.zenrorio.walle

/**
 * Events of the native side that MiddlewareWrapper hands on to the app.
 */
interface WalleNotifications {
    fun showNotification(instance: Long, message: UserMessage)
    fun contentStatusChanged(instance: Long, statuses: List<ContentDescription>)
    fun drmStatusChanged(instance: Long, status: UserMessage)
    fun setEvent(instance: Long, error: EventInfo)
    fun domainDevicesChanged(instance: Long, error: UserMessage)
    fun domainDevicesChanged(instance: Long, statuses: List<DomainDevice>)
    fun subscriptionsChanged(instance: Long, subs: List<Subscription>)
    fun requestStatisticsReceived(instance: Long, returnValue: Int, url: String)
    fun wasDestroyedInstance(instance: Long)
    fun domainChanged(instance: Long, domainCode: String, domainType: DomainType)
}
