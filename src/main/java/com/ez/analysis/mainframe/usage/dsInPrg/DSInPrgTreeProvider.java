/*
 * Builds a results tree of datasets used in programs from a recordset that is read one row at a
 * time. buildResultsTree passes a callback to the recordset provider. For each row, the callback
 * walks the configured levels, reusing or creating one child per level under the previous node,
 * and fills each node from the row through addElementInfo. After the last level it appends a
 * statement-source leaf, unless the row's statement-type column holds the not-available label.
 * Program nodes are placed under category nodes, and PROGRAM is the only level reported as having
 * categories and a limit.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import static com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata.*;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.DDNameNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.DatasetNode;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DSInPrgTreeProvider extends ResultsTreeProvider {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n" + "5737-B16\n"
			+ "\u00A9 Copyright Sample Vendor Corp. 2003, 2016.\n" + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Sample Vendor Corp.\n\n";
	/**
	 * Used only to warn when a statement row lacks row or column coordinates.
	 */
	private static final Logger L = LoggerFactory.getLogger(DSInPrgTreeProvider.class);
	/**
	 * Marks a row whose program is not on disk; such rows get no statement-source leaf.
	 */
	private static final String NOT_AVAILABLE_LBL = "N/A";
	protected static final String QUERY1_DESCRIPTION_TEXT = "#EZ1#";
	protected static final String QUERY2_DESCRIPTION_TEXT = "#EZ2#";

	protected List<ResultElementType> elementTypes = null;

	/**
	 * Stores the descriptor in the inherited field; buildResultsTree reads its type-to-column map,
	 * so the descriptor must be set before the tree is built.
	 */
	public DSInPrgTreeProvider(UsageDescriptorAdapter descriptor) {
		this.descriptor = descriptor;
	}

	/**
	 * The level order and column map are read once and shared by every row; rsProvider.load drives
	 * the callback, which adds nodes under root in place.
	 */
	@Override
	public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
		List<ResultElementType> levelsOrder = getLevelsOrder();
		Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();

		MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
		rsProvider.load(callback, monitor);
	}

	/**
	 * Copies row columns onto the node as properties, according to its type; types not listed get
	 * nothing. It runs each time a row reaches a node, so a node reused from earlier rows is
	 * filled again from the current row.
	 */
	private void addElementInfo(ResultElement resultElement, Row r) {
		switch (resultElement.getType()) {
			case PROGRAM :
				Integer id = (Integer) r.getColumnValue(PRG_ID.getName());
				resultElement.addProperty(PRG_ID.getName(), id);

				Integer programTypeId = (Integer) r.getColumnValue(PRG_TYPE_ID.getName());

				// A type id of 0 gets a substitute type id derived from the element name instead
				// of a stored "Program Type Id" property.
				if (programTypeId == 0) {
					ProgramUtils.setFakeProgTypeID(resultElement, resultElement.getName());
				} else {
					resultElement.addProperty("Program Type Id", programTypeId);
				}

				String programPath = Utils.null2empty(r.getColumnValue(PRG_PATH.getName()));
				String programName = Utils.null2empty(r.getColumnValue(PRG_NAME.getName()));
				// Computed from the element only after the type id has been recorded on it above.
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);

				ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);

				resultElement.addProperty(PRG_PATH.getName(), programPath);

				// Source coordinates are attached only when the path is non-empty; with an empty
				// path the element gets no file attribute.
				if (!programPath.isEmpty()) {
					Integer prgStartRow = (Integer) r.getColumnValue(PRG_START_ROW.getName());
					Integer prgStartCol = (Integer) r.getColumnValue(PRG_START_COL.getName());
					Integer prgEndRow = (Integer) r.getColumnValue(PRG_END_ROW.getName());
					Integer prgEndCol = (Integer) r.getColumnValue(PRG_END_COL.getName());

					Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);

				}

				String ancestorName = Utils.null2empty(r.getColumnValue(PRG_ANCESTOR.getName()));

				// Ancestor properties are added only when the row carries an ancestor name.
				if (ancestorName != null && !ancestorName.isEmpty()) {
					resultElement.addProperty("Ancestor Name", ancestorName);

					Integer ancestorId = (Integer) r.getColumnValue(PRG_ANCESTOR_ID.getName());
					resultElement.addProperty("Ancestor Id", ancestorId);
				}
				break;

			case STMT_SOURCE_INFO :

				Integer progTypeId = (Integer) r.getColumnValue(PRG_TYPE_ID.getName());
				String stmtTypeName = (String) r.getColumnValue(STMT_DESC.getName());
				String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(progTypeId.toString());
				String stmtPath = Utils.null2empty(r.getColumnValue(STMT_PATH_STR.getName()));
				resultElement.addProperty(STMT_PATH_STR.getName(), stmtPath);

				Integer startRow = (Integer) r.getColumnValue(STMT_START_ROW.getName());

				resultElement.addProperty("Stmt Start Row", startRow);

				Integer startCol = (Integer) r.getColumnValue(STMT_START_COL.getName());
				Integer endRow = (Integer) r.getColumnValue(STMT_END_ROW.getName());
				Integer endCol = (Integer) r.getColumnValue(STMT_END_COL.getName());

				// If any of the four coordinates is missing, the file attribute is set from the
				// type id and path alone, and a warning is logged.
				if (startRow == null || startCol == null || endRow == null || endCol == null) {
					L.warn("display a usage statement without row/column information");
					Utils.setFileAttribute(resultElement, progTypeId.toString(), stmtPath);
				} else {
					Utils.setFileAttribute(resultElement, progTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
				}
				resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType));
				break;
			case PROJECT_INFO :
				resultElement.addProperty("ProjectInfo", r.getProjectInfo());
				break;

			case DATASET :
				String dataset = Utils.null2empty(r.getColumnValue(DATASET_NAME.getName()));
				resultElement.addProperty(DATASET_NAME.getName(), dataset);

				String datasetMemberName = (String) r.getColumnValue(DATASET_MEMBER_NAME.getName());
				resultElement.addProperty(DATASET_MEMBER_NAME.getName(), datasetMemberName);

				String ddname = (String) r.getColumnValue(DD_NAME.getName());
				resultElement.addProperty(DD_NAME.getName(), ddname);

				Integer dsId = (Integer) r.getColumnValue(DATASET_ID.getName());
				resultElement.addProperty(DATASET_ID.getName(), dsId);

				Integer dsGenerationnNo = (Integer) r.getColumnValue(DATASET_GENERATION_NUMBER.getName());

				// Without a generation number, the dataset node is built with an empty string in
				// its place.
				if (dsGenerationnNo != null) {
					resultElement.addProperty(DATASET_GENERATION_NUMBER.getName(), dsGenerationnNo);
					resultElement.addProperty("Node_Mainframe", new DatasetNode(dataset, datasetMemberName, dsGenerationnNo, ResultElementType.DATASET.getDisplayName()));
				} else {
					resultElement.addProperty("Node_Mainframe", new DatasetNode(dataset, datasetMemberName, "", ResultElementType.DATASET.getDisplayName()));
				}

				DatasetUtils.setDDPath(resultElement, r);
				break;

			case DDNAME :
				DatasetUtils.setDDPath(resultElement, r);
				String name = (String) r.getColumnValue(DD_NAME.getName());
				DDNameNode ddNode = new DDNameNode(name);
				resultElement.addProperty("Node_Mainframe", ddNode);
				break;

			case LOGICAL_NAME :
				// Reuses the name variable declared in the DDNAME case, because all switch cases
				// share one scope.
				name = (String) r.getColumnValue(LOGICAL_NAME.getName());
				resultElement.addProperty("Node_Mainframe", new GenericProgramRelatedNode(name, ResultElementType.LOGICAL_NAME.getDisplayName()));
				break;

			default :
				break;
		}
	}

	@Override
	protected boolean isTreeLevelOrderSameAsFiltersOrder() {
		return defaultIsTreeLevelOrderSameAsFiltersOrder();
	}

	/**
	 * A new set is built on each call and holds only PROGRAM, the level that processRow groups
	 * into categories.
	 */
	@Override
	protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
		final Set<ResultElementType> ret = new HashSet<ResultElementType>();

		ret.add(ResultElementType.PROGRAM);

		return ret;
	}

	// Callback Class
	class MyCallback extends AbstractProcessRowCallback {

		/**
		 * The base class keeps root, the level order and the column map, and processRow reads them
		 * as fields.
		 */
		public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
			super(root, levelsOrder, elemTypeToElemNameColumnsMap);
		}

		@Override
		public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
			ResultElement parent = root;
			ProjectInfo projectInfo = r.getProjectInfo();
			boolean isPrgOnDisk = true;

			// first check if the program (Select Single Result) is on disk
			final String stmtNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_TYPE);
			final String stmtDescription = Utils.null2empty(r.getColumnValue(stmtNameColumn));
			// Only an exact "N/A" clears the flag; a missing value becomes an empty string and
			// still counts as on disk.
			if (stmtDescription.equals(NOT_AVAILABLE_LBL)) {
				isPrgOnDisk = false;
			}

			// The bound is inclusive, so the loop runs one extra pass past the last level to add
			// the leaf.
			for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {

				if (levelIndex < levelsOrder.size()) { // levels
					final ResultElementType levelElementType = levelsOrder.get(levelIndex);
					final String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);

					// the project info level takes its name from the row's project
					final String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));
					// The key defaults to the displayed name. For a program with id 42 named
					// PAYROLL, the key becomes "42PAYROLL", so programs that share a name but have
					// different ids get separate nodes.
					String key = name;

					if (levelElementType.equals(ResultElementType.PROGRAM)) {

						Integer id = (Integer) r.getColumnValue(PRG_ID.getName());

						if (id != null) {
							key = id.toString().concat(name);
						}

						// The parent is replaced by the program's category before the lookup, so
						// program nodes are keyed within their category rather than directly under
						// the previous level.
						parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
					}

					if (ResultElementType.DATASET.equals(levelElementType)) {
						// Dataset nodes are keyed by the full name that DatasetUtils builds from
						// the row and name, while they are still displayed by name.
						key = DatasetUtils.getFullDSName(r, name);
					}

					// Looking up by key merges rows that share a path into one branch, so only the
					// first row creates each node.
					ResultElement resultElement = parent.getChild(key);

					// check if the current node was not created yet
					if (resultElement == null) {
						resultElement = new ResultElement(name, levelElementType, parent);
						Utils.completeProjectInfo(resultElement, projectInfo);
						parent.addChild(key, resultElement);
					}

					// add more information to current node (elem) - "program type", "line coordinates", etc
					addElementInfo(resultElement, r);
					// Given the level type, root and the current parent, which for programs is the
					// category node.
					checkLimitReached(levelElementType, root, parent);

					// The next level is attached under the node just found or created.
					parent = resultElement;
				}

				// after the last level, add the statement source node
				else if (levelIndex == levelsOrder.size()) {
					if (isPrgOnDisk) {
						// create this node only if program is on disk
						final String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);

						final String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
						// The leaf is never looked up, so every on-disk row adds its own statement
						// node.
						ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);

						Utils.completeProjectInfo(resultElement, projectInfo);
						addElementInfo(resultElement, r);

						// always add the statement as child
						parent.addChild(resultElement.getDisplayName(), resultElement);
					}

					isPrgOnDisk = true;
				}
			}

			return true;
		}
	}

}
