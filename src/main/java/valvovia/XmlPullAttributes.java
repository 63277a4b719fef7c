/*
 * Exposes the attributes of an XmlPullParser through the SAX Attributes interface. Reads by index
 * go straight to the parser. Every lookup by name answers -1 or null, and every type query answers
 * null.
 */
package valvovia;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

public final class XmlPullAttributes implements Attributes {
    /**
     * No constructor assigns this field, so it must be set before any call that reads by index.
     * Answers follow the parser's current position.
     */
    public XmlPullParser parser;

    /**
     * Always -1. To find an attribute, a caller must walk indexes 0 to getLength() - 1 and compare
     * getURI and getLocalName.
     */
    @Override // org.xml.sax.Attributes
    public final int getIndex(String uri, String localName) {
        return -1;
    }

    @Override // org.xml.sax.Attributes
    public final int getLength() {
        return this.parser.getAttributeCount();
    }

    @Override // org.xml.sax.Attributes
    public final String getLocalName(int index) {
        return this.parser.getAttributeName(index);
    }

    @Override // org.xml.sax.Attributes
    public final String getQName(int index) {
        // With prefix "xs" and name "type" the result is "xs:type"; a null prefix leaves the bare
        // name.
        XmlPullParser xmlPullParser = this.parser;
        String attributeName = xmlPullParser.getAttributeName(index);
        if (xmlPullParser.getAttributePrefix(index) != null) {
            return xmlPullParser.getAttributePrefix(index) + ":" + attributeName;
        }
        return attributeName;
    }

    @Override // org.xml.sax.Attributes
    public final String getType(int index) {
        return null;
    }

    @Override // org.xml.sax.Attributes
    public final String getURI(int index) {
        return this.parser.getAttributeNamespace(index);
    }

    @Override // org.xml.sax.Attributes
    public final String getValue(int index) {
        return this.parser.getAttributeValue(index);
    }

    @Override // org.xml.sax.Attributes
    public final int getIndex(String qName) {
        return -1;
    }

    @Override // org.xml.sax.Attributes
    public final String getType(String uri, String localName) {
        return null;
    }

    @Override // org.xml.sax.Attributes
    public final String getType(String qName) {
        return null;
    }

    /**
     * Value lookups by name return null even when the attribute exists.
     */
    @Override // org.xml.sax.Attributes
    public final String getValue(String uri, String localName) {
        return null;
    }

    @Override // org.xml.sax.Attributes
    public final String getValue(String qName) {
        return null;
    }
}
