/*
 * Builds a WorkProcessList from a SAX stream. startElement clears the text buffer, records the
 * element name, and opens a WorkProcessList at HEAD or a new WorkProcess at DocFlow. characters
 * appends into the buffer, and endElement passes the buffered text to the setter for that name.
 * Each WorkProcess is added when its content element ends, and endDocument stores the list on the
 * WorkProcessList as an array.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.WorkProcess;
import com.torbelor.zwy.entity.WorkProcessList;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

//用于解析待办公文件列表的类
class WorkProcessListHandler extends DefaultHandler {

	final WorkProcessListXmlParser parser;
	WorkProcessList workProcessList;
	private List list;
	private String tagName;
	/**
	 * Created in startDocument and emptied at each start tag, so it holds only the text that came
	 * after the last opened element.
	 */
	private StringBuffer tempStr;

	private WorkProcess workProcess;

	WorkProcessListHandler(WorkProcessListXmlParser parser) {
		this.parser = parser;
	}

	public void characters(char ch[], int start, int length) {

		tempStr.append(ch, start, length);

	}

	public void endDocument() throws SAXException {
		workProcessList
				.setWorkProcesss((WorkProcess[]) list
						.toArray(new WorkProcess[list.size()]));
		super.endDocument();
	}

	public void endElement(String uri, String localName, String qNmae) {

		String data = tempStr.toString();

		if ("rowCount".equals(tagName)) {

			// Non-numeric rowCount text throws NumberFormatException out of the parse.
			workProcessList.setRawCount(Integer.parseInt(data));

		} else if ("status".equals(tagName)) {

			workProcess.setStatus(data);

		} else if ("membername".equals(tagName)) {

			workProcess.setMembername(data);

		} else if ("startTime".equals(tagName)) {

			workProcess.setStartTime(data);

		} else if ("overTime".equals(tagName)) {

			workProcess.setOverTime(data);

		} else if ("describe".equals(tagName)) {

			workProcess.setDescribe(data);

		} else if ("doStatus".equals(tagName)) {

			workProcess.setDoStatus(data);

		} else if ("content".equals(tagName)) {

			workProcess.setContent(data);

			// A WorkProcess without a content element is never listed.
			list.add(workProcess);

		}

		// After a child closes, the name stays null until the next start tag, so the parent's end
		// tag, with only whitespace in the buffer, matches no case.
		tagName = null;

	}

	public void startDocument() {
		list = new ArrayList();
		tempStr = new StringBuffer();
	}

	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		tempStr.setLength(0);

		tagName = localName;

		if ("HEAD".equals(tagName)) {

			workProcessList = new WorkProcessList();

		} else if ("DocFlow".equals(tagName)) {

			workProcess = new WorkProcess();

		}
	}
}
