/*
 * Pairs a Template with an optional model map for a controller to return. Every constructor chain
 * ends in View(Template), which rejects a null template or one whose body view is null. A null
 * data argument leaves the model unset, and clean clears it again.
 */
package org.calnevel.aqsa;

import java.util.Map;

public class View {
	private Map<String, ?> data;
	private Template tpl;
	private String bodyView;
	
	public View(String bodyView) {
		this(new Template(bodyView));
		// Only this constructor records bodyView on the View itself; the others leave getBodyView
		// returning null even though the template has one.
		this.bodyView  =bodyView;
	}
	public View(String bodyView, Map<String, ?> data) {
		this(new Template(bodyView));
		if (data != null) {
			this.data = data;
		}
		
	}

	public View(Template tpl) {
		if (tpl != null) {
			this.tpl = tpl;
			if(tpl.getBodyView() == null)
			{
				throw new UnsupportedOperationException(String.format("Tempalte's BodyView can't be NULL.")); 
			}
		}
		else {
			throw new UnsupportedOperationException(String.format("Tempalte can't be NULL."));
		}
		
	}
	
	public View(Template tpl, Map<String, ?> data) {
		this(tpl);
		if (data != null) {
			this.data = data;
		}
		
	}
	
	public void clean() {
		data = null;
	}
	
	public String getBodyView() {
		return bodyView;
	}
	public Map<String, ?> getModel() {
		return data;
	}
	
	public Template getTemplate() {
		return tpl;
	}
	public void setModel(Map<String, Object> model) {
		this.data = model;
	}
	
	public void setTemplate(Template tpl) {
		this.tpl = tpl;
	}
}
