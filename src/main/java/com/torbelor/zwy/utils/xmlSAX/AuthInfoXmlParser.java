/*
 * Turns an XML input stream into an AuthInfo by running a fresh SAX parser with an AuthInfoHandler
 * and returning the object that handler built. One shared instance is handed out through the
 * static getter. Each parse call makes its own factory, parser and handler, so no parse state is
 * kept between calls.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.AuthInfo;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class AuthInfoXmlParser {
    
    private static AuthInfoXmlParser authInfoXmlParser;
    
    private AuthInfoXmlParser() {
        
    }
    
    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AuthInfoXmlParser getAuthInfoXmlParser() {
        if(authInfoXmlParser == null) {
            authInfoXmlParser = new AuthInfoXmlParser();
        }
        return authInfoXmlParser;
    } 
    
    /**
     * Returns null for a null stream, and also when the document has no HEAD element. Parser and
     * I/O errors propagate to the caller.
     */
    public AuthInfo parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        AuthInfo authInfo = null;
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
            AuthInfoHandler handler = new AuthInfoHandler(this);
            sax.parse(input, handler);
            // The handler's field is read only after parse returns, once every event has been
            // delivered.
            authInfo = handler.authInfo;
        }
        return authInfo;
    }
    
}
