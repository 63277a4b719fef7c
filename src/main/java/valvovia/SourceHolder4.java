/*
 * Extends SourceHolder with a getter that returns a Defaults2 source.
 */
package valvovia;

public interface SourceHolder4 extends SourceHolder {
    Defaults2 getSource();
}
