/*
 * Builds a DocInfoList from a list response. Header and rowCount values go onto the object made at
 * HEAD, and each DocInfo element starts a new DocInfo that its child tags fill. endDocument stores
 * the collected entries on the DocInfoList as an array. A DocInfo is added to the list when its
 * fileSize text is read, so an entry without fileSize is never listed; children after fileSize
 * still reach the same object.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;
import com.torbelor.zwy.entity.DocInfoList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class DocInfoListHandler extends DefaultHandler {
    
    private String tagName;
    
    DocInfoList docInfoList;
    
    private DocInfo docInfo;
    
    private List list;

    /**
     * Holds the current element's text so far; each setter receives the whole accumulated value.
     */
    private StringBuilder text = new StringBuilder();

    final DocInfoListXmlParser outer;
    
    DocInfoListHandler(DocInfoListXmlParser outer) {
        this.outer = outer;
    }
    
    @Override
    public void startDocument() {
        list = new ArrayList();
    }
    

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Requires a HEAD element, because docInfoList is only created there.
        docInfoList.setDocInfo((DocInfo[])(list.toArray(new DocInfo[list.size()])));
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        // Reset at every start tag so the next element's value does not include earlier text.
        text.setLength(0);
        if("HEAD".equals(tagName)) {
            docInfoList = new DocInfoList();
        }else if("DocInfo".equals(tagName)) {
            docInfo = new DocInfo();
        } 
    }
    
    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
        String temp = text.toString();
        if("ERRORMSG".equals(tagName)) {
            docInfoList.setErrormsg(temp);
        } else if("RESULTCODE".equals(tagName)) {
            docInfoList.setResultcode(temp);
        } else if("SECURITYKEY".equals(tagName)) {
            docInfoList.setSecuritykey(temp);
        } else if("rowCount".equals(tagName)) {
            // rowCount must be an integer, or NumberFormatException stops the parse.
            docInfoList.setRowCount(Integer.parseInt(temp));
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
            // The literal text null maps to infoType 0; any other value must be an integer, for
            // example "3" gives 3.
            if(temp.equals("null")){
                docInfo.setInfoType(0);
            } else {
                docInfo.setInfoType(Integer.parseInt(temp));
            }
        } else if("textUrl".equals(tagName)) {
            docInfo.setTextUrl(temp);
        } else if("transactdocid".equals(tagName)) {
            docInfo.setTransactdocid(temp);
        } else if("affixUrl".equals(tagName)) {
            docInfo.setAffixUrl(temp);
        } else if("fileSize".equals(tagName)) {
            // Adding the entry here makes fileSize the point at which a DocInfo joins the result.
            docInfo.setFileSize(Integer.parseInt(temp));
            list.add(docInfo);
        } 
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) {
       // Clearing the name makes text outside a leaf element match no branch.
       tagName = null;
    }
    

}
