/*
 * DivFilterBase that only carries the TextPayload given at construction.
 */
package valvovia;

public final class TextPayloadHolder
extends DivFilterBase {
    public final TextPayload payload;

    public TextPayloadHolder(TextPayload textPayload) {
        this.payload = textPayload;
    }
}
