/*
 * Builds a results tree of DDCL elements and their properties from database rows. buildResultsTree
 * adds an extra property-name level to the configured level order and passes a DDCLCallback to the
 * recordset provider. The callback's processRow walks each row down the levels from the shared
 * root. At each level it reuses a child found by key or creates one, so rows with the same leading
 * values merge into one branch. Newly created nodes get type-specific attributes from
 * addElementInfo, and the inherited limit check runs after every level.
 */
package com.ez.analysis.mainframe.usage.ddcl;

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

public class DDCLTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n" //$NON-NLS-1$
			+ "\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Creates {@link DDCLTreeProvider}
	 * @param descriptor the {@link UsageDescriptorAdapter} used to describe the UI and the table.
	 */
	public DDCLTreeProvider(UsageDescriptorAdapter descriptor) {
		// The inherited descriptor supplies the map from each element type to the column that
		// holds that level's name, which buildResultsTree reads.
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		// The levels are copied so that appending the property level does not change the list
		// returned by getLevelsOrder.
		List<ResultElementType> levelsOrderWithProp = new ArrayList<>(levelsOrder);
		//add one extra level in order to retrieve also the DDCL property name
		levelsOrderWithProp.add(ResultElementType.DDCL_PROPERTY_NAME);
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		DDCLCallback callback = new DDCLCallback(root, levelsOrderWithProp, elemTypeToElemNameColumnsMap);
		// The provider drives the callback row by row, so the tree is filled in place under root
		// rather than returned.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return true;
	}

	/**
	 * Returns the hierarchy levels that get categories and the limit.
	 * @return the set of levels with categories and limit
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Only the DDCL element level is categorized and limited; other levels grow without a
		// limit check taking effect through this set.
		Set<ResultElementType> ret = new HashSet<>();
		ret.add(ResultElementType.DDCL_ELEMENT_NAME);
		return ret;
	}

	class DDCLCallback extends AbstractProcessRowCallback {

		public DDCLCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			// The label lets the property-level check leave the whole level walk for the current
			// row.
			levels_loop:
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				// The project level takes its name from the row's ProjectInfo, and every other
				// level takes it from its mapped column; a null value becomes an empty string.
				String name = Utils.null2empty(
						(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
				// The property level is last, so a row without a property name stops at its
				// element node and adds no empty-named leaf.
				if (levelElementType.equals(ResultElementType.DDCL_PROPERTY_NAME) && name.isEmpty())
					break levels_loop;

				// The row's element type id is written onto the current parent at every level, the
				// root included, before descending.
				parent.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName()));

				String key = name;
				// The element id is appended to the key so that elements sharing a name stay
				// separate nodes, for example name CUST with id 7 gives key CUST7 and with id 9
				// gives CUST9.
				if (levelElementType.equals(ResultElementType.DDCL_ELEMENT_NAME)) {
					Integer ddclElemId = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_ID.getName());
					key = name + ddclElemId;
				}
				// No lookup is done at the property level, so every row that reaches it creates a
				// new property node.
				ResultElement resultElement = (levelElementType.equals(ResultElementType.DDCL_PROPERTY_NAME)) ? null : parent.getChild(key);
				if (resultElement == null) {
					resultElement = new ResultElement(name, levelElementType, parent);
					// Attributes are set only when a node is created, so a merged node keeps the
					// values of the first row that produced it.
					addElementInfo(resultElement, r);
					Utils.completeProjectInfo(resultElement, projectInfo);
					parent.addChild(key, resultElement);
				}
				// The limit is checked after the child has been added, using the level type and
				// the parent that received it.
				DDCLTreeProvider.this.checkLimitReached(levelElementType, root, parent);
				parent = resultElement;
			}
			return true;
		}

		/**
		 * Adds source location, ids and node objects that depend on the element's level type; the
		 * project level gets only its ProjectInfo.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			String programType = String.valueOf(14);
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
				Utils.setFileAttribute(resultElement, programType, ddclPath, ddclStartRow, ddclStartCol, ddclEndRow, ddclEndCol);
				Integer typeID = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), typeID);
				Integer elemID = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_ID.getName());
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_ID.getName(), elemID);
				resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_NAME.getName(), r.getColumnValue(DatabaseMetadata.DDCL_ELEM_NAME.getName()));
				final GenericProgramRelatedNode prgNodeElem = new GenericProgramRelatedNode(resultElement.getName(),
						ResultElementType.DDCL_ELEMENT_NAME.getDisplayName());
				resultElement.addProperty("Node_Mainframe", prgNodeElem);
				Integer isIDMSXInt = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_ELEM_IS_IDMSX.getName());
				// The IDMSX flag is added only when the column equals 1; a null or any other value
				// leaves the property absent.
				if (isIDMSXInt != null && isIDMSXInt.equals(1)) {
					resultElement.addProperty("Is IDMSX Key", Boolean.TRUE);
				}
				// The factory is given the type id, name and element id; when it returns null, no
				// graph node is attached.
				AMBaseNode ddclNode = AMNodesFactory.createNode(typeID, resultElement.getName(), elemID);
				if (ddclNode != null) {
					ddclNode.addProperty("create date", r.getColumnValue(DatabaseMetadata.DDCL_CREATE_DATE.getName()));
					ddclNode.addProperty("update date", r.getColumnValue(DatabaseMetadata.DDCL_UPDATE_DATE.getName()));
					resultElement.addProperty("Application_Master_Node", ddclNode);
				}
				break;
			case DDCL_PROPERTY_NAME:
				// Property nodes carry their own path and row and column range, which are separate
				// from their element's location.
				String pPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_PATH.getName()));
				final GenericProgramRelatedNode prgNodeProp = new GenericProgramRelatedNode(resultElement.getName(),
						ResultElementType.DDCL_PROPERTY_NAME.getDisplayName());
				resultElement.addProperty("Node_Mainframe", prgNodeProp);
				Integer pStartRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_START_ROW.getName());
				Integer pStartCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_START_COL.getName());
				Integer pEndRow = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_END_ROW.getName());
				Integer pEndCol = (Integer) r.getColumnValue(DatabaseMetadata.DDCL_PROPERTY_END_COL.getName());
				Utils.setFileAttribute(resultElement, programType, pPath, pStartRow, pStartCol, pEndRow, pEndCol);
				break;
			// Any other level type gets no extra attributes here beyond the project details added
			// in processRow.
			default:
				break;
			}
		}
	}

}
