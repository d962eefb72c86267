/*
 * Stores a posted note and lists all notes. A multipart request with a non-empty "text" field
 * inserts one row into the note table. Every request then reads all note texts into the model as
 * "notes" for the "notes" view. The connection comes from the "exampleDb" pool and is closed in
 * finally, which returns it to the pool.
 */
package org.calnevel.aqsa.example;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.calnevel.aqsa.View;
import org.calnevel.aqsa.controller.MultipartRequestController;

public class NotesController extends MultipartRequestController {

	private static final String CONNECTION = "exampleDb";

	@Override
	public View execute(HttpServletRequest request, HttpServletResponse response) throws Exception {
		Connection connection = getConnection(request, CONNECTION);
		try {
			// A plain GET only lists, and posting empty text adds no row.
			if (isRequestMaltipart(request)) {
				String text = getFieldValue(request, "text");
				if (text != null && !text.isEmpty()) {
					PreparedStatement insert = connection.prepareStatement("INSERT INTO note(text) VALUES (?)");
					insert.setString(1, text);
					insert.executeUpdate();
					insert.close();
				}
			}
			List<String> notes = new ArrayList<String>();
			// Ordering by id keeps the list in posting order, which the tests rely on.
			PreparedStatement select = connection.prepareStatement("SELECT text FROM note ORDER BY id");
			ResultSet rows = select.executeQuery();
			while (rows.next()) {
				notes.add(rows.getString(1));
			}
			select.close();
			Map<String, Object> model = new HashMap<String, Object>();
			model.put("notes", notes);
			return new View("notes", model);
		} finally {
			connection.close();
		}
	}
}
