/*
 * Hands out JDK SAX parsers with namespace processing switched on, which the JDK default leaves
 * off. It wraps the platform default factory, turns namespace awareness on once in the
 * constructor, and passes parser creation and feature reads and writes straight to that wrapped
 * factory, so every parser it returns carries the setting.
 */
package us.renbenix.edit.sdk.core.model.watermark;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Test side: Android's SAX parser processes namespaces by default, the JDK's does not, and
 * androidsvg relies on it. Registered in META-INF/services.
 */
public class NamespaceSAXParserFactory extends SAXParserFactory {

    /**
     * newDefaultInstance skips the service lookup, so building the wrapped factory cannot find and
     * build this class again.
     */
    private final SAXParserFactory mFactory = SAXParserFactory.newDefaultInstance();

    public NamespaceSAXParserFactory() {
        // Only the wrapped factory gets the flag; setNamespaceAware on this object changes the
        // superclass field, which newSAXParser never reads.
        mFactory.setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        return mFactory.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value) throws ParserConfigurationException,
            SAXNotRecognizedException, SAXNotSupportedException {
        mFactory.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name) throws ParserConfigurationException,
            SAXNotRecognizedException, SAXNotSupportedException {
        return mFactory.getFeature(name);
    }
}
