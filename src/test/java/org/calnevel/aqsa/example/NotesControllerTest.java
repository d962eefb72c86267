package org.calnevel.aqsa.example;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.calnevel.aqsa.AqsaServlet;
import org.calnevel.aqsa.ExampleApp;
import org.calnevel.aqsa.Template;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class NotesControllerTest {

	private List<?> post(AqsaServlet aqsa, String text) throws Exception {
		MockHttpServletRequest request = ExampleApp.multipart(aqsa, "/notes.do", "text", null, text);
		ExampleApp.send(aqsa, request);
		assertEquals("/WEB-INF/views/notes.jsp", request.getAttribute(Template.BODY));
		return (List<?>) request.getAttribute("notes");
	}

	@Test
	public void postedNotesAreListedInOrderAndEmptyTextIsNotStored() throws Exception {
		AqsaServlet aqsa = ExampleApp.start();
		String first = "first " + System.nanoTime();
		String second = "second " + System.nanoTime();
		post(aqsa, first);
		List<?> notes = post(aqsa, second);
		assertEquals(Arrays.asList(first, second), notes.subList(notes.size() - 2, notes.size()));
		assertEquals(notes, post(aqsa, ""));
	}
}
