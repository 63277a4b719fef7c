/*
 * Serializer for float[] that decodes through a growable h85 builder and encodes arrays element by
 * element, tagging each element with this.b and its index.
 */
package valvovia;

public final class j85 extends cm9 {
    public static final j85 c = new j85(m85.a);

    @Override
    public final Object g(Object obj) {
        float[] fArr = (float[]) obj;
        // The builder wraps the given array itself, with its count b set to the full length,
        // before b(10) is called on it.
        h85 builder = new h85();
        builder.a = fArr;
        builder.b = fArr.length;
        builder.b(10);
        return builder;
    }

    @Override
    public final Object j() {
        // The empty array is what j supplies.
        return new float[0];
    }

    @Override
    public final void f(pq1 decoder, int i, Object obj) {
        h85 builder = (h85) obj;
        float value = decoder.i(this.b, i);
        // am9.c runs before each write; the value goes at index builder.b, and the count is then
        // incremented.
        am9.c(builder);
        builder.a[builder.b++] = value;
    }

    @Override
    public final int d(Object obj) {
        float[] fArr = (float[]) obj;
        return fArr.length;
    }

    @Override
    public final void k(qq1 encoder, Object obj, int i) {
        float[] fArr = (float[]) obj;
        int i2 = 0;
        // Only the first i elements are written, so i must not exceed fArr.length.
        while (i2 < i) {
            float f = fArr[i2];
            nl2 elementEncoder = (nl2) encoder;
            elementEncoder.K(this.b, i2);
            elementEncoder.o(f);
            i2++;
        }
    }

    public j85(ft6 elementSerializer) {
        super(elementSerializer);
    }
}
