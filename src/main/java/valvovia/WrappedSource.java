/*
 * Holds one FieldsJsonTemplate, set at construction, as a BaseCollector subclass.
 */
package valvovia;

public final class WrappedSource extends BaseCollector {

    public final FieldsJsonTemplate type;

    public WrappedSource(FieldsJsonTemplate fieldsJsonTemplate) {
        this.type = fieldsJsonTemplate;
    }
}
