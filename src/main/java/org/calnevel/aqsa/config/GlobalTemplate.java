/*
 * Plain holder for the layout page name and the view-part map that WebConfig fills from the
 * global-template element.
 */
package org.calnevel.aqsa.config;

import java.util.Map;

public class GlobalTemplate {

	private String templateMain;
	private Map<String, String> viewPart;

	public String getTemplateMain() {
		return templateMain;
	}

	public Map<String, String> getViewPart() {
		return viewPart;
	}

	public void setTemplateMain(String templateMain) {
		this.templateMain = templateMain;
	}

	public void setViewPart(Map<String, String> viewParts) {
		this.viewPart = viewParts;
	}
}
