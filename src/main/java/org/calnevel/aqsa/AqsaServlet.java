/*
 * Maps each request's servlet path to a configured controller, runs it, and forwards to a layout
 * JSP after publishing the view's model and template parts as request attributes. init builds
 * WebConfig from the file named by the "mapping" init parameter. It then puts the optional
 * DbConnection into the servlet context and creates each plug-in named in the comma-separated
 * "plugins" parameter. destroy calls the plug-ins in the same order and then closes the pool, and
 * service needs init to have set webConfig first.
 */
package org.calnevel.aqsa;

import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.calnevel.aqsa.config.ControllerConfig;
import org.calnevel.aqsa.config.DbConnection;
import org.calnevel.aqsa.config.GlobalTemplate;
import org.calnevel.aqsa.config.WebConfig;

public class AqsaServlet extends HttpServlet {

	private static final long serialVersionUID = 1L;
	private static final String MAPPING = "mapping";
	private static final String PLUGINS = "plugins";
	private WebConfig webConfig = null;
	private List<PlugIn> plugIns = new ArrayList<PlugIn>();

	@Override
	public void init() throws ServletException {
		// getRealPath turns the mapping parameter, a path inside the web app, into a file system
		// path for WebConfig to read.
		webConfig = new WebConfig(getServletContext().getRealPath(getInitParameter(MAPPING)));
		DbConnection connection = webConfig.getDbConnection();
		if (connection != null) {
			// Published under its configured name so that request handling code can find the same
			// pool through the servlet context.
			getServletContext().setAttribute(connection.getName(), connection);
		}
		String plugInClasses = getInitParameter(PLUGINS);
		if (plugInClasses != null) {
			try {
				// Names are trimmed, so "a.B, c.D" works; any failure in loading, casting or init
				// is wrapped in a ServletException and the servlet does not start.
				for (String className : plugInClasses.split(",")) {
					PlugIn plugIn = (PlugIn) newInstance(className.trim());
					plugIn.init(this);
					plugIns.add(plugIn);
				}
			} catch (Exception e) {
				throw new ServletException(e.getMessage(), e);
			}
		}
	}

	@Override
	public void destroy() {
		for (PlugIn plugIn : plugIns) {
			// One plug-in failing is only printed, so the remaining plug-ins and the pool close
			// still run.
			try {
				plugIn.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		DbConnection connection = webConfig.getDbConnection();
		if (connection != null && connection.getDataSource() != null) {
			try {
				connection.getDataSource().close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	private Object newInstance(String className) throws Exception {
		// The class needs a no-argument constructor; any reflection failure propagates to the
		// caller, which wraps it.
		return Class.forName(className).getDeclaredConstructor().newInstance();
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// The key is the servlet path, for example "/page.do"; an unmapped path gets a 404 and no
		// controller runs.
		ControllerConfig config = webConfig.getControllers().get(request.getServletPath());
		if (config == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, String.format("Action %s is not mapped.", request.getServletPath()));
			return;
		}
		View view = null;
		try {
			// A new controller is made for every request, so controller fields never carry state
			// from one request to the next.
			Controller controller = (Controller) newInstance(config.getControllerClass());
			view = controller.execute(request, response);
		} catch (Exception e) {
			throw new ServletException(e.getMessage(), e);
		}
		// A null view means the controller has written the response itself.
		if (view == null) {
			return;
		}
		Template template = view.getTemplate();
		String viewName = template.getBodyView();
		// A view mapped under this action wins over a global view of the same name.
		String body = config.getViewConfigs().containsKey(viewName) ? config.getViewConfigs().get(viewName) : webConfig.getGlobalViews().get(viewName);
		if (body == null) {
			response.sendError(HttpServletResponse.SC_NOT_FOUND, String.format("View %s is not mapped.", viewName));
			return;
		}
		if (view.getModel() != null) {
			for (Map.Entry<String, ?> entry : view.getModel().entrySet()) {
				request.setAttribute(entry.getKey(), entry.getValue());
			}
		}
		GlobalTemplate globalTemplate = webConfig.getGlobalTemplate();
		Map<String, String> viewParts = new HashMap<String, String>();
		// Parts are layered so that later ones override earlier ones: global parts, then the
		// template's own, then the body. The upload page's header this way replaces the global
		// header.
		if (globalTemplate.getViewPart() != null) {
			viewParts.putAll(globalTemplate.getViewPart());
		}
		viewParts.putAll(template.getViewParts());
		viewParts.put(Template.BODY, body);
		for (Map.Entry<String, String> part : viewParts.entrySet()) {
			request.setAttribute(part.getKey(), part.getValue());
		}
		String layout = globalTemplate.getTemplateMain();
		// With no layout configured, the body JSP is forwarded to directly.
		request.getRequestDispatcher(layout != null ? layout : body).forward(request, response);
	}
}
