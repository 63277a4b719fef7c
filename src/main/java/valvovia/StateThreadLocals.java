/*
 * Holds two thread-local values, with a helper that lazily fills one of them and a helper that
 * wraps a function as an Item.
 */
package valvovia;

import kotlin.jvm.functions.Function0;

public abstract class StateThreadLocals {

	public static final ThreadValue sharedPool;
	public static final ThreadValue threadPool;

	static {
		sharedPool = new ThreadValue(2);
		threadPool = new ThreadValue(2);
	}

	public static final ElementList2 obtainSharedPool() {
		// Reads threadPool, creating and storing an empty ElementList2 the first time on each
		// thread, so later calls on that thread get the same list.
		ElementList2 list = (ElementList2) StateThreadLocals.threadPool.get();
		if(list == null) {
			list = new ElementList2(0, new ObserverEntry[0]);
			StateThreadLocals.threadPool.set(list);
		}

		return list;
	}

	public static final Item createJob(Function0 function) {
		// The second argument is always null.
		return new Item(function, null);
	}
}
