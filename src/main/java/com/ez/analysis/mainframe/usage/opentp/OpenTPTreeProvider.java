/*
 * Builds a usage results tree from database rows, where each row becomes a path of nodes under a
 * shared root. buildResultsTree reads the level order and the descriptor's
 * element-type-to-name-column map, wraps them with the root in a callback, and hands that callback
 * to the recordset provider, which calls processRow for each row. For each row, the callback
 * descends one level at a time, reusing a child with the same name or creating it, and then hangs
 * a fresh statement-source leaf under the deepest node. Properties such as program ids, paths and
 * source positions are copied from the row according to each node's element type.
 */
package com.ez.analysis.mainframe.usage.opentp;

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
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;
import com.ez.mainframe.model.ProjectInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class OpenTPTreeProvider extends ResultsTreeProvider {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor Corp.\n\n";

  /**
   * The descriptor supplies the name-column map that buildResultsTree reads, so it must be
   * non-null before that call.
   */
  public OpenTPTreeProvider(UsageDescriptorAdapter descriptor) {
    this.descriptor = descriptor;
  }

  @Override
  public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
    // The level order and column map are fetched once per build and shared by every row the
    // callback processes.
    List<ResultElementType> levelsOrder = getLevelsOrder();
    Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
    MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
    rsProvider.load(callback, monitor);
  }

  @Override
  protected boolean isTreeLevelOrderSameAsFiltersOrder() {
    // Delegates to the base class's default decision.
    return defaultIsTreeLevelOrderSameAsFiltersOrder();
  }

  @Override
  protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
    // A new empty set each call, so no level is reported as having categories and a limit.
    return new HashSet<ResultElementType>();  
  }

  /**
   * Row callback that turns one row into one root-to-leaf path; the root, level order and column
   * map are passed to the base callback and read from there.
   */
  class MyCallback extends AbstractProcessRowCallback {

    public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
      super(root, levelsOrder, elemTypeToElemNameColumnsMap);
    }

    @Override
    public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
      // Every row starts again at the root, so the rows only share nodes where their names match
      // level by level.
      ResultElement parent = root;
      // fetch project information - common for all levels
      ProjectInfo projectInfo = r.getProjectInfo();
      // Runs one step past the last level, and that extra step adds the leaf. With levels
      // [PROJECT_INFO, PROGRAM], i=0 gives the project node, i=1 the program node, and i=2 a
      // statement leaf under the program. With no levels, the leaf goes directly under the root.
      for (int i = 0; i <= levelsOrder.size(); ++i) {
        if (i < levelsOrder.size()) {
          ResultElementType levelElementType = levelsOrder.get(i); // type for level i
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType); // name column
          // fetch element name - project info or column from row
          String name = Utils.null2empty((ResultElementType.PROJECT_INFO.name().equals(elemNameColumn)) ? projectInfo.getName() : r
              .getColumnValue(elemNameColumn)); // element name
          // Lookup is by name within the current parent, so rows with the same names at each level
          // merge into one branch.
          ResultElement resultElement = parent.getChild(name); // try to find element for current name and current parent
          // Element info and project info are added only when the node is first created, so later
          // rows that reach the same node do not change its properties.
          if (resultElement == null) { // no existing element for the current name and parent
            resultElement = new ResultElement(name, levelElementType, parent); // create new result element
            addElementInfo(resultElement, r);
            Utils.completeProjectInfo(resultElement, projectInfo);
            parent.addChild(name, resultElement); // add new result element under current parent
          }
          // Runs for reused nodes as well as new ones, once per level per row.
          OpenTPTreeProvider.this.checkLimitReached(levelElementType, root, parent);
          parent = resultElement;
        } else if (i == levelsOrder.size()) { // for the last level attach the statement info
          // fetch name for STATEMENT_SOURCE_INFO - on the last level
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
          String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn)); // name for STMT_SOURCE_INFO - from row

          // The leaf is always new and is never looked up, so each row adds its own statement
          // node.
          ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
          Utils.completeProjectInfo(resultElement, projectInfo);
          addElementInfo(resultElement, r);

          parent.addChild(resultElement.getDisplayName(), resultElement);
        }
      }

      return true;
    }

    /**
     * Copies row columns into properties according to the element's type; types without a case get
     * nothing.
     */
    private void addElementInfo(ResultElement resultElement, Row r) {
      switch (resultElement.getType()) {
        case PROGRAM:
          Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
          resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);

          Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
          resultElement.addProperty("Program Type Id", programTypeId);

          String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
          resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);

          Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
          Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
          Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
          Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());

          String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
          String programType = ProgramUtils.getProgramTypeAsString(resultElement);

          // Fills the properties viewer from the row's program name and path and from the type
          // string derived from the element.
          ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);

          // Passes the program's path and its start and end row and column as the element's file
          // location.
          Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);          
          
          String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
          // Ancestor name and id are stored only when the row gives a non-empty ancestor name.
          if (ancestorName != null && !ancestorName.isEmpty()) {
            resultElement.addProperty("Ancestor Name", ancestorName);
            Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
            resultElement.addProperty("Ancestor Id", ancestorId);
          }
          resultElement.addProperty("ProjectInfo", r.getProjectInfo());

          break;
        case STMT_SOURCE_INFO:
          // programTypeId was declared in the PROGRAM case and is still in scope here under Java
          // switch scoping, but it has to be assigned again because that case did not run.
          programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
          resultElement.addProperty("Program Type Id", programTypeId);

          String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
          resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);

          // Derives the program type string from the decimal string of the type id.
          String programTypeStmt = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));

          String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());

          // Bundles the statement path, the statement description and the program type into one
          // node property.
          resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, programTypeStmt));

          Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
          resultElement.addProperty("Stmt Start Row", startRow);

          // The start column and the end values are not stored as their own properties and go only
          // into the file location below.
          Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());

          Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
          Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());

          Utils.setFileAttribute(resultElement, programTypeId.toString(), stmtPath, startRow, startCol, endRow, endCol);
          break;
        // Nodes at the project level carry only the row's project info.
        case PROJECT_INFO:
          resultElement.addProperty("ProjectInfo", r.getProjectInfo());
          break;
        default:
          break;
      }
    }
  }
}
