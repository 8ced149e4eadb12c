/*
 * Turns a group list stream into a GroupList by running a new SAX parser with GroupListHandler and
 * returning the object it built. getGroupListXmlParser lazily creates one shared instance.
 */
package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.GroupList;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class GroupListXmlParser {

	private static GroupListXmlParser groupListXmlParser;

	private GroupListXmlParser() {
		super();
	}

	public static GroupListXmlParser getGroupListXmlParser() {
		if (groupListXmlParser == null) {
			groupListXmlParser = new GroupListXmlParser();
		}
		return groupListXmlParser;
	}

	public GroupList parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		// Null for a null stream, and also when the document has no HEAD element.
		GroupList grouplist = null;
		if (in != null) {
			SAXParserFactory factory = SAXParserFactory
					.newInstance();
			SAXParser parser = factory.newSAXParser();
			try {
				// Turns off external entity loading, as the other parsers do.
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// 解析器不支持该特性时沿用默认设置
			}
			GroupListHandler handler = new GroupListHandler(this);
			// Read and parse errors are thrown to the caller, not swallowed.
			parser.parse(in, handler);
			grouplist = handler.groupList;
		}
		return grouplist;
	}

}
