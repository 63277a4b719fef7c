/*
 * Builds a DescriptorDecoder for the given serial descriptor, giving it a function object tied to
 * this instance under the name readIfAbsent; a null descriptor throws, and readFlag starts false.
 */
package valvovia;

import kotlinx.serialization.descriptors.SerialDescriptor;

public final class LazyFlagReader {
    public final DescriptorDecoder decoder;
    public boolean readFlag;

    public LazyFlagReader(SerialDescriptor serialDescriptor) {
        serialDescriptor.getClass();
        this.decoder = new DescriptorDecoder(serialDescriptor, new MultiCaseFunction2(2, this, LazyFlagReader.class, "readIfAbsent", "readIfAbsent(Lkotlinx/serialization/descriptors/SerialDescriptor;I)Z", 0, 2));
    }
}
