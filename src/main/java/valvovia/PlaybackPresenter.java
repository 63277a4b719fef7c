/*
 * PayloadHolderBase subclass that passes its payload up to the base constructor.
 */
package valvovia;

public final class PlaybackPresenter extends PayloadHolderBase {
  public PlaybackPresenter(Payload payload, Options options) {
    super(payload);
    payload.getClass();
  }

  public PlaybackPresenter(Payload payload) {
    super(payload);
  }
}
