/*
 * Builds a list of SceneRecord objects, one per ChatDataInfo element, from a chat message
 * document. Each ChatDataInfo start creates a new record, and text inside its recognised child
 * tags is copied into that record's fields. The record is appended to the list when ChatDataInfo
 * ends. ChatMsgXmlParser reads the list field after parsing; the list is created fresh in
 * startDocument.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.dialogue.model.SceneRecord;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class ChatMessageXMLHandler extends DefaultHandler {

    private String tagName;
    /**
     * Accumulates the current element's text; reset at each start tag so each child's value begins
     * empty.
     */
    private final StringBuilder text = new StringBuilder();
    /**
     * Raw list of SceneRecord objects, kept in document order.
     */
    List list;
    private SceneRecord model;
    final ChatMsgXmlParser outer;

    ChatMessageXMLHandler(ChatMsgXmlParser outer) {
        this.outer = outer;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startDocument() {
        list = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        text.setLength(0);
        // The record tag is matched on qName, while child tags are matched on the local name kept
        // in tagName.
        if ("ChatDataInfo".equals(qName)) {
            model = new SceneRecord();
        }

    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        if ("ChatDataInfo".equals(qName)) {
            if (model != null) {
                list.add(model);
            }
        }
        // Clearing the name stops text after a closing tag from being written into the last field.
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
        // The setter gets the whole text so far. When the parser splits one value over several
        // calls, the last call leaves the full value in the field.
        String temp = text.toString();

        // Tag names and the setters they feed do not share names: for example, sendertime fills
        // question and inserttime fills time. Keep this table in step with whatever reads the
        // records.
        if ("id".equals(tagName)) {
            model.setSceneId(temp);
        } else if ("chattype".equals(tagName)) {
            model.setSceneName(temp);
        } else if ("sendereccode".equals(tagName)) {
            model.setSceneCode(temp);
        } else if ("sendermsisdn".equals(tagName)) {
            model.setSceneDesc(temp);
        } else if ("receivername".equals(tagName)) {
            model.setContent(temp);
        } else if ("receivereccode".equals(tagName)) {
            model.setImageUrl(temp);
        } else if ("receivermsisdn".equals(tagName)) {
            model.setVideoUrl(temp);
        } else if ("sendertime".equals(tagName)) {
            model.setQuestion(temp);
        } else if ("sendername".equals(tagName)) {
            model.setVoiceUrl(temp);
        } else if ("content".equals(tagName)) {
            model.setAnswer(temp);
        } else if ("filepath".equals(tagName)) {
            model.setKeyword(temp);
        } else if ("isdelete".equals(tagName)) {
            model.setRemark(temp);
        } else if ("groupid".equals(tagName)) {
            model.setTag(temp);
        } else if ("senderimgpath".equals(tagName)) {
            model.setIconUrl(temp);
        } else if ("receiverimgpath".equals(tagName)) {
            model.setLinkUrl(temp);
        } else if ("voicetime".equals(tagName)) {
            // voicetime must be an int and inserttime a long; for example, text "12" gives score
            // 12, and non-numeric text throws NumberFormatException out of the parse.
            model.setScore(Integer.valueOf(Integer.parseInt(temp)));
        } else if ("inserttime".equals(tagName)) {
            model.setTime(Long.valueOf(temp));
        }
    }
}
