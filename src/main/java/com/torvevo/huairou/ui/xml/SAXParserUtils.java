package com.torvevo.huairou.ui.xml;

import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 用 SAX 解析接口返回的 xml 字符串, 结果由 handler 收集.
 */
public class SAXParserUtils {

	public static void parser(DefaultHandler handler, String xml) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// handler 按 localName 判断元素
		factory.setNamespaceAware(true);
		SAXParser parser = factory.newSAXParser();
		parser.parse(new InputSource(new StringReader(xml)), handler);
	}
}
