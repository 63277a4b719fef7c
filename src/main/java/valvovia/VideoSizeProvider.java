/*
 * A value holder whose getValue result is read as a video Size.
 */
package valvovia;

public interface VideoSizeProvider extends ValueHolder {
    Object getValue();
}
