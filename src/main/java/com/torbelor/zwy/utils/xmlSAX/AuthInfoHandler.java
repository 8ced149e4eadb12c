/*
 * Collects the text of each XML element and, when the element ends, copies it into one AuthInfo
 * field chosen by the element's local name. The TOKEN value is the exception: it goes into the
 * static AppConfig.loginToken instead. The AuthInfo is created when a HEAD element starts, so
 * every field tag must come after a HEAD start. AuthInfoXmlParser reads the authInfo field once
 * parsing has finished.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.AuthInfo;
import com.torbelor.zwy.utils.AppConfig;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class AuthInfoHandler extends DefaultHandler {
    
    /**
     * Local name of the element whose text is being gathered; cleared after each end tag.
     */
    private String tagName;

    /**
     * Buffer for text chunks. characters may deliver one element's text in several calls, so the
     * value is only read in endElement.
     */
    private final StringBuilder text = new StringBuilder();
    
    AuthInfo authInfo;

    final AuthInfoXmlParser outer;
    
    AuthInfoHandler(AuthInfoXmlParser outer) {
        this.outer = outer;
    }
    
    @Override
    public void startDocument() {
        
    }
    
    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        // Clearing here drops whitespace between tags so it is not added to the next element's
        // text.
        text.setLength(0);
        if("HEAD".equals(tagName)) {
            authInfo = new AuthInfo();
        }
    }
    
    @Override
    public void characters(char[] ch, int start, int length) {
        text.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        String temp = text.toString();
        text.setLength(0);
        // An empty element sets nothing, so the field keeps its earlier value rather than getting
        // an empty string.
        if(temp.length() == 0) {
            tagName = null;
        } else if("ERRORMSG".equals(tagName)) {
            authInfo.setErrormsg(temp);
        } else if("RESULTCODE".equals(tagName)) {
            authInfo.setResultcode(temp);
        } else if("SECURITYKEY".equals(tagName)) {
            authInfo.setSecuritykey(temp);
        } else if("respCode".equals(tagName)) {
            // respCode must be a decimal integer; text like "abc" makes parseInt throw
            // NumberFormatException out of the parse.
            authInfo.setRespCode(Integer.parseInt(temp));
        } else if("ecName".equals(tagName)) {
            authInfo.setEcName(temp);
        } else if("ecSignName".equals(tagName)) {
            authInfo.setEcSignName(temp);
        } else if("userName".equals(tagName)) {
            authInfo.setUserName(temp);
        }else if("corptype".equals(tagName)) {
            // The literal text null leaves corptype unset instead of failing in parseInt.
            if(!"null".equals(temp)){
                authInfo.setCorptype(Integer.parseInt(temp));
            }
        } else if("dutyname".equals(tagName)) {
            authInfo.setDutyname(temp);
        } else if("memberid".equals(tagName)) {
            authInfo.setMemberid(temp);
        }else if("imgpath".equals(tagName)) {
            authInfo.setAvatar(temp);
        }else if("TOKEN".equals(tagName)) {
            // This branch does not touch authInfo, so it works even without a preceding HEAD.
            AppConfig.loginToken = temp;
        }
        // With the name cleared, the end tag of an enclosing element matches no branch, so only
        // leaf elements set fields.
        tagName = null;
    }
    
}
