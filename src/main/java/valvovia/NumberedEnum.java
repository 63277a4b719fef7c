package valvovia;

/** An enum with a wire number (KVariance, Modality, MessageType, Severity). */
public interface NumberedEnum {
    int getNumber();
}
