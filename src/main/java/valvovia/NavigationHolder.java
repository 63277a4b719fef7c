/*
 * Holds one PairTemplate, fixed at construction, as a JsonTemplateBase subclass.
 */
package valvovia;

public final class NavigationHolder extends JsonTemplateBase {
    public final PairTemplate parent;

    public NavigationHolder(PairTemplate pairTemplate) {
        this.parent = pairTemplate;
    }
}
