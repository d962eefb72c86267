/*
 * Picks the view to render from request parameter v, falling back to view, and rejects the request
 * when the chosen value is missing or empty.
 */
package org.calnevel.aqsa.controller;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.calnevel.aqsa.View;

public class ParamController extends AbstractController {

	@Override
	public View execute(HttpServletRequest request,HttpServletResponse response) throws Exception {
		// A present but empty v is still chosen, so view is not consulted and the request fails.
		String body = request.getParameter("v") != null ? request.getParameter("v") : request.getParameter("view");
		if(body!=null && !body.isEmpty()){
			return new View(body);
		}
		else{
			throw new UnsupportedOperationException(String.format("body arrtibute is not set."));
		}
	}

}
