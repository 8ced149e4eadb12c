/*
 * Fills a single DocInfo from a document detail response. The object is created when HEAD starts,
 * and each recognised child tag's text is written to one of its fields. Each characters chunk is
 * stored as it arrives, with nothing joined, so a value the parser splits keeps only its last
 * piece. DocInfoXmlParser reads the docInfo field after parsing.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DocInfoXmlHandler extends DefaultHandler {
    
    private String tagName;
    
    DocInfo docInfo;
    
    final DocInfoXmlParser outer;
    
    DocInfoXmlHandler(DocInfoXmlParser outer) {
        this.outer = outer;
    }
    
    @Override
    public void startDocument() {

    }
    

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        // Every field tag needs a prior HEAD start, since docInfo is null until then.
        if("HEAD".equals(tagName)) {
            docInfo = new DocInfo();
        } 
    }
    
    @Override
    public void characters(char[] ch, int start, int length) {
        // Built only from this chunk; unlike the list handler, there is no buffer.
        String temp = new String(ch, start, length);
        if("ERRORMSG".equals(tagName)) {
            docInfo.setErrormsg(temp);
        } else if("RESULTCODE".equals(tagName)) {
            docInfo.setResultcode(temp);
        } else if("SECURITYKEY".equals(tagName)) {
            docInfo.setSecuritykey(temp);
        } else if("id".equals(tagName)) {
            docInfo.setId(temp);
        } else if("title".equals(tagName)) {
            docInfo.setTitle(temp);
        } else if("time".equals(tagName)) {
            docInfo.setTime(temp);
        } else if("type".equals(tagName)) {
            docInfo.setType(temp);
        } else if("content".equals(tagName)) {
            docInfo.setContent(temp);
        } else if("infoType".equals(tagName)) {
            // The text null maps to 0. Anything else must parse as an int, for example "2" gives
            // 2, or NumberFormatException ends the parse.
            docInfo.setInfoType("null".equals(temp) ? 0 : Integer.parseInt(temp));
        } else if("textUrl".equals(tagName)) {
            docInfo.setTextUrl(temp);
        } else if("affixUrl".equals(tagName)) {
            docInfo.setAffixUrl(temp);
        } else if("fileSize".equals(tagName)) {
            // fileSize has no null fallback, so its text must be numeric.
            docInfo.setFileSize(Integer.parseInt(temp));
        } else if("name".equals(tagName)) {
            docInfo.setName(temp);
        } 
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) {
       // Cleared so text after a closing tag is not stored in the last field.
       tagName = null;
    }
    

}
