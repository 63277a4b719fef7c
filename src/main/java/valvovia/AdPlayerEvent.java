package valvovia;

/** An ad player event (AdStarted, NoopImpl) that FlowCollectorWrapper handles by its type. */
public interface AdPlayerEvent {
}
