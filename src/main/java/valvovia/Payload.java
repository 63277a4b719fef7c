package valvovia;

/** Written: the value PlaybackPresenter holds; its callers use no member of it. */
public class Payload {
}
