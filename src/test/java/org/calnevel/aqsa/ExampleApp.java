/*
 * Runs AqsaServlet without a container, using Spring's mock servlet objects rooted at
 * src/main/webapp so that getRealPath and the JSP paths resolve against the real files. start
 * copies the init parameters and servlet class of the first servlet in web.xml into a
 * MockServletConfig, so tests use the same mapping and plug-ins as the deployed app. The other
 * helpers build requests and call service directly, bypassing the mock's dispatch.
 */
package org.calnevel.aqsa;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

import org.springframework.core.io.FileSystemResourceLoader;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** Starts AqsaServlet on src/main/webapp as the example's WEB-INF/web.xml declares it, and sends it requests. */
public class ExampleApp {

	public static final String WEBAPP = "src/main/webapp";
	private static final String BOUNDARY = "aqsa-boundary";

	public static AqsaServlet start() throws Exception {
		MockServletConfig config = new MockServletConfig(new MockServletContext(WEBAPP, new FileSystemResourceLoader()));
		// Only the first servlet element in web.xml is read.
		Element servlet = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(WEBAPP, "WEB-INF/web.xml")).getElementsByTagName("servlet").item(0);
		NodeList params = servlet.getElementsByTagName("init-param");
		for (int i = 0; i < params.getLength(); i++) {
			config.addInitParameter(text((Element) params.item(i), "param-name"), text((Element) params.item(i), "param-value"));
		}
		AqsaServlet aqsa = (AqsaServlet) Class.forName(text(servlet, "servlet-class")).getDeclaredConstructor().newInstance();
		// init(config) stores the config and then calls init(), so the mapping, the pool and the
		// plug-ins all exist before this returns.
		aqsa.init(config);
		return aqsa;
	}

	public static MockHttpServletRequest request(AqsaServlet aqsa, String method, String path) {
		MockHttpServletRequest request = new MockHttpServletRequest(aqsa.getServletContext(), method, path);
		// AqsaServlet looks controllers up by servlet path, which the mock otherwise leaves empty,
		// so the whole path is used.
		request.setServletPath(path);
		return request;
	}

	/** A multipart POST of one field, or of one file where fileName is not null. */
	public static MockHttpServletRequest multipart(AqsaServlet aqsa, String path, String name, String fileName, String content) {
		MockHttpServletRequest request = request(aqsa, "POST", path);
		request.setContentType("multipart/form-data; boundary=" + BOUNDARY);
		String disposition = String.format("form-data; name=\"%s\"%s", name, fileName == null ? "" : String.format("; filename=\"%s\"", fileName));
		// For name "text" and content "hi", the body is the boundary line, the disposition header,
		// a blank line, "hi", and the closing boundary, all with CRLF line ends as multipart
		// needs.
		request.setContent(String.format("--%s\r\nContent-Disposition: %s\r\n\r\n%s\r\n--%s--\r\n", BOUNDARY, disposition, content, BOUNDARY).getBytes(StandardCharsets.UTF_8));
		return request;
	}

	public static MockHttpServletResponse send(AqsaServlet aqsa, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service is protected, and this call compiles because ExampleApp is in AqsaServlet's
		// package.
		aqsa.service(request, response);
		return response;
	}

	private static String text(Element element, String tag) {
		// Takes the first descendant with the tag and trims surrounding whitespace from its text.
		return element.getElementsByTagName(tag).item(0).getTextContent().trim();
	}
}
