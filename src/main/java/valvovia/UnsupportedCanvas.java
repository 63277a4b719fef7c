/*
 * Implements PathBuilder with every method throwing UnsupportedOperationException, so any call
 * fails at once. The single shared instance can fill a PathBuilder slot, but nothing may ever be
 * built or drawn through it.
 */
package valvovia;

public final class UnsupportedCanvas implements PathBuilder
{

    /**
     * The class holds no fields, so one shared instance serves every caller.
     */
    public static final UnsupportedCanvas instance = new UnsupportedCanvas();

    @Override
    public final void moveTo(float x, float y)
    {
        // Throws before reading the arguments, so even NaN or out-of-range coordinates get the
        // same exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawLine(long start, long end, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addRect(ImmutableValue value, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRectFill(float left, float top, float right, float bottom, int mode)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void lineTo(float x, float y)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void close()
    {
        // Close, reset and rewind also throw, so cleanup code that always calls them fails here as
        // well.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float radius, long center, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void reset()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addPath(Path path)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void setWidth(float width)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rewind()
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void isEmpty()
    {
        // Throws rather than answering, so no caller can ask this builder whether it is empty.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void transform(float values[])
    {
        // The array is never read, so a null values array raises UnsupportedOperationException
        // rather than NullPointerException.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(Image image, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageRect(Image image, long srcOffset, long srcSize, long dstSize, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path path, MultiStateHolder holder)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3, MultiStateHolder holder)
    {
        // Like every method above, this throws with no message, so the stack trace is the only
        // sign of which call failed.
        throw new UnsupportedOperationException();
    }
}
