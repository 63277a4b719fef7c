/*
 * JsonTemplateBase subtype holding a single JsonPayload, set once in the constructor.
 */
package valvovia;

public final class PayloadWrapper extends JsonTemplateBase {
    public final JsonPayload payload;

    public PayloadWrapper(JsonPayload jsonPayload) {
        this.payload = jsonPayload;
    }
}
