/*
 * Builds a tree of programs used in jobs from database rows, one row at a time. buildResultsTree
 * takes the level order and the column map from the descriptor and hands a row callback to the
 * recordset provider, which feeds rows to processRow. For each row, processRow walks down the
 * levels. At each level it finds or creates a child under the current parent, using a key built
 * for that level, then adds the row's properties and checks the limit. A row can stop part-way for
 * temporary or nameless DD and dataset entries. Program nodes are placed under a category node
 * rather than directly under the previous level.
 */
package com.ez.analysis.mainframe.usage.pgmInJob;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.preferences.PreferenceUtils;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class PgmInJobTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
            "5737-B16\n" +  //$NON-NLS-1$
            "© Copyright Example Corp. 2003, 2016.\n" + //$NON-NLS-1$
            "US Government Users Restricted Rights - Use, duplication or disclosure\n" + //$NON-NLS-1$
            "restricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

	/**
	 * Stores the descriptor in the inherited field; buildResultsTree later reads the column map
	 * from it.
	 */
	public PgmInJobTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}

	/**
	 * Tells the base class that tree levels nest in the same order as the filters.
	 */
	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return true;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		// The callback shares the same root, so every row adds its nodes to one tree.
		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// Program is the only level that gets category grouping and limit checks, which matches
		// the category lookup done for programs in processRow.
		Set<ResultElementType> ret = new HashSet<ResultElementType>();
		ret.add(ResultElementType.PROGRAM);
		return ret;
	}

	/**
	 * Turns each row into one path of nodes; root, levelsOrder and elemTypeToElemNameColumnsMap
	 * are inherited from the base callback.
	 */
	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {

			// Starts each row at the root; after each level the new or reused node becomes the
			// parent for the next level.
			ResultElement parent = root;
			ResultElementType levelElementType;
			String elemNameColumn;
			String name;
			String key;

			ProjectInfo projectInfo = r.getProjectInfo();
			// The bound is inclusive, but the inner check makes the last pass do nothing. With
			// three levels, indexes 0 to 3 run and index 3 is skipped.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {

				if (levelIndex < levelsOrder.size()) {

					levelElementType = levelsOrder.get(levelIndex);
					elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);

					// A column named after PROJECT_INFO is read from the row's project info
					// instead of a real column; a null value becomes "".
					name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo
							.getName() : r.getColumnValue(elemNameColumn));
					
					// The preference is read again for every level of every row.
					boolean displayTemptDatasets = PreferenceUtils.getPreferenceStore()
							.getBoolean("displayTemporaryDatasets"); //$NON-NLS-1$
					if(!displayTemptDatasets && levelElementType.equals(ResultElementType.DDNAME)) {
						String dsIsTemp = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_ISTEMP.getName()));
						// A value of "1" marks a temporary dataset. Returning true keeps the load
						// going but drops this row's deeper levels; nodes already made for earlier
						// levels stay in the tree.
						if("1".equals(dsIsTemp)) {
							return true;
						}
					}
					
					if(levelElementType.equals(ResultElementType.DDNAME) && name.isEmpty()) {
						String dsName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_NAME.getName()));
						// The row is dropped only if both the dataset name is empty and no name
						// can be computed. Otherwise a DD node with an empty name is still
						// created.
						if(dsName.isEmpty() && DatasetUtils.computeDatasetName(r, dsName) == null) {
							return true;
						}
					}
					
					if(levelElementType.equals(ResultElementType.DATASET) && name.isEmpty()) {
						// A nameless dataset is kept only when it has a spool class; in that case
						// its display name is computed from the row.
						String spoolClassName = (String) r.getColumnValue(DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
						if(spoolClassName == null) {
							return true;
						}
						name = DatasetUtils.computeDatasetName(r, name);
					}
					// Siblings are matched by key, not by display name, so two nodes with the same
					// name can sit side by side.
					key = name;
					if(ResultElementType.DATASET.equals(levelElementType)) {
						// Datasets are keyed by their full name as built by DatasetUtils.
						key = DatasetUtils.getFullDSName(r, name);
					}
					else if(ResultElementType.JCL_JOB.equals(levelElementType)) {
						String jobMemberName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName()));
						// Jobs with the same name from different members stay apart: "JOBA" with
						// member "M1" gives key "JOBAM1".
						key = name.concat(jobMemberName);
					}
					else if(levelElementType.equals(ResultElementType.PROGRAM)) {
							Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
							if (id != null) {
								// Program id 42 named "PAY" gives key "42__PAY". Without an id,
								// the name alone is the key.
								key = id.toString().concat("__").concat(name); //$NON-NLS-1$
							}							
							// Replaces the parent with a category node, so the program's lookup,
							// creation and limit check all happen under that category.
							parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
					}

					// search if a result element already exists under the parent
					ResultElement resultElement = parent.getChild(key);
					// Only the first row that reaches this key creates the node; later rows reuse
					// it.
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						Utils.completeProjectInfo(resultElement, projectInfo); //set right project info
						parent.addChild(key, resultElement);
					}

					// Runs for every row that reaches the element, not only when the element is
					// first created.
					addElementInfo(resultElement, r);
					
					// For programs, the parent passed here is the category node set above.
					PgmInJobTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					
					parent = resultElement; //next level goes under this element
					
				}
			}
			return true;
		}

		/**
		 * Copies row columns into properties according to the element's type; the display node is
		 * stored under "Node_Mainframe".
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			switch (resultElement.getType()) {
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
			case PROGRAM:
				// The id may be null and is stored as it is.
				Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
				resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
				Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
				if (programTypeId == null) {
					// no type id in the row: derive one from the program name
					programTypeId = ProgramUtils.getFakeProgTypeID(resultElement.getName());
				}
				resultElement.addProperty("Program Type Id", programTypeId);

				String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));

				resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

				String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
				// This is called after the type id property has been added to the element.
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);
				
				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);

				// File location attributes are set only when a program path exists.
				if (!programPath.isEmpty()) {
					Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
					Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
					Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
					Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
					Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
				}
				
				String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
				if (ancestorName != null && !ancestorName.isEmpty()) {
					resultElement.addProperty("Ancestor Name", ancestorName);
					Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
					resultElement.addProperty("Ancestor Id", ancestorId);
				}
				break;
			case DATASET:
				String dataset = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.DATASET_NAME.getName(), dataset);
				String datasetMemberName = (String) r.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), datasetMemberName);
				String ddname = (String) r.getColumnValue(DatabaseMetadata.DD_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.DD_NAME.getName(), ddname);

				//for dataset node from mainframe 
				Integer dsId = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_ID.getName());
				resultElement.addProperty(DatabaseMetadata.DATASET_ID.getName(), dsId);

				Integer dsGenerationnNo = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
				// The mainframe node gets the generation number when there is one, otherwise an
				// empty string.
				if (dsGenerationnNo != null) {
					resultElement.addProperty(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), dsGenerationnNo);
					resultElement.addProperty("Node_Mainframe", new DatasetNode(dataset, datasetMemberName, dsGenerationnNo, ResultElementType.DATASET.getDisplayName()));
				} else {
					resultElement.addProperty("Node_Mainframe", new DatasetNode(dataset, datasetMemberName, "",
							ResultElementType.DATASET.getDisplayName()));
				}

				//set dataset path on dd  
				DatasetUtils.setDDPath(resultElement, r);
				
				break;
			case JCL_JOB:
				String jobName = (String) r.getColumnValue(DatabaseMetadata.JOB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_NAME.getName(), jobName);
				String memberName = (String) r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName(), memberName);
				Integer ca7jobId = (Integer) r.getColumnValue(DatabaseMetadata.CA7_JOB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.CA7_JOB_ID.getName(), ca7jobId);
				String ca7jobName = (String) r.getColumnValue(DatabaseMetadata.CA7_JOB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.CA7_JOB_NAME.getName(), ca7jobName);
				Integer jobId = (Integer) r.getColumnValue(DatabaseMetadata.JOB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_ID.getName(), jobId);
				String jobPath = (String) r.getColumnValue(DatabaseMetadata.JOB_PATH.getName());
				Utils.setFileAttribute(resultElement, "22", jobPath); //22 -> jcl job type id
				// Pairs the job's display name with its source path for the mainframe view.
				resultElement.addProperty("Node_Mainframe", new MainframeSourceNode(ResultElementType.JCL_JOB.getDisplayName(), jobPath));
				break;
			case DDNAME:
				// DD nodes get their path and property-view details from DatasetUtils, using the
				// same row.
				DatasetUtils.setDDPath(resultElement, r);
				DatasetUtils.setPropertiesInfoForDD(resultElement, r);
				break;
			case JCL_STEP:
				String stepPath = (String) r.getColumnValue(DatabaseMetadata.STEP_PATH.getName());
				// Only the step's start row is passed, with no columns or end position.
				Integer jobStartRow = (Integer) r.getColumnValue(DatabaseMetadata.STEP_START_ROW.getName());
				String stepName = (String) r.getColumnValue(DatabaseMetadata.STEP_NAME.getName());
				Utils.setFileAttribute(resultElement, "22", stepPath, jobStartRow); //22 -> jcl job type id
				resultElement.addProperty("Node_Mainframe", new GenericProgramRelatedNode(stepName, ResultElementType.JCL_STEP.getDisplayName()));
				break;
			// Any other level type gets no extra properties.
			default:
				break;
			}
		}
	}
}
