// Stand-in for the host client's connection-side project description (what EZSourceConnection.getProjectInfo
// answers): the project's name, engine and database.
package com.ez.ezsource.connection;

public class EZSourceProjectInfo {

	private final String projectName;
	private final ServerType dbEngine;
	private final DatabaseInfo databaseInfo;

	public EZSourceProjectInfo(String projectName, ServerType dbEngine, DatabaseInfo databaseInfo) {
		this.projectName = projectName;
		this.dbEngine = dbEngine;
		this.databaseInfo = databaseInfo;
	}

	public String getProjectName() {
		return projectName;
	}

	public ServerType getDbEngine() {
		return dbEngine;
	}

	public DatabaseInfo getDatabaseInfo() {
		return databaseInfo;
	}

	/** Where the project's tables are. */
	public static class DatabaseInfo {
		private final String schema;

		public DatabaseInfo(String schema) {
			this.schema = schema;
		}

		public String getSchema() {
			return schema;
		}
	}
}
