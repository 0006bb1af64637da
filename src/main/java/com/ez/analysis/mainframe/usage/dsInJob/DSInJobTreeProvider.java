/*
 * Builds a results tree of datasets used in jobs from a recordset, one row at a time.
 * buildResultsTree hands a MyCallback to the recordset provider, and the provider calls processRow
 * once per row. processRow walks the configured levels from the root. At each level it reuses an
 * existing child with the same key or creates a new element, whose properties addElementInfo fills
 * from that row's columns. Step elements get a source selection property, and makeViewStepAction
 * reads it to offer a context-menu and double-click action that opens the step in an editor.
 */
package com.ez.analysis.mainframe.usage.dsInJob;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.ElementActionWithJob;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.utils.Utils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The tree provider used by a dataset usage in job analysis.
 */
public class DSInJobTreeProvider extends ResultsTreeProvider {

	/** The copyright. */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n"
			+ "5737-B16\n"
			+ "\u00a9 Copyright IBM Corp. 2003, 2017.\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure\nrestricted by GSA ADP Schedule "
			+ "Contract with IBM Corp.\n\n";

	/** Property key of the step source selection. */
	private static final String STEP_IN_JOB_PATH = "StepPath";

	/**
	 * Label for the statement type entry that addElementInfo adds to an AMS statement's mainframe
	 * node.
	 */
	private static final String stmtTypelbl = Messages.getString(
			DSInJobTreeProvider.class, "stmt.type");

	/**
	 * Label for the access type entry on the same AMS statement node.
	 */
	private static final String accesTypelbl = Messages.getString(
			DSInJobTreeProvider.class, "access.type");

	/**
	 * The text to be displayed into the context menu option
	 */
	private final String SHOW_STEP_SOURCE = Messages.getString(
			DSInJobTreeProvider.class, "step.goToSource.button");

	/**
	 * Constructor for DSInJobTreeProvider.
	 * 
	 * @param descriptor
	 *            UsageDescriptorAdapter
	 */
	public DSInJobTreeProvider(UsageDescriptorAdapter descriptor) {
		// The descriptor supplies the element-type-to-column map that buildResultsTree passes to
		// the row callback.
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root,
			RecordsetProvider rsProvider, IProgressMonitor monitor) {
		// The level order decides the depth at which each element type appears under the root.
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor
				.getElemTypeToElemNameColumnsMap();
		MyCallback callback = new MyCallback(root, levelsOrder,
				elemTypeToElemNameColumnsMap);
		// The provider drives the callback, so the tree is filled as rows are loaded.
		rsProvider.load(callback, monitor);
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		// Declares that the tree levels follow the same order as the filters.
		return true;
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// An empty set means no level is given categories and a limit by this provider.
		return new HashSet<ResultElementType>();
	}

	/**
	 * Rows callback specific for usage dataset in job.
	 */
	class MyCallback extends AbstractProcessRowCallback {

		/**
		 * Constructor for MyCallback.
		 * 
		 * @param root
		 *            ResultElement parent for all elements
		 * @param levelsOrder
		 *            List
		 * @param elemTypeToElemNameColumnsMap
		 *            Map
		 */
		public MyCallback(ResultElement root,
				List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		/**
		 * Adds the row to the tree, one element for each analysis level.
		 */
		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			// Each row starts at the root and moves parent down one level per iteration, so a row
			// becomes one path from root to leaf that shares nodes with earlier rows.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
					// this is for analysis tree levels
					ResultElementType levelElementType = levelsOrder
							.get(levelIndex);

					// A row with an AMS statement description replaces its DDNAME level with an
					// IDCAMS_AMS_STMT level, so such rows branch differently under the same step.
					if (ResultElementType.DDNAME.equals(levelElementType)
							&& isAMSStatement(r)) {
						levelElementType = ResultElementType.IDCAMS_AMS_STMT;
					}

					String elemNameColumn = elemTypeToElemNameColumnsMap
							.get(levelElementType);

					// When the mapped column equals the PROJECT_INFO enum name, the project's name
					// is used instead of a row column; a null value becomes an empty string.
					String name = com.ez.analysis.mainframe.usage.ui.Utils
							.null2empty(ResultElementType.PROJECT_INFO.name()
									.equals(elemNameColumn) ? projectInfo
									.getName() : r
									.getColumnValue(elemNameColumn));

					// The key decides which rows merge into one child; by default it is the
					// displayed name.
					String key = name;
					if (ResultElementType.DATASET.equals(levelElementType)) {
						// Datasets are keyed by the full name built from the row, not by the
						// display name.
						key = DatasetUtils.getFullDSName(r, name);
					} else if (ResultElementType.JCL_JOB
							.equals(levelElementType)) {
						// Jobs are keyed by job name plus member name. For example, job PAYJOB in
						// member MEMA gets key PAYJOBMEMA, so one job name in two members yields
						// two nodes.
						String memberName = com.ez.analysis.mainframe.usage.ui.Utils
								.null2empty(r
										.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME
												.getName()));
						key += memberName;
					} else if (ResultElementType.DDNAME.equals(levelElementType)) {
						// DD names are grouped under a category node beneath the current parent
						// rather than directly under it.
						parent = com.ez.analysis.mainframe.usage.ui.Utils
								.getCategory(levelElementType, parent, null);
					} else if (ResultElementType.IDCAMS_AMS_STMT
							.equals(levelElementType)) {
						// The AMS statement sits under its own category and is looked up by key,
						// but it is created without addElementInfo, so it carries only its name
						// and type.
						parent = com.ez.analysis.mainframe.usage.ui.Utils
								.getCategory(levelElementType, parent, null);
						ResultElement resultElement = parent.getChild(key);
						if (resultElement == null) {
							resultElement = new ResultElement(name,
									levelElementType, parent);
							parent.addChild(key, resultElement);
						}
						parent = resultElement;
						// The same level then continues as a statement source info child of the
						// AMS statement, named from that type's mapped column.
						levelElementType = ResultElementType.STMT_SOURCE_INFO;
						name = com.ez.analysis.mainframe.usage.ui.Utils
								.null2empty(r
										.getColumnValue(elemTypeToElemNameColumnsMap
												.get(levelElementType)));
						// A null key skips the lookup below, so every AMS row adds its own source
						// info element.
						key = null;
					} else if (ResultElementType.JCL_STEP
							.equals(levelElementType)) {
						// Steps are keyed by step name plus the executed program or procedure. For
						// example, STEP1 running PGMA gets key STEP1PGMA.
						String procOrPgmInStep = com.ez.analysis.mainframe.usage.ui.Utils
								.null2empty(r
										.getColumnValue(DatabaseMetadata.STEP_PROC_OR_PGM
												.getName()));
						if (procOrPgmInStep != null) {
							key += procOrPgmInStep;
						}
					}

					// Elements are reused by key; a null key always forces a new element.
					ResultElement resultElement = (key != null) ? parent
							.getChild(key) : null;
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType,parent);
						// Properties and project info are set only when the element is created, so
						// later rows that reuse it keep the first row's values.
						addElementInfo(resultElement, r);
						com.ez.analysis.mainframe.usage.ui.Utils
								.completeProjectInfo(resultElement, projectInfo);
						if (key == null) {
							// Elements without a key are registered under their display name.
							key = resultElement.getDisplayName();
						}
						parent.addChild(key, resultElement);
					}

					// The limit is checked against the parent before the walk descends into the
					// element.
					DSInJobTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				}
			}
			return true;
		}

		private boolean isAMSStatement(Row r) {
			// Any non-null description counts as an AMS statement, including an empty string.
			Object amsStmt = r.getColumnValue(DatabaseMetadata.AMS_STMT_DESC_COL
					.getName());
			if (amsStmt != null)
				return true;
			return false;
		}

		private void addElementInfo(ResultElement resultElement, Row r) {
			// Each element type gets its own properties; any type not listed gets none.
			switch (resultElement.getType()) {
			// Stores the statement path and start row, a mainframe node with statement and access
			// type entries, and a file attribute covering the statement's start and end positions.
			case STMT_SOURCE_INFO: {
				String amsStmtName = (String) r
						.getColumnValue(DatabaseMetadata.AMS_STMT_DESC_COL
								.getName());
				String amsUsageName = (String) r
						.getColumnValue(DatabaseMetadata.AMS_USAGE_DESC_COL
								.getName());
				String stmtPath = (String) r
						.getColumnValue(DatabaseMetadata.AMS_STMT_PATH_COL
								.getName());
				Integer stmtStartRow = (Integer) r
						.getColumnValue(DatabaseMetadata.AMS_START_ROW
								.getName());
				resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR
						.getName(), stmtPath);
				resultElement.addProperty("Stmt Start Row", stmtStartRow);
				MainframeSourceNode propObj = new MainframeSourceNode(
						ResultElementType.JCL_JOB.getDisplayName(), stmtPath);

				resultElement.addProperty("Node_Mainframe",
						propObj);
				propObj.addEntry(stmtTypelbl, amsStmtName);
				propObj.addEntry(accesTypelbl, amsUsageName);
				Integer stmtStartCol = (Integer) r
						.getColumnValue(DatabaseMetadata.AMS_START_COL
								.getName());
				Integer stmtEndRow = (Integer) r
						.getColumnValue(DatabaseMetadata.AMS_END_ROW.getName());
				Integer stmtEndCol = (Integer) r
						.getColumnValue(DatabaseMetadata.AMS_END_COL.getName());
				com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute(
						resultElement, "22", stmtPath, stmtStartRow,
						stmtStartCol, stmtEndRow, stmtEndCol);
				break;
			}
			case PROJECT_INFO: {
				// Keeps the row's project info so later actions can find the project by name.
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			}
			case DATASET: {
				// Dataset and member names are stored as empty strings when null, while the DD
				// name and id are stored as read.
				String dataset = com.ez.analysis.mainframe.usage.ui.Utils
						.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_NAME
								.getName()));
				resultElement.addProperty(
						DatabaseMetadata.DATASET_NAME.getName(), dataset);

				String datasetMemberName = com.ez.analysis.mainframe.usage.ui.Utils
						.null2empty(r
								.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME
										.getName()));
				resultElement.addProperty(
						DatabaseMetadata.DATASET_MEMBER_NAME.getName(),
						datasetMemberName);
				String ddname = (String) r
						.getColumnValue(DatabaseMetadata.DD_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.DD_NAME.getName(),
						ddname);
				Integer dsId = (Integer) r
						.getColumnValue(DatabaseMetadata.DATASET_ID.getName());
				resultElement.addProperty(
						DatabaseMetadata.DATASET_ID.getName(), dsId);

				Integer dsGenerationnNo = (Integer) r
						.getColumnValue(DatabaseMetadata.DATASET_GENERATION_NUMBER
								.getName());
				// The generation number goes to the dataset node when present; otherwise an empty
				// string takes its place.
				if (dsGenerationnNo != null) {
					resultElement
							.addProperty(
									DatabaseMetadata.DATASET_GENERATION_NUMBER
											.getName(), dsGenerationnNo);

					resultElement.addProperty("Node_Mainframe",
							new DatasetNode(dataset, datasetMemberName,
									dsGenerationnNo, ResultElementType.DATASET
											.getDisplayName()));
				} else {

					resultElement.addProperty("Node_Mainframe",
							new DatasetNode(dataset, datasetMemberName, "",
									ResultElementType.DATASET.getDisplayName()));

				}
				break;
			}
			case JCL_JOB: {
				// Stores the job's name, member, id and CA7 name and id, then links the element to
				// the job source through a file attribute and a source node.
				String jobName = (String) r
						.getColumnValue(DatabaseMetadata.JOB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_NAME.getName(),
						jobName);
				String memberName = (String) r
						.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME
								.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_MEMBER_NAME
						.getName(), memberName);

				Integer jobId = (Integer) r
						.getColumnValue(DatabaseMetadata.JOB_ID.getName());
				resultElement
						.addProperty(DatabaseMetadata.JOB_ID.getName(), jobId);
				String ca7jobName = (String) r
						.getColumnValue(DatabaseMetadata.CA7_JOB_NAME.getName());
				resultElement.addProperty(
						DatabaseMetadata.CA7_JOB_NAME.getName(), ca7jobName);

				Integer ca7jobId = (Integer) r
						.getColumnValue(DatabaseMetadata.CA7_JOB_ID.getName());
				resultElement.addProperty(
						DatabaseMetadata.CA7_JOB_ID.getName(), ca7jobId);
				String jobPath = (String) r
						.getColumnValue(DatabaseMetadata.JOB_PATH.getName());
				com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute(
						resultElement, "22", jobPath);
				resultElement.addProperty(
						"Node_Mainframe",
						new MainframeSourceNode(ResultElementType.JCL_JOB
								.getDisplayName(), jobPath));

				break;
			}
			case JCL_STEP: {
				// A step runs a procedure only when the column equals the string "1"; any other
				// value, including null, is treated as a program.
				Boolean isProcInStep = "1".equals(r
						.getColumnValue(DatabaseMetadata.STEP_IS_EXEC_PROC
								.getName()));
				String procOrPgmInStep = (String) r
						.getColumnValue(DatabaseMetadata.STEP_PROC_OR_PGM
								.getName());
				resultElement.addProperty(
						DatabaseMetadata.STEP_PROC_OR_PGM.getName(),
						procOrPgmInStep);

				String stepPath = (String) r
						.getColumnValue(DatabaseMetadata.STEP_PATH.getName());

				Integer jobStartRow = (Integer) r
						.getColumnValue(DatabaseMetadata.STEP_START_ROW
								.getName());
				// The selection points at the step's start row in its file; makeViewStepAction
				// opens the editor from it.
				TextSelectionInFile infoSel = new TextSelectionInFile(stepPath,
						"22", new Integer[] { jobStartRow });
				resultElement.addProperty(STEP_IN_JOB_PATH, infoSel);
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				String pgmOrProcPath = com.ez.analysis.mainframe.usage.ui.Utils
						.null2empty(r
								.getColumnValue(DatabaseMetadata.PGM_OR_PROC_PATH
										.getName()));
				// The type label defaults to the procedure display name and is replaced only for
				// programs.
				String programType = ResultElementType.JCL_PROCEDURE
						.getDisplayName();
				// A non-empty program or procedure path allows a file attribute with a full source
				// range.
				if (!pgmOrProcPath.isEmpty()) {
					String editorId = "22";
					// For a program, the program type id is read as an Integer and turned into a
					// type name; it also replaces the default editor id.
					if (!isProcInStep) {
						// if the program refers a compiled program
						resultElement.addProperty("Program name",
								procOrPgmInStep);
						Integer programTypeId = (Integer) r.getColumnValue(
								DatabaseMetadata.PRG_TYPE_ID.getName());
						programType = com.ez.mainframe.data.utils.Utils
								.getPrgType(programTypeId.toString());

						Integer id = (Integer) r.getColumnValue(
								DatabaseMetadata.PRG_ID.getName());
						resultElement.addProperty(DatabaseMetadata.PRG_ID
								.getName(), id);
						resultElement.addProperty(DatabaseMetadata.PRG_PATH
								.getName(), pgmOrProcPath);
						resultElement.addProperty("Program Type Id",
								programTypeId);
						editorId = programTypeId.toString();
					} else {
						resultElement.addProperty(
								DatabaseMetadata.PROC_EXEC_IN_STEP.getName(),
								procOrPgmInStep);
					}
					Integer pgmOrProcStartRow = (Integer) r
							.getColumnValue(DatabaseMetadata.PGM_OR_PROC_START_ROW
									.getName());
					Integer pgmOrProcStartCol = (Integer) r
							.getColumnValue(DatabaseMetadata.PGM_OR_PROC_START_COL
									.getName());
					Integer pgmOrProcEndRow = (Integer) r
							.getColumnValue(DatabaseMetadata.PGM_OR_PROC_END_ROW
									.getName());
					Integer pgmOrProcEndCol = (Integer) r
							.getColumnValue(DatabaseMetadata.PGM_OR_PROC_END_COL
									.getName());
					com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute(
							resultElement, editorId, pgmOrProcPath,
							pgmOrProcStartRow, pgmOrProcStartCol,
							pgmOrProcEndRow, pgmOrProcEndCol);

				} else {
					// Without a path, a program gets its type through
					// ProgramUtils.setFakeProgTypeID, while a procedure only records its name.
					if (!isProcInStep) {
						String pgmName = (String) r
								.getColumnValue(DatabaseMetadata.STEP_PROC_OR_PGM
										.getName());
						ProgramUtils.setFakeProgTypeID(resultElement, pgmName);
					} else {
						resultElement.addProperty(
								DatabaseMetadata.PROC_EXEC_IN_STEP.getName(),
								procOrPgmInStep);
					}
				}
				if (!isProcInStep) {
					// For programs, the type is read back from the element, and the properties
					// viewer falls back to the step path when the program path is empty.
					programType = ProgramUtils.getProgramTypeAsString(resultElement);
					ProgramUtils.setPropertiesViewer(resultElement, procOrPgmInStep,
							pgmOrProcPath.isEmpty() ? stepPath : pgmOrProcPath, programType);

				} else {
					// For procedures, the node uses the procedure type label and the program or
					// procedure path, which can be empty here.
					MainframeSourceNode prgNode = new MainframeSourceNode(
							programType, pgmOrProcPath);
					resultElement.addProperty("Node_Mainframe",
							prgNode);
				}
				break;
			}
			case DDNAME: {
				// DD elements get their path and property info from DatasetUtils, based on the
				// row.
				DatasetUtils.setDDPath(resultElement, r);
				DatasetUtils.setPropertiesInfoForDD(resultElement, r);
				break;
			}
			default: {
				break;
			}
			}
		}
	}

	/**
	 * Enable/disable context menu action for a given result element.
	 * 
	 * @param resultElem
	 *            ResultElement
	 * @return list of actions, or null when there is none
	 */

	@Override
	public List<ElementActionWithJob> contributeToContextMenu(
			ResultElement resultElem) {
		// Returns null instead of an empty list when the element has no step action.
		List<ElementActionWithJob> list = null;
		ElementActionWithJob linkEditor = makeViewStepAction(resultElem);
		if (linkEditor != null) {
			list = new ArrayList<ElementActionWithJob>();
			list.add(linkEditor);
		}
		return list;
	}

	@Override
	public ElementActionWithJob contributeToDoubleClick(ResultElement resultElem) {
		// Double-click runs the same action the context menu offers, or does nothing when it is
		// null.
		ElementActionWithJob action = makeViewStepAction(resultElem);
		return action;
	}

	private ElementActionWithJob makeViewStepAction(ResultElement resultElem) {
		ElementActionWithJob linkEditor = null;
		// Only elements with a step selection get an action, and addElementInfo sets that property
		// only on JCL_STEP elements.
		if (resultElem != null
				&& resultElem.getProperty(STEP_IN_JOB_PATH) != null) {
			linkEditor = new ElementActionWithJob() {
				@Override
				public void execute(IProgressMonitor monitor) {

					monitor.beginTask(Messages.getString(
							DSInJobTreeProvider.class, "goToSource.task.text"),
							IProgressMonitor.UNKNOWN);
					// open the step view editor
					TextSelectionInFile path = (TextSelectionInFile) resultElem
							.getProperty(STEP_IN_JOB_PATH);
					// The editor call takes a set of selections; here it holds just the step's
					// selection.
					Set<TextSelectionInFile> options = new HashSet<TextSelectionInFile>();
					options.add(path);
					ProjectInfo pi = (ProjectInfo) resultElem
							.getProperty("ProjectInfo");
					// The project name is null when the element has no project info.
					String prjName = pi != null ? pi.getName() : null;
					Utils.openEditor(options, prjName);
					monitor.done();
				}
			};
			linkEditor.setText(SHOW_STEP_SOURCE);
			// The action keeps its element so the execute method can read the selection and
			// project info from it.
			linkEditor.setResultElem(resultElem);
		}
		return linkEditor;
	}

}
