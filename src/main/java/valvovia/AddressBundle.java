/*
 * Holds a fixed list of addresses with their attribute set and an optional policy config object,
 * and can hand those three values to a FiltersUiStateHolder for further building. Equality,
 * hashing and the text form all use the same three fields, so two bundles built from equal inputs
 * compare equal.
 */
package valvovia;

import com.google.common.base.Preconditions;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AddressBundle {

    public final List addresses;

    public final AdParams attributes;

    public final Object loadBalancingPolicyConfig;

    public AddressBundle(List list, AdParams adParams, Object obj) {
        Preconditions.checkNotNull(list, "addresses");
        // The list is copied before wrapping, so later changes to the caller's list do not reach
        // this bundle; a null list fails the check above with the message "addresses".
        this.addresses = Collections.unmodifiableList(new ArrayList(list));
        Preconditions.checkNotNull(adParams, "attributes");
        this.attributes = adParams;
        // Unlike the other two fields, this one may be null; Objects.equals and Objects.hash treat
        // a null as an ordinary value.
        this.loadBalancingPolicyConfig = obj;
    }

    /**
     * Copies the three fields by reference into the slots first, second and third, so the holder
     * sees the same unmodifiable list.
     */
    public final FiltersUiStateHolder toBuilder() {
        FiltersUiStateHolder filtersUiStateHolder = new FiltersUiStateHolder(5, false);
        // forces class initialisation
        AdParams adParams = AdParams.DEFAULT;
        filtersUiStateHolder.first = this.addresses;
        filtersUiStateHolder.second = this.attributes;
        filtersUiStateHolder.third = this.loadBalancingPolicyConfig;
        return filtersUiStateHolder;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AddressBundle)) {
            return false;
        }
        AddressBundle addressBundle = (AddressBundle) obj;
        return Objects.equals(this.addresses, addressBundle.addresses) && Objects.equals(this.attributes, addressBundle.attributes) && Objects.equals(this.loadBalancingPolicyConfig, addressBundle.loadBalancingPolicyConfig);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(this.addresses, this.attributes, this.loadBalancingPolicyConfig);
    }

    @Override
    public final String toString() {
        ListenerRegistry helper = AnimationSpecs.toStringHelper(this);
        helper.add(this.addresses, "addresses");
        helper.add(this.loadBalancingPolicyConfig, "loadBalancingPolicyConfig");
        helper.add(this.attributes, "attributes");
        return helper.toString();
    }
}
