package valvovia

/** Written: the first state of PaymentViewModel's state flow: nothing loaded yet (loading). */
object InitialStates {
    @JvmStatic
    fun empty(): Any? = common.Resource.loading<Any?>()
}
