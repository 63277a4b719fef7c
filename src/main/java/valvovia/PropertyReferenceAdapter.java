/*
 * Adapts a UnaryPropertyImpl to a one-argument getter. invoke reads the property from the given
 * receiver, and both property accessors return the same wrapped object.
 */
package valvovia;

import kotlin.reflect.KProperty;

public final class PropertyReferenceAdapter extends PropertyGetter implements UnaryPropertyGetter {
    public final UnaryPropertyImpl target;

    public PropertyReferenceAdapter(UnaryPropertyImpl unaryPropertyImpl) {
        this.target = unaryPropertyImpl;
    }

    @Override
    public final Object invoke(Object obj) {
        return this.target.get(obj);
    }

    @Override
    public final KProperty getProperty() {
        return this.target;
    }

    @Override
    public final PropertyImpl getPropertyImpl() {
        return this.target;
    }
}
