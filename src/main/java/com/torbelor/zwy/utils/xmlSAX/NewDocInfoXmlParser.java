package com.torbelor.zwy.utils.xmlSAX;

import com.torbelor.zwy.entity.DocInfo;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public class NewDocInfoXmlParser {

	/**
	 * Created lazily on first request. The instance holds no fields, so all per-parse state lives
	 * in the handler made by each parse call.
	 */
	private static NewDocInfoXmlParser newDocInfoXmlParser;

	/**
	 * 单例模式，避免了重复创建对象
	 * 
	 * @return NewDocInfoXmlParser
	 */
	public static NewDocInfoXmlParser getNewDocInfoXmlParser() {

		if (newDocInfoXmlParser == null) {
			newDocInfoXmlParser = new NewDocInfoXmlParser();
		}

		return newDocInfoXmlParser;
	}

	private NewDocInfoXmlParser() {
	}

	// 格式化时间（参数为秒）
	final String formatTime(String time) {
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// The input is in seconds. The 1000L keeps the product a long: "1500000000" gives
		// 1500000000000 ms, which int arithmetic would overflow. Non-numeric text throws
		// NumberFormatException.
		return sf.format(new Date(Integer.parseInt(time) * 1000L));
	}

	public DocInfo parse(InputStream is) throws IOException,
			ParserConfigurationException, SAXException {

		DocInfo docInfo = null;

		if (is == null) {
			return docInfo;
		}

		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser parser = factory.newSAXParser();
		try {
			// Turns off external entity loading. If the reader rejects a feature, the SAXException
			// is swallowed and parsing goes on with the reader's defaults.
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-general-entities", false);
			parser.getXMLReader().setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		} catch (SAXException e) {
			// 解析器不支持该特性时沿用默认设置
		}

		DocInfoListHandler handler = new DocInfoListHandler(this);

		parser.parse(is, handler);

		// This is null when no BODY element opened. A null stream returns null without parsing.
		docInfo = handler.docInfo;
		return docInfo;

	}
}
