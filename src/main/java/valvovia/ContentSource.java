/*
 * DataSource that can also hand out its SourceContent.
 */
package valvovia;

public interface ContentSource extends DataSource {
    SourceContent getContent();
}
