/*
 * Builds the result tree for Adabas usage results. buildResultsTree hands a row callback to the
 * recordset provider, which feeds it rows through processRow. Each row walks down from the root
 * through the configured level order, finding or creating one node per level, and then appends a
 * statement source leaf under the deepest node. Empty Adabas names get an N/A label during the
 * walk. Node properties come from addElementInfo, and only for the row that first creates a node.
 * Programs are the only level registered for categories and limits.
 */
package com.ez.analysis.mainframe.usage.adabas;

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

/**
 * Tree provider whose row layout comes from the usage descriptor passed in; the descriptor's
 * column map decides which column names each level.
 */
public class AdabasTreeProvider extends ResultsTreeProvider {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

    /**
     * The descriptor is stored in the inherited field, and buildResultsTree reads the
     * level-to-column map from it.
     */
    public AdabasTreeProvider(UsageDescriptorAdapter descriptor) {
        this.descriptor = descriptor;
    }

    @Override
    public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
        // The level order and column map are read once here, and the callback reuses them for
        // every row it processes.
        List<ResultElementType> levelsOrder = getLevelsOrder();
        Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
        MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
        rsProvider.load(callback, monitor);
    }

    @Override
    protected boolean isTreeLevelOrderSameAsFiltersOrder() {
        return defaultIsTreeLevelOrderSameAsFiltersOrder();
    }

    @Override
    protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
        // PROGRAM is the only level returned here, which matches the category lookup that
        // processRow does for program nodes.
        Set<ResultElementType> ret = new HashSet<ResultElementType>();
        ret.add(ResultElementType.PROGRAM);
        return ret;
    }

    /**
     * Non-static inner class, so processRow can call checkLimitReached on the enclosing provider.
     */
    class MyCallback extends AbstractProcessRowCallback {
    	
    	/**
    	 * Compared against raw view, file and database column values in addElementInfo to decide
    	 * when to set the adabasNotAvailable flag.
    	 */
    	private static final String NOT_AVAILABLE_LABEL = "N/A";

        public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
                Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
            super(root, levelsOrder, elemTypeToElemNameColumnsMap);
        }
        

        @Override
        public boolean processRow(Row row, int rowIndex, IProgressMonitor monitor) {
            // Each row starts again from the root, so rows that share leading names merge into the
            // same branch.
            ResultElement parent = root;
            ProjectInfo projectInfo = row.getProjectInfo();
            // one level per configured element type, plus a final level for the statement source info
            for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
                if (levelIndex < levelsOrder.size()) {
                    ResultElementType levelElementType = levelsOrder.get(levelIndex);
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
                    // If the level's column is mapped to the PROJECT_INFO name, the label comes
                    // from the row's project info instead of a column; a null value in either case
                    // becomes an empty string.
                    String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)
                            ? projectInfo.getName()
                            : row.getColumnValue(elemNameColumn));
                    // The child key is taken before any label changes below, so the Adabas
                    // suffixes and the N/A fallback affect only the display name. Rows with the
                    // same raw name reuse one node and keep the label of the first such row.
                    String key = name;
                    Integer id = null;
                    if (levelElementType.equals(ResultElementType.PROGRAM)) {
                        id = (Integer) row.getColumnValue(DatabaseMetadata.PRG_ID.getName());
                        if (id != null) {
                            // Program keys join the id and the name, so an id of 42 with the name
                            // PAYROLL gives the key 42PAYROLL. Two programs with the same name but
                            // different ids then get separate nodes. Without an id the key is the
                            // bare name.
                            key = id.toString().concat(name);
                        }
                        // The program node is looked up under the category that ProgramUtils
                        // returns, not under the previous level's node.
                        parent = ProgramUtils.getOrCreateCategoryForProgram(row, parent, name);
                    } else if (levelElementType.equals(ResultElementType.ADABAS_VIEW)) { //adabas
                    	if(name.isEmpty()){
                    		name = "N/A";
                    	}else{
                    		// A non-empty view name gets the natural view and then the view source
                    		// appended in parentheses, each only when present. For example, V1
                    		// with natural view NV and source S becomes V1(NV)(S).
                    		String natview = Utils.null2empty(row.getColumnValue(DatabaseMetadata.ADABAS_NATURAL_VIEW.getName()));
                    		name = natview.isEmpty()?name:name + "(" + natview + ")";
                    		
                    		String viewSource = Utils.null2empty(row.getColumnValue(DatabaseMetadata.ADABAS_VIEW_SOURCE.getName()));
                    		name = viewSource.isEmpty()?name:name + "(" + viewSource + ")";
                    	}
                    } else if (levelElementType.equals(ResultElementType.ADABAS_FILE)) { //adabas
                    	if(name.isEmpty()){
                    		name = "N/A";
                    	}
                    } else if (levelElementType.equals(ResultElementType.ADABAS_DB)) { //adabas
                    	if(name.isEmpty()){
                    		name = "N/A";
                    	}
                    }
                    // Find or create: an existing child with this key is reused as is, so
                    // properties and project info are set only for the first row that reaches it.
                    ResultElement resultElement = parent.getChild(key);
                    if (resultElement == null) {
                        resultElement = new ResultElement(name, levelElementType, parent);
                        addElementInfo(resultElement, row);
                        Utils.completeProjectInfo(resultElement, projectInfo);
                        parent.addChild(key, resultElement);
                    }
                    // Called at every level after the child is found or created, with the root and
                    // the node above this level.
                    AdabasTreeProvider.this.checkLimitReached(levelElementType, root, parent);
                    // The node for this level becomes the parent for the next level, or for the
                    // statement leaf after the last level.
                    parent = resultElement;
                } else if (levelIndex == levelsOrder.size()) {
                    // After the last configured level, each row adds one statement leaf, named
                    // from the STMT_SOURCE_INFO column.
                    String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
                    String prgName = Utils.null2empty(row.getColumnValue(elemNameColumn));
                    ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);

                    Utils.completeProjectInfo(resultElement, projectInfo);
                    addElementInfo(resultElement, row);
                    // Unlike the levels above, the leaf is not looked up first; it is added under
                    // its display name.
                    parent.addChild(resultElement.getDisplayName(), resultElement);
                }
            } 
            // Always returns true, whatever the row contained.
            return true;
        }

        /**
         * Adds the type specific properties of the row to the given element.
         */
        private void addElementInfo(ResultElement resultElement, Row row) {
        	// name and id are reused by several cases of the switch; each case that reads them
        	// assigns them first.
        	String name = null;
            Integer id = null;
            switch (resultElement.getType()) {
                case PROGRAM:
                    id = (Integer) row.getColumnValue(DatabaseMetadata.PRG_ID.getName());
                    resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
                    // The program type id is turned into a string at two points in this case, so a
                    // row whose id is null fails in this method.
                    Integer programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
                    resultElement.addProperty("Program Type Id", programTypeId);
                    resultElement.addProperty("Ancestor Name", row.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
                    String programPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
                    resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

                    Integer prgStartRow = (Integer) row.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
                    Integer prgStartCol = (Integer) row.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
                    Integer prgEndRow = (Integer) row.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
                    Integer prgEndCol = (Integer) row.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
                    String programType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
                    ProgramUtils.setPropertiesViewer(resultElement, "", programPath, programType);

                    // Gives the program element its path and its full start and end row and column
                    // range from the program columns.
                    Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
                    resultElement.addProperty("ProjectInfo", row.getProjectInfo());
                    break;
                case STMT_SOURCE_INFO:
                    programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
                    resultElement.addProperty("Program Type Id", programTypeId);
                    // Statement description and program type go into the StmtSourceInfoNode below,
                    // together with the statement path.
                    String stmtTypeName =(String) row.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
                    
                    String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
                    String stmtPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
                    resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);

                    Integer startRow = (Integer) row.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
                    resultElement.addProperty("Stmt Start Row", startRow);

                    Integer startCol = (Integer) row.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
                    Integer endRow = (Integer) row.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
                    Integer endCol = (Integer) row.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());

                    Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
                    resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType));
                    break;
                case PROJECT_INFO:
                    resultElement.addProperty("ProjectInfo", row.getProjectInfo());
                    break;
                case ADABAS_VIEW:
                	name = (String) row.getColumnValue(DatabaseMetadata.ADABAS_VIEW.getName());
                	// The check uses the raw view column, not the decorated label. A null or N/A
                	// value sets the adabasNotAvailable flag; otherwise the view name is stored,
                	// and a source position is set only when a view path exists.
                	if(name != null && !NOT_AVAILABLE_LABEL.equals(name)){
                		resultElement.addProperty(DatabaseMetadata.ADABAS_VIEW.getName(), name);
                		String vPath = Utils.null2empty(row.getColumnValue(DatabaseMetadata.ADABAS_VIEW_PATH.getName()));
                		if(!vPath.isEmpty()){
                			Integer vStartRow = (Integer) row.getColumnValue(DatabaseMetadata.ADABAS_VIEW_START_ROW.getName());
                			Integer vStartCol = (Integer) row.getColumnValue(DatabaseMetadata.ADABAS_VIEW_START_COL.getName());
                			// Only the start row and start column are passed for views, not an end
                			// position.
                			Utils.setFileAttribute(resultElement, String.valueOf(3), vPath, vStartRow, vStartCol);
                		}
                	}else{
                		resultElement.addProperty("adabasNotAvailable", Boolean.TRUE);
                	}
                	// The node is attached whenever the column is non-null, even when its value is
                	// N/A and the flag was set.
                	if (name != null) {
        	            GenericProgramRelatedNode node = new GenericProgramRelatedNode(name, ResultElementType.ADABAS_VIEW.getDisplayName());
        	            resultElement.addProperty("Node_Mainframe", node);
        	        }
                	break;
                case ADABAS_DB:
                	name = (String) row.getColumnValue(DatabaseMetadata.ADABAS_DB.getName());
                	// Same rule as views: a null or N/A database name sets the adabasNotAvailable
                	// flag instead of storing the name.
                	if(!NOT_AVAILABLE_LABEL.equals(name) && name != null){
                		resultElement.addProperty(DatabaseMetadata.ADABAS_DB.getName(), name);
                	}else{
                		resultElement.addProperty("adabasNotAvailable", Boolean.TRUE);
                	}
                	if (name != null) {
        	            GenericProgramRelatedNode node = new GenericProgramRelatedNode(name, ResultElementType.ADABAS_DB.getDisplayName());
        	            resultElement.addProperty("Node_Mainframe", node);
        	        }
                	break;
                case ADABAS_FILE:
                	// The file id is stored whether or not the file name is available.
                	id = (Integer) row.getColumnValue(DatabaseMetadata.ADABAS_FILE_ID.getName());
                	resultElement.addProperty(DatabaseMetadata.ADABAS_FILE_ID.getName(), id);
                	name = (String) row.getColumnValue(DatabaseMetadata.ADABAS_FILE.getName());
                	if(name != null  && !NOT_AVAILABLE_LABEL.equals(name)){
                		resultElement.addProperty(DatabaseMetadata.ADABAS_FILE.getName(), name);
                	}else{
                		resultElement.addProperty("adabasNotAvailable", Boolean.TRUE);
                	}
                	if (name != null) {
        	            GenericProgramRelatedNode node = new GenericProgramRelatedNode(name, ResultElementType.ADABAS_FILE.getDisplayName());
        	            resultElement.addProperty("Node_Mainframe", node);
        	        }
                	break;

                // Other element types get no extra properties from the row.
                default:
                    break;
            }

        }
        
    }
}
