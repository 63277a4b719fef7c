/*
 * One shared ParameterValues with no entries: it reports itself empty, returns empty name and
 * entry sets, and returns null for any key.
 */
package valvovia;

import java.util.List;
import java.util.Set;

public final class EmptyParameters implements ParameterValues {

	public static final EmptyParameters INSTANCE = new EmptyParameters();

	@Override
	public final boolean ignoresCase() {
		return true;
	}

	@Override
	public final List getAll(String key) {
		return null;
	}

	@Override
	public final boolean isEmpty() {
		return true;
	}

	@Override
	public final Set names() {
		return EmptyElementSet.INSTANCE;
	}

	@Override
	public final boolean equals(Object obj) {
		// Equal to any ParameterValues that reports itself empty, not only to this instance.
		return obj instanceof ParameterValues && ((ParameterValues) obj).isEmpty();
	}

	@Override
	public final Set entrySet() {
		return EmptyElementSet.INSTANCE;
	}

	@Override
	public final String toString() {
		return "Parameters " + entrySet();
	}
}
