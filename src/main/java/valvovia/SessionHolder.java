/*
 * A SessionListener that keeps an autofill target view as sink; session stays null after
 * construction, which only touches SessionFactory.INSTANCE.
 */
package valvovia;

public final class SessionHolder implements SessionListener {
    public SessionFactory session;
    public final AutofillTargetView sink;

    public SessionHolder(AutofillTargetView autofillTargetView) {
        this.sink = autofillTargetView;
        SessionFactory.INSTANCE.getClass();
    }
}
