package valvovia;

public interface TimestampSource {

    Companion Companion = valvovia.Companion.INSTANCE;

    Long getTimestamp();
}
