/*
 * Builds a results tree of Datacom usage from recordset rows: for each row it walks the configured
 * tree levels from the shared root, reusing or creating one node per level, then adds a
 * statement-source leaf under the deepest node. The provider passes the descriptor's
 * element-type-to-column map into a row callback and hands that callback to the recordset
 * provider's load. Nodes are found by a key among the parent's children, so rows with equal keys
 * merge into one branch. Program nodes are first placed under a category node, and a limit check
 * runs at each level.
 */
package com.ez.analysis.mainframe.usage.datacom;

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

public class DatacomTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Sets the inherited descriptor field. buildResultsTree reads the level-to-column map from it,
	 * so it must not be null.
	 */
	public DatacomTreeProvider(final UsageDescriptorAdapter aDescriptor) {
		descriptor = aDescriptor;
	}

	@Override
	public void buildResultsTree(final ResultElement aRoot, final RecordsetProvider rsProvider, final IProgressMonitor monitor) {
		// The levels order sets the nesting depth. The callback walks this list once for every
		// row.
		final List<ResultElementType> levelsOrder = getLevelsOrder();
		final Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		final MyCallback callback = new MyCallback(aRoot, levelsOrder, elemTypeToElemNameColumnsMap);
		// The tree is built inside the callback's processRow, which receives each row together
		// with this monitor.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Only PROGRAM is returned, which is the level that processRow groups under category
		// nodes.
		final Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(final ResultElement aRoot, final List<ResultElementType> levelsOrder, final Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(aRoot, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(final Row r, final int rowIndex, final IProgressMonitor monitor) {
			// parent starts at the shared root and moves down one level per iteration, so each row
			// yields a single root-to-leaf path.
			ResultElement parent = root;

			ProjectInfo projectInfo = r.getProjectInfo();
			// The bound is <= so the loop runs one extra time for the leaf. With 3 levels, indices
			// 0 to 2 build or reuse nodes and index 3 adds the statement leaf.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); ++levelIndex) {
				if (levelIndex < levelsOrder.size()) {
					final ResultElementType levelElementType = levelsOrder.get(levelIndex);
					final String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					// When the mapped column equals the PROJECT_INFO name, the node name comes
					// from the row's project info instead of a column. A null value becomes empty.
					final String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					String key = name;
					if (levelElementType.equals(ResultElementType.PROGRAM)) {
						// programs are keyed by id and name so same-named programs stay apart
						Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						if (id != null) {
							// For example, id 12 and name PAYROLL give the key 12PAYROLL. Without
							// an id, the bare name is the key.
							key = id.toString().concat(name);
						}
						// parent is replaced by the category node before the lookup, so the
						// program key is searched among the category's children, not the previous
						// level's.
						parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
					}
					ResultElement resultElement = parent.getChild(key);
					// Only a newly created node takes its properties and project info from this
					// row. A reused node keeps the values of the row that first created it.
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					// The limit check runs at every level, with the node's parent, whether or not
					// the node already existed.
					DatacomTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;

				} else if (levelIndex == levelsOrder.size()) {
					final String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);

					final String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
					// The leaf is never looked up first, so every row adds its own statement leaf
					// under the deepest level node.
					final ResultElement re = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(re, projectInfo);
					addElementInfo(re, r);
					parent.addChild(re.getDisplayName(), re);
				}
			}
			return true;
		}

		private void addElementInfo(final ResultElement resultElement, final Row r) {

			// Which properties are attached depends on the node type. Any other type gets no
			// properties here.
			switch (resultElement.getType()) {
			case DATACOM:
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.DATACOM_ID.getName());
				// The Datacom name and the id are both read by the column's name.
				String datacomName = (String) r.getColumnValue(DatabaseMetadata.DATACOM_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.DATACOM_ID.getName(), id);
				resultElement.addProperty("Node_Mainframe", new GenericProgramRelatedNode(datacomName, ResultElementType.DATACOM.getDisplayName()));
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
				// programTypeId must be non-null here, because calling toString on a null value
				// throws a NullPointerException.
				String programType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
				Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				// null2empty never returns null, so the ancestor name and id are added only when
				// the ancestor column holds a non-empty value.
				if (ancestorName != null && !ancestorName.isEmpty()) {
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
				String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
				// As in the program case, the type id must be non-null before toString is called.
				String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
				Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
				resultElement.addProperty("Stmt Start Row", startRow);
				Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
				Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
				Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
				Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
				// This uses the same Node_Mainframe property key as the Datacom case, here holding
				// the statement path, description and program type.
				resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType));
				break;
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			default:
				break;
			}

		}
	}
}
