/*
 * Builds the IMS/DB structure results tree by streaming result rows through a callback that, for
 * each row, walks the configured levels in order and attaches one node per non-empty level under
 * the node made for the previous level. Nodes are reused by name under the same parent, so rows
 * that share a prefix share those nodes. A database level is replaced by its decoded access kind
 * and placed under a category node. Segments are placed under their parent segment through a map
 * from segment ID to node that lives for one tree build, so a parent segment's row must arrive
 * before its children's rows.
 */
package com.ez.analysis.mainframe.usage.imsdb.structure;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.IMSDBUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * IMSDB Structure results tree provider
 */
public class IMSDBStructureTreeProvider extends ResultsTreeProvider {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2018.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * 
	 * Constructor
	 * 
	 * @param descriptor
	 *            usage descriptor
	 */
	public IMSDBStructureTreeProvider(UsageDescriptorAdapter descriptor) {
		// The descriptor field comes from the base class and supplies the column-name map read in
		// buildResultsTree.
		this.descriptor = descriptor;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		// One callback instance is made per build, so the segment map inside it starts empty each
		// time and is shared by all rows of this load only.
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		// Keeps the base class's default answer instead of deciding it here.
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// A fresh empty set on each call, so no level is listed as having categories and a limit.
		return new HashSet<ResultElementType>();
	}

	/**
	 * Row callback that turns each result row into a path of tree nodes; the segment map is its
	 * only state carried between rows.
	 */
	class MyCallback extends AbstractProcessRowCallback {

		/**
		 * Maps a segment ID to the node built for it, so later rows can find their parent segment;
		 * a repeated ID replaces the earlier entry.
		 */
		Map<Integer, ResultElement> segmentsMap = new HashMap<Integer, ResultElement>();

		/**
		 * Constructor
		 * 
		 * @param root
		 *            root elem
		 * @param levelsOrder
		 *            levels order
		 * @param elemTypeToElemNameColumnsMap
		 *            filters order map
		 */
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		/**
		 * Always returns true. Each row restarts at the root, and each level's name comes from
		 * that level's mapped column, or from the project name when the mapped column is the
		 * PROJECT_INFO marker.
		 */
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo pi = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
					ResultElementType elem, levelElementType = levelsOrder.get(levelIndex);
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType), name;
					name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? pi.getName() : r.getColumnValue(elemNameColumn));
					// An empty name skips the level without moving parent, so the next non-empty
					// level hangs directly under the last node created, for example a field under
					// the database when the segment name is empty.
					if (!name.isEmpty()) {
						// The configured type is kept in elem for the limit check, because
						// levelElementType may be replaced by the decoded database kind below.
						elem = levelElementType;
						if (levelElementType.equals(ResultElementType.IMSDB_DATABASE)) {// if the level is DATABASE then create dynamic category nodes
							Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());// and decode the database type
							levelElementType = IMSDBUtils.getIMSDBType(type);
							// The database node is created under a category node for its decoded
							// kind, and with that kind as its type, so addElementInfo takes the
							// database branch.
							parent = Utils.getCategory(levelElementType, parent, null);
						}

						ResultElement resultElement = null;
						if (levelElementType.equals(ResultElementType.IMSDB_SEGMENT)) {// to set a valid parent for each segment
							Integer sgParentrID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_PARRENT_ID.getName());
							Integer sgID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
							// Example: a row for segment 7 with no parent ID goes under the
							// database node and is stored as 7; a later row for segment 9 with
							// parent ID 7 goes under segment 7's node.
							if (sgParentrID == null) {// for first level set as parent the database
								resultElement = getOrCretateChild(r, parent, pi, levelElementType, name);
							} else {// for sub-level set as parent the segment above
								// If the parent segment has not been seen yet in this load, the
								// segment falls back to the current parent, such as the database
								// node, rather than failing.
								ResultElement parentElem = segmentsMap.get(sgParentrID) != null ? segmentsMap.get(sgParentrID) : parent;
								resultElement = getOrCretateChild(r, parentElem, pi, levelElementType, name);
							}
							segmentsMap.put(sgID, resultElement);
						} else {
							resultElement = getOrCretateChild(r, parent, pi, levelElementType, name);
						}
						// The limit check gets the parent the node was added to, taken before
						// parent moves down to the new node.
						IMSDBStructureTreeProvider.this.checkLimitReached(elem, root, parent);
						parent = resultElement;
					}
				}
			}
			return true;
		}

		/**
		 * method to get child or create a new one if does not exists
		 * 
		 * @param r
		 *            row
		 * @param parent
		 *            parent
		 * @param pi
		 *            prj info
		 * @param elementType
		 *            elem type
		 * @param elementName
		 *            elem name
		 */
		private ResultElement getOrCretateChild(Row r, ResultElement parent, ProjectInfo pi, ResultElementType elementType, String elementName) {
			// Children are looked up by name only, so a second row with the same name under the
			// same parent reuses the node. Its properties come from the first row that created it,
			// and later rows' values are ignored.
			ResultElement resultElement = parent.getChild(elementName);
			if (resultElement == null) {
				resultElement = new ResultElement(elementName, elementType, parent);
				addElementInfo(resultElement, r);
				Utils.completeProjectInfo(resultElement, pi);
				parent.addChild(elementName, resultElement);
			}
			return resultElement;
		}

		/**
		 * add element info
		 * 
		 * @param resultElement
		 *            result elem
		 * @param r
		 *            row
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			// Copies row columns into node properties by node type; types not listed here get no
			// properties.
			switch (resultElement.getType()) {
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_SEGMENT:
				Integer segID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName(), segID);
				
				String dbdName = (String) r.getColumnValue(DatabaseMetadata.IMS_DB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
				
				Integer sourceSegID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName(), sourceSegID);
				
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				
				String pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_SEG_PATH.getName()));
				Integer eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_ROW.getName());
				Integer eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_START_COL.getName());
				Integer eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_ROW.getName());
				Integer eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_STMT_END_COL.getName());
				// A source location is attached only when the path is non-empty and all four start
				// and end coordinates are present.
				if (!pPath.isEmpty() && eStartRow != null && eStartCol != null && eEndRow != null && eEndCol != null) {
					Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}

				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case IMSDB_FIELD:
				Integer fieldID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_ID.getName(), fieldID);
				
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				
				dbdName = (String) r.getColumnValue(DatabaseMetadata.IMS_DB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_NAME.getName(), dbdName);
					
				String segName = (String) r.getColumnValue(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName(), segName);
				
				sourceSegID = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());			
				// Only a positive source segment ID marks the field as in logical context; null or
				// zero leaves the flag unset.
				if (sourceSegID != null && sourceSegID.intValue() > 0) {
					resultElement.addProperty("IS_LOGICAL_CONTEXT", Boolean.TRUE);
				}

				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_STMT_END_COL.getName());
				if (pPath != null && eStartRow != null && eStartCol != null && eEndRow != null && eEndCol != null) {
					Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}
				
				resultElement.addProperty(DatabaseMetadata.IMSDB_FIELD_SEQ.getName(), r.getColumnValue(DatabaseMetadata.IMSDB_FIELD_SEQ.getName()));
				
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			// These four kinds are the types a database node can receive from the decoding step in
			// processRow, and all share the same property set.
			case IMSDB_FULL_FUNCTION:
			case IMSDB_FAST_PATH:
			case IMSDB_FILE_ACCESS:
			case IMSDB_LOGICAL:
				Integer dbID = (Integer) r.getColumnValue(DatabaseMetadata.IMS_DB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.IMS_DB_ID.getName(), dbID);
				
				resultElement.addProperty("element of IMS/DB", Boolean.TRUE);
				
				Integer type = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
				resultElement.addProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName(), type);
				
				pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.IMSDB_PATH.getName()));
				eStartRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_ROW.getName());
				eStartCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_START_COL.getName());
				eEndRow = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_ROW.getName());
				eEndCol = (Integer) r.getColumnValue(DatabaseMetadata.IMSDB_STMT_END_COL.getName());
				// The file location is set only when the statement's start and end coordinates are
				// all present.
				if (pPath != null && eStartRow != null && eStartCol != null && eEndRow != null && eEndCol != null) {
					Utils.setFileAttribute(resultElement, null, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
				}

				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			default:
				break;
			}
		}

	}
}
