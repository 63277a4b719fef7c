/*
 * Source event holding a DataSourceRef in its final source field.
 */
package valvovia;

public final class SourceHolder2 extends SourceEvent {
    public final DataSourceRef source;

    public SourceHolder2(DataSourceRef dataSource) {
        this.source = dataSource;
    }
}
