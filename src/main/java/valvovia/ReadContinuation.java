/*
 * Continuation for JsonContentConverter.convertFrom. It stores the charset, type info, channel,
 * serializer, result and step label across a suspension, and re-enters convertFrom on resume.
 */
package valvovia;

import java.nio.charset.Charset;

public final class ReadContinuation extends ResumableContinuation {
    public Charset charset;
    public ContentTypeInfo typeInfo;
    public ReadChannel content;
    public ValueSerializer serializer;
    public Object result;
    public int label;
    public final JsonContentConverter owner;

    public ReadContinuation(JsonContentConverter jsonContentConverter, ResumableContinuation $completion) {
        super($completion);
        this.owner = jsonContentConverter;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Sets the top bit of label on each resume, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.convertFrom(null, null, null, this);
    }
}
