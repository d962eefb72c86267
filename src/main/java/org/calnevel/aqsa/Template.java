/*
 * Holds the named page parts of a layout in a map keyed by part name. The constructor stores a
 * non-null body view under BODY, and addViewParts adds further parts but refuses a name already
 * present.
 */
package org.calnevel.aqsa;

import java.util.HashMap;
import java.util.Map;

public class Template {

	public static final String HEADER = "header";
	public static final String FOOTER = "footer";
	public static final String BODY = "body";
	public static final String MENU = "menu";
	private Map<String, String> viewParts = null;
	private String bodyView = null; 
	
	public Template(String bodyView) {
		viewParts = new HashMap<String, String>();
		this.bodyView  = bodyView;
		if (this.bodyView !=null) {
			this.viewParts.put(BODY, bodyView);	
		}
				
	}
	
	/**
	 * Returns this so calls can be chained; a duplicate name throws, including BODY when the
	 * constructor already stored it.
	 */
	public Template addViewParts(String name, String page) {
		if (!viewParts.containsKey(name))
		{
			viewParts.put(name, page);	
		}else {
			throw new UnsupportedOperationException(String.format("viewPart with name %s is already exist.", name));
		}
		
		return this;
	}
	
	public String getBodyView() {
		return bodyView;
	}
	
	
	public Map<String, String> getViewParts() {
		return viewParts;
	}
}
