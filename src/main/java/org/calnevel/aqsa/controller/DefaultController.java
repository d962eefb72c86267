/*
 * Gives subclasses JDBC connections from a pooled data source. The pool is built lazily, once per
 * named DbConnection held as a servlet context attribute, and then cached on that object for later
 * requests.
 */
package org.calnevel.aqsa.controller;

import java.sql.Connection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.dbcp.BasicDataSource;
import org.calnevel.aqsa.config.DbConnection;

public abstract class DefaultController extends AbstractController {

	protected Connection getConnection(HttpServletRequest request, String connectionName) {
		
		ServletContext context = request.getServletContext();
		
		DbConnection dbConn = (DbConnection) context.getAttribute(connectionName);
		
		BasicDataSource basicDS = null;
		
		Connection connection = null;
		
		try {
			// Locking on the shared DbConnection lets concurrent first requests build only one
			// pool; later calls find it cached. A missing attribute throws here, inside the try.
			synchronized (dbConn) {
				basicDS = dbConn.getDataSource();
				if (basicDS == null) {
					basicDS = new BasicDataSource();
					basicDS.setDriverClassName(dbConn.getDriverClass());
					basicDS.setUrl(dbConn.getUrl());
					basicDS.setUsername(dbConn.getUsername());
					basicDS.setPassword(dbConn.getPassword());
					dbConn.setDataSource(basicDS);
				}
			}

			connection = basicDS.getConnection();
			
		} catch (Exception e) {
			
			// Every failure is only logged, so callers receive null and must check for it.
			System.err.println(new StringBuilder("Error creating connection.").append(e.getMessage()));

		}
		
		return connection;
		
	}
	
}
