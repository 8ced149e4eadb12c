/*
 * Parses a chat message XML stream into a raw list of SceneRecord objects. Each call uses a new
 * SAX parser and ChatMessageXMLHandler, behind a lazily created shared instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class ChatMsgXmlParser {

    private static ChatMsgXmlParser chatMsgXmlParser;

    private ChatMsgXmlParser() {

    }

    /**
     * Makes the instance on first use and then always returns it.
     */
    public static ChatMsgXmlParser getChatMessageXmlParser() {
        if (chatMsgXmlParser == null) {
            chatMsgXmlParser = new ChatMsgXmlParser();
        }
        return chatMsgXmlParser;
    }

    /**
     * Returns null for a null stream. Otherwise it returns the handler's list, which is empty when
     * no ChatDataInfo element appears. Exceptions from the factory, the parser or the stream reach
     * the caller.
     */
    public List parse(InputStream input) throws IOException, ParserConfigurationException, SAXException {
        List chatMessages = null;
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
            ChatMessageXMLHandler handler = new ChatMessageXMLHandler(this);
            sax.parse(input, handler);
            // Taken after parse returns, when every ChatDataInfo has been added.
            chatMessages = handler.list;
        }
        return chatMessages;
    }

}
