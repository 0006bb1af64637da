/*
 * Describes the TPMSX screen usage analysis to the dense-rank framework. It turns selected
 * screens, COBOL programs and DDCL objects into default filter patterns. It also supplies the
 * stored-procedure parameters, WHERE fragments, dense-rank statements, CSV headers and column
 * mappings, keyed by result element type name. The types TPMSX, COBOL_OR_DDCL and TPMSX_STMT_TYPE
 * each appear in the parameter, WHERE and dense-rank maps, where each pairs a limit parameter with
 * a name column, so a change to one map must be mirrored in the others.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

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
import com.ez.internal.analysis.config.inputs.EZCobolProgram;
import com.ez.internal.analysis.config.inputs.EZDDCLComponent;
import com.ez.internal.analysis.config.inputs.EZDDCLDialogue;
import com.ez.internal.analysis.config.inputs.EZDDCLExchange;
import com.ez.internal.analysis.config.inputs.EZDDCLScreen;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TPMSXDescriptor extends DenseRankDescriptorAdapter {

	public static final String COPYRIGHT = "\n\n" + 
    "Licensed Materials - Property of Northwind Software\n" + 
    "5737-B16\n" + 
    "\u00a9 Copyright Northwind Software 2003, 2016.\n"
    + "US Government Users Restricted Rights - "
    + "Use, duplication or disclosure\nrestricted by GSA "
    + "ADP Schedule Contract with Northwind Software.\n\n";
	
    private static final Logger LOG = LoggerFactory.getLogger(TPMSXDescriptor.class);
    
	/**
	 * Name parameter for screens. TPMSXFilter writes the same literal as its screen entry's
	 * DynamicProcParamName, so the two texts must stay equal.
	 */
	public static final String TPMSX_PARAM = "@TPMSXScreenName";
	/**
	 * Each limit parameter is declared INT in getStoredProcedureParam and passed as limitParamName
	 * to the dense-rank statement for the same element type.
	 */
	private static final String TPMSX_PARAM_LIMIT = "@TPMSXScreenNameLimit";
	private static final String TPMSX_COLUMN = DatabaseMetadata.TPMSX_NAME.getName();
	private static final String PROGRAM_PARAM_LIMIT = "@ProgramLimit";
	private static final String PROGRAM_COLUMN = DatabaseMetadata.PARENT_NAME.getName();
	/**
	 * The ancestor column is tested in the program WHERE fragment but has no dense-rank statement
	 * of its own.
	 */
	private static final String ANCESTOR_NAME_COLUMN = DatabaseMetadata.PRG_ANCESTOR.getName();
	private static final String STATEMENT_TYPE_PARAM_LIMIT = "@StatementTypeNameLimit";
	private static final String STATEMENT_TYPE_COLUMN = DatabaseMetadata.STMT_TYPE_NAME.getName();

    private static final String TPMSX_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.TPMSX);
    protected static final String COBOL_OR_DDCL_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.COBOL_OR_DDCL);
    /**
     * A second COBOL_OR_DDCL marker, obtained with the LIKE_OR_IN_SECOND key, gives the ancestor
     * test a marker distinct from the program-name test in the same fragment.
     */
    protected static final String ANCESTOR_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.COBOL_OR_DDCL, "LIKE_OR_IN_SECOND");
    private static final String TPMSX_STMT_TYPE_LIKE_OR_IN_MARKER = FilterData.getResElemTypeMarker(ResultElementType.TPMSX_STMT_TYPE);
	public static final String MAINFRAME_TPMSX_USAGE = "com.ez.analysis.mainframe.usage.tpmsx";
	private static final String TPMSXS_USAGE_FILTERS_FILE_NAME = "TPMSXUsageFilters.properties";
	
	/**
	 * Columns written per element type in CSV output. The program list carries id, name, type
	 * description and path but no ancestor column.
	 */
	@SuppressWarnings("serial")
	public static final Map<String, List<ColumnInfo>> TPMSX_CSV_HEADER = new HashMap<String, List<ColumnInfo>>(){{
		
		List<ColumnInfo>list = new ArrayList<ColumnInfo>();
		put(ResultElementType.PROJECT_INFO.name(), list);
		list.add(DatabaseMetadata.PROJECT_NAME);
		
		list = new ArrayList<ColumnInfo>();
		put(ResultElementType.TPMSX.name(), list);
		list.add(DatabaseMetadata.TPMSX_ID);
		list.add(DatabaseMetadata.TPMSX_NAME);
		
		list = new ArrayList<ColumnInfo>();
		put(ResultElementType.TPMSX_STMT_TYPE.name(), list);
        list.add(DatabaseMetadata.STMT_TYPE_NAME);
        list.add(DatabaseMetadata.STMT_START_ROW);
        list.add(DatabaseMetadata.STMT_START_COL);
        list.add(DatabaseMetadata.STMT_END_ROW);
        list.add(DatabaseMetadata.STMT_END_COL);
		
		list = new ArrayList<ColumnInfo>();
		put(ResultElementType.COBOL_OR_DDCL.name(), list);
		list.add(DatabaseMetadata.ID);
		list.add(DatabaseMetadata.PARENT_NAME);
		list.add(DatabaseMetadata.TYPE_DESCRIPTION);
		list.add(DatabaseMetadata.PATH);
	}};
    
	/**
	 * Both maps are built on first request and then shared by every descriptor instance, since the
	 * fields are static.
	 */
	private static Map<String, String> spParam;
	private static Map<String, String> spWhereClause;

	/**
	 * Fixes the id and creates a UsageAction bound to this descriptor plus an initial State;
	 * createNewState supplies later fresh States of the same kind.
	 */
	public TPMSXDescriptor(TPMSXUsageAnalysis analysis) {
		super(analysis.getType());
		this.id = MAINFRAME_TPMSX_USAGE;
		action = new UsageAction(this);
		state = new State();
	}

	@Override
	protected void initTreeProvider() {
		resultsTreeProvider = new TPMSXTreeProvider(this);
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	/**
	 * Types other than those tested below are skipped. A null list produces the same result as an
	 * empty one.
	 */
	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = new HashMap<>();
		String name;
		if (objTypes != null) {
			for (EZObjectType objType : objTypes) {
				if (objType instanceof EZSourceScreen
						|| objType instanceof EZDDCLScreen) {
					name = objType.getName();
					// An unnamed screen falls back to the resource name in its EZSourceScreenIDSg
					// segment; this path reads that segment for EZDDCLScreen too.
					if (name == null) {
						EZSourceScreenIDSg segment = objType.getEntID()
								.getSegment(EZSourceScreenIDSg.class);
						name = segment.getResourceName();
					}
					Utils.addInput(defaultPatterns, ResultElementType.TPMSX,
							name);
				} else if (objType instanceof EZCobolProgram) {
					EZSourceProgramIDSg ezSourceProgramIDSg = objType
							.getEntID().getSegment(EZSourceProgramIDSg.class);
					name = ezSourceProgramIDSg.getProgramName();
					String ancestorName = ezSourceProgramIDSg.getAncestorName();

					// Example: program PAYROLL with ancestor MAIN gives "MAIN:PAYROLL", while a
					// null or blank ancestor gives just "PAYROLL". The ancestor is checked trimmed
					// but added untrimmed.
					String prgName = "";
					if (ancestorName != null && !ancestorName.trim().isEmpty()) {
						prgName += ancestorName + ":";
					}

					prgName += name;

					Utils.addInput(defaultPatterns,
							ResultElementType.COBOL_OR_DDCL, prgName);
				} else if (objType instanceof EZDDCLDialogue
						|| objType instanceof EZDDCLExchange
						|| objType instanceof EZDDCLComponent) {
					// DDCL dialogues, exchanges and components join COBOL programs under
					// COBOL_OR_DDCL, using only their names with no ancestor prefix.
					Utils.addInput(defaultPatterns,
							ResultElementType.COBOL_OR_DDCL, objType.getName());
				}
			}
		}
		// When nothing matched, a null map is passed rather than an empty one.
		return new TPMSXFilter(defaultPatterns.isEmpty() ? null
				: defaultPatterns);
	}

	@Override
	public RowHeaderInfo getRowHeaderInfo() {
		return DatabaseMetadata.TPMSX_HEADER_INFO;
	}
	
	@Override
	public String getDatabaseViewName() {
		return "EZViewer_Usage_TPMSX";
	}

	@Override
	public Map<String, String> getStoredProcedureParam() {
		if (spParam == null) {
			spParam = new HashMap<String, String>();
			// Example: the TPMSX entry reads " @TPMSXScreenNameLimit INT, @TPMSXScreenName
			// VARCHAR(64)", and its leading space is part of the stored text.
			spParam.put(ResultElementType.TPMSX.name(),
					" " + TPMSX_PARAM_LIMIT + " INT, " + TPMSX_PARAM + " VARCHAR(64)");
			// Declares both @Program and @Ancestor, matching the two dynamic parameter names
			// TPMSXFilter sets on its program entry.
			spParam.put(
					ResultElementType.COBOL_OR_DDCL.name(),
					" " + PROGRAM_PARAM_LIMIT + " INT, "
							+ "@Program" + " VARCHAR(255), " + "@Ancestor" + " VARCHAR(255)");
			spParam.put(ResultElementType.TPMSX_STMT_TYPE.name(), " "
					+ STATEMENT_TYPE_PARAM_LIMIT + " INT, "
					+ "@StatementType" + " VARCHAR(64) ");
		}

		return spParam;
	}

	@Override
	public Map<String, String> getStoredProcedureWhereClause() {
		if (spWhereClause == null) {
			spWhereClause = new HashMap<String, String>();
			// The clause holds when the name parameter equals the quoted % literal. Otherwise the
			// uppercased name column is followed by the TPMSX marker obtained from FilterData.
			spWhereClause.put(ResultElementType.TPMSX.name(),
					" (" + TPMSX_PARAM + " = ''%'' or UPPER(" + TPMSX_COLUMN + ") "+ TPMSX_LIKE_OR_IN_MARKER+")");
			// The two parenthesised tests are ANDed, so a row must satisfy both the program-name
			// test and the ancestor test. Either test passes on its own when its parameter equals
			// the quoted % literal.
			spWhereClause.put(
					ResultElementType.COBOL_OR_DDCL.name(),
					" ((" + "@Program" + " = ''%'' or " +  "UPPER(" + PROGRAM_COLUMN + ") "
							+ COBOL_OR_DDCL_LIKE_OR_IN_MARKER + ")" + " AND ("
							+ "@Ancestor" + " = ''%'' or " + "UPPER(" + ANCESTOR_NAME_COLUMN
							+ ") " + ANCESTOR_LIKE_OR_IN_MARKER + "))");
			spWhereClause.put(ResultElementType.TPMSX_STMT_TYPE.name(), " ("
					+ "@StatementType" + " = ''%'' or UPPER(" + STATEMENT_TYPE_COLUMN + ") "
					+ TPMSX_STMT_TYPE_LIKE_OR_IN_MARKER + ")");
		}
		return spWhereClause;
	}

	@Override
    public Map<String, DenseRankStatement> getStoredProcedureDenseRankStatements() {
        // Unlike the two static maps, this map is built anew on every call. Each statement ranks
        // by its type's name column and takes that type's limit parameter, padded with spaces.
        return new HashMap<String, DenseRankStatement>() {
            private static final long serialVersionUID = 1L;
            {
                put(ResultElementType.TPMSX.name(),
                        new DenseRankStatement.Builder().tableColumnName(TPMSX_COLUMN)
                                .limitParamName(" " + TPMSX_PARAM_LIMIT + " ")
                                .create());
                put(ResultElementType.COBOL_OR_DDCL.name(),
						new DenseRankStatement.Builder()
								.tableColumnName(PROGRAM_COLUMN)
								.limitParamName(" " + PROGRAM_PARAM_LIMIT + " ")
								.create());
				put(ResultElementType.TPMSX_STMT_TYPE.name(),
						new DenseRankStatement.Builder()
								.tableColumnName(STATEMENT_TYPE_COLUMN)
								.limitParamName(" " + STATEMENT_TYPE_PARAM_LIMIT + " ")
								.create());
            }
        };
    }
	
	@Override
	public String getFileName() {
		return TPMSXS_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	protected void initElemTypeToElemNameColumnsMap() {
		// Statement source info reuses the program column. Project info maps to its own enum name
		// rather than a DatabaseMetadata column.
		elemTypeToElemNameColumns.put(ResultElementType.TPMSX, TPMSX_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.COBOL_OR_DDCL, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.TPMSX_STMT_TYPE, STATEMENT_TYPE_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.STMT_SOURCE_INFO, PROGRAM_COLUMN);
		elemTypeToElemNameColumns.put(ResultElementType.PROJECT_INFO, ResultElementType.PROJECT_INFO.name());
	}

	@Override
	protected AbstractQueryBuilder getQueryBuilder() {
		return new DenseRankQueryBuilder();
	}

	@Override
	public Map<String, List<ColumnInfo>> getCSVColumnInfo() {
		return TPMSX_CSV_HEADER;
	}
	
	@Override
	public String getProcedurePrefix() {
		// Appends TPMSX to the inherited prefix, giving this analysis its own procedure names.
		return super.getProcedurePrefix() + "TPMSX";
	}
	
    @Override
    protected Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap() {
        Map<String, FilterEntryParameterGenerator> getFilterEntryParameterGeneratorMap = new HashMap<>();
        // Only COBOL_OR_DDCL gets a dedicated generator, matching the ancestor:program form that
        // getFilter builds.
        getFilterEntryParameterGeneratorMap.put(ResultElementType.COBOL_OR_DDCL.name(), new ProgramWithAncestorFilterEntryParameterGenerator());
        return getFilterEntryParameterGeneratorMap;
    }
    
}
