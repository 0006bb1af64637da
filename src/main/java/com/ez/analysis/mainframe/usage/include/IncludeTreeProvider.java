/*
 * Builds an include-usage results tree from database rows. Each row of the main recordset is
 * walked down the configured level order, reusing or creating one node per level, and ends in a
 * statement-source leaf. Node properties come from addElementInfo, chosen by the node's type. When
 * the descriptor asks for an additional stored procedure, a second recordset is loaded into the
 * same root afterwards through InclVarCallback, so that pass sees the tree the first pass built.
 * Only the program level is reported as carrying categories and a limit.
 */
package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class IncludeTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Samplesoft\n5737-B16\n© Copyright Samplesoft 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Samplesoft.\n\n";
	protected List<ResultElementType> elementTypes = null;

	/**
	 * buildResultsTree reads levels, column names and recordsets from the descriptor stored here.
	 */
	public IncludeTreeProvider(UsageDescriptorAdapter d) {
		this.descriptor = d;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		// The same level order and column map go to both callbacks, so both passes walk the tree
		// along the same levels.
		List<ResultElementType> levelsOrder = this.getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		// The main rows are loaded first; the variable pass below runs only after this call
		// returns, against the nodes it created.
		rsProvider.load(callback, monitor);
		boolean fetchVariablesFromInclude = descriptor.mustRunAdditionalSP();
		if (fetchVariablesFromInclude) {
			// The second recordset is looked up by the name "VariableFromInclude" and fills the
			// same root.
			RecordsetProvider varProvider = descriptor.getRecordsetProvider("VariableFromInclude");
			InclVarCallback varCallback = new InclVarCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
			varProvider.load(varCallback, monitor);
		}
	}

	/**
	 * Adds to the given element the properties read from the row, depending on the element type
	 * (program, statement source info, project info or include).
	 */
	protected void addElementInfo(ResultElement resultElement, Row row) {
		// Each case reads only the columns for its own element type; the row is the one that first
		// created the node.
		switch (resultElement.getType()) {
		case PROGRAM: {
			// programId
			Integer id = (Integer) row.getColumnValue(DatabaseMetadata.PRG_ID.getName());
			resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
			Integer programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
			resultElement.addProperty("Program Type Id", programTypeId);

			// program path and name
			String programPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
			resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
			Integer prgStartRow = (Integer) row.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
			Integer prgStartCol = (Integer) row.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
			Integer prgEndRow = (Integer) row.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
			Integer prgEndCol = (Integer) row.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
			String programName = Utils.null2empty(row.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
			String programType = ProgramUtils.getProgramTypeAsString(resultElement);
			ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);

			// file location of the program
			Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);

			// Ancestor Name
			String ancestorName = Utils.null2empty(row.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
			// Ancestor name and id are added together, and only when a non-empty ancestor name was
			// read.
			if (ancestorName != null && !ancestorName.isEmpty()) {
				resultElement.addProperty("Ancestor Name", ancestorName);
				// Ancestor Id
				Integer ancestorId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
				resultElement.addProperty("Ancestor Id", ancestorId);
			}
			
			// project info
			resultElement.addProperty("ProjectInfo", row.getProjectInfo());
			break;
		}
		case STMT_SOURCE_INFO: {
			Integer programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
			resultElement.addProperty("Program Type Id", programTypeId);
			Integer resourceTypeID = (Integer) row.getColumnValue(DatabaseMetadata.RESOURCE_TYPE.getName());
			resultElement.addProperty(DatabaseMetadata.RESOURCE_TYPE.getName(), resourceTypeID);
			String stmtPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
			resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
			// StmtSourceInfoNode for the statement
			String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
			String stmtTypeName = (String)row.getColumnValue(DatabaseMetadata.STMT_TYPE_NAME.getName());
			// Statement nodes are stored under the same "Node_Mainframe" key that include nodes
			// use.
			resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));
			Integer startRow = (Integer)row.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
			resultElement.addProperty("Stmt Start Row", startRow);
			Integer startCol = (Integer)row.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
			Integer endRow = (Integer)row.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
			Integer endCol = (Integer)row.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
			// file location of the statement
			Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
			break;
		}
		case PROJECT_INFO: {
			// project info
			resultElement.addProperty("ProjectInfo", row.getProjectInfo());
			break;
		}
		case INCLUDE: {
			String resourceName, inclPath;
			Integer startRow, startCol, endRow, endCol;
			
			resourceName = Utils.null2empty(row.getColumnValue(DatabaseMetadata.INCLUDE_NAME.getName()));
			resultElement.addProperty(DatabaseMetadata.INCLUDE_NAME.getName(), resourceName);
			inclPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.INCLUDE_PATH.getName()));
			// This flag is true exactly when the path read for the include is empty.
			resultElement.addProperty("include is not on disk", inclPath.equals(""));
		
			startRow = (Integer) row.getColumnValue(DatabaseMetadata.INCLUDE_START_ROW.getName());
			startCol = (Integer) row.getColumnValue(DatabaseMetadata.INCLUDE_START_COL.getName());
			endRow = (Integer) row.getColumnValue(DatabaseMetadata.INCLUDE_END_ROW.getName());
			endCol = (Integer) row.getColumnValue(DatabaseMetadata.INCLUDE_END_COL.getName());

			// The value is read from the include path id column but stored under the resource path
			// id name.
			resultElement.addProperty(DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName(), 
					row.getColumnValue(DatabaseMetadata.INCLUDE_PATH_ID.getName()));
			
			// The node is labelled with the INCLUDE type's display name and points at the include
			// path, which may be empty.
			MainframeSourceNode prgNode = new MainframeSourceNode(ResultElementType.INCLUDE.getDisplayName(), inclPath);
			resultElement.addProperty("Node_Mainframe", prgNode);

			Integer programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
			Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), inclPath, startRow, startCol, endRow, endCol);
			resultElement.addProperty("Program Type Id", programTypeId);
			resultElement.addProperty("ProjectInfo", row.getProjectInfo());
			break;
		}
		// Any other element type is created without extra properties.
		default: {
			break;
		}
		}
	}



	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// A new set is built on each call, holding just PROGRAM.
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

	/**
	 * Turns one recordset row into a branch under root, following levelsOrder from the base
	 * callback.
	 */
	class MyCallback extends AbstractProcessRowCallback {
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}


		@Override
		public boolean processRow(Row row, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ResultElement resultElement;
			String key;
			ProjectInfo projectInfo = row.getProjectInfo();
			// The loop runs one step past the last level: indices below the size build level
			// nodes, and the index equal to the size adds the statement leaf under the deepest
			// node reached.
			for(int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++){
				if (levelIndex < levelsOrder.size()) {
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					// variable levels are skipped here
					if (ResultElementType.VARIABLE.equals(levelElementType)) {
						continue;
					}
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					// Every non-variable level needs a name column; a missing mapping stops this
					// row with an exception.
					if (elemNameColumn == null) {
						throw new IllegalArgumentException("No column for ressource " + levelElementType);
					}
					// A mapping equal to the PROJECT_INFO constant's name means the level takes
					// its name from the row's project rather than from a column.
					String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)?  projectInfo.getName() : row.getColumnValue(elemNameColumn) );
					key = name;
					//if we are a program add category
					if (levelElementType.equals(ResultElementType.PROGRAM)) {
						// A program node is attached under a category node got or created for it,
						// not directly under the previous level.
						parent = ProgramUtils.getOrCreateCategoryForProgram(row, parent, name);
						Integer id = (Integer)row.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						if (id != null) {
							// With a program id, the key nests the name with project name and id,
							// so two programs both named PAYROLL in projects P1 and P2 get
							// separate nodes; with no id the bare name is the key.
							key = Utils.getKeyForVariable(name, Utils.getKeyForVariable(projectInfo.getName(), id));
						}
					}
					// Rows sharing a key chain reuse existing nodes, so a node's properties come
					// only from the row that created it.
					resultElement = parent.getChild(key);
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						IncludeTreeProvider.this.addElementInfo(resultElement, row);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					//check if the limit has been reached
					IncludeTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					// The node just found or created becomes the parent for the next level.
					parent = resultElement;
				} else if (levelIndex == levelsOrder.size()) {
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.PROGRAM);
					String prgName = Utils.null2empty(row.getColumnValue(elemNameColumn)) ;
					// The leaf is built anew for each row and named from the program name column,
					// not from the level's name.
					resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					// The statement occurrence id is kept on the leaf under "STMT_OCCUR_ID_KEY".
					resultElement.addProperty("STMT_OCCUR_ID_KEY",row.getColumnValue(DatabaseMetadata.STMT_OCCUR_ID.getName()));
					Utils.completeProjectInfo(resultElement, projectInfo);
					IncludeTreeProvider.this.addElementInfo(resultElement, row);
					// Unlike level nodes, the leaf is keyed by its display name.
					parent.addChild(resultElement.getDisplayName(), resultElement);
				}
			}
			return true;
		}
	}
}
