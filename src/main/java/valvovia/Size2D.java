/*
 * Abstract base holding an immutable width and height, both assigned once in the constructor.
 */
package valvovia;

public abstract class Size2D {
    public final float height;
    public final float width;

    public Size2D(float width, float height) {
        super();
        this.width = width;
        this.height = height;
    }
}
