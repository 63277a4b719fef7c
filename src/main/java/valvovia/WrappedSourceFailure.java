/*
 * LabelResolver subtype that stores one ClassDescriptorNode, passed in at construction and never
 * reassigned.
 */
package valvovia;

public final class WrappedSourceFailure extends LabelResolver {
    public final ClassDescriptorNode source;

    public WrappedSourceFailure(ClassDescriptorNode classDescriptorNode) {
        this.source = classDescriptorNode;
    }
}
