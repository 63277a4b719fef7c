/*
 * Stores the noe host; the superclass receives host.m instead.
 */
package valvovia;

public abstract class BaseHostedAction extends BasePresenter {
    public final noe host;

    public BaseHostedAction(noe host) {
        super(host.m);
        this.host = host;
    }
}
