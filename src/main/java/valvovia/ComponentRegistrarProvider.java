/*
 * Supplies a registrar value on demand, and kind chooses how. Kind 0 treats source as a class name
 * and builds a ComponentRegistrar by reflection. Kind 1 hands source back as an already built
 * registrar. Any other kind wraps source as a ComponentSource in a new ComponentWrapper. Nothing
 * is cached, so every get call for kind 0 or the default creates a new object.
 */
package valvovia;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.InvalidRegistrarException;

import java.lang.reflect.InvocationTargetException;

public final class ComponentRegistrarProvider implements ValueProvider {
    public final int kind;
    public final Object source;

    public ComponentRegistrarProvider(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0:
                String className = (String) source;
                ComponentRegistrar componentRegistrar = null;
                try {
                    Class<?> cls = Class.forName(className);
                    if (ComponentRegistrar.class.isAssignableFrom(cls)) {
                        // Only a declared no-argument constructor is used.
                        componentRegistrar = (ComponentRegistrar) cls.getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
                    } else {
                        // This exception is not one of the caught types, so it leaves get as
                        // thrown.
                        throw new InvalidRegistrarException("Class " + className + " is not an instance of com.google.firebase.components.ComponentRegistrar");
                    }
                } catch (ClassNotFoundException e) {
                } catch (IllegalAccessException e) {
                    throw new InvalidRegistrarException(StringUtils2.concat("Could not instantiate ", className, "."), e);
                } catch (InstantiationException e) {
                    throw new InvalidRegistrarException(StringUtils2.concat("Could not instantiate ", className, "."), e);
                } catch (NoSuchMethodException e) {
                    throw new InvalidRegistrarException(HashUtils.concatStrings("Could not instantiate ", className), e);
                } catch (InvocationTargetException e) {
                    throw new InvalidRegistrarException(HashUtils.concatStrings("Could not instantiate ", className), e);
                }
                // A class that cannot be found is caught without rethrowing, so kind 0 returns
                // null for it. Access, instantiation, constructor lookup and constructor failures
                // are rethrown as InvalidRegistrarException carrying the cause.
                return componentRegistrar;
            case 1:
                return (ComponentRegistrar) source;
            default:
                return new ComponentWrapper((ComponentSource) source);
        }
    }
}
