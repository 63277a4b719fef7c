/*
 * ProviderEntry that only holds the PairTemplate2 passed to its constructor.
 */
package valvovia;

public final class ProviderWrapper2 extends ProviderEntry {
    public final PairTemplate2 template;

    public ProviderWrapper2(PairTemplate2 template) {
        this.template = template;
    }
}
