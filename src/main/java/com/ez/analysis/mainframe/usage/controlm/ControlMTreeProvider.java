/*
 * Builds a results tree from recordset rows of Control-M data: buildResultsTree hands a
 * ControlMCallback to the recordset provider, whose load calls processRow per row. Each row is
 * walked down the configured level order from the root, naming a node at each level from the
 * column mapped to that level's type. An existing child with that name is reused, otherwise a new
 * one is created and filled with properties from the row. Rows that share leading values therefore
 * share branches of the tree.
 */
package com.ez.analysis.mainframe.usage.controlm;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class ControlMTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Software\n5737-B16\n© Copyright Acme Software 2003, 2022.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Software.\n\n";


	/**
	 * Stores the descriptor that buildResultsTree later reads for its element-name column map, so
	 * it must not be null.
	 */
	public ControlMTreeProvider(UsageDescriptorAdapter descriptor){
		this.descriptor = descriptor;
	}
	
	@Override
	public void buildResultsTree(ResultElement root, 
			RecordsetProvider rsProvider, IProgressMonitor monitor) {
		// The level order sets the depth of every branch, one tree level per entry.
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
		ControlMCallback callback = new ControlMCallback(root, levelsOrder,
				elemTypeToElemNameColumnsMap);
		// The tree is built in place under root while load feeds rows to the callback.
		rsProvider.load(callback, monitor);
	}

	/**
	 * Row callback that grows the tree; root, levelsOrder and the name-column map are kept by the
	 * base class from the constructor arguments.
	 */
	class ControlMCallback extends AbstractProcessRowCallback {

		Map<Integer, ResultElement> segmentsMap = new HashMap<Integer, ResultElement>();
		
		public ControlMCallback(ResultElement root,
				List<ResultElementType> levelsOrder,
				Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			
			// Each row starts again at the root, so its whole path is matched from the top down.
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			
			for (int levelIndex = 0; levelIndex < levelsOrder.size(); levelIndex++) {
				
				if (levelIndex < levelsOrder.size()) {
					ResultElementType levelElementType = levelsOrder.get(levelIndex);
					// Every type in levelsOrder needs an entry in this map, otherwise
					// elemNameColumn is null and the equals call below throws
					// NullPointerException.
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);

					// A level mapped to the PROJECT_INFO constant name takes the project's name
					// instead of a column value; either way the result passes through
					// Utils.null2empty.
					String name = 
							Utils.null2empty(
									ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)
									? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					
					// At the application level a blank application value is shown as "N/A", so all
					// rows without an application gather under one labelled node rather than one
					// with an empty name.
					if(elemNameColumn.equals(DatabaseMetadata.CTRLM_APPLICATION.getName()) && Utils.null2empty(r.getColumnValue(elemNameColumn)).isEmpty()) {
						name = "N/A";
					}
			
					// Children are keyed by display name, so rows (folder A, app X) and (folder A,
					// app Y) give one node A with children X and Y.
					String key = name;
					ResultElement resultElement = parent.getChild(key);
					
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						// Properties come from the row that first creates the node; later rows
						// with the same name leave them unchanged.
						addElementInfo (resultElement, r);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}
							
					// Runs for each level whether the node was new or reused, and receives the
					// parent before it is advanced to the child.
					ControlMTreeProvider.this.checkLimitReached(levelElementType, root, parent);
					parent = resultElement;
				
				} else  if (levelIndex == levelsOrder.size()) {
					
					String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.CTRLM_JOB);
					String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));

					ResultElement resultElement = new ResultElement(prgName, ResultElementType.CTRLM_JOB, parent);
					Utils.completeProjectInfo(resultElement, projectInfo);
					this.addElementInfo(resultElement, r);			
					parent.addChild(resultElement.getDisplayName(), resultElement);
								
				}
				
			}
							
			return true;
			
		}
		
		private ResultElement getOrCretateChild(Row r, ResultElement parent, ProjectInfo projectInfo, ResultElementType levelElementType, String name) {

			ResultElement resultElement = parent.getChild(name);
			
			if (resultElement == null) {
				
				resultElement = new ResultElement(name, levelElementType, parent);
				addElementInfo(resultElement, r);
				Utils.completeProjectInfo(resultElement, projectInfo);
				parent.addChild(name, resultElement);
			
			}
			
			return resultElement;
			
		}

		/**
		 * Copies row columns into properties chosen by node type; types without a case get no
		 * properties here.
		 */
		private void addElementInfo(ResultElement resultElement, Row r) {
			
			switch (resultElement.getType()) {
			
				case PROJECT_INFO:
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					break;
		
				case CTRLM_JOB:
			
					// Each value passes through Utils.null2empty before it is stored under the
					// column's own name.
					String job = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_JOB.getName()));
					resultElement.addProperty(DatabaseMetadata.CTRLM_JOB.getName(), job);
					
					String jobId = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_JOB_ID.getName()));
					resultElement.addProperty(DatabaseMetadata.CTRLM_JOB_ID.getName(), jobId);
					
					String jclJobId = Utils.null2empty(r.getColumnValue(DatabaseMetadata.JCL_JOB_ID.getName()));
					// The JCL job id, JCL job name and job member name are stored only when the
					// JCL job id is non-empty, so a job without a JCL link has none of these keys.
					if (jclJobId != null && !jclJobId.isEmpty()) {						
					resultElement.addProperty(DatabaseMetadata.JCL_JOB_ID.getName(), jclJobId);
					String jclJobName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.JCL_JOB_NAME.getName()));
					resultElement.addProperty(DatabaseMetadata.JCL_JOB_NAME.getName(), jclJobName);
					String ctrlmJobMemberName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_JOB_MEMBER_NAME.getName()));
					resultElement.addProperty(DatabaseMetadata.CTRLM_JOB_MEMBER_NAME.getName(), ctrlmJobMemberName);
					}
					
					String f = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_FOLDER.getName()));
					resultElement.addProperty(DatabaseMetadata.CTRLM_FOLDER.getName(),f);
		
					String applicationName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_APPLICATION.getName()));
					resultElement.addProperty(DatabaseMetadata.CTRLM_APPLICATION.getName(), applicationName);				
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());	
					
					// The job name is wrapped with the type's display name and stored under
					// "Node_Mainframe", the same key the application and folder cases use.
					GenericProgramRelatedNode node = new GenericProgramRelatedNode(job, ResultElementType.CTRLM_JOB.getDisplayName());				
					resultElement.addProperty("Node_Mainframe", node);
					
					break;
					
				case CTRLM_APPLICATION:					
					
					String application = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_APPLICATION.getName()));
					
					resultElement.addProperty(DatabaseMetadata.CTRLM_APPLICATION.getName(), application);				
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());					
					
					// Built from the raw application value, so for the "N/A" node this holds the
					// empty value, not "N/A".
					GenericProgramRelatedNode nodeApp = new GenericProgramRelatedNode(application, ResultElementType.CTRLM_APPLICATION.getDisplayName());				
					resultElement.addProperty("Node_Mainframe", nodeApp);
					
					break;
					
				case CTRLM_FOLDER:
					
					String folder = Utils.null2empty(r.getColumnValue(DatabaseMetadata.CTRLM_FOLDER.getName()));
				
					resultElement.addProperty(DatabaseMetadata.CTRLM_FOLDER.getName(),folder);
					resultElement.addProperty("ProjectInfo", r.getProjectInfo());
					
					GenericProgramRelatedNode nodeFolder = new GenericProgramRelatedNode(folder, ResultElementType.CTRLM_FOLDER.getDisplayName());				
					resultElement.addProperty("Node_Mainframe", nodeFolder);				
					break;
							
				default:
					break;
				
			}
			
		}
	}

	/**
	 * Uses the base class default rather than a Control-M specific order rule.
	 */
	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return this.defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	/**
	 * A new empty set on each call, so no level here is treated as having categories and a limit.
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		return new HashSet<>();
	}
}
