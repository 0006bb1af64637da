/*
 * Builds a tree of files used by programs from the rows of a usage query. buildResultsTree takes
 * the level order and the element-type-to-column map and hands them to the inner callback, which
 * the recordset provider drives row by row. For each row the callback walks the levels from the
 * root and reuses or creates one child per level. It fills each element's properties through
 * addElementInfo and then appends a statement-source leaf, unless the row's statement-type column
 * reads "N/A". Program levels are placed under a category node and checked against a limit, the
 * only level reported by getLevelsWithCategoriesAndLimit.
 */
package com.ez.analysis.mainframe.usage.fileInPrg;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.AbstractProcessRowCallback;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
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
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class transform a query called on a<br>
 * {@link UsageDescriptorAdapter} into a {@link ResultElement} tree.
 * 
 */
public class FileInPrgTreeProvider extends ResultsTreeProvider {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Vendor\n" +
      "5737-B16\n" +
      "\u00a9 Copyright Acme Vendor Ltd. 2003, 2016.\n" +
      "US Government Users Restricted Rights - Use, duplication or disclosure\n" +
      "restricted by GSA ADP Schedule Contract with Acme Vendor Ltd.\n\n";

  private static final Logger L = LoggerFactory.getLogger(FileInPrgTreeProvider.class);

  /**
   * Marker in the statement-type column for a row whose program has no source on disk; such rows
   * get no statement leaf.
   */
  private static final String NOT_AVAILABLE_LBL = "N/A";
 
  protected List<ResultElementType> elementTypes = null;

  /**
   * The descriptor supplies the element-type-to-column map read by buildResultsTree.
   */
  public FileInPrgTreeProvider(UsageDescriptorAdapter descriptor) {
    this.descriptor = descriptor;
  }


  @Override
  public void buildResultsTree(final ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
    List<ResultElementType> levelsOrder = getLevelsOrder();
    Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
    // The callback is built afresh for each call, so no tree-building state carries over between
    // loads.
    MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
    rsProvider.load(callback, monitor);
  }

  /**
   * Fills an element's properties according to its type from the current row. It runs for every
   * row that reaches the element, not just the row that created it, so repeated rows add the same
   * properties again.
   */
  private void addElementInfo(ResultElement resultElement, Row r) {
    switch (resultElement.getType()) {
    case FILE:
      // add file name and its identifier
      String fileName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.FILE_NAME.getName()));
      resultElement.addProperty(DatabaseMetadata.FILE_NAME.getName(), fileName);
      Integer fileId = (Integer) r.getColumnValue(DatabaseMetadata.FILE_ID.getName());
      resultElement.addProperty(DatabaseMetadata.FILE_ID.getName(), fileId);
      resultElement.addProperty("isPhysicalFile attribute", fileName);

      GenericProgramRelatedNode prgNodeElem = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.FILE.getDisplayName());
      resultElement.addProperty("Node_Mainframe", prgNodeElem);
      break;
    case PROGRAM:
      Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
      resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
      Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
      // A stored type id of 0 gets a type derived from the program name instead of the raw 0. This
      // happens before getProgramTypeAsString, which reads the type back from the element.
      if (programTypeId == 0) {
        String name = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
        ProgramUtils.setFakeProgTypeID(resultElement, name);
      } else {
        resultElement.addProperty("Program Type Id", programTypeId);
      }
      String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
      String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
      String programType = ProgramUtils.getProgramTypeAsString(resultElement);
      ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
      
      resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
      // add program start/end row and column
      if (!programPath.isEmpty()) {
        // Position columns are read only when a path exists; a null path becomes "" and skips the
        // source attribute entirely.
        Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
        Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
        Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
        Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());
        Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
      }
      
      ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
      
      // add father program information
      String ancestorName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
      // The ancestor id is read only when a non-empty ancestor name is present.
      if (ancestorName != null && !ancestorName.isEmpty()) {
        resultElement.addProperty("Ancestor Name", ancestorName);
        Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR_ID.getName());
        resultElement.addProperty("Ancestor Id", ancestorId);
      }
      break;
    case STMT_SOURCE_INFO:
      // For statement leaves, the program type column doubles as the file type, converted to a
      // display string below.
      Integer fileType = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
 
      // add file path name
      String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
      resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
      
      String fileTypeAsString = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(fileType));
      
      String stmtTypeName = (String) r.getColumnValue(DatabaseMetadata.STMT_DESC.getName());
      resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath, stmtTypeName, fileTypeAsString));


      // add statement start row
      Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
      resultElement.addProperty("Stmt Start Row", startRow);
      
      
      // set the source info in source viewer
      Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
      Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
      Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
      // row/col information must be available
      if (startRow != null && startCol != null && endRow != null && endCol != null) {
        // The full row/column range is set only when all four positions are present; otherwise
        // only the path is attached and a warning is logged.
        Utils.setFileAttribute(resultElement, fileType.toString(), stmtPath, startRow, startCol, endRow, endCol);
      } else {
        L.warn("display a usage statement without row/column information");
        Utils.setFileAttribute(resultElement, fileType.toString(), stmtPath);
      }
      break;
    case PROJECT_INFO:
      // Project info comes from the row itself rather than from a column.
      resultElement.addProperty("ProjectInfo", r.getProjectInfo());
      break;
    case LOGICAL_NAME:
      // add node
      GenericProgramRelatedNode prgNodeTable = new GenericProgramRelatedNode(resultElement.getName(), ResultElementType.LOGICAL_NAME.getDisplayName());
      resultElement.addProperty("Node_Mainframe", prgNodeTable);
      break;
    default:
      break;
    }
  }

  @Override
  protected boolean isTreeLevelOrderSameAsFiltersOrder() {
    return defaultIsTreeLevelOrderSameAsFiltersOrder();
  }

  @Override
  protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
    // Only the PROGRAM level gets categories and a limit, matching the category and limit handling
    // in processRow.
    Set<ResultElementType> ret = new HashSet<ResultElementType>();
    ret.add(ResultElementType.PROGRAM);
    return ret;
  }

  /**
   * ProcessRowCallback implementation for {@link FileInPrgTreeProvider}
   * 
   */
  class MyCallback  extends AbstractProcessRowCallback {

    /**
     * The superclass keeps root, levelsOrder and elemTypeToElemNameColumnsMap, which processRow
     * reads.
     */
    public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
      super(root, levelsOrder, elemTypeToElemNameColumnsMap);
    }

    @Override
    public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
      // Every row starts its walk at the root, so rows sharing a path converge on the same nodes.
      ResultElement parent = root;
      
      ProjectInfo projectInfo = r.getProjectInfo();
      boolean isPrgOnDisk = true;
      String stmtNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_TYPE);
      String stmtDescription = Utils.null2empty(r.getColumnValue(stmtNameColumn));
      // Rows whose statement type is exactly "N/A" skip the leaf step below.
      if (stmtDescription.equals(NOT_AVAILABLE_LBL)) {
        isPrgOnDisk = false;
      }

      // The loop runs one index past the last level, and that extra pass builds the leaf. With
      // levels [PROJECT_INFO, PROGRAM, FILE], indices 0 to 2 build or reuse nodes and index 3 adds
      // the statement leaf.
      for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++) {
        if (levelIndex < levelsOrder.size()) {
          ResultElementType levelElementType = levelsOrder.get(levelIndex);
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
          // When a level maps to the literal column name "PROJECT_INFO", the name comes from the
          // row's project info instead of a column.
          String name = Utils.null2empty((ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn)));
          String key = name;

          if (levelElementType.equals(ResultElementType.PROGRAM)) {
            Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
            if (id != null) {
              // Programs are keyed by id followed by name, so id 42 and name PAYROLL give key
              // "42PAYROLL", and programs that share a name but differ in id stay separate. With
              // no id, the key is just the name.
              key = id.toString().concat(name);
            }
            // parent is switched to the program's category node before the child lookup, so the
            // program is placed under that category.
            parent = ProgramUtils.getOrCreateCategoryForProgram(r, parent, name);
          }

          // Logical-name nodes show the logical name, then fall back to the file name, and finally
          // to a localized label when both are null or empty.
          if (ResultElementType.LOGICAL_NAME.equals(levelElementType)) {
            name = (String) r.getColumnValue(DatabaseMetadata.LOGICAL_NAME.getName());
            if (name == null || name.isEmpty()) {
              // missing logical name, use the file name
              name = (String) r.getColumnValue(DatabaseMetadata.FILE_NAME.getName());
              if (name == null || name.isEmpty()) {
                // no file name either, use the default label
                name = Messages.getString(FileInPrgTreeProvider.class, "no.file.lbl");
              }
            }
          }

          // File nodes fall back to the logical name only when the file name is null; an empty
          // file name is kept.
          if (ResultElementType.FILE.equals(levelElementType)) {
            name = (String) r.getColumnValue(DatabaseMetadata.FILE_NAME.getName());
            if (name == null) {
              // missing file name, use the logical name
              name = (String) r.getColumnValue(DatabaseMetadata.LOGICAL_NAME.getName());
            }
          }

          // The lookup uses the key computed before the name overrides above. Rows with the same
          // key therefore share the first-created element and its first name.
          ResultElement resultElement = parent.getChild(key);
          if (resultElement == null) {
            resultElement = new ResultElement(name, levelElementType, parent);
            Utils.completeProjectInfo(resultElement, projectInfo);
            parent.addChild(key, resultElement);
          }
          // Properties are applied on every visit, whether the element is new or reused.
          FileInPrgTreeProvider.this.addElementInfo(resultElement, r);
          
          // For programs, parent is the category node here, since it was reassigned above.
          FileInPrgTreeProvider.this.checkLimitReached(levelElementType, root, parent);
          
          parent = resultElement;

        } else if (levelIndex == levelsOrder.size()) {
          // the leaf element
          if (isPrgOnDisk) {
            String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
            String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
            // A new leaf is created for every qualifying row without a lookup. It is named from
            // the STMT_SOURCE_INFO column and filled with the same row's statement data.
            ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
            Utils.completeProjectInfo(resultElement, projectInfo);
  
            FileInPrgTreeProvider.this.addElementInfo(resultElement, r);

            // The leaf is registered under its display name rather than a computed key.
            parent.addChild(resultElement.getDisplayName(), resultElement);
          }
          isPrgOnDisk = true;
        }
      }
      return true;
    }
  }
}
