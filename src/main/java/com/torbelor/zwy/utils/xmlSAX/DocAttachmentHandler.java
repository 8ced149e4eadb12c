/*
 * Reads an attachment response into a DocAttachmentXml. Header fields go onto the object created
 * at HEAD, and each DocAttachment element becomes a DocAttachment holding its child values. An
 * attachment enters the list only when its url text first arrives, and endDocument copies the list
 * into the DocAttachmentXml as an array. Values are set straight from each characters chunk, so
 * only filename and url join split chunks; other fields keep the last chunk.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocAttachment;
import com.torbelor.zwy.entity.DocAttachmentXml;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DocAttachmentHandler extends DefaultHandler {
    
    private String tagName;
    
    DocAttachmentXml docAttachmentXml;
    
    private DocAttachment docAttachment;
    
    /**
     * Attachments in the order their url text appears.
     */
    private ArrayList docAttachments;
    
    /**
     * Gathers url chunks of the current attachment; cleared at each url start so one attachment's
     * address does not run into the next.
     */
    private StringBuilder urlText = new StringBuilder();
    

    final DocAttachmentXmlParser outer;
    
    DocAttachmentHandler(DocAttachmentXmlParser outer) {
        this.outer = outer;
    }
    
    @Override
    public void startDocument() {
        docAttachments = new ArrayList();
    }
    

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Needs a HEAD element in the document, since docAttachmentXml is only created there.
        docAttachmentXml.setDocAttachments((DocAttachment[])(docAttachments.toArray(new DocAttachment[docAttachments.size()])));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        if("HEAD".equals(tagName)) {
            docAttachmentXml = new DocAttachmentXml();
        }else if("DocAttachment".equals(tagName)) {
            docAttachment = new DocAttachment();
        }else if("url".equals(tagName)) {
            urlText.setLength(0);
        } 
    }
    
    @Override
    public void characters(char[] ch, int start, int length) {
        String temp = new String(ch, start, length);
        if("ERRORMSG".equals(tagName)) {
            docAttachmentXml.setErrormsg(temp);
        } else if("RESULTCODE".equals(tagName)) {
            docAttachmentXml.setResultcode(temp);
        }else if("SECURITYKEY".equals(tagName)) {
            docAttachmentXml.setSecuritykey(temp);
        }else if("infoid".equals(tagName)) {
            docAttachment.setInfoid(temp);
        }else if("fileid".equals(tagName)) {
            docAttachment.setFileid(temp);
        }else if("filename".equals(tagName)) {
            // Appends to any text already stored, so a filename delivered in pieces ends up whole:
            // "re" then "port.pdf" gives "report.pdf".
            docAttachment.setFilename(docAttachment.getFilename() == null ? temp : docAttachment.getFilename() + temp);
        }else if("filesize".equals(tagName)) {
            // filesize must be an integer; other text throws NumberFormatException.
            docAttachment.setFilesize(Integer.parseInt(temp));
        }else if("url".equals(tagName)) {
            // An empty buffer means this is the first chunk of the url, so the attachment is added
            // once even when the url arrives in several pieces. An attachment with no url text is
            // never listed.
            if(urlText.length() == 0) {
                docAttachments.add(docAttachment);
            }
            urlText.append(temp);
            docAttachment.setUrl(urlText.toString());
        }
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) {
        // Clearing the name means text between elements is ignored.
        tagName = null;
    }
    

}
