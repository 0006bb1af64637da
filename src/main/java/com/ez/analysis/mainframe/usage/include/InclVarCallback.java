package com.ez.analysis.mainframe.usage.include;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.VariableUsageNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Row callback that builds the result tree of include variables, one level of
 * the levels order at a time.
 */ 
class InclVarCallback extends AbstractProcessRowCallback {

	/** Copyright message. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n© Copyright Acme Software 2003, 2020."
  +"\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software.\n\n";
	
	/** The logger. */
	private Logger L = LoggerFactory.getLogger(InclVarCallback.class);

	
	/** The variables map. */
	private Map<String, ResultElement> variablesMap = new HashMap<String, ResultElement>();
	
	/**
	 * Creates the callback.
	 */
	public InclVarCallback(
			ResultElement root
			, List<ResultElementType> levelsOrder
			, Map<ResultElementType, String> elemTypeToElemNameColumnsMap
			) {

		super(root, levelsOrder, elemTypeToElemNameColumnsMap);
	}
	
	
	@Override
	public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {

		ResultElement resultElement;
		String name;
		ResultElement parent = root;
		ProjectInfo projectInfo = r.getProjectInfo();

		// The bound is inclusive, so the loop runs one extra pass past the last level; that pass
		// does nothing, because the guard below skips it.
		for (int levelIndex = 0; levelIndex <= levelsOrder.size(); ++levelIndex) {

			// for the first level, use the root as the category parent
			// the extra last iteration leaves the parent unchanged
			if (levelIndex < (levelsOrder.size())) {

				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? 
						projectInfo.getName() : r.getColumnValue(elemNameColumn));

				// A level with no name is skipped, and parent keeps its value, so the next level
				// hangs under the last non-empty element instead of under an empty one.
				if (name.isEmpty()) {
					continue;
				}

				String key = name;

				// determine the parent element for the level
				if (levelElementType.equals(ResultElementType.PROGRAM)) {

					String projectName = projectInfo.getName();
					Integer prgID = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());

					// Programs are keyed by name plus a project/program-id key, so the same
					// program name in two projects, or with two ids, gets separate children.
					key = Utils.getKeyForVariable(name, Utils.getKeyForVariable(projectName, prgID));
					parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);

				} else if (levelElementType.equals(ResultElementType.VARIABLE)) {

					// if the current level is a variable, we need to identify the parent element,
					// to find whether this variable is the child of some other variable

					Map<String, AbstractResultElement> children = parent.getChildren();
					// Looks for a sibling whose STMT_OCCUR_ID_KEY property matches this row's
					// statement occurrence; the first match becomes the parent, and with no match
					// the parent stays as it was.
					for (String ckey : children.keySet()) {

						ResultElement re = (ResultElement) children.get(ckey);
						Integer stmtOccur = (Integer) re.getProperty("STMT_OCCUR_ID_KEY");
						// Rows without the property are skipped by the null check; equals compares
						// the Integer with the raw column value, so a match needs the column to
						// also be an Integer.
						if (stmtOccur != null && stmtOccur.equals(r.getColumnValue(DatabaseMetadata.STMT_OCCUR_ID.getName()))) {
							parent = re;
							break;
						}
					}
				} else if (levelElementType.equals(ResultElementType.ASSEMBLER_CSECT) || levelElementType.equals(ResultElementType.ASSEMBLER_ENTRY)) {
					parent = Utils.getCategory(levelElementType, parent, null);
				}

				// build the result element
				resultElement = null;
				if (levelElementType.equals(ResultElementType.VARIABLE)) {
					resultElement = processVariable(variablesMap, r, parent, name, projectInfo);
				} else {
					// Non-variable levels are only looked up here, never created; a missing child
					// is logged, and the null then becomes the parent for the next level.
					resultElement = parent.getChild(key);
					if (resultElement == null) {
						L.error("result element not found for {} with parent {}", key, parent);
					}
				}

				// Each level's element becomes the parent of the next level, which is how one row
				// turns into one path through the tree.
				parent = resultElement;	
			}
		}

		return true;
	}

	/**
	 * This method will create elements if they don't already exist
	 */
	protected ResultElement processVariable(Map<String, ResultElement> variablesMap, Row r, ResultElement parent, String name, ProjectInfo projectInfo) {

		String projectName = projectInfo.getName();
		Integer varID = (Integer) r.getColumnValue(DatabaseMetadata.VAR_ID.getName());

		String varKey = Utils.getKeyForVariable(projectName, varID);

		// variablesMap lives across all rows, so a variable met again in a later row reuses its
		// first element; its properties and parent come from the row where it first showed up.
		ResultElement resultElement = variablesMap.get(varKey);
		if (resultElement == null) {

			Integer varLevel = (Integer) r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName());
			Integer headFather = (Integer) r.getColumnValue(DatabaseMetadata.VAR_Father.getName());

			// A variable nests under its father only if the father has already been built from an
			// earlier row; otherwise it goes under the level parent.
			ResultElement varParent = variablesMap.get(Utils.getKeyForVariable(projectName, headFather));
			// A father id of 0 never nests. headFather is unboxed here, so a null father column
			// throws, but only once a matching varParent is found.
			if (varParent != null && headFather != 0) {
				parent = varParent;
			}
			
			resultElement = new ResultElement(name, ResultElementType.VARIABLE, parent);
			variablesMap.put(varKey, resultElement);

			resultElement.addProperty(DatabaseMetadata.VAR_iLevel.getName(), varLevel);
			resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), varID);

			// The child key is the var id followed by the name, e.g. id 42 and name "AMOUNT" give
			// "42AMOUNT"; a null varID throws here.
			String key = varID.toString().concat(name);
			parent.addChild(key, resultElement);

			// add a number of properties from the row to the result element
			addElementInfo(resultElement, r);
			Utils.completeProjectInfo(resultElement, projectInfo);
		}

		return resultElement;
	}


	/**
	 * Adds a number of properties from the row to the result element.
	 *
	 * @param resultElement the result element
	 * @param r the row
	 */
	private void addElementInfo(ResultElement resultElement, Row r) {

		Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
		String varPath = (String) r.getColumnValue(DatabaseMetadata.VAR_PATH_STR.getName());
		Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName());
		Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_START_COL.getName());
		Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_ROW.getName());
		Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.VAR_END_COL.getName());
		
		// add a number of properties from the row to the result element		
		Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
		resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
		//identified which kind of results should be displayed
		resultElement.addProperty("Program Type Id",  programTypeId);
		//get name of program
		String prgName = (String) r.getColumnValue(DatabaseMetadata.PRG_NAME.getName());
		//set name of program
		resultElement.addProperty("Program name", prgName);

		Integer varIsCopy = (Integer) r.getColumnValue(DatabaseMetadata.VAR_IS_COPY.getName());		
		// A null VAR_IS_COPY column throws on unboxing; any non-zero value counts as an include.
		resultElement.addProperty("VarIsInclude", varIsCopy != 0 ? true : false);

		resultElement.addProperty(DatabaseMetadata.PRG_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_ID.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_IsField.getName(), r.getColumnValue(DatabaseMetadata.VAR_IsField.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_IsFiller.getName(), r.getColumnValue(DatabaseMetadata.VAR_IsFiller.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_PIC.getName(), r.getColumnValue(DatabaseMetadata.VAR_PIC.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_START_ROW.getName(), r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_ANCESTOR.getName(), r.getColumnValue(DatabaseMetadata.VAR_ANCESTOR.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_PRG_REF_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_PRG_REF_ID.getName()));

		resultElement.addProperty(DatabaseMetadata.VAR_TYPE_ID.getName(), r.getColumnValue(DatabaseMetadata.VAR_TYPE_ID.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_Father.getName(), r.getColumnValue(DatabaseMetadata.VAR_Father.getName()));
		resultElement.addProperty(DatabaseMetadata.VAR_IS_COPY.getName(), varIsCopy);

		// create and add the pojo that will be used for displaying the variable in the code browser
		VariableUsageNode prgNodeQueue = new VariableUsageNode(
				resultElement.getName()
				, r.getColumnValue(DatabaseMetadata.VAR_PIC.getName())
				, r.getColumnValue(DatabaseMetadata.VAR_iLevel.getName())
				, r.getColumnValue(DatabaseMetadata.VAR_START_ROW.getName())
				, r.getColumnValue(DatabaseMetadata.VAR_Ancestor_Name.getName())
				, r.getColumnValue(DatabaseMetadata.VAR_Father_Name.getName())
				, r.getColumnValue(DatabaseMetadata.VAR_IsFiller.getName())
				);
		resultElement.addProperty("Node_Mainframe", prgNodeQueue);
		
		// The visibility column is optional, so it is checked for before reading; a null or any
		// value other than 1 counts as not global.
		if (r.hasColumn(DatabaseMetadata.VAR_VISIBILITY.getName())) {
			Integer globalVal = (Integer) r.getColumnValue(DatabaseMetadata.VAR_VISIBILITY.getName());
			boolean isGlobal = globalVal != null && globalVal == 1;
			prgNodeQueue.setGlobal(isGlobal);
		}
		

		// add the file attribute from the row
		Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), varPath, startRow, startCol, endRow, endCol);
	}
	
}
