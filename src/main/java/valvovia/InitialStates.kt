package valvovia

/** Written: the first state of PaymentViewModel's state flow: nothing loaded yet. */
object InitialStates {
    @JvmStatic
    fun empty(): Any? = null
}
