// Stand-in for the host client's EZSourceConnection: a connection to a project's repository database
// (here an H2 database in SQL Server mode), with the server's stored procedures.
package com.ez.ezsource.connection;

import com.ez.ezdao.api.EZSourceDataType;
import com.ez.ezdao.api.NonBlockingOperationHandle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class EZSourceConnection {

	/**
	 * The session table that hands the id list of a selective call to the procedure: column ID,
	 * one row per value.
	 */
	private static final String SELECTIVE_IDS_TABLE = "#SelectiveIDs";

	private final Connection connection;
	/** the database's procedures by upper-case name, shared by its connections */
	private final Map<String, StoredProcedure> procedures;
	private final EZSourceProjectInfo projectInfo;
	private boolean commitVoted;

	/**
	 * @param connection the JDBC connection to the project's database
	 * @param procedures the database's catalog of procedures, by upper-case name
	 * @param projectInfo the project the database holds
	 */
	EZSourceConnection(Connection connection, Map<String, StoredProcedure> procedures, EZSourceProjectInfo projectInfo) {
		this.connection = connection;
		this.procedures = procedures;
		this.projectInfo = projectInfo;
	}

	public EZSourceProjectInfo getProjectInfo() {
		return projectInfo;
	}

	/**
	 * Runs a query.
	 *
	 * @return its rows, each column as text (null for SQL NULL); empty when no row
	 */
	public String[][] executeSQL(String sql) {
		try (Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return readRows(rs).toArray(new String[0][]);
		} catch (SQLException e) {
			throw new RepositoryException(sql, e);
		}
	}

	/**
	 * Runs a statement that returns no rows. A create-if-missing procedure text puts the
	 * procedure in the database's catalog unless one of that name is there.
	 *
	 * @return the number of rows changed
	 */
	public int executeUpdate(String sql) {
		String[] createText = StoredProcedure.matchCreateIfMissing(sql);
		if (createText != null) {
			synchronized (procedures) {
				String key = createText[0].toUpperCase(Locale.ROOT);
				if (!procedures.containsKey(key)) {
					StoredProcedure sp = StoredProcedure.parse(createText[1]);
					procedures.put(sp.name.toUpperCase(Locale.ROOT), sp);
				}
			}
			return 0;
		}
		try (Statement st = connection.createStatement()) {
			return st.executeUpdate(sql);
		} catch (SQLException e) {
			throw new RepositoryException(sql, e);
		}
	}

	/**
	 * Inserts the rows into the table, each value bound with the type of its column.
	 */
	public void insertBatch(String table, String[][] rows, List<EZSourceDataType> types) {
		StringBuilder sql = new StringBuilder("INSERT INTO ").append(table).append(" VALUES (");
		for (int i = 0; i < types.size(); i++) {
			sql.append(i == 0 ? "?" : ", ?");
		}
		sql.append(")");
		try (PreparedStatement ps = connection.prepareStatement(sql.toString())) {
			for (String[] row : rows) {
				for (int i = 0; i < types.size(); i++) {
					bind(ps, i + 1, types.get(i) == EZSourceDataType.Integer ? "INT" : "VARCHAR", row[i]);
				}
				ps.addBatch();
			}
			ps.executeBatch();
		} catch (SQLException e) {
			throw new RepositoryException(sql.toString(), e);
		}
	}

	public void beginTransaction() {
		try {
			connection.setAutoCommit(false);
			commitVoted = false;
		} catch (SQLException e) {
			throw new RepositoryException("begin transaction", e);
		}
	}

	/** The transaction is to be committed when it ends. */
	public void voteCommitTransaction() {
		commitVoted = true;
	}

	/** The transaction is to be rolled back when it ends. */
	public void voteRollbackTransaction() {
		commitVoted = false;
	}

	/** Commits or rolls back the open transaction, as voted; without a vote it rolls back. */
	public void endTransaction() {
		try {
			if (!connection.getAutoCommit()) {
				if (commitVoted) {
					connection.commit();
				} else {
					connection.rollback();
				}
				connection.setAutoCommit(true);
			}
			commitVoted = false;
		} catch (SQLException e) {
			throw new RepositoryException("end transaction", e);
		}
	}

	/**
	 * Calls a procedure of the catalog: each parameter is set from the value at its position,
	 * the body runs, and the rows of its last SELECT come back.
	 *
	 * @param params    the parameter values in declaration order, as text; missing ones are NULL
	 * @param batchSize the most rows the handle hands out at once
	 */
	public NonBlockingOperationHandle beginNonTransactionalStoredProc(String procName, Object[] params, int batchSize) {
		return new NonBlockingOperationHandle(call(procName, params, null), batchSize);
	}

	/**
	 * Calls a procedure that works on a list of ids (whole numbers): the values are put in
	 * the session table {@link #SELECTIVE_IDS_TABLE} that the procedure reads, then it is called
	 * as {@link #beginNonTransactionalStoredProc(String, Object[], int)} does.
	 */
	public NonBlockingOperationHandle beginNonTransactionalStoredProc(String procName, Object[] params, List<EZSourceDataType> types,
			List<Integer> values, int batchSize) {
		return new NonBlockingOperationHandle(call(procName, params, values), batchSize);
	}

	private List<String[]> call(String procName, Object[] params, List<Integer> values) {
		StoredProcedure sp;
		synchronized (procedures) {
			sp = procedures.get(procName.trim().toUpperCase(Locale.ROOT));
		}
		if (sp == null) {
			throw new RepositoryException("Could not find stored procedure '" + procName + "'", null);
		}
		if (params != null && params.length > sp.params.size()) {
			throw new RepositoryException("Procedure " + sp.name + " has " + sp.params.size() + " parameters, called with " + params.length, null);
		}
		List<String> tempTables = new ArrayList<>();
		String sql = null;
		try {
			for (int i = 0; i < sp.params.size(); i++) {
				String[] param = sp.params.get(i);
				sql = "SET " + param[0] + " = ?";
				try (PreparedStatement ps = connection.prepareStatement(sql)) {
					Object value = params != null && i < params.length ? params[i] : null;
					bind(ps, 1, param[1], value == null ? null : value.toString());
					ps.execute();
				}
			}
			if (values != null) {
				tempTables.add(SELECTIVE_IDS_TABLE);
				sql = "CREATE LOCAL TEMPORARY TABLE " + SELECTIVE_IDS_TABLE + " (ID INT)";
				try (Statement st = connection.createStatement()) {
					st.execute(sql);
				}
				sql = "INSERT INTO " + SELECTIVE_IDS_TABLE + " VALUES (?)";
				try (PreparedStatement ps = connection.prepareStatement(sql)) {
					for (Integer v : values) {
						ps.setObject(1, v);
						ps.addBatch();
					}
					ps.executeBatch();
				}
			}
			List<String[]> rows = new ArrayList<>();
			for (String[] statement : sp.statements()) {
				sql = statement[0];
				if (statement[1] != null) {
					tempTables.add(statement[1]);
				}
				try (Statement st = connection.createStatement()) {
					if (st.execute(sql)) {
						try (ResultSet rs = st.getResultSet()) {
							rows = readRows(rs);
						}
					}
				}
			}
			return rows;
		} catch (SQLException e) {
			throw new RepositoryException(sp.name + ": " + sql, e);
		} finally {
			// like a server at the end of a procedure, its temp tables go away
			for (String table : tempTables) {
				try (Statement st = connection.createStatement()) {
					st.execute("DROP TABLE IF EXISTS " + table);
				} catch (SQLException e) {
					// the table was never made
				}
			}
		}
	}

	/** Binds a text value as the SQL type names it: whole numbers for INT, text otherwise. */
	private static void bind(PreparedStatement ps, int index, String sqlType, String value) throws SQLException {
		if (sqlType.toUpperCase(Locale.ROOT).startsWith("INT")) {
			if (value == null || value.trim().isEmpty()) {
				ps.setNull(index, Types.INTEGER);
			} else {
				ps.setInt(index, Integer.parseInt(value.trim()));
			}
		} else if (value == null) {
			ps.setNull(index, Types.VARCHAR);
		} else {
			ps.setString(index, value);
		}
	}

	/** Reads every row, each column as text. */
	private static List<String[]> readRows(ResultSet rs) throws SQLException {
		int columns = rs.getMetaData().getColumnCount();
		List<String[]> rows = new ArrayList<>();
		while (rs.next()) {
			String[] row = new String[columns];
			for (int i = 0; i < columns; i++) {
				row[i] = rs.getString(i + 1);
			}
			rows.add(row);
		}
		return rows;
	}

	/** Closes the JDBC connection. */
	public void close() {
		try {
			connection.close();
		} catch (SQLException e) {
			throw new RepositoryException("close", e);
		}
	}

	/** A statement the repository database refused. */
	public static class RepositoryException extends RuntimeException {
		private static final long serialVersionUID = 1L;

		public RepositoryException(String statement, SQLException cause) {
			super(cause == null ? statement : cause.getMessage() + " [" + statement + "]", cause);
		}
	}
}
