/*
 * Abstract base whose subclasses supply a Descriptor2 through getDescriptor.
 */
package valvovia;

public abstract class DescriptorProvider {
    public abstract Descriptor2 getDescriptor();
}
