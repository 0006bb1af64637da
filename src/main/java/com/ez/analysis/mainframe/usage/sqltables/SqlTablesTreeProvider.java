/*
 * Builds a tree of SQL table usage results from database rows. buildResultsTree gets the level
 * order and the name-column mapping, wraps them in a row callback and hands it to the recordset
 * provider, which feeds the rows to it. For each row the callback walks down from the root through
 * the configured levels, reusing or creating one child per level, and then appends a
 * statement-source leaf. addElementInfo attaches type-specific properties taken from the row that
 * first created each node.
 */
package com.ez.analysis.mainframe.usage.sqltables;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Provider for Sql Tables usage result tree
 */
public class SqlTablesTreeProvider extends ResultsTreeProvider {

    /**
	 * Copyright statement
	 */
	public final static String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * The descriptor is kept in the inherited field, and buildResultsTree later reads the
	 * element-type-to-name-column mapping from it.
	 */
	public SqlTablesTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}
	
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		// The provider drives the build by calling the callback's processRow once per loaded row,
		// passing the same monitor.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Only the PROGRAM level is reported as having categories and a limit, which matches the
		// category node that processRow inserts above every program.
		Set<ResultElementType> ret = new HashSet<>();
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

	/*
	 * The callback class.
	 * Process one resultset row 
	 */
	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			// parent starts at the root and moves down one level per iteration, so each row adds
			// or reuses a single path.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
				// The loop runs one step past the last level (<=). For example, with two levels,
				// indices 0 and 1 build or reuse nodes and index 2 adds the statement leaf under
				// the deepest node.
				for(int levelIndex=0;levelIndex<=levelsOrder.size();levelIndex++) {
					if(levelIndex<levelsOrder.size()) {
						ResultElementType levelElementType = levelsOrder.get(levelIndex);
						String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
						// When the level's name column is the PROJECT_INFO name, the name comes
						// from the row's project info rather than from a column. A null name
						// becomes empty.
						String name = Utils.null2empty( ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn) );
						String key = name;
						if(levelElementType.equals(ResultElementType.PROGRAM)) {
							Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
							// Putting the program id in front of the name keeps same-named
							// programs with different ids apart. For example, id 42 and name
							// PAYROLL give the key "42PAYROLL". With no id, the key is the bare
							// name.
							if(id!=null) key = id.toString().concat(name);
							// The program node is looked up and added under a category node for
							// the program, not directly under the previous level.
							parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
						} 
						// An existing child is reused, so rows that share a prefix merge into one
						// branch. Its properties and project info come only from the first row
						// that created it.
						ResultElement resultElement = parent.getChild(key);
						if(resultElement==null) {
							resultElement = new ResultElement(name, levelElementType, parent);
							addElementInfo(resultElement, r);
							Utils.completeProjectInfo(resultElement, projectInfo);
							parent.addChild(key, resultElement);
						}
						// The limit check runs for every level on every row, including when the
						// node was reused.
						checkLimitReached(levelElementType, root, parent);	
						parent = resultElement;
					} else if (levelIndex==levelsOrder.size()) {
			            String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
			            String prgName = Utils.null2empty( r.getColumnValue(elemNameColumn) );
			            // Leaves are never looked up before creation, so each row adds its own
			            // statement-source node.
			            ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);	
						Utils.completeProjectInfo(resultElement, projectInfo);
						addElementInfo(resultElement, r);
			            parent.addChild(resultElement.getDisplayName(), resultElement);
					}
				}
			return true;
		}

		
		/**
		 * Properties are set according to the element type. Types not listed in the switch get
		 * none.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			Integer id;
			switch(resultElement.getType()) {
				case SQL_TABLE:
					// Id columns are cast to Integer, so they must hold an Integer or null. Any
					// other type throws ClassCastException.
					id = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_ID.getName());
					resultElement.addProperty(DatabaseMetadata.SQL_TABLE_ID.getName(), id);
					// The table node's name and the SQL table display name are stored under
					// "Node_Mainframe", a key the statement-source case also uses.
					GenericProgramRelatedNode prgNodeTable =new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.SQL_TABLE.getDisplayName());
					resultElement.addProperty("Node_Mainframe", prgNodeTable);
					break;
				case PROGRAM:
					id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
					resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);			
					Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
					resultElement.addProperty("Program Type Id", programTypeId);
					String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
					resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
					Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
					Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
					Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
					Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
					String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
					// The program type string is derived from the element itself, so it depends on
					// the "Program Type Id" property added just above.
					String programType = ProgramUtils.getProgramTypeAsString(resultElement);
					ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
					// The file attribute takes the type id as text plus the path and the start and
					// end row and column of the program's span.
					Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
					String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));				
					// Ancestor name and id are recorded only when the ancestor name is non-empty.
					if(ancestorName != null && !ancestorName.isEmpty()) {
						resultElement.addProperty("Ancestor Name", ancestorName);
						Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
						resultElement.addProperty("Ancestor Id", ancestorId);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case STMT_SOURCE_INFO:
					programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
					resultElement.addProperty("Program Type Id", programTypeId);
					String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
					resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
					Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
					resultElement.addProperty("Stmt Start Row", startRow);
					// The numeric program type id is turned into text and then into a program type
					// name for the statement node.
					String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
					String stmtTypeName = (String)r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
					resultElement.addProperty("Node_Mainframe",new StmtSourceInfoNode(stmtPath,stmtTypeName,programTypeStmt));
					Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
					Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
					Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
					// The leaf gets a file attribute that points at the statement's own span in
					// its path, not at the program.
					Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
					break;
				case PROJECT_INFO:
					// A project-level node only keeps the row's project info.
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				default:
					break;
			} 
		}
	}
}
