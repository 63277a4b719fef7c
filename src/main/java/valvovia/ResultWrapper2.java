/*
 * MessageBuilderBase subtype that only passes its GeneratedMessageBase to the superclass
 * constructor.
 */
package valvovia;

public final class ResultWrapper2 extends MessageBuilderBase {

    public ResultWrapper2(GeneratedMessageBase generatedMessageBase) {
        super(generatedMessageBase);
    }
}
