/*
 * Builds a list of Category objects from SAX events: each CATEGORIES element starts a new
 * Category, each known child element's text goes into the matching field when that child closes,
 * and the finished object is appended when CATEGORIES closes. startDocument creates the list, so
 * getCategoryList returns null until a parse has begun.
 */
package com.torvevo.huairou.ui.house.handler;

import com.torvevo.huairou.ui.house.bean.Category;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CategoryXmlHandler extends BaseDefaultHandler{
	
	private List<Category> categoryList;
	private Category category;

	
	public List<Category> getCategoryList() {
		return categoryList;
	}

	
	@Override
	public void startDocument() throws SAXException {
		categoryList = new ArrayList<Category>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		if (localName.equals("CATEGORIES")) {
			category = new Category();
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (tag != null) {
			// Text is trimmed and every apostrophe is removed, so 'Food' becomes Food; this must
			// run before super.endElement empties the buffer.
			String value = buffer.toString().trim().replace("'","");
			if ("CATID".equals(tag)) {
				category.setId(value);
			}else if ("CAT_NAME".equals(tag)) {
				category.setName(value);
			}else if ("IMG".equals(tag)) {
				category.setImgUrl(value);
			}else if ("TYPE".equals(tag)) {
				category.setType(value);
			}else if ("ISPARENT".equals(tag)) {
				category.setIsParent(value);
			}
		}
		if (localName.equals("CATEGORIES")) {
			categoryList.add(category);
			category = null;
		}
		super.endElement(uri, localName, qName);
	}

}
