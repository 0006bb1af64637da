/*
 * Turns catalog API usage rows into a results tree whose levels follow the descriptor's level
 * order. buildResultsTree hands a MyCallback to the recordset provider, which calls processRow for
 * each row. processRow walks the levels from the root and reuses an existing child by key, so rows
 * that share a path merge into one branch. New elements are filled from row columns by
 * addElementInfo. API and service elements also get the matching Node from the "apiNodes" map in
 * the descriptor state, wrapped as a related node and as an applicable input.
 */
package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.internal.analysis.config.inputs.CatalogAPIInputType;
import com.ez.internal.id.EZEntityID;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;
import com.ibm.ez.analysis.api.model.APIRelatedNode;
import com.ibm.ez.analysis.api.model.ApiInterface;
import com.ibm.ez.analysis.api.model.CatalogAPISg;
import com.ibm.ez.analysis.api.model.Node;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Builds the catalog API usage results tree, attaching the {@link Node} objects
 * stored under "apiNodes" in the descriptor state to the matching tree elements.
 */
public class CatalogApiUsageTreeProvider extends ResultsTreeProvider{
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2017.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.";
	
	/**
	 * Keeps the descriptor in the inherited field; buildResultsTree later reads its column map and
	 * state from it.
	 */
	public CatalogApiUsageTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}
	
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		// Unchecked cast: the state entry is taken to map catalog API ids to nodes, the same ids
		// that addElementInfo reads from each row.
		Map<Integer, Node> nodes = (Map<Integer, Node>) descriptor.getState().getData().get("apiNodes");
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap, nodes);
		// The provider drives the whole build by calling processRow on the callback for each
		// loaded row.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}
	
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Returning null means no level gets categories or a limit set.
		return null;
	}
	
	class MyCallback extends AbstractProcessRowCallback {
		/**
		 * Nodes keyed by the row's CATALOG_API_ID column value.
		 */
		Map<Integer, Node> nodes;
		
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap, Map<Integer, Node> nodes) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
			this.nodes = nodes;
		}		
		
		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			// The loop runs one step past the last level, but the inner guard makes that final
			// step do nothing.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					if (elemNameColumn == null) {
						// Each level needs a name column, so a descriptor that lacks one stops the
						// row with this exception.
						throw new IllegalArgumentException("No column for resource " + levelElementType);
					}
					// A level mapped to the PROJECT_INFO name takes the row's project name instead
					// of a column value.
					String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					String key = name;
					// Key example: a target "PAY" with id 12 and type id 3 gets the key "PAY123",
					// while its element is still named "PAY".
					if (levelElementType.equals(ResultElementType.CATALOG_TARGET)) {  //targets with the same name are kept apart by id and type id
						Integer id = ((Integer) r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_ID.getName()));
						Integer typeId = ((Integer) r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_TYPE_ID.getName()));
						if(id != null) {
							key = key.concat(id.toString());
						}
						if(typeId != null) {
							key = key.concat(typeId.toString());
						}
					}
					// Looking up the existing child first lets later rows with the same key attach
					// below the element created by an earlier row.
					ResultElement resultElement = key != null ? parent.getChild(key) : null;
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						// The element is filled only when it is created, so later rows that reach
						// the same element do not change its properties.
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					// Runs for every level of every row, even when the element already existed.
					CatalogApiUsageTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				}
			}
			return true;
		}

		private void addElementInfo(ResultElement resultElement, Row r) {
			Integer rowID = ((Integer) r.getColumnValue(DatabaseMetadata.CATALOG_API_ID.getName()));
			// The lookup uses the row's API id for every element type, but only API and service
			// elements keep the result.
			Node n = nodes.get(rowID);
			ProjectInfo pi = r.getProjectInfo();
			resultElement.addProperty("ProjectInfo", pi);
			switch (resultElement.getType()) {
			case PROJECT_INFO:
				n = null;
				break;
			case CATALOG_API:
				String apiName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CATALOG_API_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.CATALOG_API_NAME.getName(), apiName);
				
				// An API element takes the node itself when it is of API type, and otherwise takes
				// its parent node.
				n = ApiInterface.Type.API.equals(n.getType()) ? n : (Node) n.getParent();
				break;
			case CATALOG_SERVICE:
				String serviceName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CATALOG_SERVICE_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.CATALOG_SERVICE_NAME.getName(), serviceName);
				break;
			case CATALOG_TARGET:
				Integer id = ((Integer) r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_ID.getName()));
				resultElement.addProperty(DatabaseMetadata.CATALOG_TARGET_ID.getName(), id);
				
				String targetName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.CATALOG_TARGET_NAME.getName(), targetName);
				
				String tgType = (String) r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_TYPE.getName());
				resultElement.addProperty(DatabaseMetadata.CATALOG_TARGET_TYPE.getName(), tgType);

				// The program node is built from the element's name with the IMS_TRANSACTION type
				// name; the API branch below would replace it, but n is cleared for targets.
				GenericProgramRelatedNode prgNodeElem = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.IMS_TRANSACTION.name());
				resultElement.addProperty("Node_Mainframe", prgNodeElem);

				Object prgTypeId = r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_TYPE_ID.getName());
				resultElement.addProperty(DatabaseMetadata.CATALOG_TARGET_TYPE_ID.getName(), prgTypeId);
				// The type id is stored under both the column name and "Program Type Id".
				resultElement.addProperty("Program Type Id", prgTypeId);

				String targetPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CATALOG_TARGET_PATH.getName()));
				if (targetPath != null) {
					resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), targetPath);
					// The file attribute is set only when both a non-empty path and a type id are
					// present.
					if (!targetPath.isEmpty() && prgTypeId != null) {
						Utils.setFileAttribute(resultElement, prgTypeId.toString(), targetPath, 0, 0);
					}
				}

				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				if (ancestorName != null && !ancestorName.isEmpty()) {
					resultElement.addProperty("Ancestor Name", ancestorName);
				}
				Integer ancestorId = ((Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName()));
				resultElement.addProperty("Ancestor Id", ancestorId);

				ProgramUtils.getProgramTypeAsString(resultElement);

				// Clearing n keeps the API node and input from being attached to target elements.
				n = null;

				break;
			default:
				break;
			}
				
			// attach the API node and an applicable input built from it
			if(n != null) {
				// Replaces any "Node_Mainframe" set earlier for this element.
				resultElement.addProperty("Node_Mainframe", new APIRelatedNode(n));
                CatalogAPIInputType apiInpt = new CatalogAPIInputType();
                EZEntityID apiID = new EZEntityID();
                // The input's entity id has a single catalog API segment built from the chosen
                // node.
                apiID.addSegment(new CatalogAPISg(n));
                apiInpt.setEntID(apiID);
                resultElement.addProperty("APPLICABLE_INPUT", apiInpt);
			}
		}
	}

}
