/*
 * Holds one action mapping for WebConfig: the controller class name that AqsaServlet instantiates
 * per request, and the action's own view names.
 */
package org.calnevel.aqsa.config;

import java.util.Map;

public class ControllerConfig {

	private String action;
	private String controllerClass;
	/**
	 * View name to JSP path for this action only.
	 */
	private Map<String, String> viewConfigs;

	public String getControllerClass() {
		return controllerClass;
	}

	public Map<String, String> getViewConfigs() {
		return viewConfigs;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setControllerClass(String controllerClass) {
		this.controllerClass = controllerClass;
	}

	public void setViewConfigs(Map<String, String> viewConfigs) {
		this.viewConfigs = viewConfigs;
	}
}
