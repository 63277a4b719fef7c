/*
 * SAX handler that feeds an SVG parse into SvgDocumentBuilder. Document start, element start and
 * end, and character data are forwarded as they arrive, so the builder sees events in document
 * order. Each characters call becomes a string, and a SAX parser may split one text run across
 * several such calls. Processing-instruction data is scanned as attributes, and document end is
 * ignored.
 */
package valvovia;

import com.caverock.androidsvg.SVGParseException;

import org.xml.sax.Attributes;
import org.xml.sax.ext.DefaultHandler2;

public final class SvgSaxHandler extends DefaultHandler2 {
    public final SvgDocumentBuilder builder;

    public SvgSaxHandler(SvgDocumentBuilder svgDocumentBuilder) {
        this.builder = svgDocumentBuilder;
    }

    @Override
    public final void characters(char[] cArr, int i, int i2) throws SVGParseException {
        this.builder.onText(new String(cArr, i, i2));
    }

    @Override
    public final void endDocument() {
    }

    @Override
    public final void endElement(String str, String str2, String str3) {
        this.builder.onEndElement(str, str2, str3);
    }

    @Override
    public final void processingInstruction(String str, String str2) {
        SvgDocumentBuilder.parseInstructionAttributes(new AttributeScanner(str2));
        str.equals("xml-stylesheet");
    }

    @Override
    public final void startDocument() {
        this.builder.onStartDocument();
    }

    @Override
    public final void startElement(String str, String str2, String str3, Attributes attributes) throws SVGParseException {
        this.builder.onStartElement(str, str2, str3, attributes);
    }
}
