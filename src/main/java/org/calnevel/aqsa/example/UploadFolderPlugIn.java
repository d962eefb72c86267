/*
 * At servlet start, creates an aqsa-uploads folder in the JVM temp directory and publishes its
 * path in the servlet context under "uploadFolder". destroy removes the attribute.
 */
package org.calnevel.aqsa.example;

import java.io.File;

import javax.servlet.ServletContext;

import org.calnevel.aqsa.AqsaServlet;
import org.calnevel.aqsa.PlugIn;

public class UploadFolderPlugIn implements PlugIn {

	public static final String UPLOAD_FOLDER = "uploadFolder";
	private ServletContext context = null;

	@Override
	public void init(AqsaServlet servlet) throws Exception {
		File folder = new File(System.getProperty("java.io.tmpdir"), "aqsa-uploads");
		// The result is ignored, so a folder left by an earlier run is reused.
		folder.mkdirs();
		context = servlet.getServletContext();
		context.setAttribute(UPLOAD_FOLDER, folder.getPath());
	}

	@Override
	public void destroy() throws Exception {
		context.removeAttribute(UPLOAD_FOLDER);
	}
}
