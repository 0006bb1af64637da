/*
 * Builds a results tree of program usage from database rows, one row at a time. The provider's
 * descriptor supplies a map from element types to name columns, and a row callback walks the
 * configured level order for each row. At each level the callback finds the child with that name
 * under the current parent or creates it, then goes down into it. Each row ends in a new statement
 * source leaf. When a node is first created, the shared addElementInfo step attaches type-specific
 * properties read from that row's columns, such as location, ids and viewer nodes.
 */
package com.ez.analysis.mainframe.usage.tpmsx;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.ddcl.callgraph.nodes.AMBaseNode;
import com.ez.ddcl.callgraph.nodes.AMNodesFactory;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class TPMSXTreeProvider extends ResultsTreeProvider {
	
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5737-B16\n" //$NON-NLS-1$
			+ "\u00a9 Copyright IBM Corp. 2003, 2016.\n" //$NON-NLS-1$
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n" //$NON-NLS-1$
			+ "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$
	
	/**
	 * Type string passed to setFileAttribute and getPrgType for screen paths and for rows whose
	 * TYPE_ID is not 1.
	 */
	private static final String DDCLPROGRAMTYPE = String.valueOf(14);
	
	/**
	 * Stores the descriptor in the inherited field. buildResultsTree reads the name-column map
	 * from it, so the descriptor must be set before a build.
	 */
	public TPMSXTreeProvider(UsageDescriptorAdapter descriptor) {
		super();
		this.descriptor = descriptor;
	}
	
	/**
	 * Hands the level order and the name-column map to a fresh callback. rsProvider.load then
	 * drives processRow for the loaded rows, and all nodes hang under the given root.
	 */
	@Override
	public void buildResultsTree(ResultElement root,
			RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}
	
	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}
	
	/**
	 * Only the COBOL_OR_DDCL level is grouped into categories and checked against the limit. A new
	 * set is returned on each call.
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.COBOL_OR_DDCL);
		return ret;
	}
	
	/**
	 * Inner class, so it can call the enclosing provider's checkLimitReached. It gets root,
	 * levelsOrder and the column map through the base constructor.
	 */
	class MyCallback extends AbstractProcessRowCallback {
		public MyCallback(ResultElement root,
				List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			// The loop runs one step past the last level. With two levels, steps 0 and 1 find or
			// create the intermediate nodes, and step 2 adds the leaf.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
					ResultElementType levelElementType = levelsOrder
							.get(levelIndex);
					String elemNameColumn = elemTypeToElemNameColumnsMap
							.get(levelElementType);
					// A name column equal to the PROJECT_INFO constant's name takes the row's
					// project name instead of a column value. Either value goes through
					// Utils.null2empty.
					String name = Utils.null2empty(
							ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ?
									projectInfo.getName() :
									r.getColumnValue(elemNameColumn));

					if (levelElementType.equals(ResultElementType.COBOL_OR_DDCL)) {
						String categoryName = (String) r.getColumnValue(DatabaseMetadata.TYPE_DESCRIPTION.getName());
						Integer typeId = (Integer) r.getColumnValue(DatabaseMetadata.TYPE_ID.getName());
						// Type 1 rows are grouped under a PROGRAM category; every other type goes
						// under a COBOL_OR_DDCL category named by TYPE_DESCRIPTION.
						if (typeId == 1){
							parent = Utils
									.getCategory(ResultElementType.PROGRAM,
											parent, categoryName);
							// The type id is set on the category node itself, not on the child,
							// each time a type 1 row passes through.
							parent.addProperty("Program Type Id", typeId);
						}else{
							parent = Utils
									.getCategory(ResultElementType.COBOL_OR_DDCL,
											parent, categoryName);
						}
						
					}
					// Children are matched by name under the current parent. For two rows with the
					// same program name, the second reuses the node and its own column values are
					// not applied.
					ResultElement resultElement = parent.getChild(name);
					if (resultElement == null) {
						resultElement = new ResultElement(name,
								levelElementType, parent);
						// Properties are filled before the node is linked into the tree, so the
						// first row that creates a name decides its properties.
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(name, resultElement);
					} 
					
					// The limit check gets the parent the node was placed under, which at the
					// COBOL_OR_DDCL level is the category.
					TPMSXTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				} else if (levelIndex == levelsOrder.size()) {
					// Leaf level: one statement source info node per row
					String elemNameColumn = elemTypeToElemNameColumnsMap
							.get(ResultElementType.STMT_SOURCE_INFO);
					// Leaves are named from the STMT_SOURCE_INFO name column. Unlike intermediate
					// levels, they are always created anew, never looked up.
					String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
					ResultElement resultElement = new ResultElement(prgName,
							ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(resultElement, projectInfo);
					addElementInfo(resultElement, r);
					// The leaf is keyed by its display name, not by the raw name read from the
					// row.
					parent.addChild(resultElement.getDisplayName(), resultElement);
				}
			}
			return true;
		}
		
		/**
		 * Attaches row data by the element's type. Types other than the four handled cases get no
		 * properties here.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			switch (resultElement.getType()) {
				case TPMSX: {
					Integer id = (Integer) r.getColumnValue(DatabaseMetadata.TPMSX_ID.getName());
					Integer prgTypeId = (Integer) r.getColumnValue(DatabaseMetadata.TYPE_ID.getName());
					resultElement.addProperty(DatabaseMetadata.TPMSX_ID.getName(), id);
					resultElement.addProperty(DatabaseMetadata.PRG_TYPE_ID.getName(), prgTypeId);

					String spath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.SCREEN_PATH.getName()));
					// Screen location attributes are set only when the screen path is non-empty,
					// and they always use the DDCL type string.
					if (!spath.isEmpty()){
						Integer scrstartRow = (Integer) r.getColumnValue(DatabaseMetadata.SCREEN_START_ROW.getName());
						Integer scrstartCol = (Integer) r.getColumnValue(DatabaseMetadata.SCREEN_START_COL.getName());
						Integer screndRow = (Integer) r.getColumnValue(DatabaseMetadata.SCREEN_END_ROW.getName());
						Integer screndCol = (Integer) r.getColumnValue(DatabaseMetadata.SCREEN_END_COL.getName());
						Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, spath, scrstartRow, scrstartCol, screndRow, screndCol);
					}	
					
					GenericProgramRelatedNode prgNodeTMPSX = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.TPMSX.getDisplayName());
					resultElement.addProperty("Node_Mainframe", prgNodeTMPSX);	
					
					break;
				}	
				case STMT_SOURCE_INFO: {
					
					// TYPE_ID is unboxed later by equals and toString, so this leaf case relies on
					// the row carrying a type id.
					Integer typeId = (Integer) r.getColumnValue(DatabaseMetadata.TYPE_ID.getName());
					String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
					resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
					
					String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_TYPE_NAME.getName());
					if (stmtTypeName == null)
						stmtTypeName = "";
					
					// Type 1 statements look up their program type from the type id itself. All
					// other types use the DDCL type string.
					if (typeId.equals(1)){
						String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(typeId));
						resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));	
					}else{
						String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(DDCLPROGRAMTYPE);
						resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));						
					}
					
					Integer sstartRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
					resultElement.addProperty("Stmt Start Row", sstartRow);
					Integer sstartCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
					Integer sendRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
					Integer sendCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
					// The location's type string is the row's own type id, whereas the screen
					// location above uses the DDCL constant.
					Utils.setFileAttribute(resultElement, typeId.toString(), stmtPath, sstartRow, sstartCol, sendRow, sendCol);
						
					break;
				}
				case PROJECT_INFO: {
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				}
				case COBOL_OR_DDCL: {
					// The row's ID column is stored under the PRG_ID key for both branches. The
					// DDCL branch also stores it under DDCL_ELEM_ID.
					Integer id = (Integer) r.getColumnValue(DatabaseMetadata.ID.getName());
					resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
					String path = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PATH.getName()));
					
					Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
					Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
					Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
					Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
					
					Integer typeId = (Integer) r.getColumnValue(DatabaseMetadata.TYPE_ID.getName());
					// Type 1 rows get a MainframeSourceNode, the program path and the ancestor
					// name. Any other type is treated as a DDCL element with its own ids and an
					// optional factory node.
					if (typeId == 1){
						resultElement.addProperty("Program Type Id", typeId);

						String programType = com.ez.mainframe.data.utils.Utils.getPrgType(typeId.toString());
						MainframeSourceNode prgNode = new MainframeSourceNode(programType, path);
						resultElement.addProperty("Node_Mainframe", prgNode);
						
						Utils.setFileAttribute(resultElement, typeId.toString(), path, startRow, startCol, endRow, endCol);
						resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), path);
						resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
					}else{
						Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, path, startRow, startCol, endRow, endCol);
						resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName(), typeId);
						
						Integer elemID = (Integer) r.getColumnValue(DatabaseMetadata.ID.getName());
						resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_ID.getName(), elemID);
						resultElement.addProperty(DatabaseMetadata.DDCL_ELEM_NAME.getName(), r.getColumnValue(DatabaseMetadata.PARENT_NAME.getName()));
						
						AMBaseNode ddclNode = AMNodesFactory.createNode(typeId, resultElement.getName(), elemID);
						// The factory can return null for a type id. In that case the
						// Application_Master_Node property is simply not added.
						if (ddclNode != null) {
							resultElement.addProperty("Application_Master_Node", ddclNode);
						}
					}
					
					// After either branch, the element always gets ProjectInfo and a
					// GenericProgramRelatedNode named with the row's TYPE_DESCRIPTION, stored
					// under the Node_Mainframe key.
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					String categoryName = (String) r.getColumnValue(DatabaseMetadata.TYPE_DESCRIPTION.getName());
					GenericProgramRelatedNode prgNodeTypeDDCL = new GenericProgramRelatedNode(resultElement.getName(), categoryName);
					resultElement.addProperty("Node_Mainframe", prgNodeTypeDDCL);
					break;
				}
				default:
					break;
			}
		}
	}
}
