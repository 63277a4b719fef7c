/*
 * Pairs transformed text with its OffsetMapper. Equality compares the text with equals but the
 * mapper by reference, and hashCode combines them as text hash times 31 plus mapper hash.
 */
package valvovia;

public final class TransformedText {

    public final OffsetMapper offsetMapping;
    public final TextContent text;

    public TransformedText(TextContent text, OffsetMapper offsetMapping) {
        this.text = text;
        this.offsetMapping = offsetMapping;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TransformedText)) {
            return false;
        }
        TransformedText transformedText = (TransformedText) obj;
        // Two instances with equal text and separate but equivalent mappers are therefore not
        // equal.
        return this.text.equals(transformedText.text) && this.offsetMapping == transformedText.offsetMapping;
    }

    @Override
    public final int hashCode() {
        return this.offsetMapping.hashCode() + (this.text.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "TransformedText(text=" + ((Object) this.text) + ", offsetMapping=" + this.offsetMapping + ')';
    }
}
