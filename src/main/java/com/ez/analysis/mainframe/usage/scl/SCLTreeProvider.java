package com.ez.analysis.mainframe.usage.scl;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.programs.BasicProgramDescriptor;
import com.ez.analysis.mainframe.usage.programs.BasicProgramTreeProvider;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class SCLTreeProvider extends BasicProgramTreeProvider {
	
	public final static String COPYRIGHT = 
		"\n\nLicensed Materials - Property of IBM\n" + //$NON-NLS-1$
		"5737-B16\n" + //$NON-NLS-1$
		"© Copyright IBM Corp. 2003, 2016.\n" + //$NON-NLS-1$
		"US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
		"restricted by GSA ADP Schedule Contract with IBM Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Application specific data like types and names of elements used to build the results tree.
	 */
	public SCLTreeProvider(BasicProgramDescriptor descriptor) {
		super( descriptor );
	}	
	
	/*
	 * Processes a variable result (row in ResultSet) and returns the variable as 'ResultElement'
	 */
	protected ResultElement processVariable( Map<String, ResultElement> variablesMap, Row r, ResultElement parent, String name, ProjectInfo projectInfo) {
        String projectName = projectInfo.getName();
		// get the variable ID
		Integer varID = (Integer) r.getColumnValue(DatabaseMetadata.VAR_ID.getName());
		// construct the key for the variable in the cache map and try to retrieve it
		String varKey = Utils.getKeyForVariable(projectName, varID);
		
		//to know if a variable is a parameter or not
		Integer paramNr = (Integer)r.getColumnValue(DatabaseMetadata.IS_PARAMETER.getName());
		// Unboxing: a row with a null IS_PARAMETER value throws here, so the filter's CASE
		// expression must always supply 0 or 1.
		boolean isParam = paramNr.intValue() != 0;
	
		// variablesMap is keyed by project name plus VarID, so the same variable in later rows
		// reuses the first node instead of creating a duplicate.
		ResultElement re = variablesMap.get( varKey );
		
		if ( re == null ) {
			// retrieve the father-variable (or parent in case that father is empty)
			Integer headFather = (Integer) r.getColumnValue(DatabaseMetadata.VAR_Father.getName());
			ResultElement varParent = variablesMap.get( Utils.getKeyForVariable(projectName, headFather) );
			
			// if found, use it as current parent
			if ( varParent != null && headFather != 0 )
				parent = varParent;
			
			if ( isParam ) {
			    // Parameters are moved into a PARAMETER category under the grandparent, so parent
			    // must already have a parent here.
			    parent =  Utils.getCategory( ResultElementType.PARAMETER, parent.getParent(), null );
			    re = new ResultElement( name, ResultElementType.PARAMETER, parent );
			}
			else {
				//create 'variable' ResultElement
			    re = new ResultElement( name, ResultElementType.SCL_VARIABLE, parent );
			}
			variablesMap.put(  varKey, re );
			
			//add the VarID to 're' as property - it will be used when creating the recursive children
			re.addProperty( DatabaseMetadata.VAR_ID.getName(), varID );
			
			// construct the cache key for the variable (concatenating the varID and the name); this will be used in order to quickly retrieve the variable from the 'parent'
			//(calling 'getChild' just after creating it)		
			String key = varID.toString().concat(name);
			parent.addChild(key, re);	
			
			// add 'file' and 'program type id' info to the element
			addElementInfo(re, r);
			
			// set also the project name on the node
			Utils.completeProjectInfo(re, projectInfo);
		}
		return re;
	}
	
	private ResultElement processProcedure( Row r, ResultElement parent,
    ProjectInfo projectInfo) {
		
		// A null synonym becomes the empty name, and all such rows share one child key under the
		// category.
		String name = Utils.null2empty(r.getColumnValue(DatabaseMetadata.SCL_PROC_SYNONYMUS.getName()));
		
		parent =  Utils.getCategory( ResultElementType.SCL_PROC_SYNONYM, parent, null );
		ResultElement re = parent.getChild(name);
		if (re != null)
			return re;
		re =  new ResultElement( name, ResultElementType.SCL_PROC_SYNONYM, parent );
	
		//-- add program type to node
		re.addProperty("Program Type Id", programTypeId );
		
		//set the attribute 'FILE' to the element (path to the file)
		String paraPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CHILD_PRG_PATH.getName()));
		Integer startRow =  (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_ROW.getName());
		Integer startCol =  (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_COL.getName());
		Integer endRow =  (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_ROW.getName());
		Integer endCol =  (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_COL.getName());
		
		Utils.setFileAttribute(re, String.valueOf(programTypeId), paraPath, startRow, startCol, endRow, endCol);
		// Added under the synonym name; a later row with the same synonym reuses this node.
		parent.addChild(name, re);
	    // set also the project name on the node
	    Utils.completeProjectInfo(re, projectInfo);	
	    
		return re;
		
	}

	@Override
	protected boolean hasLevelCategory(ResultElementType levelElementType) {
		// level categories will be provided for STMT_TYPES and Scl Variables 
		return levelElementType.equals(ResultElementType.STMT_TYPE) || levelElementType.equals(ResultElementType.SCL_VARIABLE);
	}
	
    @Override
    protected void addElementInfo(ResultElement re, Row r) {
		// Guard: once FILE or ProjectInfo is set, the element has been filled in already and is
		// left unchanged.
		if (re.getProperty("FILE") != null || re.getProperty("ProjectInfo") != null) return;
		
		ResultElementType elementType = re.getType();
		if (ResultElementType.PROGRAM.equals(elementType)) {
			//-- add scl properties to program node
			setSCLAttributes(re, r);
			
			//-- add the program properties for scl program type having procedures
			re.addProperty("is program scl having procedure's information", Boolean.TRUE); //$NON-NLS-1$
	
		    String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
		    re.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
			Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
			Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
			Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
			Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
			String programType = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
			String programName = Utils.null2empty(r.getColumnValue( DatabaseMetadata.PRG_NAME.getName() ));
			ProgramUtils.setPropertiesViewer(re, programName, programPath, programType);
			Utils.setFileAttribute(re, String.valueOf(programTypeId), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
		    re.addProperty("ProjectInfo", r.getProjectInfo());
			
		}
		else if (ResultElementType.SCL_VARIABLE.equals(elementType) || ResultElementType.PARAMETER.equals(elementType)) {
						
			String varPath = (String) r.getColumnValue(DatabaseMetadata.VAR_PATH_STR.getName());
			
			Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName());
			Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_COL.getName());
			Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_ROW.getName());
			Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_COL.getName());
			
			String category;
			// Parameters are shown with the generic VARIABLE display name, SCL variables with
			// their own.
			if(re.getType().equals(ResultElementType.SCL_VARIABLE))
				category = ResultElementType.SCL_VARIABLE.getDisplayName();
			else category = ResultElementType.VARIABLE.getDisplayName();
			GenericProgramRelatedNode prgNode = new GenericProgramRelatedNode(re.getName(), category);
		    re.addProperty("Node_Mainframe", prgNode); //$NON-NLS-1$
		    
			Utils.setFileAttribute(re, String.valueOf(programTypeId), varPath, startRow, startCol, endRow, endCol);
		}
		else if (ResultElementType.STMT_SOURCE_INFO.equals(elementType)) {
			re.addProperty("Program Type Id", programTypeId);		
			
			String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
			
			re.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
			String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
			String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
	        re.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt)); //$NON-NLS-1$

	        
	        Integer startRow = (Integer)r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
	        re.addProperty("Stmt Start Row", startRow);
			Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
			// Statement source info carries only a start position, so the shorter setFileAttribute
			// overload is used.
			Utils.setFileAttribute(re, String.valueOf(programTypeId), stmtPath, startRow, startCol);
		}
	
		else if (ResultElementType.PROJECT_INFO.equals(elementType)) {
            re.addProperty("ProjectInfo", r.getProjectInfo());
        }
		else if(((BasicProgramDescriptor)descriptor).getSpecificElementType().equals(elementType))
			addSpecificElementInfo(re, r);
	}
    



	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// No level here gets both a category and a limit.
		return new HashSet<ResultElementType>();
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor pm) {
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		
		List<ResultElementType> levelsOrder = getLevelsOrder();
							
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
				
		// load recordset
		rsProvider.load(callback, pm);
		
	}
	
	
	/**
	 * Callback providing an implementation for method processRow(Row, int) 
	 */
	class MyCallback extends AbstractProcessRowCallback {
		
		/**
		 * Lives in the callback, so variable reuse and the current procedure carry over from row
		 * to row within one load.
		 */
		Map<String, ResultElement> variablesMap = new HashMap<String, ResultElement>();
		/**
		 * Holds the last procedure node seen; a variable row without its own procedure level
		 * attaches to the procedure of an earlier row.
		 */
		ResultElement procParent = null;
		
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor pm) {
			
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			
			// Runs one step past the last level: that extra step adds the statement source leaf,
			// but only when the row has a statement start row.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size() ; levelIndex++) {
				
				if (levelIndex < levelsOrder.size()) { 
					//we have a normal node to process = it must be added to results tree
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					
					// construct name, maybe very easy this way:
					String name = Utils.null2empty( 
							ResultElementType.PROJECT_INFO.name().equals( elemNameColumn ) ?
									projectInfo.getName()
									: r.getColumnValue( elemNameColumn ) );
					
					// check if the currently processed element is a valid one, i.e. the pattern matches the element name constructed with the above instruction
					if ( !SCLTreeProvider.this.isElementValidForCreation( name, levelElementType, r) ) {						
						// this element node is unwanted, continue with next level
						continue;						
					}
					
					if ( SCLTreeProvider.this.hasLevelCategory( levelElementType ) ) {
						String categoryName = null;
						if (levelElementType.equals(ResultElementType.SCL_VARIABLE))
						{
							//--> the parent will be the procedure for this variable		

							if(procParent != null)
							{
								parent = procParent;
							}			
								
						}
						else if(levelElementType.equals(ResultElementType.STMT_TYPE))
						{
							Integer bRead = (Integer) r.getColumnValue(DatabaseMetadata.STMT_bREAD.getName());
							categoryName = "Read value";
							
							// bRead values 0 and 2 go under "Write value"; any other value goes
							// under "Read value". A null bRead throws on unboxing.
							if(bRead == 0 || bRead == 2)
							  categoryName = "Write value";
						}
						// adjust the parent element to a category found at current level
						parent = Utils.getCategory( levelElementType, parent, categoryName );												
					}
					
					ResultElement re = null;
					if (levelElementType.equals(ResultElementType.SCL_VARIABLE))
					{
						re = SCLTreeProvider.this.processVariable(variablesMap, r, parent, name, projectInfo);	
					} else {
						// try to retrieve the element (from the last parent) by its name; this will be not null in case that the last parent has an attribute 'children' 
						re = parent.getChild(name);						
						if ( re == null) {
							// no children. perform the normal processing and add the element in cache.
							
							// create a new element
							re = new ResultElement(name, levelElementType, parent);						
							// add 'file' and 'program type id' info to element, if required
							SCLTreeProvider.this.addElementInfo(re, r);						
							// add the new created node in 'parent'
							parent.addChild( name, re );
							
							Utils.completeProjectInfo(re, projectInfo);
						}
						
						// The procedure node becomes procParent, then the synonym node returned by
						// processProcedure is the parent for the next level.
						if (levelElementType.equals(ResultElementType.SCL_PROCEDURE))
						{
							//-- procParent is the node for procedure, to be able to add the
							//-- 'variables' nodes as children of procedures
							procParent = re;
							re = SCLTreeProvider.this.processProcedure(r, re, projectInfo);
						}
					}
					
					// check if a rule was defined for current element type
					SCLTreeProvider.this.checkLimitReached(levelElementType, root, parent);
				
					// the current element will be the parent for the next level
					parent = re;
					
				}
				else if ( levelIndex == levelsOrder.size() && r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName()) != null ) {
					// process source info data						
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
					String prgName = Utils.null2empty(r.getColumnValue( elemNameColumn ));
					
					ResultElement re = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					
					 // set project name on the node
		            Utils.completeProjectInfo(re, projectInfo);
					// add 'file' info (or other properties) to element
					SCLTreeProvider.this.addElementInfo(re, r);						
					
					// Added under its display name, so statements whose display names match
					// replace each other under the same parent.
					parent.addChild( re.getDisplayName(), re );					
				}
				
			}
			return true;
		}
	}

    @Override
    protected void addSpecificElementInfo( ResultElement re, Row r ) {
		setSCLAttributes(re, r);
		
		String paraName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PARA_NAME.getName()));
		Integer ordinalNumber = (Integer)r.getColumnValue(DatabaseMetadata.PARA_ORDINAL.getName());
		String paraPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CHILD_PRG_PATH.getName()));
		Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_ROW.getName());
		Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_COL.getName());
		Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_ROW.getName());
		Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_COL.getName());

		//-- add properties view
		ParagraphNode paraNode = new ParagraphNode( paraName, String.valueOf(ordinalNumber), null, null, null, null, null, null);
		paraNode.setParagraphTypeLbl( ((BasicProgramDescriptor) descriptor).getSpecificElementType().name());
	    re.addProperty("Node_Mainframe", paraNode);
	    
	    //-- set file attributes
		Utils.setFileAttribute(re, String.valueOf(programTypeId), paraPath, startRow, startCol, endRow, endCol);
		
	}

    /**
     * Copies both the child program (the procedure holder) and the ancestor program ids and names
     * onto the node.
     */
    private void setSCLAttributes( ResultElement re, Row r ) {
		//-- add the informations about procedure
		Integer typeId = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
		re.addProperty("Program Type Id", typeId); 
		
		String paraName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CHILD_PRG_NAME.getName()));
		re.addProperty("Program name", paraName);
		
		//-- add the informations about the program having the procedure		
		Integer id = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_ID.getName());
		re.addProperty( DatabaseMetadata.PRG_ID.getName(), id);
		
		String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
		re.addProperty("Ancestor Name", ancestorName); 
		Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
		re.addProperty("Ancestor Id", ancestorId);
    }

}
