/*
 * Collects Comment objects from a SAX parse: a COMMENT element opens a new Comment, the buffered
 * text of each known child is stored on it when that child closes, and the Comment is appended to
 * the list when COMMENT closes. startDocument creates a new list for each parse.
 */
package com.torvevo.huairou.ui.house.handler;

import com.torvevo.huairou.ui.house.bean.Comment;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HouseNewsCommentXmlHandler extends BaseDefaultHandler{
	
	private Comment comment;
	private List<Comment> commentList;
	
	public List<Comment> getCommentList() {
		return commentList;
	}

	@Override
	public void startDocument() throws SAXException {
		commentList = new ArrayList<Comment>();
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException {
		if (localName.equals("COMMENT")) {
			comment = new Comment();
		}
		super.startElement(uri, localName, qName, attributes);
	}
	
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		if (tag != null) {
			// Here the text is stored untrimmed, and a known child with no text still sets its
			// field to an empty string.
			String value = buffer.toString();
			if ("USERNAME".equals(tag)) {
				comment.setUsername(value);
			}else if ("USERPHOTO".equals(tag)) {
				comment.setUserPhoto(value);
			}else if ("DESCRIPTION".equals(tag)) {
				comment.setDescription(value);
			}else if ("RELEASETIME".equals(tag)) {
				comment.setReleaseTime(value);
			}else if ("USERNICK".equals(tag)) {
				comment.setUserNickname(value);
			}
		}
		if (localName.equals("COMMENT")) {
			commentList.add(comment);
			comment = null;
		}
		super.endElement(uri, localName, qName);
	}
}
