/*
 * BaseHolder subclass keeping one FieldsSerializable serializer given at construction.
 */
package valvovia;

public final class SourceHolder extends BaseHolder {
    public final FieldsSerializable serializer;

    public SourceHolder(FieldsSerializable serializer) {
        this.serializer = serializer;
    }
}
