package valvovia;

/** Written: PlaybackPresenter's unused second constructor argument; no member of it is called. */
public class Options {
}
