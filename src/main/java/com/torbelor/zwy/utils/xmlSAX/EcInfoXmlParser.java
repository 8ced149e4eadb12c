/*
 * Parses an enterprise list XML stream into an EcInfoXml. Each call uses a fresh SAX parser and
 * EcInfoXMLHandler, served through one lazily created shared instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.EcInfoXml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class EcInfoXmlParser {

    private static EcInfoXmlParser ecInfoXmlParser;

    private EcInfoXmlParser() {

    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static EcInfoXmlParser getEcInfoXmlParser() {
        if (ecInfoXmlParser == null) {
            ecInfoXmlParser = new EcInfoXmlParser();
        }
        return ecInfoXmlParser;
    }

    /**
     * Gives null for a null stream or a document without HEAD. Exceptions from parser setup,
     * parsing or reading are passed on.
     */
    public EcInfoXml parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        EcInfoXml ecInfoXml = null;
        if (input != null) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser sax = factory.newSAXParser();
            try {
                // Turns off external entity loading, as the other parsers do.
                sax.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                sax.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持该特性时沿用默认设置
            }
            EcInfoXMLHandler handler = new EcInfoXMLHandler(this);
            sax.parse(input, handler);
            // Read after parse completes, when endDocument has set the EcInfo array.
            ecInfoXml = handler.ecInfoXml;
        }
        return ecInfoXml;
    }

}
