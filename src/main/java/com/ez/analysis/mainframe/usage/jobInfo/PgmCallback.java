/*
 * Builds a result tree from database rows, one row at a time: each row is walked through the
 * configured sequence of element types, and at each level an existing child is reused by key or a
 * new element is created, filled with row data and attached. Program elements are placed under a
 * shared program category node and then a further category chosen from the row, and are keyed by
 * id plus name so that programs with the same name stay apart. Job elements are keyed and named by
 * job name joined with job member name. The root, level order and column map come from the
 * superclass and are shared by every row processed.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process the program DB row, and create a {@link ResultElement} from it.
 */
class PgmCallback extends AbstractProcessRowCallback {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n" + "5737-B16\n"
			+ "© Copyright Examplesoft 2003, 2016.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Examplesoft.\n\n";
	private Logger logger = LoggerFactory.getLogger(PgmCallback.class);

	public PgmCallback(ResultElement root, List<ResultElementType> levelsOrder,
			Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
		super(root, levelsOrder, elemTypeToElemNameColumnsMap);
	}

	@Override
	public boolean processRow(Row row, int rowIndex, IProgressMonitor monitor) {

		// The parent starts at the root and moves down one level per iteration, so each row's path
		// shares nodes with earlier rows wherever keys match.
		ResultElement parent = root;

		ResultElement re;

		ProjectInfo projectInfo = row.getProjectInfo();

		for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
			ResultElementType levelElementType = levelsOrder.get(levelIndex);

			String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
			// When the mapped column is the PROJECT_INFO name, the row's project info name is used
			// instead of a column value; null becomes empty.
			String name = Utils
					.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName()
							: row.getColumnValue(elemNameColumn));

			String key = name;

			if (levelElementType == ResultElementType.PROGRAM) {
				// this is the program that needs parent category to be created
				String pgmCategoryKey = ResultElementType.PGM_CATEGORY.name();
				// Add PRG_ID to the key
				Integer id = (Integer) row.getColumnValue( DatabaseMetadata.PRG_ID.getName() );						
				// Example: id 42 and name "PAY01" give key "42__PAY01"; without an id the key is
				// just the name.
				if( id != null )
					key = id.toString().concat("__").concat(name);

				// The category node is keyed by the enum name but shown with its display name; it
				// is created once per parent and reused by later rows.
				ResultElement categoryResultElement = parent.getChild(pgmCategoryKey);
				if (categoryResultElement == null) {
					String pgmCategoryDisplayName = ResultElementType.PGM_CATEGORY.getDisplayName();
					categoryResultElement = new ResultElement(pgmCategoryDisplayName, ResultElementType.PGM_CATEGORY,
							parent);
					parent.addChild(pgmCategoryKey, categoryResultElement);
					
					
				}

				parent = categoryResultElement;
				parent=ProgramUtils.getOrCreateCategoryForProgram(row, parent, name);
					
			} else if (ResultElementType.JCL_JOB.equals(levelElementType)) {
				// Example: job "JOB1" with member "A" gives key and name "JOB1A", so rows
				// repeating both values land on one node.
				String jobMemberName = Utils.null2empty(row.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName()));
				// duplicate name only if also job member is duplicate
				key = name.concat(jobMemberName);
				name = key;
			}

			// Element info and project details are added only when the node is first created;
			// later rows with the same key leave it unchanged.
			re = parent.getChild(key);
			if (re == null) {
				re = new ResultElement(name, levelElementType, parent);

				addElementInfo(re, row);
				
				Utils.completeProjectInfo(re, projectInfo);

				parent.addChild(key, re);
			}

			parent = re;
		}

		// Every row is accepted; there is no early stop.
		return true;
	}

	private void addElementInfo(ResultElement re, Row row) {

		// Only PROGRAM and PROJECT_INFO elements get extra properties; other types get none.
		switch (re.getType()) {
		case PROGRAM:
			Integer id = (Integer) row.getColumnValue(DatabaseMetadata.PRG_ID.getName());
			re.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
			
			Integer programTypeId = (Integer) row.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
            if (programTypeId == null) {
                // When the row has no program type id, one is derived from the element name.
                programTypeId = ProgramUtils.getFakeProgTypeID(re.getName());
            }
            re.addProperty("Program Type Id", programTypeId);

            String programName = (String) row.getColumnValue(DatabaseMetadata.PRG_NAME.getName());
			String programPath = Utils.null2empty(
					row.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
			
			re.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

			String programType = ProgramUtils.getProgramTypeAsString(re);
			
			// Source position and file attribute are set only when a path is present; otherwise
			// the viewer gets an empty path.
			if(!programPath.isEmpty()) {
			ProgramUtils.setPropertiesViewer(re, programName, programPath, programType);

			Integer prgStartRow=(Integer)row.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
			Integer prgStartCol=(Integer)row.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
			Integer prgEndRow=(Integer)row.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
			Integer prgEndCol=(Integer)row.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
			
			Utils.setFileAttribute(re, programTypeId.toString(), programPath,prgStartRow,prgStartCol,prgEndRow,prgEndCol);
						
			} else {
				ProgramUtils.setPropertiesViewer(re, programName, "", programType);	
			}
			
			
			String ancestorName = Utils.null2empty(row.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
			// The ancestor id is stored only when an ancestor name is present.
			if (ancestorName!=null && !ancestorName.isEmpty() ) {
				re.addProperty("Ancestor Name", ancestorName);
				Integer ancestorId=(Integer)row.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName() );				
				re.addProperty("Ancestor Id", ancestorId);				
			}
			
			break;
		case PROJECT_INFO:
			re.addProperty("ProjectInfo", row.getProjectInfo());
			break;
		default:
			break;
		}
	}

}
