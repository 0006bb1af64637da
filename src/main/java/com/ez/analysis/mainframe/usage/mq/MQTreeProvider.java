/*
 * Builds an MQ usage results tree from database rows. buildResultsTree wraps the root, the level
 * order and the per-type name-column map in a row callback and passes it to the recordset
 * provider, which calls processRow for each row. For each row, processRow walks the configured
 * levels from the root, reusing or creating one child per level, places a category node above each
 * program node, and finally appends a statement-source leaf. addElementInfo attaches type-specific
 * properties to each element when it is first created.
 */
package com.ez.analysis.mainframe.usage.mq;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;
import com.ez.analysis.mainframe.usage.ui.ResultsTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * MQ usage tree provider.
 * 
 */
public class MQTreeProvider extends ResultsTreeProvider {
  /** Copyright. */
  public static final String COPYRIGHT = "\n\n" +
                                         "Licensed Materials - Property of Acme Inc.\n" +
                                         "5737-B16\n" +
                                         "\u00A9 Copyright Acme Inc. 2003, 2016.\n" +
                                         "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
                                         "restricted by GSA ADP Schedule Contract with Acme Inc.\n\n";

  /**
   * Constructor.
   * 
   * @param descriptor
   *          usage descriptor
   */
  public MQTreeProvider(UsageDescriptorAdapter descriptor) {
    // The descriptor is kept in the inherited field; buildResultsTree reads the name-column map
    // from it, so it must be set before the tree is built.
    this.descriptor = descriptor;
  }

  /**
   * @see ResultsTreeProvider#buildResultsTree(ResultElement,
   *      RecordsetProvider, IProgressMonitor)
   */
  @Override
  public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
    // The level order sets how deep the tree is: each row produces one node per listed level plus
    // one leaf below them.
    List<ResultElementType> levelsOrder = getLevelsOrder();

    Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();

    MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);

    // The provider drives the callback row by row, and the tree is built as a side effect under
    // the given root rather than returned.
    rsProvider.load(callback, monitor);
  }

  /**
   * @see ResultsTreeProvider#isTreeLevelOrderSameAsFiltersOrder()
   */
  @Override
  protected boolean isTreeLevelOrderSameAsFiltersOrder() {
    return defaultIsTreeLevelOrderSameAsFiltersOrder();
  }

  /**
   * Return the set of levels that are connected with categories and limit.
   * 
   * @return set of result element types
   */
  @Override
  protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
    // Only the program level is reported here, which matches processRow placing a category node
    // above program nodes through ProgramUtils.
    Set<ResultElementType> ret = new HashSet<ResultElementType>();
    ret.add(ResultElementType.PROGRAM);
    return ret;
  }

  /**
   * Callback processing rows for the MQ usage tree.
   */
  class MyCallback extends AbstractProcessRowCallback {

    /**
     * @param root
     *          root of the results tree
     * @param levelsOrder
     *          order of the tree levels
     * @param elemTypeToElemNameColumnsMap
     *          name column for each element type
     */
    public MyCallback(ResultElement root,
        List<ResultElementType> levelsOrder,
        Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
      super(root, levelsOrder, elemTypeToElemNameColumnsMap);
    }

    @Override
    public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
      // Each row starts again at the root and moves parent down one level per iteration, so every
      // row traces a full path.
      ResultElement parent = root;
      ProjectInfo projectInfo = r.getProjectInfo();

      // The loop runs one step past the last configured level, and that extra step adds the leaf;
      // with two levels, indexes 0 and 1 create or reuse nodes and index 2 appends the statement
      // leaf.
      for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
        if (levelIndex < levelsOrder.size()) {
          ResultElementType levelElementType = levelsOrder.get(levelIndex);
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
          // When the column mapped for this level is the PROJECT_INFO type name, the name comes
          // from the row's project info instead of a column, and a null value becomes an empty
          // string.
          String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)
              ? projectInfo.getName()
              : r.getColumnValue(elemNameColumn));

          //prg id
          String key = name;
          // Program keys are prefixed with the program id so that programs sharing a name stay
          // separate; id 42 and name PAYROLL give the key "42PAYROLL", while a null id leaves the
          // key as the bare name.
          if (levelElementType.equals(ResultElementType.PROGRAM)) {
            Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
            if (null != id) {
              key = id.toString().concat(name);
            }

            // The parent is swapped for the program's category node, so the program node is
            // created or looked up under that category and not directly under the previous level.
            parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);

          }

          // Looking the child up by key merges rows that share a path; since addElementInfo runs
          // only on creation, the first row to reach a node supplies its properties.
          ResultElement resultElement = parent.getChild(key);
          if (resultElement == null) {
            resultElement = new ResultElement(name, levelElementType, parent);
            addElementInfo(resultElement, r);

            Utils.completeProjectInfo(resultElement, projectInfo);

            // add it as child of tree
            parent.addChild(key, resultElement);
          }

          // The limit check runs for every row at every level, including when the node already
          // existed.
          MQTreeProvider.this.checkLimitReached(levelElementType, root, parent);

          // The current node becomes the parent for the next level, or for the leaf on the final
          // step.
          parent = resultElement;
        } else if (levelIndex == levelsOrder.size()) {
          // The leaf type is fixed and is not part of levelsOrder, so its name column must still
          // be present in the map.
          ResultElementType levelElementType = ResultElementType.STMT_SOURCE_INFO;
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
          String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));

          // Leaves are never looked up first, so each row creates its own statement node.
          ResultElement resultElement = new ResultElement(prgName, levelElementType, parent);

          Utils.completeProjectInfo(resultElement, projectInfo);

          // add additional info at the leaf level
          addElementInfo(resultElement, r);

          // The leaf is stored under its display name and not under a computed key like the nodes
          // above it.
          parent.addChild(resultElement.getDisplayName(), resultElement);
        }
      }

      return true;
    }

    private void addElementInfo(ResultElement resultElement, Row r) {
      Integer programTypeId;
      Integer startRow;
      Integer startCol;
      Integer endRow;
      Integer endCol;

      // Each element type gets its own property set; types with no case receive nothing.
      switch (resultElement.getType()) {

        case PROGRAM:
          Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
          // Program id, type id, ancestor and path are stored as properties before the viewer node
          // and file attribute are set.
          resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
          programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
          resultElement.addProperty("Program Type Id", programTypeId);
          resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
          String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
          resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

          Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
          Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
          Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
          Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());

          String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
          String programType = ProgramUtils.getProgramTypeAsString(resultElement);

          ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
          // PRG_TYPE_ID has to be present for program rows, because its value is turned into a
          // string here.
          Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow,
              prgEndCol);

          resultElement.addProperty("ProjectInfo", r.getProjectInfo());
          break;

        case STMT_SOURCE_INFO:
          programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
          resultElement.addProperty("Program Type Id", programTypeId);

          String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
          resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);

          // The statement's program type string is derived from the same type id, which is used
          // again for the file attribute below.
          String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));
          //descr
          String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
          // The statement viewer node combines the path, the statement description column and the
          // derived program type.
          resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));

          // line & col
          startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
          resultElement.addProperty("Stmt Start Row", startRow);

          startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
          endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
          endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());

          // As for programs, the type id must be non-null because toString is called on it.
          Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
          break;

        case PROJECT_INFO:
          // A project-info node keeps the row's ProjectInfo so the level can show the project
          // itself.
          resultElement.addProperty("ProjectInfo", r.getProjectInfo());
          break;
        case MQ_MANAGER:
          // Queue managers and queues get a generic node made from the element's name and the
          // type's display name, so they need no row columns.
          GenericProgramRelatedNode prgNodeQueueManager = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.MQ_MANAGER.getDisplayName());
          resultElement.addProperty("Node_Mainframe", prgNodeQueueManager);
          break;
        case MQ_QUEUE:
          GenericProgramRelatedNode prgNodeQueue = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.MQ_QUEUE.getDisplayName());
          resultElement.addProperty("Node_Mainframe", prgNodeQueue);
          break;
        // Any other configured level type is added to the tree without extra properties.
        default:
          break;
      }

    }

  }
}
