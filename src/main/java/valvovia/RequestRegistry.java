/*
 * Registers instance providers under a string key built from each provider's definition. Equality
 * and hashing use only the generated id, so two registries with identical contents are still
 * unequal.
 */
package valvovia;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public final class RequestRegistry {
    public final String id = InjectionUtils.generateId();
    public final LinkedHashSet createdAtStart = new LinkedHashSet<>();
    public final LinkedHashMap definitions = new LinkedHashMap<>();
    public final LinkedHashSet scopes = new LinkedHashSet<>();
    public final ArrayList includes = new ArrayList<>();

    public final void register(InstanceProvider provider) {
        Definition definition = provider.definition;
        TypeRef primaryType = definition.primaryType;
        Qualifier qualifier = definition.qualifier;
        Qualifier scopeQualifier = definition.scopeQualifier;
        // Key format: "<type name>:<qualifier or empty>:<scope qualifier>"
        StringBuilder builder = new StringBuilder(TypeNames.fullName(primaryType)).append(':');
        String value;
        // A null qualifier and a qualifier with a null value both leave the middle part empty. For
        // example, type "x.Repo" with scope qualifier S gives "x.Repo::" followed by S's string
        // form, or "null" when S is null.
        if (qualifier == null || (value = qualifier.getValue()) == null) {
            value = "";
        }
        String key = builder.append(value).append(':').append(scopeQualifier).toString();
        // A later provider with the same key replaces the earlier one and keeps its original
        // insertion position.
        this.definitions.put(key, provider);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestRegistry)) {
            return false;
        }
        String otherId = ((RequestRegistry) o).id;
        return this.id.equals(otherId);
    }

    @Override
    public final int hashCode() {
        return id.hashCode();
    }
}
