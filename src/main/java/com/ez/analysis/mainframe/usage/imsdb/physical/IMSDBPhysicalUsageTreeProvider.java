/*
 * Builds a tree of IMS/DB physical usage results from the rows of a recordset. buildResultsTree
 * hands a row callback to the recordset, and the recordset calls processRow for each row it loads.
 * For each row, processRow walks the configured levels from the root, reusing a child with the
 * same name or creating and filling a new one through addElementInfo. Database levels are moved
 * under a category picked from the row's access type, statement levels are keyed by a computed
 * display name, and the enclosing provider's limit check runs after each level.
 */
package com.ez.analysis.mainframe.usage.imsdb.physical;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.IMSDBUtils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.IMSDBPhysicalStatementPropertiesNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class IMSDBPhysicalUsageTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\n" + //
			"Licensed Materials - Property of IBM\n" + //
			"5737-B16\n" + //
			"\u00a9 Copyright IBM Corp. 2003, 2019.\n" + //
			"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //
			"restricted by GSA ADP Schedule Contract with IBM Corp.\n" + //
			"\n";

	/**
	 * The descriptor is kept in the inherited field; buildResultsTree reads the
	 * element-type-to-column map from it, so it must be set before any tree is built.
	 */
	public IMSDBPhysicalUsageTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement parent, RecordsetProvider rs, IProgressMonitor monitor) {
		// The level order decides the depth of each node: index 0 hangs off the given parent, and
		// each later level hangs off the node picked for the previous one.
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		IMSDBPhysicalUsageProcessRowCallback callback = new IMSDBPhysicalUsageProcessRowCallback(parent, levelsOrder,
				elemTypeToElemNameColumnsMap);
		// The tree is built as a side effect of loading: each row reaches processRow on the
		// callback, which adds nodes under the given parent.
		rs.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// A new empty set is returned on each call, so no level of this tree is marked for
		// categories and limit here.
		return new HashSet<ResultElementType>();
	}

	/**
	 * A non-static inner class, so processRow can call checkLimitReached on the enclosing provider
	 * instance.
	 */
	class IMSDBPhysicalUsageProcessRowCallback extends AbstractProcessRowCallback {

		public IMSDBPhysicalUsageProcessRowCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@SuppressWarnings("unused")
		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			// Each row starts again at the root, so rows that share leading names merge into the
			// same branch.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				// A level whose column name equals the PROJECT_INFO constant's name takes the
				// row's project name instead of a column value; a null value becomes the empty
				// string.
				String name = Utils.null2empty((
						ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ?
								projectInfo.getName() :
								r.getColumnValue(elemNameColumn)));
				// An empty name skips the level without moving parent, so the next level attaches
				// one step higher; for example, a row with no program name puts its statement
				// directly under the level above the program.
				if (name.isEmpty()) {
					continue;
				}
				// The configured type is kept for the limit check, because levelElementType may be
				// replaced below by a concrete database type.
				ResultElementType currentElemType = levelElementType;
				if (levelElementType.equals(ResultElementType.IMSDB_DATABASE)) {
					// The row's access type is mapped to a concrete database type, and that type
					// is used both to pick the category node and as the new element's type, so
					// addElementInfo takes one of the IMS/DB database cases.
					Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
					levelElementType = IMSDBUtils.getIMSDBType(type);
					// From here the database node goes under the category returned for its
					// concrete type, not directly under the previous level's node.
					parent = Utils.getCategory(levelElementType, parent, null);
				}

				if (levelElementType.name().equals(ResultElementType.STMT_SOURCE_INFO.name())) {
					// Checking if there is a child with the same display name
					ResultElement tempResultElement = new ResultElement(name, levelElementType, parent);
					addElementInfo(tempResultElement, r);
					name = tempResultElement.getDisplayName();
				}

				// Lookup by name merges rows: when a child with this name already exists, it is
				// reused as is, and its properties stay those set from the first row that created
				// it.
				ResultElement resultElement = parent.getChild(name);
				if (resultElement == null) {
					resultElement = new ResultElement(name, levelElementType, parent);
					addElementInfo(resultElement, r);
					Utils.completeProjectInfo(resultElement, projectInfo);
					parent.addChild(name, resultElement);
				}
				// The limit check runs after the element is placed, with the configured type and
				// the parent it was placed under.
				IMSDBPhysicalUsageTreeProvider.this.checkLimitReached(currentElemType, root, parent);
				parent = resultElement;
			}
			// Each row returns true whatever it added or skipped.
			return true;
		}

		/**
		 * Copies the row columns that fit the element's type into named properties; each handled
		 * case ends by storing the row's ProjectInfo, and other types get nothing.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			String pPath;
			Integer id, programTypeId, startRow, startCol, endRow, endCol;
			String ancestorName;
			switch (resultElement.getType()) {
				case STMT_SOURCE_INFO:
					// The program type id is kept as an Integer property and is also turned into a
					// type string for the statement's properties node further down.
					programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
					resultElement.addProperty("Program Type Id", programTypeId);

					pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
					resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), pPath);

					startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
					resultElement.addProperty("Stmt Start Row", startRow);
					// fill in the mainframe node object for the statement
					String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
					String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());

					String logicalSegmentName = Utils	.null2empty(r
																.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME
																					.getName()));
					String logicalSegmentDbName = Utils	.null2empty(r
																.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME
																					.getName()));

					// The properties node depends on the logical segment data: when both the name
					// and its database name are empty the plain statement node is used, otherwise
					// the IMS/DB node that also carries both values.
					if (logicalSegmentName.isEmpty() && logicalSegmentDbName.isEmpty()) {
						resultElement.addProperty("Node_Mainframe",
								new StmtSourceInfoNode(pPath, stmtTypeName, programTypeStmt));
					} else {
						resultElement.addProperty("Node_Mainframe", new IMSDBPhysicalStatementPropertiesNode(pPath,
								stmtTypeName, programTypeStmt, logicalSegmentName, logicalSegmentDbName));
					}
					// end fill in the mainframe node object for the statement

					startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
					endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
					endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
					resultElement.addProperty("Logical segment name", logicalSegmentName);
					resultElement.addProperty("Logincal segment DB name", logicalSegmentDbName);

					// The id is converted only when present, so a missing program type reaches
					// setFileAttribute as null instead of the text "null".
					String programTypeIdString = null;
					if (programTypeId != null) {
						programTypeIdString = String.valueOf(programTypeId);
					}
					// The source location is attached only when the statement path is non-empty
					// and all four positions are present; otherwise the element has no file
					// attribute.
					if (!pPath.isEmpty() && startRow != null && startCol != null && endRow != null
							&& endCol != null) {
						Utils.setFileAttribute(resultElement, programTypeIdString, pPath, startRow, startCol,
								endRow, endCol);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case PROJECT_INFO:
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case PROGRAM:
					id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
					resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
					programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
					resultElement.addProperty("Program Type Id", programTypeId);
					pPath = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH
							.getName()));
					resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), pPath);
					startRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
					startCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
					endRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
					endCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
					String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
					String programType = ProgramUtils.getProgramTypeAsString(resultElement);
					// The program type string is derived from resultElement, so the properties
					// added just above must be in place before this call.
					ProgramUtils.setPropertiesViewer(resultElement, programName, pPath, programType);
					Utils.setFileAttribute(resultElement, programTypeId.toString(), pPath, startRow, startCol, endRow,
							endCol);
					ancestorName = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR
							.getName()));
					// Ancestor name and id are added only when the row has a non-empty ancestor
					// name.
					if (ancestorName != null && !ancestorName.isEmpty()) {
						resultElement.addProperty("Ancestor Name", ancestorName);
						Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
						resultElement.addProperty("Ancestor Id", ancestorId);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				// These four database types store the same properties as the full-function case
				// below: database id, an IMS/DB marker flag, access type and, when the positions
				// are present, the source location.
				case IMSDB_FAST_PATH:
				case IMSDB_FILE_ACCESS:
				case IMSDB_LOGICAL:
				case IMSDB_NOT_AVAILABLE:
					Integer dbID = (Integer) r.getColumnValue(DatabaseMetadata.IMS_DB_ID.getName());
					resultElement.addProperty(DatabaseMetadata.IMS_DB_ID.getName(), dbID);
					resultElement.addProperty("element of IMS/DB", true);
					Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
					resultElement.addProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), type);
					pPath = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_PATH
							.getName()));
					Integer eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
					Integer eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_COL.getName());
					Integer eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
					Integer eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_COL.getName());
					// The location uses the IMS/DB statement position columns and passes null as
					// the program type.
					if (pPath != null && eStartRow != null && eStartCol != null &&
							eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow,
								eEndCol);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case IMSDB_FULL_FUNCTION:
					dbID = (Integer) r.getColumnValue(DatabaseMetadata.IMS_DB_ID.getName());
					resultElement.addProperty(DatabaseMetadata.IMS_DB_ID.getName(), dbID);
					resultElement.addProperty("element of IMS/DB", true);
					type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
					resultElement.addProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), type);
					pPath = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_PATH
							.getName()));
					eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
					eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_COL.getName());
					eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
					eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_COL.getName());
					if (pPath != null && eStartRow != null && eStartCol != null &&
							eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow,
								eEndCol);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case IMSDB_SEGMENT:
					Integer segID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
					resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), segID);
					resultElement.addProperty("element of IMS/DB", true);
					String dbdName = (String) r.getColumnValue(DatabaseMetadata.IMS_DB_NAME.getName());
					resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
					pPath = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_SEG_PATH
							.getName()));
					eStartRow = (Integer) r
											.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName());
					eStartCol = (Integer) r
											.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName());
					eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName());
					eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName());
					// Unlike the database and field cases, a segment needs a non-empty path before
					// its location is attached.
					if (!pPath.isEmpty() && eStartRow != null && eStartCol != null &&
							eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
					}
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				case IMSDB_SEARCH_FIELD:
					// A search field also records the database and segment names it belongs to, so
					// the field can be told apart from fields with the same name elsewhere.
					Integer fieldID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_ID.getName());
					resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_ID.getName(), fieldID);
					resultElement.addProperty("element of IMS/DB", true);
					dbdName = (String) r.getColumnValue(DatabaseMetadata.IMS_DB_NAME.getName());
					resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
					String segName = (String) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
					resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName(), segName);
					pPath = Utils	.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_PATH
							.getName()));
					eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName());
					eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName());
					eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName());
					eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName());
					if (pPath != null && eStartRow != null && eStartCol != null &&
							eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow,
								eEndCol);
					}
					// The field sequence value is stored as read from the row, without a cast.
					resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_SEQ.getName(),
							r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_SEQ.getName()));
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				// Any other type, such as a category node, gets no properties from the row.
				default:
					break;
			}
		}
	}
}
