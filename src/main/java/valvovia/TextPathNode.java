package valvovia;

/**
 * The SVG "textPath" element: it holds text, a length-typed style value and the text root that
 * getPath returns.
 */
public final class TextPathNode extends SvgTextContainer implements SvgTextChild
{
    public String text;
    public SvgLength style;
    public SvgTextRoot path;
    
    @Override
    public final SvgTextRoot getPath() {
        return this.path;
    }
    
    @Override
    public final String getTagName() {
        return "textPath";
    }
}
