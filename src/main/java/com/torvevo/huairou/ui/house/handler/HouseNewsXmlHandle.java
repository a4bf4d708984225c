/*
 * Turns a news feed into Content objects during a SAX parse: each TOP or INFO element starts a new
 * Content, and the text of each child fills its fields as that child closes. INFO items are always
 * appended. TOP items are appended and counted only when setPage(1) was called before parsing;
 * page defaults to 0, so otherwise they are dropped.
 */
package com.torvevo.huairou.ui.house.handler;

import com.torvevo.huairou.ui.house.bean.Content;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HouseNewsXmlHandle extends BaseDefaultHandler{
    
	private List<Content> lists; 
	private Content content;
	//首页第一次进入推荐新闻的条数
    private int RECOMENT_NUM = 0;
    private int page;
    public int getRECOMENT_NUM() {
		return RECOMENT_NUM;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public List<Content> getLists() {
        return lists;
    }
    
    public void startDocument() throws SAXException 
    {
        lists = new ArrayList<Content>();
    }
    
    @Override
    public void startElement(String uri, String localName, String qName,Attributes attributes) throws SAXException 
    {
    	if ("TOP".equals(localName)||"INFO".equals(localName)) 
    	{
			content = new Content();
		}
    	super.startElement(uri, localName, qName, attributes);
    }
    
    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
    	if (tag != null) {
    		String value = buffer.toString();
    		if (value!=null) {
    			value = value.trim();
			}
    		// Blank or whitespace-only text leaves the field unchanged instead of setting an empty
    		// value.
    		if (value != null && !"".equals(value)) 
    		{
	    			if ("CID".equals(tag)) {
	    				content.setId(value);
	    			}else if ("TITLE".equals(tag)) {
	    				content.setTitle(value);
	    			}else if("CREATED".equals(tag)){
	    				content.setTime(value);
	    			}else if ("IMAGELINK".equals(tag)) {
	    				content.setImgUrl(value);
	    			}else if ("INTRO".equals(tag)) {
	    				content.setIntro(value);
	    			}else if ("TYPE".equals(tag)) {
	    				content.setType(value);
	    			}
    			}
		}
        // For a fresh handler with page 1, two TOP items followed by three INFO items give five
        // entries in lists, and getRECOMENT_NUM returns 2.
        if ("TOP".equals(localName)&& page == 1) 
        {
        	lists.add(content);
        	content = null;
        	RECOMENT_NUM ++ ;
		}
        if ("INFO".equals(localName)) 
        {
        	lists.add(content);
        	content = null;
		}
        super.endElement(uri, localName, qName);
    }
    
    
}
