/*
 * Holds one SerializableTemplate in a final field as a JsonTemplateBase subtype.
 */
package valvovia;

public final class ContentWrapper2 extends JsonTemplateBase {
    public final SerializableTemplate content;

    public ContentWrapper2(SerializableTemplate content) {
        this.content = content;
    }
}
