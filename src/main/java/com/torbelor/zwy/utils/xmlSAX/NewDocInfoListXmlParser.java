package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfoList;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewDocInfoListXmlParser {
	private static NewDocInfoListXmlParser docInfoListXmlParser;

	private NewDocInfoListXmlParser() {
		super();
	}

	/**
	 * Reads the text as seconds since the epoch and formats it in the default time zone; "60" is
	 * one minute past the epoch. The cast to long before multiplying by 1000 keeps the product
	 * from overflowing int.
	 */
	final String formatTime(String time) {
        int TIME = Integer.parseInt(time);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date((long)TIME * 1000L));
    }
	
	public static NewDocInfoListXmlParser getDocInfoListXmlParser() {
		if (docInfoListXmlParser == null) {
			docInfoListXmlParser = new NewDocInfoListXmlParser();
		}
		return docInfoListXmlParser;
	}

	public DocInfoList parse(InputStream in) throws IOException,
			ParserConfigurationException, SAXException {
		DocInfoList docInfoList = null;
		if (in != null) {
			SAXParserFactory factory = SAXParserFactory
					.newInstance();
			SAXParser parser = factory.newSAXParser();
			DocInfoListHandler handler = new DocInfoListHandler(this);
			parser.parse(in, handler);
			docInfoList = handler.docInfoList;
		}
		return docInfoList;
	}
}
