/*
 * Builds a results tree of SQL table and field usage from rows delivered by a RecordsetProvider.
 * buildResultsTree collects the level order and the map from element type to name column, wraps
 * them in MyCallback and hands it to rsProvider.load, which passes each row to processRow. For
 * each row, processRow walks the configured levels from the root, reusing existing nodes by key,
 * inserting a category node above the program level and ending with a statement leaf.
 * addElementInfo fills each newly created node with properties read from the same row, chosen by
 * the node's type.
 */
package com.ez.analysis.mainframe.usage.sqltablefields;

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

public class SqlTableFieldsTreeProvider extends ResultsTreeProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	/**
	 * Stores the adapter in the inherited descriptor field; buildResultsTree later reads the
	 * type-to-column mapping from it.
	 */
	public SqlTableFieldsTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;		
	}

//this method is the entry point in the process of inserting data into tree
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider,
			IProgressMonitor monitor){
		// The order of tree levels comes from the base class and decides both the nesting depth
		// and the parent chain that processRow follows for every row.
		List<ResultElementType>  levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();//get mapping between ResultElementType and corresponding columns
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		// The tree is filled as a side effect of loading: each row read by the provider goes
		// through MyCallback.processRow, so root has no results until load has run.
		rsProvider.load(callback, monitor); 
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Only the PROGRAM level is listed here, which matches processRow, where PROGRAM is also
		// the only level that gets a category node inserted above it.
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

   /*
    * MyCallback defines how the rows object to be processed
    */
	class MyCallback extends AbstractProcessRowCallback{
		
		/**
		 * The root, level order and column map given here are the values processRow reads for
		 * every row.
		 */
		public MyCallback(ResultElement root,List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap){
			super( root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		/*
		 * build the tree branch for one row and add its data
		 */
		@Override
		public boolean processRow(Row r, int rowIndex,
				IProgressMonitor monitor) {
			// parent starts at the root and moves down one node per level, so each row traces a
			// single path from the root to its statement leaf.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			// The loop runs one step past the configured levels; with levels [SQL_TABLE, PROGRAM],
			// indices 0 and 1 add or reuse level nodes and index 2 adds the statement leaf.
			for(int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex ++){//<= to include last level, Statement
				if(levelIndex < levelsOrder.size()){ //regular levels, as ordered
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					//names as columns
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					// When the mapped column equals the PROJECT_INFO constant's name, the node
					// name is taken from the row's project info instead of from a row column.
					String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					String key = name;
					// Program keys are prefixed with the program id when one is present, so two
					// programs both named PAYROLL with ids 12 and 40 become separate nodes keyed
					// "12PAYROLL" and "40PAYROLL"; without an id, the key is the bare name.
					if(levelElementType.equals(ResultElementType.PROGRAM)){//add a category level as parent of program level
						Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						if (id != null){
							key = id.toString() + name;
						}
						// From here on, parent is the category node, so the program node is looked
						// up and added under its category rather than under the previous level.
						parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name); //parent for Program type become its category 
					}
					// Rows that share a path reuse the same node, so properties are set only on
					// first creation and later rows for that node do not overwrite them.
					ResultElement resultElement = parent.getChild(key);
					if(resultElement == null){
						resultElement = new ResultElement(name, levelElementType, parent) ;
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					// Runs for every row at every level, including rows that reused an existing
					// node; for PROGRAM, the parent passed is the category node.
					SqlTableFieldsTreeProvider.this.checkLimitReached(levelElementType, root, parent); //count the elements of this level
					// Descend so the next level, or the statement leaf, is attached beneath this
					// node.
					parent = resultElement;
				}else if(levelIndex == levelsOrder.size()){//the last level, Statement
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
					String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
					// Statement leaves are always created fresh rather than looked up, so each row
					// adds its own leaf under the deepest level node.
					ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(resultElement, projectInfo);
					addElementInfo(resultElement, r);
					// The leaf is stored under its display name, unlike level nodes, which use the
					// key built above.
					parent.addChild(resultElement.getDisplayName(), resultElement);
				}
			}
				return true;	
		}
		
	
        /*
         * add other info related to parent
         */
		private void addElementInfo(ResultElement resultElement, Row r) {
			// Types with no case below get no extra properties.
			switch(resultElement.getType()){
			case SQL_TABLE: {
				// SQL_TABLE, statement and field nodes all store a properties-view node under the
				// same "Node_Mainframe" key.
				GenericProgramRelatedNode prgNodeTable = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.SQL_TABLE.getDisplayName());
				resultElement.addProperty("Node_Mainframe", prgNodeTable);
				break;
			}
			case PROJECT_INFO: {
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			}
			case PROGRAM:{
				// Program id, type id and path are stored as properties, using the metadata column
				// names as property keys where available.
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
				resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
				
				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId);
				
				String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
				resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
				
				//create properties viewer
				Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
				Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
				Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
				Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
	
				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
		    	String programType = ProgramUtils.getProgramTypeAsString(resultElement);
		    	
				// The properties viewer receives the program's own name column, which can differ
				// from the tree display name chosen through the column map.
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
			    // file attributes, including start row, start col, end row and end col
			    Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);

				// Ancestor name and id if any
				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				// Ancestor name and id are added only when an ancestor name is present; otherwise
				// neither property is set.
				if (ancestorName != null && !ancestorName.isEmpty()) {
					resultElement.addProperty("Ancestor Name", ancestorName);
					Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
					resultElement.addProperty("Ancestor Id", ancestorId);
				}
				// PROGRAM nodes also keep the row's project info, as PROJECT_INFO nodes do.
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			}
			case STMT_SOURCE_INFO: {
				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName()); 
				resultElement.addProperty("Program Type Id", programTypeId);
				
				String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
				// The program type string is derived from the type id as text, and is passed with
				// the statement path and description into the statement's properties node.
				String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
				String stmtTypeName = (String)r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
				resultElement.addProperty("Node_Mainframe", 
							new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));
				// The start row is stored as its own property and is also passed into the file
				// attribute below, together with the other three coordinates.
				Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName()); 
				resultElement.addProperty("Stmt Start Row", startRow);
				
				Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName()); 
				Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
				Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
				Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
				
				break;
			}
			case SQL_FIELD_TABLE:{
				// The table id is stored first, then the field id, field name and table name from
				// the same row.
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_ID.getName()); 
				resultElement.addProperty(DatabaseMetadata.SQL_TABLE_ID.getName(), id);
				if(resultElement.getType().equals(ResultElementType.SQL_FIELD_TABLE)){
					id = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_FIELD_ID.getName()); 
					resultElement.addProperty(DatabaseMetadata.SQL_TABLE_FIELD_ID.getName(), id);
					resultElement.addProperty(DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName(), r.getColumnValue(DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName()));
					resultElement.addProperty(DatabaseMetadata.SQL_TABLE_NAME.getName(), r.getColumnValue(DatabaseMetadata.SQL_TABLE_NAME.getName()));
				}
				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId);
				// The table path decides below whether a file location is attached to this field
				// node.
				String resourcePath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.SQL_TABLE_PATH.getName()));
			    GenericProgramRelatedNode prgNodeTable = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.SQL_FIELD_TABLE.getDisplayName());
			    resultElement.addProperty("Node_Mainframe", prgNodeTable);

			    Integer declareSqlStartRow = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_ROW.getName()); 
				Integer declareSqlStartCol = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_START_COL.getName());
				Integer declareSqlEndRow = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_ROW.getName());
				Integer declareSqlEndCol = (Integer) r.getColumnValue(DatabaseMetadata.SQL_TABLE_DECLARE_STMT_END_COL.getName());
				
				// The declare-statement location is attached only when a table path is present;
				// otherwise the node has no file attribute.
				if(resourcePath != null && !resourcePath.isEmpty()){
					Utils.setFileAttribute(resultElement, programTypeId.toString(), resourcePath, declareSqlStartRow, declareSqlStartCol, declareSqlEndRow, declareSqlEndCol);
				}
				break;
		    }
			default:
				break;
			}
		}
		
	}
}
