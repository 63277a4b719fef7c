/*
 * Runs one startup step on a DrmStartupInteractor, chosen by index. Steps 0–3 return Unit after
 * fetching config, syncing play time, logging, or choosing a payment type. Any other index returns
 * the result of the MessageTemplates fetch.
 */
package valvovia

import java.util.TreeMap

class SettingsLoadCoroutine(
    private val interactor: DrmStartupInteractor,
    private val index: Int
) : suspend (TaskScope) -> Any? {

    override suspend fun invoke(scope: TaskScope): Any? {
        when (index) {
            0 -> {
                interactor.configSource.fetchConfig()
                return Unit
            }
            1 -> {
                interactor.playTimeJobSynchronizer.invoke()
                return Unit
            }
            2 -> {
                interactor.logger.invoke()
                return Unit
            }
            3 -> {
                // When settings or its paymentTypes are null, the holder receives
                // PaymentTypeHolder.DEFAULT.
                val settings = interactor.networkState.invoke()
                val holder = interactor.paymentTypes
                val entries = settings?.paymentTypes
                val selected = if (entries != null) {
                    // Enabled entries keyed by their order; the lowest order with a known payment type wins
                    val byOrder = entries
                        .filter { it.enabled }
                        .associate { entry ->
                            entry.order to PaymentType.entries.firstOrNull { it.name.equals(entry.type, ignoreCase = true) }
                        }
                    // TreeMap sorts keys by ascending order. For example, enabled entries {order
                    // 1, unknown type} and {order 2, type matching a PaymentType name} map to
                    // 1→null and 2→that type, so the order-2 type is chosen. When two entries
                    // share an order, associate keeps the later one. If no type is known, DEFAULT
                    // is used.
                    TreeMap(byOrder).values.firstOrNull { it != null } ?: PaymentTypeHolder.DEFAULT
                } else {
                    PaymentTypeHolder.DEFAULT
                }
                holder.value = selected
                return Unit
            }
            else -> return (interactor.configManager as MessageTemplates).fetch()
        }
    }
}
