/*
 * Supplies one of three values read from a bi9 descriptor, chosen by variant: the child serializer
 * array, a list of type-parameter descriptors, or the result of sr.F over the descriptor and the
 * k0b array held in its k field. Variants 0 and 1 both read field b and handle a null field or a
 * null result on their own.
 */
package valvovia;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SerializerProvider implements Function0 {
    public final int variant;
    public final bi9 descriptor;

    public SerializerProvider(bi9 descriptor, int i) {
        this.variant = i;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                an5 generatedSerializer = this.descriptor.b;
                ft6[] childSerializers;
                // A null field b or a null childSerializers result both fall through to bs6.c_2,
                // so both cases return that same array.
                if (generatedSerializer != null) {
                    childSerializers = generatedSerializer.childSerializers();
                    if (childSerializers != null) {
                        return childSerializers;
                    }
                }
                childSerializers = bs6.c_2;
                return childSerializers;
            case 1:
                an5 typedSerializer = this.descriptor.b;
                ft6[] typeParametersSerializers;
                ArrayList arrayList;
                // The array is fetched once inside the condition and the list is sized to its
                // length. A null field or array passes null to sg6.l instead of an empty list.
                if (typedSerializer != null && (typeParametersSerializers = typedSerializer.typeParametersSerializers()) != null) {
                    arrayList = new ArrayList(typeParametersSerializers.length);
                    for (ft6 serializer : typeParametersSerializers) {
                        arrayList.add(serializer.getDescriptor());
                    }
                } else {
                    arrayList = null;
                }
                return sg6.l(arrayList);
            default:
                // Any variant other than 0 and 1, including negatives, ends up here.
                return sr.F(this.descriptor, (k0b[]) this.descriptor.k.getValue());
        }
    }
}
