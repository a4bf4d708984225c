package com.torvevo.huairou.ui.house.handler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads only the text of a CODE element. Other elements are ignored.
 */
public class ResultXmlHandler extends DefaultHandler {
    private String resultCode;
    private String tagName;
    private boolean codeStarted;
    
	public String getResultCode() {
		return resultCode;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		this.tagName = localName;
		this.codeStarted = true;
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tagName != null) {
			String value = new String(ch,start,length);
			if (value != null) {
				if ("CODE".equals(tagName)) {
					// Chunks of one element are joined; a new CODE element replaces the last,
					// so resultCode holds the final CODE text seen, or null if there was none.
					resultCode = codeStarted ? value : resultCode + value;
					codeStarted = false;
				}
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Cleared so text between elements is not taken as CODE.
		tagName = null;
	}
}
