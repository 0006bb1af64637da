/*
 * Builds a results tree of IMS/DB logical usage from query rows. buildResultsTree takes the level
 * order; when logical segments are shown without a database level, it inserts physical database
 * and segment levels right below them and maps those two levels to name columns. It then hands a
 * row callback to the recordset. For each row, the callback walks the levels from the root,
 * reusing a child with the same name or creating one with properties copied from that row. Rows
 * that share a leading path therefore merge into one branch.
 */
package com.ez.analysis.mainframe.usage.imsdb.logical;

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
import com.ez.mainframe.data.utils.IMSDBAccessType;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Logical Usage Tree Provider for IMS/DB results
 * 
 */
public class IMSDBLogicalUsageTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\n" + //$NON-NLS-1$
			"Licensed Materials - Property of Examplesoft\n" + //$NON-NLS-1$
		    "5737-B16\n" + //$NON-NLS-1$
		    "\u00a9 Copyright Examplesoft Ltd. 2003, 2019.\n" + //$NON-NLS-1$
		    "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		    "restricted by GSA ADP Schedule Contract with Examplesoft Ltd.\n\n"; //$NON-NLS-1$

	/**
	 * Stores the descriptor in the inherited field; buildResultsTree later reads the
	 * element-type-to-name-column map from it.
	 */
	public IMSDBLogicalUsageTreeProvider(UsageDescriptorAdapter descriptor) {
		super();
		this.descriptor = descriptor;
	}

	/**
	 * Defers to the base class default rather than fixing an order here.
	 */
	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	/**
	 * @return the element types whose levels get categories and a limit; none here
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// A fresh empty set is returned on each call, so no level of this tree is reported as
		// having categories and a limit.
		return new HashSet<ResultElementType>();
	}

	/**
	 * Expands the level order, makes sure the inserted physical levels have name columns, then
	 * lets the recordset push every row through the callback.
	 */
	@Override
	public void buildResultsTree(ResultElement parent, RecordsetProvider rs,
		IProgressMonitor monitor) {
		// get levels order
		List<ResultElementType> levelsOrder = getLevelsOrder();
		// This map is changed in place below, so the puts land in whatever map the descriptor
		// returns.
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor
				.getElemTypeToElemNameColumnsMap();
		// The database and segment levels that getLevelsOrder inserts would otherwise have no name
		// column. put overwrites any mapping already held for these two types, and runs whenever
		// logical segments are present, even if the database level was already in the order.
		if (levelsOrder.contains(ResultElementType.IMSDB_LOGICAL_SEGMENT)) {
			elemTypeToElemNameColumnsMap.put(
					ResultElementType.IMSDB_DATABASE,
					DatabaseMetadata.IMS_DB_NAME.getName());
			elemTypeToElemNameColumnsMap.put(
					ResultElementType.IMSDB_SEGMENT,
					DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
		}
		// The callback receives the expanded order, so each row is walked through the extra
		// physical levels as well.
		IMSDBLogicalUsageProcessRowCallback callback = new IMSDBLogicalUsageProcessRowCallback(
				parent, levelsOrder, elemTypeToElemNameColumnsMap);
		rs.load(callback, monitor);
	}

	/**
	 * Starts from the base order and inserts the physical database and segment levels directly
	 * after the logical segment, only when the database level is absent. For example, PROGRAM,
	 * IMSDB_LOGICAL_SEGMENT, IMSDB_SEARCH_FIELD becomes PROGRAM, IMSDB_LOGICAL_SEGMENT,
	 * IMSDB_DATABASE, IMSDB_SEGMENT, IMSDB_SEARCH_FIELD. Any other order is returned as the base
	 * gave it.
	 */
	@Override
	protected List<ResultElementType> getLevelsOrder() {
		List<ResultElementType> levelsOrder = super.getLevelsOrder();
		List<ResultElementType> levelsOrderWithPhysicalIMSDB = new ArrayList<ResultElementType>();
		if (levelsOrder.contains(ResultElementType.IMSDB_LOGICAL_SEGMENT)
				&& !levelsOrder.contains(ResultElementType.IMSDB_DATABASE)) {
			// Copies levels in order, so the levels before and after the logical segment keep
			// their relative positions.
			for (ResultElementType level : levelsOrder) {
				levelsOrderWithPhysicalIMSDB.add(level);
				if (level.equals(ResultElementType.IMSDB_LOGICAL_SEGMENT)) {
					levelsOrderWithPhysicalIMSDB
							.add(ResultElementType.IMSDB_DATABASE);
					levelsOrderWithPhysicalIMSDB
							.add(ResultElementType.IMSDB_SEGMENT);
				}
			}
			return levelsOrderWithPhysicalIMSDB;
		}
		return levelsOrder;
	}

	/**
	 * Declared as an inner, non-static class so processRow can call checkLimitReached on the
	 * enclosing provider. root, levelsOrder and the name-column map are inherited from
	 * AbstractProcessRowCallback.
	 */
	@SuppressWarnings("serial")
	class IMSDBLogicalUsageProcessRowCallback extends
			AbstractProcessRowCallback {

		public IMSDBLogicalUsageProcessRowCallback(ResultElement root,
				List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		/**
		 * Method called for each row returned from the DB query. Creates the
		 * tree elements structure based on the data from the current row
		 * 
		 * @param r
		 *            the row returned from query
		 * @return always true
		 */
		@Override
		public boolean processRow(Row r, int rowIndex,
				IProgressMonitor monitor){

			// Each row restarts at the root and descends one level per non-empty name, so the tree
			// depth for a row equals its count of non-empty level names.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap
						.get(levelElementType);
				// A level mapped to the PROJECT_INFO name takes the row's project name; any other
				// level reads its mapped column. A null value becomes the empty string, which then
				// skips the level.
				String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(
						elemNameColumn) ? projectInfo.getName() : r
						.getColumnValue(elemNameColumn));
				//if levelElementType is IMSDB_DATABASE, replace it with the specific IMS/DB type given by the access type
				if (levelElementType.equals(ResultElementType.IMSDB_DATABASE)) {
					// The generic database level is turned into a concrete IMS/DB type from the
					// row's access type. The node is created under that type, and addElementInfo
					// fills it through the shared physical-database case.
					Integer type = (Integer) r
							.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
					levelElementType = IMSDBUtils.getIMSDBType(type);
				}
				//statement nodes take their display name, computed after addElementInfo()
				if (!name.isEmpty()) {
					// Holds the type after the database replacement, which is the type passed to
					// checkLimitReached.
					ResultElementType currentElemType = levelElementType;
					if (levelElementType.name().equals(ResultElementType.STMT_SOURCE_INFO.name())) {
						// A throwaway element, never added to the parent, is filled only to get
						// its display name. That display name then becomes the key for lookup and
						// insertion, so statement nodes merge by display name rather than by the
						// raw column value.
						ResultElement tempResultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(tempResultElement, r);
						name = tempResultElement.getDisplayName();
					}

					// A node with this name under the same parent is reused as is; its properties
					// stay those of the first row that created it.
					ResultElement resultElement = parent.getChild(name);
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(resultElement, r);
						// Project info is completed only for newly created nodes.
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(name, resultElement); 
					}

					// Runs for every non-empty level, whether the node was found or created, and
					// passes the parent rather than the new element.
					IMSDBLogicalUsageTreeProvider.this.checkLimitReached(currentElemType, root, parent);

					parent = resultElement;
				}
			}
			// Returns true for every row, whatever the limit check found.
			return true;
		}

		/**
		 * Copies identifiers, paths and source positions from the row into properties, chosen by
		 * the element's type. Each IMS/DB case sets the element-of-IMS/DB flag, and every case
		 * except default adds the row's ProjectInfo.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			switch(resultElement.getType()) {
			case PROGRAM: 
				//Props for the data
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
				resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id );
			
				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeId );

				String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
				resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
				
				Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
				Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
				Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
				Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());	

				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);					
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
					
				Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
				
				// Ancestor properties are added only when the row has a non-empty ancestor name,
				// and the ancestor id is read only then.
				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				if((ancestorName != null) && (!ancestorName.isEmpty())){
					resultElement.addProperty("Ancestor Name", ancestorName);
					Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
					resultElement.addProperty("Ancestor Id", ancestorId );
				}		
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case STMT_SOURCE_INFO:
				//Props for the data
				Integer programTypeIdStmt = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				resultElement.addProperty("Program Type Id", programTypeIdStmt );

				String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
				
				Integer prgStartRowStmt = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
				resultElement.addProperty("Stmt Start Row", prgStartRowStmt);

				// Turns the type id into its string form to get the program type name passed to
				// StmtSourceInfoNode.
				String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeIdStmt));
				String stmtTypeName =  (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
				// Add StmtSourceInfoNode.
				resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));

				Integer prgStartColStmt = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
				Integer prgEndRowStmt = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
				Integer prgEndColStmt = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
				Utils.setFileAttribute(resultElement, programTypeIdStmt.toString(), stmtPath, prgStartRowStmt, prgStartColStmt, prgEndRowStmt, prgEndColStmt);
				
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_SEGMENT:
				// A physical segment takes its id, its database name and its segment statement
				// position from the physical segment columns.
				Integer segID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), segID);
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				String dbdName = (String) r.getColumnValue(DatabaseMetadata.IMS_DB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
				//Add statement start and end positions
				String pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_PATH.getName()));
				Integer eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName());
				Integer eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName());
				Integer eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName());
				Integer eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName());
				// The file attribute is set only when all four coordinates are present; otherwise
				// the node has no source position.
				if (pPath != null && eStartRow != null && eStartCol != null
						&& eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_SEARCH_FIELD:
				// The search field hangs under the logical path, so its database and segment names
				// come from the logical-segment columns but are stored under the physical property
				// keys. IS_LOGICAL_CONTEXT marks where they came from.
				Integer fieldID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_ID.getName(), fieldID);
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				dbdName = (String) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
				String segName = (String) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName(), segName);
				resultElement.addProperty("IS_LOGICAL_CONTEXT", Boolean.TRUE);
				//Add statement start and end positions
				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName());
				if (pPath != null && eStartRow != null && eStartCol != null
						&& eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				// The field sequence value is copied as read, with no cast or null handling.
				resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_SEQ.getName(), r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_SEQ.getName()));

				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			// The four concrete types that processRow can produce from IMSDB_DATABASE share this
			// block and store the raw access type read from the row.
			case IMSDB_FULL_FUNCTION:
			case IMSDB_FAST_PATH:
			case IMSDB_FILE_ACCESS:
			case IMSDB_NOT_AVAILABLE:
				Integer dbID = (Integer) r.getColumnValue(DatabaseMetadata.IMS_DB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_ID.getName(), dbID);
				Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), type);
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				//Add statement start and end positions
				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_COL.getName());
				if (pPath != null && eStartRow != null && eStartCol != null
						&& eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_LOGICAL:
				Integer dbLogicalID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_ID.getName(), dbLogicalID);
				// The access type is not read from the row; it is stored as LOGICAL's one-based
				// position in IMSDBAccessType.
				resultElement.addProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), (IMSDBAccessType.LOGICAL.ordinal() + 1));
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				//Add statement start and end positions
				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_END_COL.getName());
				// Unlike the other cases, an empty path also prevents the file attribute from
				// being set.
				if (!pPath.isEmpty() && eStartRow != null && eStartCol != null
						&& eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_LOGICAL_SEGMENT:
				// The logical segment's id and database name are stored under the physical segment
				// keys, while its path comes from the logical database path column.
				Integer segLogID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), segLogID);
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				String segDbdName = (String) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_DB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), segDbdName);
				//Add statement start and end positions
				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_DB_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_LOGICAL_SEGMENT_END_COL.getName());
				if (pPath != null && eStartRow != null && eStartCol != null
						&& eEndRow != null && eEndCol != null) {
						Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			// Types without a case get no properties; the element is still created and added by
			// processRow.
			default:
				break;
			}
			
		}

	}
}
