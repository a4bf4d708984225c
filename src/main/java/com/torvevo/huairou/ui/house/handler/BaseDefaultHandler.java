/*
 * SAX base for the handlers: it records the name of the element just opened and collects its text
 * in a buffer. Subclasses read that text in their own endElement before calling super, because the
 * base endElement empties the buffer and clears the tag.
 */
package com.torvevo.huairou.ui.house.handler;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseDefaultHandler extends DefaultHandler{
	
	public String tag;
	public StringBuilder buffer = new StringBuilder();

	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		tag = localName;
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (tag != null) {

			String value = new String(ch,start,length);
			// Chunks that are exactly one newline are dropped; any other whitespace is kept.
			if (!"\n".equals(value) ) {
				buffer.append(value);
			}
		}
		super.characters(ch, start, length);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		buffer.delete(0, buffer.capacity());
		tag = null;
		super.endElement(uri, localName, qName);
	}
	
	public int parseInt(String string)
	{
		int ret = 0;
		// Null, blank or non-numeric input gives 0, and so does " 12", because Integer.parseInt
		// does not trim.
		if(!TextUtils.isEmpty(string)&&!string.trim().equals(""))
		{
			try
			{
				ret = Integer.parseInt(string);
			}catch (NumberFormatException e) {
				// not a number: fall back to 0
			}
		}
		return ret;
	}

}
