/*
 * Parses an attachment XML stream into a DocAttachmentXml. Each call uses its own SAX parser and
 * DocAttachmentHandler, and one lazily created shared instance serves all callers.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocAttachmentXml;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class DocAttachmentXmlParser {

    private static DocAttachmentXmlParser doAttachmentXmlParser;

    private DocAttachmentXmlParser() {

    }

    /**
     * Creates the instance on the first call; later calls get the same object.
     */
    public static DocAttachmentXmlParser getDocAttachmentXmlParser() {
        if (doAttachmentXmlParser == null) {
            doAttachmentXmlParser = new DocAttachmentXmlParser();
        }
        return doAttachmentXmlParser;
    }

    /**
     * Returns null when the stream is null; otherwise returns the object the handler built at
     * HEAD. Setup, parse and I/O errors are thrown to the caller rather than caught.
     */
    public DocAttachmentXml parse(InputStream input) throws IOException, ParserConfigurationException,
            SAXException {
        DocAttachmentXml docAttachmentXml = null;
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
            DocAttachmentHandler handler = new DocAttachmentHandler(this);
            sax.parse(input, handler);
            // Read after parse returns, so endDocument has already stored the attachment array on
            // it.
            docAttachmentXml = handler.docAttachmentXml;
        }
        return docAttachmentXml;
    }

}
