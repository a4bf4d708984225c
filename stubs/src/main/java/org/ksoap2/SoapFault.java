// Stand-in for ksoap2's SoapFault: a SOAP Fault reply, thrown by SoapSerializationEnvelope.getResponse().
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

public class SoapFault extends IOException {

	public String faultcode;
	public String faultstring;

	/** Reads a SOAP 1.1 or 1.2 Fault element (the parser stands on its start tag and is left on its end tag). */
	void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		String current = null;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
				current = parser.getName();
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
				current = null;
			} else if (event == XmlPullParser.TEXT && current != null) {
				String text = parser.getText().trim();
				if (("faultcode".equals(current) || "Value".equals(current)) && faultcode == null) {
					faultcode = text;
				} else if (("faultstring".equals(current) || "Text".equals(current)) && faultstring == null) {
					faultstring = text;
				}
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}

	@Override
	public String getMessage() {
		return faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "'";
	}
}
