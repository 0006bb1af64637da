/*
 * Builds a results tree of DDCL elements, the files they refer to and their properties from
 * database rows. buildResultsTree copies the configured level order, drops the element-type
 * category level, appends a property-name level and hands a row callback to the recordset
 * provider. For each row the callback walks those levels from the root, reusing a matching child
 * by key or creating one and filling its properties from the row's columns. At the element-name
 * level it first steps into a category node named after the element type description, so elements
 * hang under their category.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.ddcl.callgraph.nodes.AMBaseNode;
import com.ez.ddcl.callgraph.nodes.AMNodesFactory;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class FilesInDDCLTreeProvider extends ResultsTreeProvider {


	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00A9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	/**
	 * Row callback that extends the tree by one path per row, using the root, level order and
	 * name-column map kept by its superclass.
	 */
	class FilesInDDCLCallback extends AbstractProcessRowCallback {

		public FilesInDDCLCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			// Every row starts at the root, and parent moves down one level per iteration, so the
			// node made for level i becomes the parent for level i+1.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				// When the mapped column is the literal name of PROJECT_INFO, the name comes from
				// the row's project info instead of a column; a null name becomes an empty string.
				String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
				// discard PROPERTY level element with empty name
				if (levelElementType.equals(ResultElementType.DDCL_PROPERTY_NAME) && name.isEmpty()) {
					// Leaves the level loop for this row; nodes for earlier levels are already in
					// place, and buildResultsTree appends the property level last, so no later
					// level is skipped.
					break;
				}
				// set the DDCL element type category as the parent element
				if (levelElementType.equals(ResultElementType.DDCL_ELEMENT_NAME)) {
					String elemTypeName = (String) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_DESCRIPTION.getName());
					// The parent is swapped for the category that Utils.getCategory returns for
					// this type description, so the element node is added beneath that category
					// rather than directly under the previous level's node.
					parent = Utils.getCategory(levelElementType, parent, elemTypeName);
					// store the DB ID of the DDCL element type for this category
					if (parent.getProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName()) == null) {
						// Only the first row that reaches a category stores its type ID; later
						// rows find the property already set and leave it.
						parent.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName()));
					}
				}
				// the key of the DDCL elements is built from the name and the Id
				// the property elements are always added
				String key = name;
				if (levelElementType.equals(ResultElementType.DDCL_ELEMENT_NAME)) {
					Integer ddclElemId = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_ID.getName());
					// The ID is appended to the name, so an element named PAYROLL with ID 7 gets
					// key PAYROLL7; two elements sharing a name but not an ID become separate
					// nodes, while the same element seen in several rows reuses one node.
					key = name + ddclElemId; 
				}
				// search for an existing child
				ResultElement resultElement = levelElementType.equals(ResultElementType.DDCL_PROPERTY_NAME) ? null : parent.getChild(key);
				if (resultElement == null) {
					// create a new child
					resultElement = new ResultElement(name, levelElementType, parent);
					addElementInfo(resultElement, r);
					Utils.completeProjectInfo(resultElement, projectInfo);
					parent.addChild(key, resultElement);
				}
				// Runs for each level, whether the node was new or reused, before descending into
				// it.
				FilesInDDCLTreeProvider.this.checkLimitReached(levelElementType, root, parent);
				parent = resultElement;
			}
			return true;
		}
		
		/**
		 * Copies row columns into the new node's properties according to its type; types not
		 * listed in the switch get no extra properties.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			// The same fixed type string is passed to setFileAttribute for element, property and
			// file-name nodes alike.
			final String DDCLPROGRAMTYPE = "14";
			// add some more info
			switch (resultElement.getType()) {
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case DDCL_ELEMENT_NAME:
				String ddclPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DDCL_PATH.getName()));
				Integer ddclStartRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_START_ROW.getName());
				Integer ddclStartCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_START_COL.getName());
				Integer ddclEndRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_END_ROW.getName());
				Integer ddclEndCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_END_COL.getName());
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_ID.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_ID.getName()));
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_NAME.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName()));
				// Attaches the element's source location: its path plus start and end row and
				// column, each read from the row and possibly null.
				Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, ddclPath, ddclStartRow, ddclStartCol, ddclEndRow, ddclEndCol);
				GenericProgramRelatedNode propNameNode = new GenericProgramRelatedNode(resultElement.getName(),ResultElementType.DDCL_ELEMENT_NAME.getDisplayName());
				resultElement.addProperty("Node_Mainframe", propNameNode);
				Integer typeID = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
				Integer elemID = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_ID.getName());
				// The factory is given the row's type ID, the node name and the element ID; a node
				// is stored only when the factory returns one.
				AMBaseNode ddclNode = AMNodesFactory.createNode(typeID, resultElement.getName(), elemID);
				if (ddclNode != null) {
					resultElement.addProperty("Application_Master_Node", ddclNode);
				}
				break;
			case DDCL_PROPERTY_NAME:
				String pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_PATH.getName()));
				Integer pStartRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
				Integer pStartCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_START_COL.getName());
				Integer pEndRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName());
				Integer pEndCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_END_COL.getName());
				// Property nodes carry their own location columns, separate from the element's.
				Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, pPath, pStartRow, pStartCol, pEndRow, pEndCol);
				GenericProgramRelatedNode propNameDDCLNode = new GenericProgramRelatedNode(resultElement.getName(),ResultElementType.DDCL_PROPERTY_NAME.getDisplayName());
				resultElement.addProperty("Node_Mainframe", propNameDDCLNode);
				break;
			case DDCL_ELEMENT_FILE_NAME:
				final String DDCL_ELEM_TYPE = "12";
				Integer fileID = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_FILE_ID.getName());
				// Path, location and ID are attached only when the file ID column is non-null; the
				// name, type ID and node below are set in either case.
				if (fileID != null) {
					String ddclFilePath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DDCL_FILE_PATH.getName()));
					Integer ddclFileStartRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEMENT_FILE_START_ROW.getName());
					Integer ddclFileStartCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEMENT_FILE_START_COL.getName());
					Integer ddclFileEndRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEMENT_FILE_END_ROW.getName());
					Integer ddclFileEndCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEMENT_FILE_END_COL.getName());					
					// The file's ID is stored under the element-ID key, the same key element nodes
					// use.
					resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_ID.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_FILE_ID.getName()));
					Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, ddclFilePath, ddclFileStartRow, ddclFileStartCol, ddclFileEndRow, ddclFileEndCol);
				}
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_NAME.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_FILE_NAME.getName()));
				// The type ID comes from the constant, not the row, so Integer.valueOf parses "12"
				// into 12 for every file-name node.
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), Integer.valueOf(DDCL_ELEM_TYPE));
				GenericProgramRelatedNode prgNodeElem = new GenericProgramRelatedNode(resultElement.getName(),ResultElementType.FILE.getDisplayName());
				resultElement.addProperty("Node_Mainframe", prgNodeElem);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Constructor.
	 */
	public FilesInDDCLTreeProvider(UsageDescriptorAdapter descriptor) {
		// The descriptor supplies the level-type to name-column map read in buildResultsTree.
		this.descriptor = descriptor;
	}

	/**
	 * Build the results tree.
	 */
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		// add the property name level
		List<ResultElementType> levelsOrderWithProp = new ArrayList<>(levelsOrder);
		levelsOrderWithProp.remove(ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY);
		levelsOrderWithProp.add(ResultElementType.DDCL_PROPERTY_NAME);
		// load the data
		FilesInDDCLCallback callback = new FilesInDDCLCallback(root, levelsOrderWithProp, elemTypeToElemNameColumnsMap);
		// The tree is filled by the callback while the provider loads rows, so root is changed in
		// place and nothing is returned.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		// in this case the tree order is same as filters order
		return true;
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Only the element-name level is reported, matching the one level where the callback
		// inserts category nodes.
		Set<ResultElementType> ret = new HashSet<>();
		ret.add(ResultElementType.DDCL_ELEMENT_NAME);
		return ret;
	}

}
