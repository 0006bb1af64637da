/*
 * Builds a results tree from recordset rows, adding step, DD name and dataset levels below the
 * configured levels. buildResultsTree first loads the main recordset through MyCallback. Each row
 * walks the level chain from the shared root, reuses an existing child by key or creates one, and
 * fills the new node through addElementInfo. When the descriptor asks for it, a second recordset
 * named "StepInProcedure" is then loaded through ProcStepsCallback on the same root. Nodes from
 * the first load whose keys match are reused rather than duplicated.
 */
package com.ez.analysis.mainframe.usage.procInJob;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Tree provider whose tree level order follows the filter order and which reports no level with
 * categories and a limit.
 */
public class ProcInJobTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Corp.\n5737-B16\n© Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n"; //$NON-NLS-1$

	private Logger L = LoggerFactory.getLogger(ProcInJobTreeProvider.class);

	/**
	 * buildResultsTree reads its column map, the additional-SP flag and the second recordset
	 * provider from this inherited descriptor field.
	 */
	public ProcInJobTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		
		// filter levels followed by step -> DD name -> dataset
		List<ResultElementType> levelsOrderWithDataset = new ArrayList<ResultElementType>(levelsOrder);
		levelsOrderWithDataset.add(ResultElementType.JCL_STEP);
		levelsOrderWithDataset.add(ResultElementType.DDNAME);
		levelsOrderWithDataset.add(ResultElementType.DATASET);

		AbstractProcessRowCallback callback = 
				new MyCallback(root, levelsOrderWithDataset, elemTypeToElemNameColumnsMap);
		// This load runs before the procedure-step load, so PROJECT_INFO nodes it creates can be
		// found by key and reused by the second pass.
		rsProvider.load(callback, monitor);
		
		// add the steps of the procedures
		if (descriptor.mustRunAdditionalSP()) {
			RecordsetProvider stepProvider = descriptor.getRecordsetProvider("StepInProcedure"); //$NON-NLS-1$
			
			// create the chain for processing steps in procedure
			List<ResultElementType> addLevelOrders = new ArrayList<ResultElementType>();
			// PROJECT_INFO heads the second chain only when the main chain has it, so both passes
			// attach under the same top level of the shared root.
			if (levelsOrder.contains(ResultElementType.PROJECT_INFO)) {
				addLevelOrders.add(ResultElementType.PROJECT_INFO);
			}
			addLevelOrders.add(ResultElementType.JCL_PROCEDURE);
			addLevelOrders.add(ResultElementType.JCL_STEP);
			addLevelOrders.add(ResultElementType.DDNAME);
			addLevelOrders.add(ResultElementType.DATASET);

			AbstractProcessRowCallback steps_to_program_callback = 
					new ProcStepsCallback(root, addLevelOrders, elemTypeToElemNameColumnsMap);

			stepProvider.load(steps_to_program_callback, monitor);
		}
		
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return true;
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// A new empty set is returned on each call, so no level is reported as having categories
		// and a limit.
		return new HashSet<ResultElementType>();
	}
	
	// sets the source file attribute of a JCL step from the step path and start row
	private void setJCLStepPath(ResultElement resultElement, Row r) {
		// Both casts throw ClassCastException if the columns hold other types; a null start row is
		// passed on as is.
		String stepPath = (String) r.getColumnValue(DatabaseMetadata.STEP_PATH.getName());
		Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STEP_START_ROW.getName());
		
		Utils.setFileAttribute(resultElement, "22", stepPath, startRow);
	}
	
	/**
	 * Fills the properties of a newly created node from the row, by node type. Both callbacks call
	 * it only on creation, so a later row that reaches the same key leaves these properties
	 * unchanged. Types not listed get no properties here.
	 */
	private void addElementInfo(ResultElement resultElement, Row r) {
		switch (resultElement.getType()) {
		case PROJECT_INFO:
			resultElement.addProperty("ProjectInfo", r.getProjectInfo());
			break;
		case DATASET:
			// The name is made non-null before it is stored and before it is passed to
			// DatasetNode. The member name may still be null.
			String dataset = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_NAME.getName()));
			resultElement.addProperty(DatabaseMetadata.DATASET_NAME.getName(), dataset);
			Integer dsId = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_ID.getName());
			resultElement.addProperty(DatabaseMetadata.DATASET_ID.getName(), dsId);
			String datasetMemberName = (String) r.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
			if (datasetMemberName != null) {
				resultElement.addProperty(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), datasetMemberName);
			}
			String ddname = (String) r.getColumnValue(DatabaseMetadata.DD_NAME.getName());
			resultElement.addProperty(DatabaseMetadata.DD_NAME.getName(), ddname);
			Integer dsGenerationnNo = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
			// With a generation number the node gets it as a property and as a DatasetNode
			// argument; without one, an empty string takes its place in the DatasetNode.
			if (dsGenerationnNo != null) {
				resultElement.addProperty(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), dsGenerationnNo);
				resultElement.addProperty("Node_Mainframe", 
						new DatasetNode(dataset,datasetMemberName, dsGenerationnNo, ResultElementType.DATASET.getDisplayName()));
			}
			else {
				resultElement.addProperty("Node_Mainframe", 
						new DatasetNode(dataset,datasetMemberName, "", ResultElementType.DATASET.getDisplayName()));
			}
			DatasetUtils.setDDPath(resultElement, r);
			
			break;
		case JCL_JOB:
			// Every job column is stored even when its value is null.
			String jobName = (String) r.getColumnValue(DatabaseMetadata.JOB_NAME.getName());
			resultElement.addProperty(DatabaseMetadata.JOB_NAME.getName(), jobName);
			String memberName = (String) r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName());
			resultElement.addProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName(), memberName);
			Integer jobId = (Integer) r.getColumnValue(DatabaseMetadata.JOB_ID.getName());
			resultElement.addProperty(DatabaseMetadata.JOB_ID.getName(), jobId);
			String ca7JobName = (String) r.getColumnValue(DatabaseMetadata.CA7_JOB_NAME.getName());
			resultElement.addProperty(DatabaseMetadata.CA7_JOB_NAME.getName(), ca7JobName);
			Integer ca7jobId = (Integer) r.getColumnValue(DatabaseMetadata.CA7_JOB_ID.getName());
			resultElement.addProperty(DatabaseMetadata.CA7_JOB_ID.getName(), ca7jobId);
			String path = (String) r.getColumnValue((DatabaseMetadata.JOB_PATH.getName()));
			Utils.setFileAttribute(resultElement, "22", path);
			resultElement.addProperty("Node_Mainframe", 
				new MainframeSourceNode(ResultElementType.JCL_JOB.getDisplayName(), path));
			break;
		case JCL_STEP:
			setJCLStepPath(resultElement, r);
			String stepName = (String) r.getColumnValue(DatabaseMetadata.STEP_NAME.getName());
			resultElement.addProperty("Node_Mainframe", 
					new GenericProgramRelatedNode(stepName, ResultElementType.JCL_STEP.getDisplayName()));
			break;
		case JCL_PROCEDURE:
			// The procedure node carries the full start and end row and column range of the
			// procedure reference, unlike a step, which gets only a start row.
			String procName = (String) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
			resultElement.addProperty(DatabaseMetadata.PROC_EXEC_IN_STEP.getName(), procName);
			String procPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_PATH.getName()));
			String type = ResultElementType.JCL_PROCEDURE.getDisplayName();
			Integer procStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_START_ROW.getName());
			Integer procStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_START_COL.getName());
			Integer procEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_END_ROW.getName());
			Integer procEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PROC_EXEC_IN_STEP_END_COL.getName());
			MainframeSourceNode prgNode = new MainframeSourceNode(type, procPath);
			resultElement.addProperty("Node_Mainframe", prgNode);
			Utils.setFileAttribute(resultElement, "22", 
					procPath, procStartRow, procStartCol, procEndRow, procEndCol);
			break;
		// No break here; control falls through to the default branch, which ends the switch.
		case DDNAME:
			DatasetUtils.setDDPath(resultElement, r);
			String columnValue = (String) r.getColumnValue(DatabaseMetadata.DD_NAME.getName());
			DatasetUtils.setPropertiesInfoForDD(resultElement, r);
		default:
			break;
		}
		
	}

	/**
	 * Builds the main branch for each row by walking the chain from the configured levels down to
	 * dataset.
	 */
	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(final ResultElement root, final List<ResultElementType> levelsOrder,
				final Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			// Each row starts again at the root, so rows that share leading names merge into one
			// branch.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			parent = process(r, parent, projectInfo);
			return true;
		}
		
		public ResultElement process(Row r, ResultElement parent, ProjectInfo projectInfo) {
			// The loop bound uses <=, so it runs one more time than there are levels.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
				if (levelIndex < levelsOrder.size()) {
					// the extra last iteration does nothing
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
					// When the mapped column for a level equals the PROJECT_INFO enum name, the
					// name comes from the row's project info instead of a column. A null value
					// becomes the empty string.
					String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ?
							projectInfo.getName() : r.getColumnValue(elemNameColumn));
				    // A row with no DD name stops after the step level, leaving the step as a
				    // leaf.
				    if(levelElementType.equals(ResultElementType.DDNAME) && name.isEmpty()) {
						break;
					}
					// An empty dataset name ends the row at the DD node unless a spool class is
					// present. In that case computeDatasetName supplies the name.
					if (levelElementType.equals(ResultElementType.DATASET) && name.isEmpty()) {
						String spoolClassName = (String) r.getColumnValue(DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
						if(spoolClassName == null) {
							return parent;
						}
						name = DatasetUtils.computeDatasetName(r, name);
					}
					String key = name;
					// Dataset nodes are keyed by getFullDSName rather than by the display name, so
					// datasets that share a display name but differ in full name stay separate.
					if(ResultElementType.DATASET.equals(levelElementType)) {
						key = DatasetUtils.getFullDSName(r, name);
					}
					// A job is keyed by its name joined to its member name. For example, "PAYJOB"
					// with member "PJ1" gives the key "PAYJOBPJ1". The job is placed under the
					// category node returned by getCategory, not directly under the current
					// parent.
					if (levelElementType.equals(ResultElementType.JCL_JOB)) {
						String jobMemberName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName()));
						key = name.concat(jobMemberName);
						ResultElement categoryResultElement = Utils.getCategory(levelElementType, parent, null);
						parent = categoryResultElement;
					}
					// An existing child with the same key is reused as is; only new nodes get
					// properties and project info.
					ResultElement resultElement = parent.getChild(key);
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						addElementInfo(resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						
						parent.addChild(key, resultElement);
					}
					// The limit check runs for each level of each row, whether the node was new or
					// reused.
					checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				}
			}
			return parent;
		}

	}
	
	/**
	 * Adds procedure steps by walking the optional project level, then procedure, step, DD name
	 * and dataset. Here steps, not jobs, are grouped under a category node.
	 */
	class ProcStepsCallback extends AbstractProcessRowCallback {

		public ProcStepsCallback(final ResultElement root, final List<ResultElementType> levelsOrder,
				final Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ?
						projectInfo.getName() : r.getColumnValue(elemNameColumn));
			    if(levelElementType.equals(ResultElementType.DDNAME) && name.isEmpty()) {
					break;
				}
				if (levelElementType.equals(ResultElementType.DATASET) && name.isEmpty()) {
					String spoolClassName = (String) r.getColumnValue(DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
					if (spoolClassName == null) {
						// Returning true ends only this row at its DD node; loading continues with
						// the next row.
						return true;
					}
					name = DatasetUtils.computeDatasetName(r, name);
				}
				String key = name;
				if(ResultElementType.DATASET.equals(levelElementType)) {
					key = DatasetUtils.getFullDSName(r, name);
				}
				// Steps go under a category node of the procedure, so a procedure's steps share
				// one grouping node.
				if (levelElementType.equals(ResultElementType.JCL_STEP)) {
					ResultElement categoryResultElement = Utils.getCategory(levelElementType, parent, null);
					parent = categoryResultElement;
				}			
				ResultElement resultElement = parent.getChild(key);
				if (resultElement == null) {
					resultElement = new ResultElement(name, levelElementType, parent);
					addElementInfo(resultElement, r);
					Utils.completeProjectInfo(resultElement, projectInfo);

					parent.addChild(key, resultElement);
				}
				parent = resultElement;
			}
			return true;
		}
		
	}

}
