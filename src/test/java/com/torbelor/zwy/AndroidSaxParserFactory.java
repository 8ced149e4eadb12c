/*
 * Wraps the JDK's built-in SAX parser factory and hands out its parsers with namespace awareness
 * on by default.
 */
package com.torbelor.zwy;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * 测试用：Robolectric 下 SAXParserFactory.newInstance() 给的是 JDK 的解析器，它默认不处理命名空间，
 * 于是 localName 为空；Android 的解析器默认处理命名空间，应用的 SAX 处理器按 localName 读元素。
 * 这个工厂让 JDK 的解析器像 Android 的一样处理命名空间（经 META-INF/services 选用）。
 */
public class AndroidSaxParserFactory extends SAXParserFactory {

	/**
	 * newDefaultInstance skips the service lookup, so it returns the built-in factory instead of
	 * this class again, which would recurse.
	 */
	private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

	public AndroidSaxParserFactory() {
		setNamespaceAware(true);
	}

	@Override
	public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
		// The flags are copied on every call, so a later setNamespaceAware(false) or setValidating
		// on this factory still reaches the parser.
		jdk.setNamespaceAware(isNamespaceAware());
		jdk.setValidating(isValidating());
		return jdk.newSAXParser();
	}

	@Override
	public void setFeature(String name, boolean value) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		// Features live only on the wrapped factory, which is also the one that builds the
		// parsers.
		jdk.setFeature(name, value);
	}

	@Override
	public boolean getFeature(String name) throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
		return jdk.getFeature(name);
	}
}
