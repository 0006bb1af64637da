/*
 * Describes the file usage in programs analysis to the usage framework through overrides of
 * DenseRankDescriptorAdapter. For each result element type it supplies SQL fragments for a
 * generated stored procedure: parameter declarations, WHERE conditions built around marker
 * strings, and dense rank statements that pair a name column with its limit parameter. It also
 * supplies the filter built from the selected object types, the tree and label providers, the view
 * name, the CSV columns and the procedure name prefix. The parameter and WHERE maps are built on
 * first request and then kept in static fields shared by all instances.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.RowHeaderInfo;
import com.ez.analysis.mainframe.usage.UsageAction;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.FilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.queries.AbstractQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.DenseRankDescriptorAdapter;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.jface.viewers.IBaseLabelProvider;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileInPrgDescriptor extends DenseRankDescriptorAdapter {


	public static final String COPYRIGHT = 
		"\n\nLicensed Materials - Property of Acme Software\n" +
		"5737-B16\n" +
		"© Copyright Acme Software 2003, 2016.\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" +
		"restricted by GSA ADP Schedule Contract with Acme Software.\n\n";

	private static final Logger L = LoggerFactory.getLogger(FileInPrgDescriptor.class);

	// parameter fileLimit which limits the number of results for the query on file names
	private final static String FILE_PARAM_LIMIT = "@FileLimit";
	/**
	 * This file name column is the file entry in elemTypeToElemNameColumns and is also the column
	 * its dense rank statement is built on.
	 */
	private final static String FILE_COLUMN = DatabaseMetadata.FILE_NAME.getName();
	// parameter logicalName that gives the logical name of the files we are interested in
	private final static String LOGICAL_NAME_PARAM = "@LogicalName";
	// program parameter and the parameter which limits the number of results for the query on programs
	private final static String PROGRAM_PARAM = "@Program";
	private final static String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private final static String PROGRAM_COLUMN = DatabaseMetadata.PRG_NAME.getName();
	private final static String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();

	private final static String STATEMENT_TYPE_PARAM = "@StatementType";
	private final static String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeLimit";
	private final static String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_DESC.getName();

	/**
	 * Marker strings from FilterData for the file and logical name types; the WHERE clauses below
	 * place them where the column comparison goes.
	 */
	private final static String FILE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.FILE);
	private final static String LOGICAL_NAME_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.LOGICAL_NAME);

	public static final String MAINFRAME_FILE_USAGE = "com.ez.analysis.mainframe.usage.files";
	private final static String FILE_USAGE_FILTERS_FILE_NAME = "FilesUsageFilters.properties";

	// CSV columns returned by {@link #getCSVColumnInfo}
	public final static Map<String, List<ColumnInfo>> FILES_CSV_HEADER = new HashMap<String, List<ColumnInfo>>() {
		{
			// Uses double-brace initialization: an anonymous HashMap subclass fills itself in its
			// instance initializer, keyed by ResultElementType name, with one ordered ColumnInfo
			// list per type. Every getCSVColumnInfo call returns this same map.
			List<ColumnInfo> list;

			list = new ArrayList<ColumnInfo>();
			this.put(ResultElementType.PROJECT_INFO.name(), list);
			list.add(DatabaseMetadata.PROJECT_NAME);

			list = new ArrayList<ColumnInfo>();
			this.put(ResultElementType.FILE.name(), list);
			list.add(DatabaseMetadata.FILE_NAME);
			list.add(DatabaseMetadata.FILE_ID);

			list = new ArrayList<ColumnInfo>();
			this.put(ResultElementType.LOGICAL_NAME.name(), list);
			list.add(DatabaseMetadata.LOGICAL_NAME);

			list = new ArrayList<ColumnInfo>();
			this.put(ResultElementType.STMT_TYPE.name(), list);
			list.add(DatabaseMetadata.STMT_DESC);
			list.add(DatabaseMetadata.STMT_PATH_STR);
			list.add(DatabaseMetadata.STMT_START_ROW);
			list.add(DatabaseMetadata.STMT_START_COL);
			list.add(DatabaseMetadata.STMT_END_ROW);
			list.add(DatabaseMetadata.STMT_END_COL);

			list = new ArrayList<ColumnInfo>();
			this.put(ResultElementType.PROGRAM.name(), list);
			list.add(DatabaseMetadata.PRG_ID);
			list.add(DatabaseMetadata.PRG_NAME);
			list.add(DatabaseMetadata.PRG_TYPE_ID);
			list.add(DatabaseMetadata.PRG_PATH);
			list.add(DatabaseMetadata.PRG_ANCESTOR_ID);
			list.add(DatabaseMetadata.PRG_ANCESTOR);
			list.add(DatabaseMetadata.PRG_ANCESTOR_TYPE_ID);
		}
	};

	/**
	 * Because these fields are static, each map is built on the first call to its getter and then
	 * reused by every later call and by every instance.
	 */
	private static Map<String, String> spParam = null;
	private static Map<String, String> spWhereClause = null;

	/**
	 * The descriptor takes its type from the analysis passed in and gets a new UsageAction and
	 * State. Its id is the MAINFRAME_FILE_USAGE string.
	 */
	public FileInPrgDescriptor(FileInPrgUsageAnalysis analysis) {
		super(analysis.getType());
		this.id = MAINFRAME_FILE_USAGE;
		this.action = new UsageAction(this);
		this.state = new State();
	}
	
	@Override
	protected void initTreeProvider() {
		this.resultsTreeProvider = new FileInPrgTreeProvider(this);
	}


	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		final Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes);

		// An empty pattern map is passed on as null rather than as an empty map.
		return new FileInPrgFilter(defaultPatterns.isEmpty() ? null : defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.FILE_IN_PRG_HEADER_INFO;
	}

	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_FileInPrg";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		// Only the first call builds the map, and later calls return that same object.
		if (spParam == null) {
			spParam = new HashMap<String, String>();

			// Each value is the parameter declaration text for one element type. The logical name
			// has no limit parameter, and it also has no dense rank statement below.
			spParam.put(ResultElementType.FILE.name(), 
					" @FileLimit INT, @File VARCHAR(64)");

			spParam.put(ResultElementType.LOGICAL_NAME.name(), 
					" @LogicalName VARCHAR(64)");

			spParam.put(ResultElementType.PROGRAM.name(), 
					" @ProgramLimit INT, @Program VARCHAR(255), @Ancestor VARCHAR(255)");

			spParam.put(ResultElementType.STMT_TYPE.name(), 
					" @StatementTypeLimit INT, @StatementType VARCHAR(64) ");
		}
		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// The doubled quotes in ''%'' become single quotes once this text sits inside a quoted
			// SQL string. With @File set to '%', every row passes, including rows whose FileName
			// is null. Otherwise a row passes when FileName satisfies the marker comparison or
			// equals @File exactly.
			spWhereClause.put(ResultElementType.FILE.name(), new StringBuilder()
					.append(" ((FileName is null AND @File = ''%'') OR (@File = ''%'' or FileName ")
					.append(FILE_LIKE_OR_IN_MARKER).append(" or FileName = ").append("@File").append("))").toString());

			// This has the same shape as the file condition: '%' lets every row through, null
			// logical names included, and any other value is tested by the marker comparison or by
			// exact equality.
			spWhereClause.put(ResultElementType.LOGICAL_NAME.name(), 
					" ((LogicalName is null AND @LogicalName=''%'') or (@LogicalName = ''%'' or LogicalName " + LOGICAL_NAME_LIKE_OR_IN_MARKER + " or LogicalName = @LogicalName))");

			// The program test and the ancestor test must both pass. Each passes when its
			// parameter is '%', and otherwise its column is tested through its marker. Unlike the
			// file clause, there is no branch for a null column.
			spWhereClause.put(ResultElementType.PROGRAM.name(), new StringBuilder()
					.append(" (( @Program = ''%'' or ").append(PROGRAM_COLUMN).append(" ").append(PROGRAM_LIKE_OR_IN_MARKER)
					.append(") AND (").append("@Ancestor").append(" = ''%'' or ").append(ANCESTOR_NAME_COLUMN).append(" ")
					.append(ANCESTOR_LIKE_OR_IN_MARKER).append("))").toString());

			// A statement type of '%' lets every row through; otherwise the Description column
			// goes through the statement marker comparison.
			spWhereClause.put(ResultElementType.STMT_TYPE.name(), " (@StatementType= ''%'' or Description " + STATEMENT_LIKE_OR_IN_MARKER + ")");
		}
		return spWhereClause;
	}

	@Override
	public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
		// A new map is built on every call. It holds entries for file, program and statement type
		// only, each ranking its name column against the matching limit parameter padded with
		// spaces.
		return new HashMap<String, DenseRankStatement>() {
			private static final long serialVersionUID = 1L;
			{
				put(ResultElementType.FILE.name(),
						new DenseRankStatement.Builder()
						.tableColumnName(FILE_COLUMN)
						.limitParamName(" " + FILE_PARAM_LIMIT + " ")
						.create());

				put(ResultElementType.PROGRAM.name(),
						new DenseRankStatement.Builder()
						.tableColumnName(PROGRAM_COLUMN)
						.limitParamName(" " + PROGRAM_PARAM_LIMIT + " ")
						.create());

				put(ResultElementType.STMT_TYPE.name(),
						new DenseRankStatement.Builder()
						.tableColumnName(STATEMENT_TYPE_COLUMN)
						.limitParamName(" " + STATEMENT_TYPE_PARAM_LIMIT + " ")
						.create());
			}
		};
	}

	@Override
	public String getFileName() {
		return FILE_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// result element type name column map
		elemTypeToElemNameColumns.put(ResultElementType.FILE, FILE_COLUMN);
		// Maps each result element type to the column holding its display name. Statement source
		// info rows reuse the program name column, and project info uses the enum constant's own
		// name.
		elemTypeToElemNameColumns.put(ResultElementType.LOGICAL_NAME, DatabaseMetadata.LOGICAL_NAME.getName());
		elemTypeToElemNameColumns.put(ResultElementType.PROGRAM, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_TYPE, STATEMENT_TYPE_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return FILES_CSV_HEADER;
	}

	@Override
	public  String getProcedurePrefix() {
		// Appends "FileInPrg" to the inherited prefix, so a parent prefix "P" yields "PFileInPrg".
		return String.format("%sFileInPrg", super.getProcedurePrefix());
	}

	@Override
	protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
		// Only the program entry gets a custom generator, the one for program with ancestor, which
		// matches the @Program and @Ancestor pair in the PROGRAM parameter declaration. A new map
		// is built on each call.
		Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
		getFilterEntryParameterGeneratorMap.put(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
		return getFilterEntryParameterGeneratorMap;
	}
	
	@Override
	public IBaseLabelProvider getResultsLabelProvider(ImageRegistry imgRegistry) {
		return new FileInPrgLabelProvider(imgRegistry);
	}


}
