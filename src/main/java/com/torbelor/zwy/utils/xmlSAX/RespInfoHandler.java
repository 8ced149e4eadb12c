/*
 * Builds a RespInfo from SAX events. HEAD creates it, characters gathers text, and each end tag
 * stores that text in the field the tag names. updateinfo texts are collected in a list, which is
 * set on the RespInfo when updatelist closes.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.RespInfo;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

class RespInfoHandler extends DefaultHandler {
	
	private String tagName;
	private final StringBuilder text = new StringBuilder();
	private List listStr;
	/**
	 * Stays null until HEAD opens, so a field with text before it dereferences null.
	 */
	RespInfo respInfo;

	@Override
	public void characters(char[] ch, int start, int length) {
		// A text may come in several pieces (an entity splits it); they are joined at the end tag.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String temp = text.toString();
		// Clearing text here as well as at start tags means a parent's end tag sees only the text
		// after its last child.
		text.setLength(0);
		if(temp.length() == 0) {
		} else if("ERRORMSG".equals(tagName)){
			respInfo.setErrormsg(temp);
		} else if("RESULTCODE".equals(tagName)){
			respInfo.setResultcode(temp);
		} else if("SECURITYKEY".equals(tagName)){
			respInfo.setSecuritykey(temp);
		} else if("sessionId".equals(tagName)){
			respInfo.setSessionId(temp);
		}else if("respCode".equals(tagName)){
			// Non-numeric respCode text throws NumberFormatException.
			respInfo.setRespCode(Integer.parseInt(temp));
		}else if("insertTime".equals(tagName)){
			respInfo.setInsertTime(temp);
		}else if("version".equals(tagName) || "respMessage".equals(tagName)){
			respInfo.setRespMessage(temp);
		}else if("version_num".equals(tagName)){
			respInfo.setVersionName(temp);
		}else if("forcedToUpdate".equals(tagName)){
			respInfo.setForcedToUpdate(temp);
		}else if("updateinfo".equals(tagName)){
			listStr.add(temp);
		}
		// This checks localName rather than tagName, because tagName is already null when
		// updatelist closes after its children. Without an updatelist element, the list is never
		// set on the RespInfo.
		if("updatelist".equals(localName)){
			respInfo.setRespListStr(listStr);
		}
		tagName = null;
	}
	
	@Override
	public void startDocument() {
		// A new list for each document, so update entries from an earlier parse never carry over.
		listStr=new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		tagName = localName;
		text.setLength(0);
		if("HEAD".equals(tagName)){
			respInfo = new RespInfo();
		}
	}
	final RespInfoXmlParser parser;
	RespInfoHandler(RespInfoXmlParser respInfoXmlParser) {
		parser = respInfoXmlParser;
	}

}
