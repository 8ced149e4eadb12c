/*
 * Turns a SAX stream of WaringDataInfo records into a raw List of Schedule objects. startDocument
 * creates the list. startElement remembers the current local name and starts a new Schedule for
 * each WaringDataInfo. characters copies text into the matching Schedule field, and endElement
 * appends the record when its WaringDataInfo closes. The static getter shares one outer instance,
 * while each parse call uses its own handler, so the list and the current record live only for
 * that call.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.module.schedule.entity.Schedule;
import com.torbelor.zwy.utils.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class ScheduleXmlParser {
	
	
	private static ScheduleXmlParser scheduleXmlParser;

	private ScheduleXmlParser() {

	}

	public static ScheduleXmlParser getScheduleXmlParser() {
		if (scheduleXmlParser == null) {
			scheduleXmlParser = new ScheduleXmlParser();
		}
		return scheduleXmlParser;
	}

	/**
	 * Returns null when the stream is null. A document with no WaringDataInfo elements still
	 * yields the empty list created in startDocument.
	 */
	public List parse(InputStream is) throws IOException, ParserConfigurationException, SAXException {
		List list = null;
		if (is != null) {
			SAXParserFactory mSAXParserFactory = SAXParserFactory.newInstance();
			SAXParser mSAXParser = mSAXParserFactory.newSAXParser();
			ScheduleXmlParserHandler mHandler = new ScheduleXmlParserHandler();
			mSAXParser.parse(is, mHandler);
			list = mHandler.list;
		}

		return list;
	}

	class ScheduleXmlParserHandler extends DefaultHandler {

		private Schedule model;
		List list;

		private String tagName;

		@Override
		public void characters(char[] ch, int start, int length) {
			String dataStr = new String(ch, start, length);
			if ("id".equals(tagName)) {
				model.setServerId(Integer.valueOf(dataStr));
			} else if ("msisdn".equals(tagName)) {
				model.setAssigned(dataStr);
			} else if ("eccode".equals(tagName)) {
				model.setContactName(dataStr);
			} else if ("content".equals(tagName)) {
				// An entity splits a text into pieces, which are joined here.
				model.setEvent(model.getEvent() == null ? dataStr : model.getEvent() + dataStr);
			} else if ("type".equals(tagName)) {
				model.setType(dataStr);
			} else if ("warningdate".equals(tagName)) {
				try{
					// warningdate holds seconds, and multiplying by 1000 gives milliseconds, so
					// 1500 becomes 1500000. Text that is not a long stores 0 instead of ending the
					// parse.
					model.setTime(Long.valueOf(dataStr) * 1000);
				}catch(NumberFormatException e){
					model.setTime(0);
				}
			} else if ("repeatime".equals(tagName)) {
				model.setRepeatType(dataStr);
			} else if ("greetingtype".equals(tagName)) {
				if(StringUtils.isEmpty(dataStr)){
					// When StringUtils.isEmpty reports the text empty, -1 is stored. Any other
					// text must parse as an integer, or NumberFormatException leaves the handler.
					model.setFestivalType(-1);
				}else{
					model.setFestivalType(Integer.valueOf(dataStr));
				}
			} else if ("datatype".equals(tagName)) {
				// Only the exact text 1 or 2 marks the record as from a contact. Any other value,
				// including one with surrounding whitespace, gives false.
				if(!dataStr.equals("1") && !dataStr.equals("2")){
					model.setFromContact(false);
				}else{
					model.setFromContact(true);
				}
			} else if ("TITLE".equals(tagName)) {
				// TITLE and WARINGDATE2 text is appended like content, so a value delivered in
				// several characters calls is kept whole.
				model.setFestivalName(model.getFestivalName() == null ? dataStr : model.getFestivalName() + dataStr);
			}else if ("WARINGDATE2".equals(tagName)) {
				model.setRemark(model.getRemark() == null ? dataStr : model.getRemark() + dataStr);
			}else if ("CREATER".equals(tagName)) {
				// The same CREATER text fills both the creater and the name fields.
				model.setCreater(dataStr);
				model.setName(dataStr);
			}else if ("scheduleType".equals(tagName)) {
				model.setScheduleId(Integer.parseInt(dataStr));
			}
		}
		
		

		@Override
		public void endDocument() throws SAXException {
			super.endDocument();
		}

		@Override
		public InputSource resolveEntity(String publicId, String systemId) {
			// External entities and DTDs resolve to empty content; nothing is read or fetched.
			return new InputSource(new StringReader(""));
		}

		@Override
		public void endElement(String uri, String localName, String name) {
			
			
			// Adding on close puts each Schedule in the list once, after all of its child elements
			// have set their fields.
			if (localName.equals("WaringDataInfo")) {
				list.add(model);
			}
			tagName = null;
		}

		@Override
		public void startDocument() {
			list = new ArrayList();
		}

		@Override
		public void startElement(String uri, String localName, String name, Attributes attributes) {
			
			// endElement sets tagName back to null, so text between records is not routed to any
			// field.
			tagName = localName;
			if ("WaringDataInfo".equals(tagName)) {
				model = new Schedule();
			}
		}

	}
	
	
}
