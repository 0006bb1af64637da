/*
 * Builds a result tree from database rows, adding one root-to-leaf path per row. For each row,
 * processRow walks the configured level order starting at the shared root. At each level it finds
 * or creates a child keyed by the row's name value, so rows with matching names merge into shared
 * branches. Procedure levels hang under a category node, and job keys join the job name with its
 * member name. Newly created nodes get type-specific properties from addElementInfo before they
 * are attached.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class ProcCallback extends AbstractProcessRowCallback {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	private Logger logger = LoggerFactory.getLogger(ProcCallback.class);

	public ProcCallback(ResultElement root, List<ResultElementType> levelsOrder,
			Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
		super(root, levelsOrder, elemTypeToElemNameColumnsMap);
	}

	/**
	 * For each level we calculate the parent--->child relation, constructing the
	 * tree.
	 *
	 * @return always true, so that parsing of the rows continues
	 */
	@Override
	public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
		ResultElement parent = root;// first parent is the root element.
		ProjectInfo projectInfo = r.getProjectInfo();

		for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
			ResultElementType levelElementType = levelsOrder.get(levelIndex);
			String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
			// The name comes from the row's project info when the level's mapped column is
			// PROJECT_INFO, and from that row column otherwise; a null value becomes an empty
			// string.
			String name = Utils
					.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName()
							: r.getColumnValue(elemNameColumn));
			String key = name;

			if (levelElementType == ResultElementType.JCL_PROCEDURE) {
				// The lookup below then searches the category element returned by
				// Utils.getCategory instead of the previous level's node.
				ResultElement categoryResultElement = Utils.getCategory(levelElementType, parent, null);
				parent = categoryResultElement;
			} else if (ResultElementType.JCL_JOB.equals(levelElementType)) {
				String jobMemberName = Utils.null2empty(
						r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName()));
				// For example, job "PAYJOB" with member "PAYMEM" gives key and name
				// "PAYJOBPAYMEM", so jobs sharing a name but not a member stay separate; a null
				// member adds nothing.
				key = name.concat(jobMemberName);
				name = key;
			}

			// An existing node is reused as is, so its properties keep the values of the first row
			// that created it.
			ResultElement resultElement = parent.getChild(key);
			if (resultElement == null) {
				resultElement = new ResultElement(key, levelElementType, parent);
				addElementInfo(resultElement, r);
				Utils.completeProjectInfo(resultElement, projectInfo);
				parent.addChild(key, resultElement);
			}
			parent = resultElement;// set parent as current level node for next
									// level
		}
		return true;
	}

	/** Adds the type specific properties of the row to the element. */
	private void addElementInfo(ResultElement resultElement, Row r) {
		// Only PROJECT_INFO and JCL_PROCEDURE nodes get properties; every other type is attached
		// without any.
		switch (resultElement.getType()) {
		case PROJECT_INFO:
			resultElement.addProperty("ProjectInfo", r.getProjectInfo());
			break;
		case JCL_PROCEDURE:
			String procName = (String) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
			resultElement.addProperty(DatabaseMetadata.PROC_EXEC_IN_STEP.getName(), procName);
			// A null path becomes empty and is shared by the source node and the file attribute;
			// the position values below are cast straight to Integer and may be null.
			String procPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_PATH.getName()));
			String type = ResultElementType.JCL_PROCEDURE.getDisplayName();
			Integer procStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_START_ROW.getName());
			Integer procStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_START_COL.getName());
			Integer procEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_END_ROW.getName());
			Integer procEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_END_COL.getName());

			// add MainframeSourceNode to the properties
			MainframeSourceNode prgNode = new MainframeSourceNode(type, procPath);
			resultElement.addProperty("Node_Mainframe", prgNode);

			// add GraphFileAttribute
			Utils.setFileAttribute(resultElement, "22",
					procPath, procStartRow, procStartCol, procEndRow, procEndCol);

			break;

		default:
			break;
		}

	}
}
