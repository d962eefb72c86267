/*
 * Holds a named database configuration together with the commons-dbcp BasicDataSource pool built
 * from it. AqsaServlet publishes this object in the servlet context under getName() and closes its
 * pool in destroy.
 */
package org.calnevel.aqsa.config;

import org.apache.commons.dbcp.BasicDataSource;

public class DbConnection {

	private String name;
	private String driverClass;
	private String url;
	private String username;
	private String password;
	/**
	 * May stay null, in which case AqsaServlet.destroy skips closing it.
	 */
	private BasicDataSource dataSource;

	public String getName() {
		return name;
	}

	public String getDriverClass() {
		return driverClass;
	}

	public String getUrl() {
		return url;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public BasicDataSource getDataSource() {
		return dataSource;
	}

	public void setDataSource(BasicDataSource dataSource) {
		this.dataSource = dataSource;
	}
}
