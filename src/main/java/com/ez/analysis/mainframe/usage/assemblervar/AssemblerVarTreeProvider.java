/*
 * Turns the rows of an assembler variable usage query into a result tree. buildResultsTree hands a
 * MyCallback to the recordset provider, and for each row its processRow walks the configured
 * levels. At each level it reuses existing child nodes by key, creates missing ones, and finally
 * hangs a statement leaf under the deepest node. Variables are deduplicated across rows through
 * the callback's map. Each variable is placed under its father variable when that father is
 * already in the tree, and otherwise under a LOCAL or DSECT subcategory. addElementInfo attaches
 * per-type properties such as file locations and mainframe nodes to each new element.
 */
package com.ez.analysis.mainframe.usage.assemblervar;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.programs.ProgramVarTreeProvider;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Loads and builds the data into an internal result tree; the latter is used by the provider's particular 
 * " dynamic tree " to fill and display it on the screen by all dependant components.
 * 
 * @see #buildResultsTree
 */

public class AssemblerVarTreeProvider  extends ProgramVarTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	/**
	 * Compared, ignoring case, with the VAR_TYPE_ID column to choose the DSECT subcategory.
	 */
	public static final String VAR_TYPE_ID_DSECT = "20";

	/**
	 * Constructor.
	 * 
	 * @param usgDescriptor the descriptor holding all the particular information related to this tree.
	 */
	public AssemblerVarTreeProvider(AssemblerVarDescriptor usgDescriptor) {
		super(usgDescriptor);
	}

	/**
	 * Each build makes a new MyCallback, so the variable map starts empty and variables are only
	 * shared among the rows of one load.
	 */
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		final Map<ResultElementType, String> elemTypeToElemNameColumnsMap = this.descriptor.getElemTypeToElemNameColumnsMap();
		final List<ResultElementType> levelsOrder = getLevelsOrder();
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isElementValidForCreation(String elementName, ResultElementType levelElementType, Row r) {
		// An empty name never yields a node. CSECT levels are also skipped when the child program
		// type id is 16, and ENTRY levels when it is 15.
		boolean result = !elementName.isEmpty();
		if (levelElementType.equals(ResultElementType.ASSEMBLER_CSECT)) {
			Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
			// no CSECT node for child programs of type 16
			if (programTypeId.intValue() == 16) {
				result = false;
			}
		}

		if (levelElementType.equals(ResultElementType.ASSEMBLER_ENTRY)) {
			Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
			// no ENTRY node for child programs of type 15
			if (programTypeId.intValue() == 15) {
				result = false;
			}
		}
		
		return result;
	}

	/**
	 * Returns the variable's node, creating it the first time the variable is seen. The lookup key
	 * is built from the project name and variable id, so later rows for the same variable get the
	 * first node back, even when their current parent differs. The child key under the parent is
	 * the id followed by the name; for example, id 42 and name WORKA give 42WORKA.
	 */
	@Override
	protected ResultElement processVariable(Map<String, ResultElement> variablesMap, Row r, ResultElement parent, String name, ProjectInfo projectInfo) {
		String projectName = projectInfo.getName();
		Integer varID = (Integer) r.getColumnValue(DatabaseMetadata.VAR_ID.getName());
		String varKey = Utils.getKeyForVariable(projectName, varID);
		// check to see if the variable has already been added to the tree
		ResultElement resultElement = variablesMap.get(varKey);
		if (resultElement == null) {
			Integer varLevel = (Integer) r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName());
			// get parent based on father
			Integer headFather = (Integer) r.getColumnValue(DatabaseMetadata.VAR_Father.getName());
			ResultElement varParent = variablesMap.get(Utils.getKeyForVariable(projectName, headFather));
			// A variable goes under its father only when the father is already in the map and the
			// father id is not 0. Otherwise it is grouped under a subcategory of the level parent,
			// chosen by its type id.
			if (varParent != null && headFather != 0) {
				// nested variable
				parent = varParent;
			} else {
				String varTypeId = (String) r.getColumnValue(DatabaseMetadata.VAR_TYPE_ID.getName());
				parent = getVarSubcategory(varTypeId, parent);
			}
			// create variable
			resultElement = new ResultElement(name, ResultElementType.VARIABLE, parent);
			// add variable to map
			variablesMap.put(varKey, resultElement);
			// add level to variable
			resultElement.addProperty(DatabaseMetadata.VAR_iLevel.getName(), varLevel);
			// add varID as attribute
			resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), varID);
			// create a unique key for this variable
			String key = varID.toString().toString().concat(name);
			// add variable to parent
			parent.addChild(key, resultElement);
			// Element info is added once, right after the node is linked to its parent.
			addElementInfo(resultElement, r);
			Utils.completeProjectInfo(resultElement, projectInfo);
		}
		return resultElement;
	}
	/**
	 * True for STMT_TYPE, VARIABLE, ASSEMBLER_CSECT and ASSEMBLER_ENTRY. processRow puts a
	 * category node above the statement type, CSECT and ENTRY levels, while variables get their
	 * grouping in processVariable instead.
	 */
	@Override
	protected boolean hasLevelCategory(ResultElementType levelElementType) {
		if (levelElementType.equals(ResultElementType.STMT_TYPE) || levelElementType.equals(ResultElementType.VARIABLE)
				|| levelElementType.equals(ResultElementType.ASSEMBLER_CSECT)
				|| levelElementType.equals(ResultElementType.ASSEMBLER_ENTRY)) {
			return true;
		}

		return false;
	}

	/**
	 * Complete element info based on the element type; only elements without file and project info are completed.
	 * 
	 * @param resultElement   the ResultElement
	 * @param r               the Row instance
	 */
	@Override
	protected void addElementInfo(final ResultElement resultElement, Row r) {
	  
	  // Returns at once when the element already has a FILE or ProjectInfo property, so repeated
	  // calls do not overwrite it. CSECT and ENTRY nodes set ProjectInfo at the end of their
	  // branch, which turns any later call on them into a no-op.
	  if (resultElement.getProperty("FILE") != null ||
	  resultElement.getProperty("ProjectInfo") != null) return; 
	  // The inherited info is added first, then type-specific properties for CSECT and ENTRY,
	  // VARIABLE or STMT_SOURCE_INFO; any other type gets only the inherited info.
	  super.addElementInfo(resultElement, r); 
	  ResultElementType type = resultElement.getType();
	  if
		  (ResultElementType.ASSEMBLER_CSECT.equals(type) || ResultElementType.ASSEMBLER_ENTRY.equals(type)) {
			  // CSECT and ENTRY nodes describe the child program: its id is stored under PRG_ID,
			  // and the file range comes from the child occurrence columns.
			  Integer id = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_ID.getName());
			  resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
			  Integer programTypeId = (Integer)r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
			  resultElement.addProperty("Program Type Id", programTypeId);
			  String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CHILD_PRG_PATH.getName()));
			  resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
			  String programName = (String) r.getColumnValue(DatabaseMetadata.CHILD_PRG_NAME.getName());
			  Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_ROW.getName());
			  Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_COL.getName());
			  Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_ROW.getName());
			  Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_COL.getName());
		  
		  // The PRG_NAME and PRG_ID columns of the same row describe the enclosing program and are
		  // stored as the ancestor.
		  String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
		  resultElement.addProperty("Ancestor Name", ancestorName); 
		  Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
		  resultElement.addProperty("Ancestor Id", ancestorId);
		  String programType = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
		  ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
		  // add USG-FILE
		  Utils.setFileAttribute(resultElement, String.valueOf(programTypeId),
		  programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
		  
		  resultElement.addProperty("ProjectInfo", r.getProjectInfo());
		  } else if (ResultElementType.VARIABLE.equals(type)) {
		 
		  // Variable nodes carry a VariableUsageNode built from the name, PIC, level, start row,
		  // ancestor and father names, and the filler flag.
		  String varName = (String) r.getColumnValue(DatabaseMetadata.VAR_NAME.getName());
		  String varPic = (String) r.getColumnValue(DatabaseMetadata.VAR_PIC.getName());
		  Integer varLevel = (Integer)r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName());
		  Integer startRow = (Integer)r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName());
		  String ancestor = (String)r.getColumnValue(DatabaseMetadata.VAR_Ancestor_Name.getName());
		  String father = (String)r.getColumnValue(DatabaseMetadata.VAR_Father_Name.getName());
		 
		  String isFiller = (String)r.getColumnValue(DatabaseMetadata.VAR_IsFiller.getName());
		 
		  VariableUsageNode variable = new VariableUsageNode(varName, varPic, varLevel, startRow, ancestor, father, isFiller); 
		  resultElement.addProperty("Node_Mainframe", variable);
		  } else if (ResultElementType.STMT_SOURCE_INFO.equals(type)) { 
			  // Statement leaves carry the statement path, its description, and the program type
			  // text derived from the row's PRG_TYPE_ID.
			  String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName())); 
			  String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
			  Integer programTypeId = (Integer)r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
			  String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
		  
			  StmtSourceInfoNode sourceInfoNode = new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType);
			  // Stmt Source Info Node
			  resultElement.addProperty("Node_Mainframe", sourceInfoNode);
			  }
		 
	  }
	 
	
	/**
	 * Retrieve or create the variable parent.
	 * 
	 * @param varTypeId the variable type id
	 * @param parent    the parent ResultElement instance
	 * 
	 * @return the new or existing variable parent
	 */
	private ResultElement getVarSubcategory(String varTypeId, ResultElement parent) {
		// LOCAL_SUBCATEGORY is the default; only a type id equal to VAR_TYPE_ID_DSECT switches to
		// DSECT_SUBCATEGORY.
		ResultElementType subcategoryType = ResultElementType.LOCAL_SUBCATEGORY;
		if (VAR_TYPE_ID_DSECT.equalsIgnoreCase(varTypeId)) {
			subcategoryType = ResultElementType.DSECT_SUBCATEGORY;
		}
		// Subcategories are keyed by enum name but shown by display name, so each parent has at
		// most one of each kind.
		ResultElement subcategoryResultElement = parent.getChild(subcategoryType.name());
		if (subcategoryResultElement == null) {
			subcategoryResultElement = new ResultElement(subcategoryType.getDisplayName(), subcategoryType, parent);
			parent.addChild(subcategoryType.name(), subcategoryResultElement);
		}
		return subcategoryResultElement;
	}

	/**
	 * Empty override, so no element info is added beyond what addElementInfo supplies.
	 */
	@Override
	protected void addSpecificElementInfo(ResultElement resultElement, Row r) {
	}

	/**
	 * Returns a new empty set on each call, so no level is reported as having both categories and
	 * a limit.
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		return new HashSet<>();
	}

	/**
	 * Row callback used for one load. Root, levelsOrder and the name-column map come from
	 * AbstractProcessRowCallback, and variablesMap keeps every variable node created during this
	 * load.
	 */
	protected class MyCallback extends AbstractProcessRowCallback {
		/**
		 * "variable key -> variable element" mapping of the variables already added to the tree.
		 */
		
    	Map<String, ResultElement> variablesMap = new  HashMap<String, ResultElement>();
    	/**
    	 * When false, processRow still builds the level nodes but adds no statement leaves.
    	 */
    	private boolean displayStmt = true;
    	
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}
		
		public void setDisplayStmt(boolean displayStmt) {
			this.displayStmt = displayStmt;
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			// The loop runs one step past the last level. Indices below the size build level
			// nodes, and the extra step at index size adds the statement leaf.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				// A level whose name column is PROJECT_INFO takes the project name instead of a
				// row value; a missing value becomes an empty name.
				String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)
						? projectInfo.getName()
						: r.getColumnValue(elemNameColumn));
				// A skipped level leaves parent unchanged, so the deeper levels of this row attach
				// to the last node that was created.
				if (AssemblerVarTreeProvider.this.isElementValidForCreation(name, levelElementType, r)) {
					// each program must be added on a single node in tree
					String key = name;
					if (levelElementType.equals(ResultElementType.PROGRAM)) {
						String projectName = projectInfo.getName();
						Integer prgID = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
						// Program keys add the project name and program id. For example, name PAY,
						// project P1 and id 7 give PAY|P1|7, so same-named programs from different
						// projects or ids stay separate; other levels are keyed by name alone
						// under their parent.
						key = new StringBuilder(key).append("|").append(projectName).append("|").append(prgID)
								.toString();
					}
					// add category on levels which have this property
					if (AssemblerVarTreeProvider.this.hasLevelCategory(levelElementType)) {
						String categoryName = null;
						if (levelElementType.equals(ResultElementType.STMT_TYPE)) {
							Integer bRead = (Integer) r.getColumnValue(DatabaseMetadata.STMT_bREAD.getName());
							categoryName = Messages.getString(AssemblerVarTreeProvider.class, "read.category.name");
							// bRead values 0 and 2 select the write category, and any other value
							// keeps the read category.
							if (bRead == 0 || bRead == 2) {
								categoryName = Messages.getString(AssemblerVarTreeProvider.class, "write.category.name");
							} 
						}
						// for variable create parent based on father
						if (!levelElementType.equals(ResultElementType.VARIABLE)) {
							// The category name is null for CSECT and ENTRY levels and is the read
							// or write label for statement types.
							parent = Utils.getCategory(levelElementType, parent, categoryName);
						}
					}

					ResultElement resultElement = null;

					if (levelElementType.equals(ResultElementType.VARIABLE)) {
						resultElement = AssemblerVarTreeProvider.this.processVariable(variablesMap, r, parent, name, projectInfo);
					} else {
						// check if there is already an element with the same key
						resultElement = parent.getChild(key);
						// A new non-variable node gets its info before being linked, while an
						// existing node with the same key is reused unchanged.
						if (resultElement == null) {
							resultElement = new ResultElement(name, levelElementType, parent);
							AssemblerVarTreeProvider.this.addElementInfo(resultElement, r);
							parent.addChild(key, resultElement);
							Utils.completeProjectInfo(resultElement, projectInfo);
						}
					}
					// check to see if the limit has been reached for this level
					AssemblerVarTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					// retrieve parent
					parent = resultElement;
				  
					}
				} else if (displayStmt && levelIndex == levelsOrder.size() && r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName()) != null) {
					// add statement
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
					// A statement leaf is added only when the row has a statement start row. It is
					// named from the STMT_SOURCE_INFO name column and placed under the deepest
					// node built for this row.
					String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
					ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
					Utils.completeProjectInfo(resultElement, projectInfo);
					AssemblerVarTreeProvider.this.addElementInfo(resultElement, r);
					// Leaves are added under their display name, with no check for an existing
					// child first.
					parent.addChild(resultElement.getDisplayName(), resultElement);
			} 
		  }
			// Returns true after every row.
			return true;
		}
	}
}
