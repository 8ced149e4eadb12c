/*
 * Builds an EcInfoXml from an enterprise list response. Header values such as result code, last
 * code and phone go on the object created at HEAD, and each EcInfo element produces an EcInfo
 * filled from its child tags. An EcInfo is listed when its ecname element closes with some text,
 * and endDocument stores the list on the EcInfoXml as an array. Province gets a fixed default when
 * its tag starts, which its text may then replace.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.EcInfo;
import com.torbelor.zwy.entity.EcInfoXml;
import com.torbelor.zwy.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class EcInfoXMLHandler extends DefaultHandler {

    private String tagName;

    EcInfoXml ecInfoXml;

    private EcInfo ecInfo;

    private List list;

    /**
     * Gathers ecname chunks for the current entry so a split name is stored whole.
     */
    private StringBuilder ecname = new StringBuilder();

    final EcInfoXmlParser outer;

    EcInfoXMLHandler(EcInfoXmlParser outer) {
        this.outer = outer;
    }

    @Override
    public void endDocument() throws SAXException {
        super.endDocument();
        // Requires a HEAD element, as ecInfoXml is only created there.
        ecInfoXml.setEcInfos((EcInfo[]) (list.toArray(new EcInfo[list.size()])));
    }

    @Override
    public void startDocument() {
        list = new ArrayList();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes) {
        tagName = localName;
        if ("HEAD".equals(tagName)) {
            ecInfoXml = new EcInfoXml();
        } else if ("EcInfo".equals(tagName)) {
            ecInfo = new EcInfo();
        } else if ("province".equals(tagName)) {
            // Set at the start tag so an empty province element, which delivers no characters,
            // still ends with the default.
            ecInfo.setProvince("重庆");
        } else if ("ecname".equals(tagName)) {
            // Cleared per entry so one name doesn't run into the next.
            ecname.setLength(0);
        }
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        // An entry whose ecname is empty or missing is left out of the list. Tags after ecname
        // still update the same object.
        if ("ecname".equals(localName) && ecname.length() > 0) {
            list.add(ecInfo);
        }
        tagName = null;
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        String temp = new String(ch, start, length);
        if ("ERRORMSG".equals(tagName)) {
            ecInfoXml.setErrormsg(temp);
        } else if ("RESULTCODE".equals(tagName)) {
            ecInfoXml.setResultcode(temp);
        } else if ("SECURITYKEY".equals(tagName)) {
            ecInfoXml.setSecuritykey(temp);
        } else if ("eccode".equals(tagName)) {
            ecInfo.setEccode(temp);
        } else if ("LASTECCODE".equals(tagName)) {
            ecInfoXml.setLastEcCode(temp);
        } else if ("MSISDN".equals(tagName)) {
            ecInfoXml.setPhone(temp);
        } else if ("ecsystem".equals(tagName)) {
            ecInfo.setEcsystem(temp);
        } else if ("islocked".equals(tagName)) {
            ecInfo.setIslocked(temp);
        } else if ("province".equals(tagName)) {
            // Text that StringUtils.isEmpty treats as empty gets the same default used at the
            // start tag.
            if (StringUtils.isEmpty(temp)){
                ecInfo.setProvince("重庆");
            } else {
                ecInfo.setProvince(temp);
            }
        } else if ("ecname".equals(tagName)) {
            ecname.append(temp);
            // Each chunk stores the name joined so far, so chunks "ab" and "cd" leave "abcd".
            ecInfo.setEcname(ecname.toString());
        }
    }
}
