/*
 * Drives NotesController through the servlet with multipart posts. The tests check that notes come
 * back in posting order, that empty text adds nothing, and that requests reuse pooled connections
 * which destroy closes. sessions() counts the open sessions of the in-memory H2 database named
 * aqsa.
 */
package org.calnevel.aqsa.example;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.List;

import org.calnevel.aqsa.AqsaServlet;
import org.calnevel.aqsa.ExampleApp;
import org.calnevel.aqsa.Template;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;

public class NotesControllerTest {

	/**
	 * Returns the notes list the controller put in the model for this post.
	 */
	private List<?> post(AqsaServlet aqsa, String text) throws Exception {
		MockHttpServletRequest request = ExampleApp.multipart(aqsa, "/notes.do", "text", null, text);
		ExampleApp.send(aqsa, request);
		assertEquals("/WEB-INF/views/notes.jsp", request.getAttribute(Template.BODY));
		return (List<?>) request.getAttribute("notes");
	}

	@Test
	public void postedNotesAreListedInOrderAndEmptyTextIsNotStored() throws Exception {
		AqsaServlet aqsa = ExampleApp.start();
		// nanoTime makes the texts unique, so the check holds even when earlier posts left rows in
		// the table.
		String first = "first " + System.nanoTime();
		String second = "second " + System.nanoTime();
		post(aqsa, first);
		List<?> notes = post(aqsa, second);
		// Only the last two notes are compared, because the table may already hold rows.
		assertEquals(Arrays.asList(first, second), notes.subList(notes.size() - 2, notes.size()));
		assertEquals(notes, post(aqsa, ""));
	}

	private int sessions() throws Exception {
		// The probe opens its own session and closes it before returning, so every count includes
		// the probe once and the counts stay comparable.
		Connection connection = DriverManager.getConnection("jdbc:h2:mem:aqsa", "sa", "");
		ResultSet rows = connection.createStatement().executeQuery("SELECT COUNT(*) FROM INFORMATION_SCHEMA.SESSIONS");
		rows.next();
		int count = rows.getInt(1);
		connection.close();
		return count;
	}

	@Test
	public void requestsShareOnePoolThatIsClosedWithTheServlet() throws Exception {
		AqsaServlet aqsa = ExampleApp.start();
		post(aqsa, "");
		// The baseline is taken after one post, so the pool has already opened its connection.
		int sessions = sessions();
		post(aqsa, "");
		post(aqsa, "");
		assertEquals(sessions, sessions());
		aqsa.destroy();
		// Closing the pool in destroy must end exactly one session, the pooled connection the
		// posts reused.
		assertEquals(sessions - 1, sessions());
	}
}
