package valvovia;

/**
 * Wraps one TextPayload as a DivFilterBase.
 */
public final class PayloadHolder
extends DivFilterBase {
    public final TextPayload payload;

    public PayloadHolder(TextPayload textPayload) {
        this.payload = textPayload;
    }
}
