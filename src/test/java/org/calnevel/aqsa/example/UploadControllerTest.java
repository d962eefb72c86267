/*
 * Tests the upload example end to end. It checks that the plug-in's folder exists and is withdrawn
 * on destroy and that GET shows the form. It also checks that uploads are stored with the right
 * contents and layout parts, that a repeated name gets a date-time suffix, and that a disallowed
 * extension is refused. AqsaUtil must handle names without a dot. Every uploaded name starts with
 * a per-instance prefix, so deleteUploads removes only this test's files from the shared temp
 * folder.
 */
package org.calnevel.aqsa.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.ServletException;

import org.calnevel.aqsa.AqsaServlet;
import org.calnevel.aqsa.ExampleApp;
import org.calnevel.aqsa.Template;
import org.calnevel.aqsa.utils.AqsaUtil;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class UploadControllerTest {

	private static final String VIEWS = "/WEB-INF/views/";
	private AqsaServlet aqsa;
	private File folder;
	/**
	 * JUnit makes a new instance for each test method, so each test gets its own prefix.
	 */
	private String prefix = "file" + System.nanoTime();

	@Before
	public void start() throws Exception {
		aqsa = ExampleApp.start();
		// The folder path is the context attribute that UploadFolderPlugIn set while start ran
		// init.
		folder = new File((String) aqsa.getServletContext().getAttribute(UploadFolderPlugIn.UPLOAD_FOLDER));
	}

	@After
	public void deleteUploads() {
		// Only files with this test's prefix are deleted, because the temp folder is shared with
		// other runs.
		for (File file : folder.listFiles()) {
			if (file.getName().startsWith(prefix)) {
				file.delete();
			}
		}
	}

	private MockHttpServletRequest upload(String name, String content) throws Exception {
		MockHttpServletRequest request = ExampleApp.multipart(aqsa, "/upload.do", "file", name, content);
		ExampleApp.send(aqsa, request);
		return request;
	}

	private String stored(MockHttpServletRequest request) throws Exception {
		// Reads back the file at the path the controller put in the model.
		return new String(Files.readAllBytes(new File((String) request.getAttribute("file")).toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void plugInPublishesFolderUntilDestroyed() throws Exception {
		assertTrue(folder.isDirectory());
		// After destroy the attribute must be gone, because the plug-in removes it.
		aqsa.destroy();
		assertNull(aqsa.getServletContext().getAttribute(UploadFolderPlugIn.UPLOAD_FOLDER));
	}

	@Test
	public void uploadsAreStoredAndSameNameGetsDateTimeSuffix() throws Exception {
		MockHttpServletRequest form = ExampleApp.request(aqsa, "GET", "/upload.do");
		ExampleApp.send(aqsa, form);
		assertEquals(VIEWS + "upload.jsp", form.getAttribute(Template.BODY));
		MockHttpServletRequest first = upload(prefix + "a.txt", "one");
		assertEquals(VIEWS + "uploaded.jsp", first.getAttribute(Template.BODY));
		assertEquals(VIEWS + "uploaded-header.jsp", first.getAttribute(Template.HEADER));
		assertEquals(VIEWS + "menu.jsp", first.getAttribute(Template.MENU));
		assertEquals(VIEWS + "footer.jsp", first.getAttribute(Template.FOOTER));
		MockHttpServletRequest second = upload(prefix + "b.txt", "two");
		MockHttpServletRequest again = upload(prefix + "a.txt", "three");
		// The first upload of a name keeps that name unchanged.
		assertEquals(prefix + "a.txt", new File((String) first.getAttribute("file")).getName());
		// The suffix is a dash and six dash-separated numbers, one of four digits then five of
		// two, placed before ".txt", so the first file is not overwritten.
		assertTrue(new File((String) again.getAttribute("file")).getName().matches(prefix + "a-\\d{4}(-\\d{2}){5}\\.txt"));
		assertEquals("one", stored(first));
		assertEquals("two", stored(second));
		assertEquals("three", stored(again));
	}

	@Test
	public void fileOfAnotherExtensionIsRefused() throws Exception {
		try {
			// The content does not matter; the name alone is refused by its extension.
			upload(prefix + ".exe", "MZ");
			fail();
		} catch (ServletException e) {
			assertEquals(prefix + ".exe is not a valid file. It's not available in extention list.", e.getMessage());
		}
	}

	@Test
	public void nameWithoutDotHasNoExtension() {
		// With no dot, the extension is the empty string and the name is returned unchanged.
		assertEquals("", AqsaUtil.fileExtention(prefix));
		assertEquals(prefix, AqsaUtil.fileNameWithoutExtention(prefix));
	}
}
