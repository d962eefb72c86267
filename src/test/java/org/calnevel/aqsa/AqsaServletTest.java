/*
 * Checks AqsaServlet's routing against the example web app. /page.do with a "v" or "view"
 * parameter forwards to layout.jsp with the chosen body and the global header, menu and footer.
 * Without a parameter it fails with the controller's message, and unmapped actions or views answer
 * 404. WebConfig must also refuse a mapping file of another name.
 */
package org.calnevel.aqsa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import javax.servlet.ServletException;

import org.calnevel.aqsa.config.WebConfig;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

public class AqsaServletTest {

	private static final String VIEWS = "/WEB-INF/views/";
	private AqsaServlet aqsa;

	@Before
	public void start() throws Exception {
		aqsa = ExampleApp.start();
	}

	@Test
	public void pageForwardsToLayoutWithViewAsBody() throws Exception {
		// Each pair is a parameter name and a view name; both parameter names must select the body
		// the same way.
		String[][] cases = {{"v", "home"}, {"view", "about"}};
		for (String[] param : cases) {
			MockHttpServletRequest request = ExampleApp.request(aqsa, "GET", "/page.do");
			request.setParameter(param[0], param[1]);
			MockHttpServletResponse response = ExampleApp.send(aqsa, request);
			assertEquals(VIEWS + "layout.jsp", response.getForwardedUrl());
			assertEquals(VIEWS + param[1] + ".jsp", request.getAttribute(Template.BODY));
			assertEquals(VIEWS + "header.jsp", request.getAttribute(Template.HEADER));
			assertEquals(VIEWS + "menu.jsp", request.getAttribute(Template.MENU));
			assertEquals(VIEWS + "footer.jsp", request.getAttribute(Template.FOOTER));
		}
	}

	@Test
	public void pageWithoutViewFailsWithControllerMessage() throws Exception {
		try {
			ExampleApp.send(aqsa, ExampleApp.request(aqsa, "GET", "/page.do"));
			fail();
		} catch (ServletException e) {
			// service wraps the controller's exception and keeps its message, so the message
			// reaches the caller unchanged.
			assertEquals("body arrtibute is not set.", e.getMessage());
		}
	}

	@Test
	public void unknownActionOrViewAnswers404() throws Exception {
		assertEquals(404, ExampleApp.send(aqsa, ExampleApp.request(aqsa, "GET", "/none.do")).getStatus());
		MockHttpServletRequest request = ExampleApp.request(aqsa, "GET", "/page.do");
		// The action is mapped but the view name is not, so the second 404 check in service
		// answers.
		request.setParameter("v", "none");
		assertEquals(404, ExampleApp.send(aqsa, request).getStatus());
	}

	@Test(expected = UnsupportedOperationException.class)
	public void mappingFileOfAnotherNameIsRefused() {
		// web.xml exists but is not the mapping file, and constructing WebConfig from it must
		// throw.
		new WebConfig(new File(ExampleApp.WEBAPP, "WEB-INF/web.xml").getPath());
	}
}
