/*
 * Builds a tree of jobs and the datasets they use from recordset rows. Each row is walked through
 * the configured levels plus a trailing DATASET level, reusing existing child nodes by key and
 * creating missing ones with their properties. When the descriptor asks for it, two more
 * recordsets are loaded with the same levels ending in PROGRAM and JCL_PROCEDURE, adding those
 * leaves under the same root. All passes share and change one root in load order, so the dataset
 * pass always runs first.
 */
package com.ez.analysis.mainframe.usage.jobInfo;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class JobDSTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Software Co." + "\n5737-B16"
			+ "\n\u00a9 Copyright Example Software Co. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with Example Software Co.\n\n";

	/**
	 * The descriptor goes into the inherited field because buildResultsTree reads its column map,
	 * its extra-run flag and its recordset providers.
	 */
	public JobDSTreeProvider(UsageDescriptorAdapter descriptor) {
		super.descriptor = descriptor;
	}

	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		
		// A copy is extended so the list from getLevelsOrder stays unchanged and can be reused for
		// the program and procedure passes.
		List<ResultElementType> levelsOrderWithDataset = new ArrayList<ResultElementType>(levelsOrder);
		levelsOrderWithDataset.add(ResultElementType.DATASET);
		MyCallback callback = new MyCallback(root, levelsOrderWithDataset, elemTypeToElemNameColumnsMap);
		
		rsProvider.load(callback, monitor);
		
		// Each extra pass appends a different leaf type to the same base levels. For example, base
		// levels [PROJECT_INFO, JCL_JOB] become [PROJECT_INFO, JCL_JOB, PROGRAM] for the first
		// pass and end in JCL_PROCEDURE for the second.
		if (descriptor.mustRunAdditionalSP()) {
			// run recordsetProvider for PROGRAM
			RecordsetProvider pgmProvider = descriptor.getRecordsetProvider("PgmInJob");
			List<ResultElementType> levelsOrderWithPrg = new ArrayList<ResultElementType>(levelsOrder);
			levelsOrderWithPrg.add(ResultElementType.PROGRAM);
			PgmCallback pgmCallback = new PgmCallback(root, levelsOrderWithPrg, elemTypeToElemNameColumnsMap);
			pgmProvider.load(pgmCallback, monitor);

			// run recordsetProvider for PROCEDURE
			RecordsetProvider procProvider = descriptor.getRecordsetProvider("ProcedureInJob");
			List<ResultElementType> levelsOrderWithPrc = new ArrayList<ResultElementType>(levelsOrder);
			levelsOrderWithPrc.add(ResultElementType.JCL_PROCEDURE);
			ProcCallback procCallback = new ProcCallback(root, levelsOrderWithPrc, elemTypeToElemNameColumnsMap);
			procProvider.load(procCallback, monitor);
		}
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return true;
	}

	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		// No level is reported here; the DATASET category node is created directly in processRow
		// instead.
		return new HashSet<ResultElementType>();
	}
	
	/**
	 * Row callback that turns each row into a path from the root down through every level, sharing
	 * nodes with earlier rows whose keys match.
	 */
	class MyCallback extends AbstractProcessRowCallback {

		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			
			// parent moves down one level per iteration, so each level's node is looked up among
			// the children of the node made or found for the level before.
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				
				ResultElementType levelElementType = levelsOrder.get(levelIndex);
				String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
				// A column mapped to the PROJECT_INFO name takes the project's name from the row
				// instead of a column value. Null becomes empty so the concatenations below cannot
				// fail.
				String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? 
									projectInfo.getName() : r.getColumnValue(elemNameColumn));
				
				String jobMemberName;
				String key = name;
				
				// we have special keys for JCL JOB
				if (ResultElementType.JCL_JOB.equals(levelElementType)) {
					jobMemberName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName()));
					key = name.concat(jobMemberName);
				} else if (levelElementType.equals(ResultElementType.DATASET)) {
					// skip DATASET for which dataset name is empty
					if (name.isEmpty()) {
						// Returning here ends work on this row after the earlier levels were
						// already added, so a job can appear with no dataset under it.
						return true;
					}
					// Datasets hang under a category node obtained for the current parent rather
					// than directly under the job.
					ResultElement categoryResultElement = Utils.getCategory(levelElementType, parent, null);
					parent = categoryResultElement;

					String datasetMemberName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME.getName()));
					key =name.concat(datasetMemberName);
				}
					
				// Only the first row with a given key creates and fills the element; later rows
				// with the same key reuse it, so their other column values are not recorded.
				ResultElement resultElement = parent.getChild(key);
				if (resultElement == null) {
					resultElement = new ResultElement(name, levelElementType, parent);
					addElementInfo(resultElement, r);
					Utils.completeProjectInfo(resultElement, projectInfo);
					parent.addChild(key, resultElement);
				}
				
				// check if we reached the limit for the level ResultElementType
				JobDSTreeProvider.this.checkLimitReached(levelElementType, root, parent);
				
				parent = resultElement;
			}
			return true;
		}

		/**
		 * Copies level-specific columns into a newly created element's properties; types other
		 * than PROJECT_INFO, DATASET and JCL_JOB get none.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			switch (resultElement.getType()) {
			case PROJECT_INFO:
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;
				
			case DATASET:
				String dataset = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DATASET_NAME.getName()));
				resultElement.addProperty(DatabaseMetadata.DATASET_NAME.getName(), dataset);
				
				Integer dsId = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_ID.getName());
				resultElement.addProperty(DatabaseMetadata.DATASET_ID.getName(), dsId);
				
				String ddName = (String)r.getColumnValue(DatabaseMetadata.DD_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.DD_NAME.getName(), ddName);
				
				String datasetMemberName = "";
				// The member column is optional in this recordset, so when it is absent the member
				// stays empty and the DatasetNode is built with an empty member.
				if (r.hasColumn(DatabaseMetadata.DATASET_MEMBER_NAME.getName())) {
					datasetMemberName = (String)r.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
					resultElement.addProperty(DatabaseMetadata.DATASET_MEMBER_NAME.getName(), datasetMemberName);
				}
				
				Integer dsGenerationnNo = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
				// Without a generation number the DatasetNode is built with an empty string in its
				// place.
				if (dsGenerationnNo != null) {
					resultElement.addProperty(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName(), dsGenerationnNo);
					resultElement.addProperty("Node_Mainframe",
							new DatasetNode(dataset, datasetMemberName, dsGenerationnNo, ResultElementType.DATASET.getDisplayName()));
				} else {
					resultElement.addProperty("Node_Mainframe",
							new DatasetNode(dataset, datasetMemberName, "", ResultElementType.DATASET.getDisplayName()));
				}
				break;

			case JCL_JOB:
				String jobName = (String)r.getColumnValue(DatabaseMetadata.JOB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_NAME.getName(), jobName);
				
				String memberName = (String)r.getColumnValue(DatabaseMetadata.JOB_MEMBER_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName(), memberName);
				
				Integer jobId = (Integer) r.getColumnValue(DatabaseMetadata.JOB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.JOB_ID.getName(), jobId);

				String ca7jobName = (String)r.getColumnValue(DatabaseMetadata.CA7_JOB_NAME.getName());
				resultElement.addProperty(DatabaseMetadata.CA7_JOB_NAME.getName(), ca7jobName);

				Integer ca7JobId = (Integer) r.getColumnValue(DatabaseMetadata.CA7_JOB_ID.getName());
				resultElement.addProperty(DatabaseMetadata.CA7_JOB_ID.getName(), ca7JobId);

				String path = (String) r.getColumnValue(DatabaseMetadata.JOB_PATH.getName());
				// The same job path feeds both the file attribute and the MainframeSourceNode
				// stored under Node_Mainframe.
				Utils.setFileAttribute(resultElement, "22", path);

				resultElement.addProperty("Node_Mainframe",	new MainframeSourceNode(ResultElementType.JCL_JOB.getDisplayName(), path));
				break;

			default:
				break;
			}
		}

	}

}
