/*
 * Contract for request handlers: execute receives the servlet request and response and returns a
 * View, or throws.
 */
package org.calnevel.aqsa;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface Controller {
	View execute(HttpServletRequest req, HttpServletResponse resp)throws Exception;
}
