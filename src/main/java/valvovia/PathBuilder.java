/*
 * Declares drawing and path operations that implementations receive: moves, lines, curves, arcs,
 * rectangles, circles, images, paths and transforms, most taking a MultiStateHolder. The single
 * static helper, fillRect, routes a rectangle value into drawRectFill.
 */
package valvovia;

public interface PathBuilder {

   /**
    * Unpacks the rectangle's four edges and always passes type 1 to drawRectFill.
    */
   static void fillRect(PathBuilder pathBuilder, ImmutableValue rect) {
      pathBuilder.drawRectFill(rect.left, rect.top, rect.right, rect.bottom, 1);
   }

   void moveTo(float x, float y);

   void drawRoundRect(float x0, float y0, float x1, float y1, MultiStateHolder paint);

   void drawLine(long from, long to, MultiStateHolder paint);

   void drawRect(ImmutableValue rect, MultiStateHolder paint);

   void drawArc(float x0, float y0, float x1, float y1, float startAngle, float sweepAngle, MultiStateHolder paint);

   void drawRectFill(float x0, float y0, float x1, float y1, int type);

   void lineTo(float x, float y);

   void close();

   void drawCircle(float radius, long center, MultiStateHolder paint);

   void reset();

   void addPath(ShapePath fullPath);

   void rotate(float degrees);

   void rewind();

   void flush();

   void transform(float[] matrix);

   void drawImage(BitmapImage image, MultiStateHolder paint);

   void drawImageRect(BitmapImage image, long srcOffset, long srcSize, long dstOffset, MultiStateHolder paint);

   void drawPath(ShapePath fullPath, MultiStateHolder paint);

   void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3, MultiStateHolder paint);
}
