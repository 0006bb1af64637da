/*
 * Builds a usage results tree for DDCL dictionary queries: buildResultsTree hands a DDCLCallback
 * to the recordset provider, which calls processRow for each row. For each row, processRow walks
 * the configured level order down from the root. It inserts category nodes for DDCL element names,
 * DDCL elements and programs, reuses any existing child with the same name and creates the missing
 * ones. Only newly created nodes get row properties from addElementInfo, such as file positions,
 * viewer nodes and element IDs. After the last level it appends a two-node leaf chain describing
 * either a DDCL property or a program statement.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import static com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata.*;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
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

/**
 * DDCL Dictionary category usage Tree Provider
 */
public class DDCLDictionaryTreeProvider extends ResultsTreeProvider {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp.\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$
    
    /**
     * Leaf chain for rows whose path ends at a DDCL element; order matters, because the property
     * name node becomes the parent of the property source info node.
     */
    private static final ResultElementType []rsElemsDDCL = {
            ResultElementType.DDCL_PROPERTY_NAME,
            ResultElementType.DDCL_PROPERTY_SOURCE_INFO};
    
    /**
     * Leaf chain for rows whose path ends at a program: a statement type node with its statement
     * source info node nested beneath it.
     */
    private static final ResultElementType []rsElemsPrg = {
            ResultElementType.STMT_TYPE,
            ResultElementType.STMT_SOURCE_INFO};

	/**
	 * The descriptor must be set here, because buildResultsTree reads the level-to-column map from
	 * it and every row lookup depends on that map.
	 */
	public DDCLDictionaryTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider,
			IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		// The callback builds into the given root in place, sharing it with the caller rather than
		// returning a new tree.
		DDCLCallback callback = new DDCLCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);		
	}



	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return true;
	} 
	

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// These are the same three level types that processRow places under category nodes; a new
		// set is built on each call.
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.DDCL_ELEMENT_NAME);
		ret.add(ResultElementType.DDCL_ELEMENT);
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

	

	/**
	 * Non-static inner class, so it can call the enclosing provider's checkLimitReached for each
	 * level it builds.
	 */
	class DDCLCallback extends AbstractProcessRowCallback {
		
		public DDCLCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}
		
		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {			
			String elemNameColumn;
			String name;			
			String key;
			// The cursor starts at the root and moves down one node per level; category nodes from
			// Utils or ProgramUtils are slotted in between.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();

			// Runs one iteration past the last level: indexes 0 to size-1 build or reuse level
			// nodes, and index size appends the leaf chain. For example, with three levels the
			// loop runs four times and the fourth pass adds only leaves.
			for(int levelIndex=0; levelIndex <= levelsOrder.size(); levelIndex++) {				
				if (levelIndex < levelsOrder.size()) {
				    ResultElementType levelElementType = levelsOrder.get(levelIndex);
					elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);									
					// When a level is mapped to the PROJECT_INFO column name, the label comes from
					// the row's project info rather than from a result column.
					name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					// Nodes are keyed by their name under a parent, so rows that share a name at
					// the same position merge into one node.
					key = name;
					if (levelElementType.equals(ResultElementType.DDCL_ELEMENT_NAME)){
					    String elemTypeName = (String) r.getColumnValue(DDCL_ELEMENT_DESCR_USED.getName());
					    // The category for a used element name is chosen by that element's
					    // description, so names of different element kinds land in separate
					    // groups.
					    parent= Utils.getCategory(levelElementType, parent, elemTypeName);										
					}else if (levelElementType.equals(ResultElementType.DDCL_ELEMENT)){
					    String elemTypeName = (String) r.getColumnValue(USED_IN_DDCL_ELEMENT_DESCR.getName());
					    // A row without a "used in" description skips this level entirely: no
					    // category or node is created and the cursor stays put, so the next level
					    // attaches one step higher.
					    if(elemTypeName == null) continue;
	                    parent= Utils.getCategory(levelElementType, parent, elemTypeName);                     
					}else if(levelElementType.equals(ResultElementType.PROGRAM)) {
					    Integer progrTypeID = (Integer) r.getColumnValue(PRG_TYPE_ID.getName());
					    // Rows without a program type ID skip the program level the same way,
					    // which also keeps addElementInfo's PROGRAM case from receiving a null
					    // type ID.
					    if(progrTypeID == null) continue;
                        parent= ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
                    }
					// An existing child is reused as is: addElementInfo and the project info run
					// only for the row that first creates a node, so values from later rows with
					// the same key never update it.
					ResultElement resultElement = parent.getChild(key);
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
					// The enclosing provider's limit check runs at every level, given the parent
					// the node was placed under, which is the category node when one was inserted.
					DDCLDictionaryTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				} else if (levelIndex == levelsOrder.size()) {
				    // leaf chain depends on whether the last level belongs to a DDCL element or to a program
				    ResultElementType ResultElementTypeSource [] = null;
				    // The DDCL test comes first, so if both the last-level node and the node two
				    // steps above it match different types, the DDCL chain wins; each test looks
				    // at the last-level node itself or at the node two steps above it.
				    if(parent.getType().equals(ResultElementType.DDCL_ELEMENT) || parent.getParent().getParent() != null && parent.getParent().getParent().getType().equals(ResultElementType.DDCL_ELEMENT)) {
				        ResultElementTypeSource = rsElemsDDCL;
				    } else if(parent.getType().equals(ResultElementType.PROGRAM) || parent.getParent().getParent() != null && parent.getParent().getParent().getType().equals(ResultElementType.PROGRAM)) {
				        ResultElementTypeSource = rsElemsPrg;
				    }
				    // Each leaf becomes the parent of the next, so the chain nests rather than
				    // sitting side by side; unlike level nodes, leaves are created fresh for every
				    // row and keyed by their display name.
				    for(ResultElementType rs: ResultElementTypeSource){				
	                    elemNameColumn = elemTypeToElemNameColumnsMap.get(rs);
	                    name = Utils.null2empty(r.getColumnValue(elemNameColumn));
	                    ResultElement resultElement = new ResultElement(name, rs, parent);
	                    addElementInfo(resultElement, r);
	                    parent.addChild(resultElement.getDisplayName(), resultElement);
	                    parent = resultElement;
				    }
				}
			}							
			return true;
		}

		private void addElementInfo(ResultElement resultElement, Row r) {
			// The value "14" is passed as the file type for every DDCL source position below; the
			// PROGRAM case compares against the same number.
			String DDCLPROGRAMTYPE = String.valueOf(14);
			
			switch (resultElement.getType()) {
			
				case PROJECT_INFO: {					
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				}
				// Source position of a DDCL property: alias, file path, a source node for the
				// viewer and the start row are stored, then the full range goes into the file
				// attribute.
				case DDCL_PROPERTY_SOURCE_INFO: {
					String alias = (String) r.getColumnValue(DDCL_ALIAS.getName());
					resultElement.addProperty(DDCL_ALIAS.getName(), alias);
					String pPath = Utils.null2empty(r.getColumnValue(DDCL_FILE_PATH.getName()));
					resultElement.addProperty(DDCL_FILE_PATH.getName(), pPath);
					MainframeSourceNode prgNode = new MainframeSourceNode(resultElement.getName(), pPath);
					resultElement.addProperty("Node_Mainframe", prgNode);
					Integer pStartRow = (Integer) r.getColumnValue(DDCL_PROPERTY_START_ROW.getName());					
					resultElement.addProperty(DDCL_PROPERTY_START_ROW.getName(), pStartRow);
					Integer pEndRow = (Integer) r.getColumnValue(DDCL_PROPERTY_END_ROW.getName());
					Integer pStartCol = (Integer) r.getColumnValue(DDCL_PROPERTY_START_COL.getName());
					Integer pEndCol = (Integer) r.getColumnValue(DDCL_PROPERTY_END_COL.getName());
					Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, pPath, pStartRow,pStartCol, pEndRow, pEndCol);
					break;
				}
				// The "used in" columns are stored under the same DDCL_ELEM_* keys as the
				// DDCL_ELEMENT_NAME case, so both node kinds expose identical property names while
				// drawing on different columns.
				case DDCL_ELEMENT: {
                    Integer elemID = (Integer) r.getColumnValue(USED_IN_DDCL_ELEMENT_ID.getName());
                    resultElement.addProperty(DDCL_ELEM_ID.getName(), elemID);
                    Integer typeID = (Integer) r.getColumnValue(USED_IN_DDCL_ELEMENT_TYPE.getName());
                    resultElement.addProperty(DDCL_ELEM_TYPE_ID.getName(), typeID);                    
                    resultElement.addProperty(DDCL_ELEM_NAME.getName(), r.getColumnValue(USED_IN_ELEMENT_NAME.getName()));                                        
					GenericProgramRelatedNode prgNodeDDCL = new GenericProgramRelatedNode(resultElement.getName(), 
					                                                                        ResultElementType.DDCL_ELEMENT.getDisplayName());
                    resultElement.addProperty("Node_Mainframe", prgNodeDDCL);
                    String pPath = Utils.null2empty(r.getColumnValue(DDCL_FILE_PATH.getName()));
                    Integer eStartRow = (Integer) r.getColumnValue(USED_ID_DDCL_ELEMENT_ROW.getName());
                    Integer eStartCol = (Integer) r.getColumnValue(USED_ID_DDCL_ELEMENT_START_COL.getName());
                    Integer eEndRow = (Integer) r.getColumnValue(USED_ID_DDCL_ELEMENT_END_ROW.getName());
                    Integer eEndCol = (Integer) r.getColumnValue(USED_ID_DDCL_ELEMENT_END_COL.getName());                    
                    Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, pPath, eStartRow, eStartCol, eEndRow, eEndCol);
                    
                    Integer isIDMSXInt = (Integer) r.getColumnValue(DDCL_ELEM_IS_IDMSX.getName());
                    // The IDMSX flag is set only when the column holds exactly 1; null or any
                    // other value leaves the property absent rather than false.
                    if (isIDMSXInt != null && isIDMSXInt.equals(1)) {
                        resultElement.addProperty("Is IDMSX Key", Boolean.TRUE);
                    }
                    AMBaseNode ddclNode = AMNodesFactory.createNode(typeID, resultElement.getName(), elemID);
                    // The application master node is attached only when the factory returns one
                    // for this type ID.
                    if(ddclNode != null) resultElement.addProperty("Application_Master_Node", ddclNode);
                    break;
				}
				case DDCL_ELEMENT_NAME: {
					String ddclPath = Utils.null2empty(r.getColumnValue(DDCL_ELEMENT_USED_SI_FILE.getName()));
					// The file range is recorded only when a source file path is present; rows
					// without one still get the type, viewer node, name and ID properties below.
					if(ddclPath != null && !ddclPath.isEmpty()) {
					    Integer ddclStartRow = (Integer) r.getColumnValue(DDCL_ELEMENT_USED_SI_START_ROW.getName());
					    Integer ddclStartCol = (Integer) r.getColumnValue(DDCL_ELEMENT_USED_SI_START_COL.getName());
	                    Integer ddclEndRow = (Integer) r.getColumnValue(DDCL_ELEMENT_USED_SI_END_ROW.getName());
	                    Integer ddclEndCol = (Integer) r.getColumnValue(DDCL_ELEMENT_USED_SI_END_COL.getName());
	                    Utils.setFileAttribute(resultElement, DDCLPROGRAMTYPE, ddclPath, ddclStartRow,ddclStartCol, ddclEndRow, ddclEndCol);
					}
					 Integer typeID = (Integer) r.getColumnValue(DDCL_ELEMENT_TYPE_USED.getName());
                     resultElement.addProperty(DDCL_ELEM_TYPE_ID.getName(), typeID);
                     GenericProgramRelatedNode prgNodeElem = new GenericProgramRelatedNode(resultElement.getName(), 
                             ResultElementType.DDCL_ELEMENT_NAME.getDisplayName());
                     resultElement.addProperty("Node_Mainframe", prgNodeElem);
                     Integer elemID = (Integer) r.getColumnValue(DDCL_ELEMENT_ID_USED.getName());
                     // The ID property is skipped when null, but createNode below still receives
                     // elemID even in that case.
                     if(elemID != null)  resultElement.addProperty(DDCL_ELEM_ID.getName(), elemID);                     
                     resultElement.addProperty(DDCL_ELEM_NAME.getName(), r.getColumnValue(DDCL_ELEMENT_NAME_USED.getName()));
                     Integer isIDMSXInt = (Integer) r.getColumnValue(USED_DDCL_ELEM_IS_IDMSX.getName());
                     if (isIDMSXInt != null && isIDMSXInt.equals(1)) {
                         resultElement.addProperty("Is IDMSX Key", Boolean.TRUE);
                     }
                     AMBaseNode ddclNode = AMNodesFactory.createNode(typeID, resultElement.getName(), elemID);
                     if(ddclNode != null) resultElement.addProperty("Application_Master_Node", ddclNode);
					 break;
				}                    
                // Statement source info expects PRG_TYPE_ID on the row, since the file attribute
                // call below uses its toString value as the file type.
                case STMT_SOURCE_INFO: {                    
                    Integer programTypeId = (Integer) r.getColumnValue(PRG_TYPE_ID.getName());
                    resultElement.addProperty("Program Type Id", programTypeId);
                    String stmtPath = Utils.null2empty(r.getColumnValue(PRG_PATH.getName()));
                    resultElement.addProperty(STMT_PATH_STR.getName() , stmtPath);                    
                    String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
                    String stmtTypeName = (String) r.getColumnValue(STMT_TYPE_NAME.getName());
                    // The viewer node combines the statement's file path, the statement type name
                    // and the program type string resolved from the numeric ID.
                    resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));
                    Integer startRow = (Integer) r.getColumnValue(STMT_START_ROW.getName());
                    resultElement.addProperty("Stmt Start Row", startRow);
                    Integer startCol = (Integer) r.getColumnValue(STMT_START_COL.getName());
                    Integer endRow = (Integer) r.getColumnValue(STMT_END_ROW.getName());
                    Integer endCol = (Integer) r.getColumnValue(STMT_END_COL.getName());
                    Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
                    break;
                }                
				case PROGRAM: {
					Integer id = (Integer) r.getColumnValue(PRG_ID.getName());
					resultElement.addProperty(PRG_ID.getName(), id);
					Integer programTypeId = (Integer) r.getColumnValue(PRG_TYPE_ID.getName());
					resultElement.addProperty("Program Type Id", programTypeId);
					// Program type 14, the same value used as the file type for DDCL sources, gets
					// only its ID, type ID and project info; the path, position and viewer
					// properties apply to every other type.
					if(programTypeId.intValue() != 14) {
    					String programPath = Utils.null2empty(r.getColumnValue(PRG_PATH.getName()));
    					resultElement.addProperty(PRG_PATH.getName(), programPath);
    					Integer prgStartRow = (Integer) r.getColumnValue(PRG_START_ROW.getName());
    	                Integer prgStartCol = (Integer) r.getColumnValue(PRG_START_COL.getName());
    	                Integer prgEndRow = (Integer) r.getColumnValue(PRG_END_ROW.getName());
    	                Integer prgEndCol = (Integer) r.getColumnValue(PRG_END_COL.getName());
    	                String programType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
    	                String programName = Utils.null2empty(r.getColumnValue(PRG_NAME.getName()));
    	                ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
    	                Utils.setFileAttribute(resultElement,programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
					}
					// Project info is attached to every program node, whatever its type, after the
					// type-specific properties.
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
				}
                default:
					break;
			}
		}
        
    }
	

}
