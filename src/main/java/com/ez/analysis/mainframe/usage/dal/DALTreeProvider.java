/*
 * Builds the Data Access Layer results tree by passing each loaded row to a callback that walks
 * the configured level order. For each row, the callback finds or creates one node per level, each
 * under the node of the level before, starting at the root. It then adds one statement-source leaf
 * under the deepest level node. Properties such as file location and property-viewer nodes are
 * filled in from the row that first creates a node. The descriptor supplies the column from which
 * each level's name is read.
 */
package com.ez.analysis.mainframe.usage.dal;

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

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Constructs a results tree for Data Access Layer.
 */

public class DALTreeProvider extends ResultsTreeProvider {

	/**
	 * Constructor.
	 */
	public DALTreeProvider(UsageDescriptorAdapter descriptor) {
		// Kept so buildResultsTree can later read the element-type-to-name-column map from it.
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		// The callback gets the same level order and column map for every row; rsProvider.load
		// then drives processRow with each row it reads.
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		return null;
	}

	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			int levelIndex;
			ResultElementType levelElementType;
			String elemNameColumn;
			ResultElement parent = root, resultElement;

			// The code below builds the tree, on appropriate levels
			ProjectInfo projectInfo = r.getProjectInfo();
			// The loop runs one step past the last level. With levels [PROJECT_INFO, PROGRAM,
			// DAL], indexes 0 to 2 find or create the path, and index 3 adds a leaf under that
			// row's DAL node.
			for (levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {

				if (levelIndex < levelsOrder.size()) {
					levelElementType = levelsOrder.get(levelIndex);
					elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					// When the mapped column is the literal name of PROJECT_INFO, the name comes
					// from the row's project info and not from a column; a null name becomes an
					// empty string.
					String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));

					String key = name;
					// Program keys get the program id in front, so same-named programs with
					// different ids stay separate siblings. For example, id 42 and name PAYROLL
					// give the key 42PAYROLL. With no id, the key is the plain name.
					if (levelElementType.equals(ResultElementType.PROGRAM)) {
						Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						if (id != null) {
							key = id.toString().concat(name);
						}
					}

					// Rows that share a path reuse existing nodes and are merged under them.
					// Properties are only added when a node is first created, so later rows do not
					// change them.
					resultElement = parent.getChild(key);
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);						
						parent.addChild(key, resultElement);
					}
					// Runs for every level of every row, whether the node was new or reused, and
					// is passed the parent before the loop moves down a level.
					DALTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
					
				} else if (levelIndex == levelsOrder.size()) {
					// Unlike level nodes, a new leaf is built on every row, named from the
					// STMT_SOURCE_INFO column and keyed by its display name.
					elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
					String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
					resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(resultElement, projectInfo);
					addElementInfo(resultElement, r);
					parent.addChild(resultElement.getDisplayName(), resultElement);
				}
			}

			// All went well
			return true;
		}

		/**
		 * Sets properties based on the element's type. Types other than PROGRAM, STMT_SOURCE_INFO,
		 * PROJECT_INFO and DAL get no properties.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			switch (resultElement.getType()) {
			case PROGRAM:
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
				resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);

				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId);

				resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));

				String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
				resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

				Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
				Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
				Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
				Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());

				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));

				// Reads the program type id property that was added above, so this must come after
				// that addProperty call.
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
				// The row must carry a program type id, because it is converted to a string here
				// to set the file attribute.
				Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			
			case STMT_SOURCE_INFO:
				Integer stmStartRow, stmStartCol, stmEndRow, stmEndCol;
				programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId);

				String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
				// The program type string used for the statement node is derived from the same
				// program type id, so this row also needs that column.
				String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
				String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);

				stmStartRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
				resultElement.addProperty("Stmt Start Row", stmStartRow);

				stmStartCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
				stmEndRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
				stmEndCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
				Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, stmStartRow, stmStartCol, stmEndRow, stmEndCol);
				resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType));				
				break;

			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
				
			case DAL:
				// The name and the occurrence id below are both read with the column's name.
				String dalName = (String) r.getColumnValue(DatabaseMetadata.RESOURCE_NAME.getName());
				// The occurrence id is stored under its column name as the property key, exactly
				// as it was read from the row.
				resultElement.addProperty(DatabaseMetadata.RESOURCE_OCCURID.getName(), 
						r.getColumnValue(DatabaseMetadata.RESOURCE_OCCURID.getName()));
				resultElement.addProperty("Node_Mainframe", 
						new GenericProgramRelatedNode(dalName, ResultElementType.DAL.getDisplayName()));
				break;
				
			default:
				break;
			}
		}
	}
}
