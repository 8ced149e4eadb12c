/*
 * Parses a document list XML stream into a DocInfoList. Every call creates a new SAX parser and
 * DocInfoListHandler, behind a single lazily created shared instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfoList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class DocInfoListXmlParser {

    private static DocInfoListXmlParser docInfoListXmlParser;
    
    private DocInfoListXmlParser() {
        
    }
    
    /**
     * The first call builds the instance; every later call returns it.
     */
    public static DocInfoListXmlParser getDocInfoListXmlParser() {
        if(docInfoListXmlParser == null) {
            docInfoListXmlParser = new DocInfoListXmlParser();
        }
        return docInfoListXmlParser;
    } 
    
    /**
     * A null stream gives null, and so does a document without HEAD. Factory, parse and stream
     * errors are not caught here.
     */
    public DocInfoList parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        DocInfoList docInfoList = null;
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
            DocInfoListHandler handler = new DocInfoListHandler(this);
            sax.parse(input, handler);
            // Read once parse has returned, by which time endDocument has attached the DocInfo
            // array.
            docInfoList = handler.docInfoList;
        }
        return docInfoList;
    }

}
