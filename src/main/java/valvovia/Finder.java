package valvovia;

import java.util.Collection;

/**
 * Declares four lookups, each returning a collection for a class descriptor; one also takes a
 * scope name.
 */
public interface Finder {
    Collection findAll(ClassDescriptorBase descriptor);

    Collection findByKey(ClassDescriptorBase descriptor);

    Collection findByScope(x68 name, ClassDescriptorBase descriptor);

    Collection findRelated(ClassDescriptorBase descriptor);
}
