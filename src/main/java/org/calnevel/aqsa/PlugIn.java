/*
 * Lifecycle contract: init receives the AqsaServlet, destroy takes no arguments, and either may
 * throw.
 */
package org.calnevel.aqsa;

public interface PlugIn {;
	void init(AqsaServlet servlet) throws Exception;
	void destroy() throws Exception ;
}
