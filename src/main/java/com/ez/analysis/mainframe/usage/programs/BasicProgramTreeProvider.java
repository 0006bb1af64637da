/*
 * Turns recordset rows into a result tree with one node per level in getLevelsOrder, plus an
 * optional statement source leaf at the bottom. buildResultsTree hands a ProgramCallback to the
 * recordset provider, which loads the rows through it. processRow walks each row from root down
 * through the levels and reuses existing children by key. Subclasses decide which levels get
 * category nodes, which rows qualify and what info each node carries.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

public abstract class BasicProgramTreeProvider extends ResultsTreeProvider {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; //$NON-NLS-1$

  /**
   * Read once from the filter at construction, so a later change to the filter does not update it.
   */
  protected final int programTypeId;

  public BasicProgramTreeProvider(BasicProgramDescriptor descriptor) {
    this.descriptor = descriptor;
    // The descriptor state must hold a BasicProgramFilter under the FilterData key; any other type
    // there fails the cast.
    BasicProgramFilter progFilter = (BasicProgramFilter) descriptor.getState().getData().get("FilterData"); //$NON-NLS-1$
    programTypeId = progFilter.getProgramTypeId();
  }

  @Override
  public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
    Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
    // Called before the callback is built, so STMT_TYPE is already among the levels when rows are
    // processed.
    List<ResultElementType> levelsOrder = getLevelsOrder();
    ProgramCallback callback = new ProgramCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
    rsProvider.load(callback, monitor);
  }

  /**
   * By default a level gets a node whenever its name is non-empty. The name is never null, because
   * processRow passes it through null2empty.
   */
  protected boolean isElementValidForCreation(String displayName, ResultElementType levelElementType, Row record) {
    return !displayName.isEmpty();
  }

  abstract protected boolean hasLevelCategory(ResultElementType levelElementType);

  abstract protected void addElementInfo(ResultElement resultElement, Row record);

  @Override
  protected List<ResultElementType> getLevelsOrder() {
    if (!elementTypes.contains(ResultElementType.STMT_TYPE)) {
      elementTypes.add(ResultElementType.STMT_TYPE);
    }
    return elementTypes;
  }

  abstract protected void addSpecificElementInfo(ResultElement resultElement, Row record);

  @Override
  protected boolean isTreeLevelOrderSameAsFiltersOrder() {
    return true; // the filter order and the tree order are the same.
  }

  protected class ProgramCallback extends AbstractProcessRowCallback {

    Map<String, ResultElement> variablesMap = new HashMap<>();
    /**
     * When false, no statement source-info leaves are added below the deepest level.
     */
    private boolean displayStmt = true;

    public ProgramCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
      super(root, levelsOrder, elemTypeToElemNameColumnsMap);
    }

    public void setDisplayStmt(boolean displayStmt) {
      this.displayStmt = displayStmt;
    }

    @Override
    public boolean processRow(Row record, int index, IProgressMonitor monitor) {

      ResultElement parent = root;
      ProjectInfo projectInfo = record.getProjectInfo();

      // The loop runs one step past the last level; that extra step adds the statement source leaf
      // under whichever node the level steps ended on.
      for (int i = 0; i <= levelsOrder.size(); i++) {
        if (i < levelsOrder.size()) {

          ResultElementType levelElementType = levelsOrder.get(i);
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
          // When the mapped column name equals PROJECT_INFO, the row's project name is used
          // instead of a column value.
          String displayName = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)
                                                                                                            ? projectInfo.getName()
                                                                                                            : record.getColumnValue(elemNameColumn));

          // A skipped level leaves parent unchanged, so the next level attaches to the last
          // accepted node.
          if (isElementValidForCreation(displayName, levelElementType, record)) {

            ResultElement resultElement = null;

            String key = displayName;

            // Programs are keyed by name, project and id, for example PAYROLL|ProjA|42, so
            // programs with the same name in different projects, or with different ids, get
            // separate nodes.
            if (levelElementType.equals(ResultElementType.PROGRAM)) {
              String proj = projectInfo.getName();
              Integer prgID = (Integer) record.getColumnValue(DatabaseMetadata.PRG_ID.getName());
              key += "|" + proj + "|" + prgID; //$NON-NLS-1$ //$NON-NLS-2$
            }

            // Inserts a category node between parent and this level; for statement types the
            // category name comes from the read flag.
            if (hasLevelCategory(levelElementType)) {
              String categoryName = null;
              if (levelElementType.equals(ResultElementType.STMT_TYPE)) {
                Integer bRead = (Integer) record.getColumnValue(DatabaseMetadata.STMT_bREAD.getName());
                categoryName = Utils.readOrWriteStmt(bRead);
              }
              parent = Utils.getCategory(levelElementType, parent, categoryName);
            }

            // variables get no node of their own at this level
            if (!levelElementType.equals(ResultElementType.VARIABLE)) {
              // Existing children are reused by key, so rows that share a path merge into one
              // node. Info and project data are set only when a node is first created.
              resultElement = parent.getChild(key);
              if (resultElement == null) {
                resultElement = new ResultElement(displayName, levelElementType, parent);
                addElementInfo(resultElement, record);
                parent.addChild(key, resultElement);
                Utils.completeProjectInfo(resultElement, projectInfo);
              }
            }

            checkLimitReached(levelElementType, root, parent);
            parent = resultElement;
          }
        } else if (displayStmt && i == levelsOrder.size() && record.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName()) != null) {
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
          String prgName = Utils.null2empty(record.getColumnValue(elemNameColumn));
          ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
          Utils.completeProjectInfo(resultElement, projectInfo);
          addElementInfo(resultElement, record);
          parent.addChild(resultElement.getDisplayName(), resultElement);
        }
      }
      return true;
    }
  }
}
