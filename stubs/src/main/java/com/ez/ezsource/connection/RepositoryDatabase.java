// Part of the repository stand-in (no host class): one project's repository database, an in-memory H2
// database in SQL Server mode loaded from a script, with its catalog of stored procedures.
package com.ez.ezsource.connection;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RepositoryDatabase {

	/** numbers the databases, so that each one opened is a database of its own */
	private static final AtomicInteger COUNT = new AtomicInteger();

	private final String url;
	private final Map<String, StoredProcedure> procedures = new HashMap<>();
	private final EZSourceProjectInfo projectInfo;

	/**
	 * Creates the project's database and loads it.
	 *
	 * @param projectName     the project
	 * @param tablesScript    class path resource of the SQL script that creates and fills the tables
	 * @param proceduresScript class path resource holding the database's own procedures, as
	 *                        create-if-missing texts separated by lines "GO"
	 */
	public RepositoryDatabase(String projectName, String tablesScript, String proceduresScript) {
		// the server takes @Set or @Table as variable names; H2 only when SET and TABLE are no keywords
		this.url = "jdbc:h2:mem:" + projectName + "-" + COUNT.incrementAndGet() + ";MODE=MSSQLServer;DB_CLOSE_DELAY=-1;NON_KEYWORDS=SET,TABLE";
		try (Connection c = DriverManager.getConnection(url); Statement st = c.createStatement()) {
			projectInfo = new EZSourceProjectInfo(projectName, ServerType.SqlServer, new EZSourceProjectInfo.DatabaseInfo(c.getSchema()));
			st.execute("RUNSCRIPT FROM 'classpath:" + tablesScript + "'");
		} catch (SQLException e) {
			throw new EZSourceConnection.RepositoryException("load " + tablesScript, e);
		}
		EZSourceConnection conn = openConnection();
		try {
			for (String batch : readResource(proceduresScript).split("(?m)^\\s*GO\\s*$")) {
				// the comment lines before a batch are no part of it
				String text = batch.replaceAll("\\A(\\s*--[^\\n]*\\n)*", "").trim();
				if (!text.isEmpty()) {
					conn.executeUpdate(text);
				}
			}
		} finally {
			conn.close();
		}
	}

	/** @return a new connection (its own session) to the database */
	public EZSourceConnection openConnection() {
		try {
			return new EZSourceConnection(DriverManager.getConnection(url), procedures, projectInfo);
		} catch (SQLException e) {
			throw new EZSourceConnection.RepositoryException("connect " + url, e);
		}
	}

	private static String readResource(String name) {
		try (InputStream in = RepositoryDatabase.class.getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + name, e);
		}
	}
}
