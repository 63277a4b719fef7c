package valvovia

/**
 * Written, minimal: the constructor PaymentViewModel launches. The first commit's
 * PurchaseSyncTask.kt (an R8 bag of ~30 suspend bodies on obfuscated coroutine internals) stays
 * out; its kind 5 reads a BalanceStateHolder, which PaymentViewModel is not, so no body of it is
 * known for this call: the block ends at once. This class goes when that file is built.
 */
class PurchaseSyncTask(
    @JvmField val argument: Any?,
    completion: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? = Unit
}
