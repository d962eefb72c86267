/*
 * Shows the upload form for a non-multipart request. Otherwise it saves the uploaded file into the
 * folder that UploadFolderPlugIn published and shows the "uploaded" view, with the saved path in
 * the model as "file".
 */
package org.calnevel.aqsa.example;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.calnevel.aqsa.Template;
import org.calnevel.aqsa.View;
import org.calnevel.aqsa.controller.MultipartRequestController;

public class UploadController extends MultipartRequestController {

	@Override
	public View execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		if (!isRequestMaltipart(request)) {
			return new View("upload");
		}
		String folder = (String) request.getServletContext().getAttribute(UploadFolderPlugIn.UPLOAD_FOLDER);
		// Only txt, png and jpg names are accepted; the tests show that another extension ends in
		// a ServletException and that a repeated name is stored under a suffixed name.
		File file = processFileUpload(request, folder, new String[] {"txt", "png", "jpg"}, false);
		Map<String, Object> model = new HashMap<String, Object>();
		model.put("file", file.getPath());
		// This header part overrides the global header for this page only.
		return new View(new Template("uploaded").addViewParts(Template.HEADER, "/WEB-INF/views/uploaded-header.jsp"), model);
	}
}
