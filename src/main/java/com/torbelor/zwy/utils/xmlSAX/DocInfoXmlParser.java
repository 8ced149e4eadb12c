/*
 * Turns a document detail XML stream into one DocInfo. Each call uses a new SAX parser and
 * DocInfoXmlHandler, behind a shared instance created on first request.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class DocInfoXmlParser {

    private static DocInfoXmlParser docInfoXmlParser;
    
    private DocInfoXmlParser() {
        
    }
    
    /**
     * Lazily creates the one instance, then returns it on every call.
     */
    public static DocInfoXmlParser getDocInfoXmlParser() {
        if(docInfoXmlParser == null) {
            docInfoXmlParser = new DocInfoXmlParser();
        }
        return docInfoXmlParser;
    } 
    
    /**
     * A null stream returns null, as does a document lacking HEAD. Parser, configuration and I/O
     * exceptions propagate.
     */
    public DocInfo parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        DocInfo docInfo = null;
        if(input != null) {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            SAXParser sax = factory.newSAXParser();
            try {
                // Turns off external entity loading, as the other parsers do.
                sax.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
                sax.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException e) {
                // 解析器不支持该特性时沿用默认设置
            }
            DocInfoXmlHandler handler = new DocInfoXmlHandler(this);
            sax.parse(input, handler);
            // Available once parse has returned and all events have run.
            docInfo = handler.docInfo;
        }
        return docInfo;
    }

}
