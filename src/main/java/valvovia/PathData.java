/*
 * SVG element for path data, carrying a PathStyle and named "path".
 */
package valvovia;

public final class PathData extends SvgElement {
  public PathStyle pathStyle;

  @Override // valvovia.SvgElement
  public final String getPathName() {
    return "path";
  }
}
