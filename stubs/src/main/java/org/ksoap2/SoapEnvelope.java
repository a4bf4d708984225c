// Stand-in for ksoap2's SoapEnvelope: the SOAP version of a call, the body sent (bodyOut) and the body
// received (bodyIn), and the writing of the envelope and reading of the reply as XML.
package org.ksoap2;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {

	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final int VER12 = 120;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";
	public static final String ENV2003 = "http://www.w3.org/2003/05/soap-envelope";
	public static final String ENC2003 = "http://www.w3.org/2003/05/soap-encoding";
	public static final String XSD = "http://www.w3.org/2001/XMLSchema";
	public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

	public Object bodyIn;
	public Object bodyOut;
	public final int version;
	public final String env;
	public final String enc;

	public SoapEnvelope(int version) {
		this.version = version;
		this.env = version == VER12 ? ENV2003 : ENV;
		this.enc = version == VER12 ? ENC2003 : ENC;
	}

	/** Writes the whole envelope: Envelope, an empty Header, and Body holding bodyOut. */
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("c", enc);
		writer.setPrefix("v", env);
		writer.startTag(env, "Envelope");
		writer.startTag(env, "Header");
		writer.endTag(env, "Header");
		writer.startTag(env, "Body");
		writeBody(writer);
		writer.endTag(env, "Body");
		writer.endTag(env, "Envelope");
	}

	protected void writeBody(XmlSerializer writer) throws IOException {
	}

	/** Reads a reply envelope, leaving the parser after its end tag; the Body's content goes to bodyIn. */
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, env, "Envelope");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG && "Header".equals(parser.getName())) {
			skip(parser);
			parser.nextTag();
		}
		parser.require(XmlPullParser.START_TAG, env, "Body");
		parser.nextTag();
		if (parser.getEventType() == XmlPullParser.START_TAG) {
			if ("Fault".equals(parser.getName()) && env.equals(parser.getNamespace())) {
				SoapFault fault = new SoapFault();
				fault.parse(parser);
				bodyIn = fault;
			} else {
				parseBody(parser);
			}
			parser.nextTag();
		}
		parser.require(XmlPullParser.END_TAG, env, "Body");
		parser.nextTag();
		parser.require(XmlPullParser.END_TAG, env, "Envelope");
	}

	/** Reads the one element inside Body (the parser stands on its start tag and is left on its end tag). */
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		skip(parser);
	}

	static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		int depth = 1;
		while (depth > 0) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				depth++;
			} else if (event == XmlPullParser.END_TAG) {
				depth--;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
	}
}
