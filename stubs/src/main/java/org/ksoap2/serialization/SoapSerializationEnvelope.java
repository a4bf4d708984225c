// Stand-in for ksoap2's SoapSerializationEnvelope: writes bodyOut (a SoapObject) as a SOAP-encoded call and
// reads the reply into SoapObjects (elements with children) and SoapPrimitives (text-only elements).
package org.ksoap2.serialization;

import android.util.Base64;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.util.Vector;

public class SoapSerializationEnvelope extends SoapEnvelope {

	boolean base64Registered;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/**
	 * The content of the reply's body element: its only property, a Vector of them when there are several,
	 * null when there are none. A Fault reply is thrown.
	 */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject)) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		if (body.propertyValues.isEmpty()) {
			return null;
		}
		if (body.propertyValues.size() == 1) {
			return body.propertyValues.get(0);
		}
		return new Vector<Object>(body.propertyValues);
	}

	@Override
	protected void writeBody(XmlSerializer writer) throws IOException {
		SoapObject call = (SoapObject) bodyOut;
		writer.startTag(call.namespace, call.name);
		writer.attribute(env, "encodingStyle", enc);
		writeProperties(writer, call);
		writer.endTag(call.namespace, call.name);
	}

	private void writeProperties(XmlSerializer writer, SoapObject object) throws IOException {
		for (int i = 0; i < object.propertyNames.size(); i++) {
			String name = object.propertyNames.get(i);
			Object value = object.propertyValues.get(i);
			writer.startTag("", name);
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else if (value instanceof SoapObject) {
				writeProperties(writer, (SoapObject) value);
			} else if (value instanceof byte[] && base64Registered) {
				writer.attribute(XSI, "type", "d:base64Binary");
				writer.text(Base64.encodeToString((byte[]) value, Base64.NO_WRAP));
			} else {
				writer.attribute(XSI, "type", "d:" + xsdType(value));
				writer.text(value.toString());
			}
			writer.endTag("", name);
		}
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer) {
			return "int";
		} else if (value instanceof Long) {
			return "long";
		} else if (value instanceof Boolean) {
			return "boolean";
		} else if (value instanceof Float) {
			return "float";
		} else if (value instanceof Double) {
			return "double";
		}
		return "string";
	}

	@Override
	protected void parseBody(XmlPullParser parser) throws IOException, XmlPullParserException {
		bodyIn = readElement(parser);
	}

	/** Reads the element the parser stands on, leaving the parser on its end tag. */
	private Object readElement(XmlPullParser parser) throws IOException, XmlPullParserException {
		String namespace = parser.getNamespace();
		String name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject object = null;
		StringBuilder text = new StringBuilder();
		while (true) {
			int event = parser.next();
			if (event == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String childName = parser.getName();
				object.addProperty(childName, readElement(parser));
			} else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
					|| event == XmlPullParser.ENTITY_REF) {
				text.append(parser.getText());
			} else if (event == XmlPullParser.END_TAG) {
				break;
			} else if (event == XmlPullParser.END_DOCUMENT) {
				throw new XmlPullParserException("unexpected end of document");
			}
		}
		if (object != null) {
			return object;
		}
		if (nil) {
			return null;
		}
		return new SoapPrimitive(namespace, name, text.toString());
	}
}
