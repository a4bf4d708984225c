// Stand-in for ksoap2's SoapObject: an element with named properties, sent as a call or read from a reply.
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

	final String namespace;
	final String name;
	final List<String> propertyNames = new ArrayList<String>();
	final List<Object> propertyValues = new ArrayList<Object>();

	public SoapObject(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	public SoapObject addProperty(String name, Object value) {
		propertyNames.add(name);
		propertyValues.add(value);
		return this;
	}

	/** name{prop=value; ...}, as ksoap2 prints it. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(name).append('{');
		for (int i = 0; i < propertyNames.size(); i++) {
			sb.append(propertyNames.get(i)).append('=').append(propertyValues.get(i)).append("; ");
		}
		return sb.append('}').toString();
	}
}
