package valvovia

/** A presenter's view side as its player holder keeps it: the [host] it reports to. */
class DelegateAdapter(@JvmField val host: Any)
