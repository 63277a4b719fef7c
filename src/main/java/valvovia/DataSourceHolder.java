/*
 * JsonTemplateBase that only carries the TemplateSource given at construction.
 */
package valvovia;

public final class DataSourceHolder
extends JsonTemplateBase {
    public final TemplateSource dataSource;

    public DataSourceHolder(TemplateSource templateSource) {
        this.dataSource = templateSource;
    }
}
