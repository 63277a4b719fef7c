/*
 * Bundles mutable presenter and router references with one final SingleLiveEvent.
 */
package valvovia;

public final class PresenterHolder {
    public TargetActionMetaData presenter;
    public ContentRequest router;
    public final common.SingleLiveEvent<Object> subscriptions = new common.SingleLiveEvent<>();
}
