/*
 * Holds an ActionPayload in source, as an ErrorResult2 subtype.
 */
package valvovia;

public final class ActionWrapper extends ErrorResult2 {
    public final ActionPayload source;

    public ActionWrapper(ActionPayload action) {
        this.source = action;
    }
}
