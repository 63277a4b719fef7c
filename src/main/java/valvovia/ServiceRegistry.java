/*
 * Builds PROVIDERS once, when the class loads, from a single DefaultServiceProvider; a failure
 * while creating it is rethrown as ServiceConfigurationError, which fails class initialization.
 */
package valvovia;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import kotlin.sequences.SequencesKt;

public class ServiceRegistry {
    public static final List PROVIDERS;
    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new DefaultServiceProvider()).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        PROVIDERS = SequencesKt.toList(IteratorUtils.asSequence(iterator));
    }
}
