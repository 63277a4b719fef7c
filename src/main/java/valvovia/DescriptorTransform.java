/*
 * Pairs a ClassType descriptor with a one-argument function, storing both as given without checks.
 */
package valvovia;

import kotlin.jvm.functions.Function1;

public final class DescriptorTransform {

    public final ClassType descriptor;

    public final Function1 transform;

    public DescriptorTransform(ClassType descriptor, Function1 transform) {
        this.descriptor = descriptor;
        this.transform = transform;
    }
}
