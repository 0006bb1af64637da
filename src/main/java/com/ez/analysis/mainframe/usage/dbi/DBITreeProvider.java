/*
 * Builds a result tree from database rows. The loaded rows are handed to an inner callback that,
 * for each row, walks the configured level types from the root, reusing or creating one node per
 * level. It then hangs a statement leaf under the deepest node. New nodes get typed properties
 * (program location, statement position and access pattern, table resource, project info) read
 * from the same row's columns.
 */
package com.ez.analysis.mainframe.usage.dbi;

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

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;

public class DBITreeProvider extends ResultsTreeProvider {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Northwind\n5737-B16\n©" +
  		" Copyright Northwind Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure" +
  		"\nrestricted by GSA ADP Schedule Contract with Northwind Ltd.\n\n";

  /**
   * Sets the descriptor that buildResultsTree later asks for the map from element type to name
   * column.
   */
  public DBITreeProvider(UsageDescriptorAdapter descriptor) {
    this.descriptor = descriptor;
  }

  /**
   * Each call builds a fresh callback over the same root, so loading twice into one root merges
   * both loads into the existing nodes rather than replacing them.
   */
  public void buildResultsTree(ResultElement root, RecordsetProvider rsProvider, IProgressMonitor monitor) {
    List<ResultElementType> levelsOrder = getLevelsOrder();
    Map<ResultElementType, String> elemTypeToElemNameColumnsMap = descriptor.getElemTypeToElemNameColumnsMap();
    MyCallback callback = new MyCallback(root, levelsOrder, elemTypeToElemNameColumnsMap);
    rsProvider.load(callback, monitor);
  }

  @Override
  protected boolean isTreeLevelOrderSameAsFiltersOrder() {
    return defaultIsTreeLevelOrderSameAsFiltersOrder();
  }

  @Override
  protected Set<ResultElementType> getLevelsWithCategoriesAndLimit() {
    return null;
  }

  /**
   * An inner class, so it can call checkLimitReached on the enclosing provider for each level.
   */
  class MyCallback extends AbstractProcessRowCallback {

    public MyCallback(ResultElement root, List<ResultElementType> levelsOrder, Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
      super(root, levelsOrder, elemTypeToElemNameColumnsMap);
    }

    /**
     * The loop runs one step past the last level. With levels [PROJECT_INFO, PROGRAM], steps 0 and
     * 1 find or create those nodes, and step 2 adds the statement leaf. Every row therefore yields
     * exactly one new leaf, and the method always returns true.
     */
    public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
      ResultElement parent = root;
      ProjectInfo projectInfo = r.getProjectInfo();

      for (int levelIndex = 0; levelIndex <= levelsOrder.size(); levelIndex++)
        if (levelIndex < levelsOrder.size()) {
          ResultElementType levelElementType = levelsOrder.get(levelIndex);
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(levelElementType);
          // exception for project
          String name = Utils.null2empty(ResultElementType.PROJECT_INFO.name().equals(elemNameColumn) ? projectInfo.getName() : r.getColumnValue(elemNameColumn));

          // Every level except a program with a non-null id is keyed by its name alone.
          String key = name;
          // programs with the same name are kept apart by their id
          if(levelElementType.equals(ResultElementType.PROGRAM)) {
          	final Integer id = (Integer)r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
          	if(id != null) {
          		// The id is put in front of the name, so a program PAY with id 42 is keyed
          		// "42PAY". When the id is null, the key falls back to the plain name.
          		key = id.toString().concat(name);
          	}
          }
          // Looking up by key lets rows that share the same path prefix share nodes, so only the
          // first such row creates them.
          ResultElement resultElement = parent.getChild(key);
          if (resultElement == null) {
            resultElement = new ResultElement(name, levelElementType, parent);
            // Properties are filled only when the node is created, so they come from the first row
            // that reaches it. Later rows with the same key leave them unchanged.
            addElementInfo(resultElement, r);
			Utils.completeProjectInfo(resultElement, projectInfo);

            parent.addChild(key, resultElement);
          }
          // Runs at every level, whether the node was just created or reused, and is given the
          // root and the current parent.
          DBITreeProvider.this.checkLimitReached(levelElementType, root, parent);
          // don't add any statements here; they'll become children for resultElement
          parent = resultElement;
        } else if (levelIndex == levelsOrder.size()) {
          // The leaf's display name comes from the column mapped to STMT_SOURCE_INFO, even though
          // the variable is called prgName.
          String elemNameColumn = elemTypeToElemNameColumnsMap.get(ResultElementType.STMT_SOURCE_INFO);
          String prgName = Utils.null2empty(r.getColumnValue(elemNameColumn));
          ResultElement resultElement = new ResultElement(prgName, ResultElementType.STMT_SOURCE_INFO, parent);
			Utils.completeProjectInfo(resultElement, projectInfo);
          addElementInfo(resultElement, r);
          // The leaf is added under its display name, not a composite key like the one used for
          // programs.
          parent.addChild(resultElement.getDisplayName(), resultElement);
        }

      return true;
    }

    /**
     * Picks the properties by node type. Each case reads the columns it needs straight from the
     * row, casting them to Integer or String.
     */
    private void addElementInfo(ResultElement resultElement, Row r) {
      switch (resultElement.getType()) {
      case PROGRAM:
        Integer id = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
        resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(),id);
        final Integer programTypeId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
        resultElement.addProperty("Program Type Id",programTypeId);
        resultElement.addProperty("Ancestor Name", r.getColumnValue(DatabaseMetadata.PRG_ANCESTOR.getName()));
        final String programPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_PATH.getName()));
        resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(),programPath);
        
        Integer prgStartRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_ROW.getName());
        Integer prgStartCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_START_COL.getName());
        Integer prgEndRow = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_ROW.getName());
        Integer prgEndCol = (Integer) r.getColumnValue(DatabaseMetadata.PRG_END_COL.getName());

        // The program type id, as a string, is mapped to a type name for the properties viewer.
        // The same string is passed to setFileAttribute with the program's start and end row and
        // column.
        String programType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());
        
        String programName = Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
        ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);

        Utils.setFileAttribute(resultElement, programTypeId.toString(), programPath, prgStartRow, prgStartCol, prgEndRow, prgEndCol);
        
        resultElement.addProperty("ProjectInfo", r.getProjectInfo());

        break;
      case STMT_SOURCE_INFO:
        final Integer programTypeIdSi = (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
        resultElement.addProperty("Program Type Id",programTypeIdSi);
        String stmtPath = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
        resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(),stmtPath);
        String stmtDescr = Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_DESC.getName()));
        String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeIdSi.toString());
      	// The statement node is stored under "Node_Mainframe", the same key used for table nodes.
      	// It is built from the statement path, description and program type name.
      	resultElement.addProperty("Node_Mainframe", new StmtSourceInfoNode(stmtPath,stmtDescr, prgType));
      	Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
      	resultElement.addProperty("Stmt Start Row",startRow);
      	String dbiPattern = (String)r.getColumnValue(DatabaseMetadata.DBI_PATTERN.getName());
      	resultElement.addProperty("Stmt DBI Access", dbiPattern);
    	Integer startCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
    	Integer endRow = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_ROW.getName());
    	Integer endCol = (Integer) r.getColumnValue(DatabaseMetadata.STMT_END_COL.getName());
    	// Records the statement's source span, using the statement path rather than the program
    	// path.
    	Utils.setFileAttribute(resultElement, programTypeIdSi.toString(), stmtPath, startRow, startCol, endRow, endCol);
        
        break;
      case PROJECT_INFO:
    	resultElement.addProperty("ProjectInfo", r.getProjectInfo());
    	break;
      // The table node takes its label from the element's own name and its kind from the DBI_TABLE
      // type's display name.
      case DBI_TABLE: 
        resultElement.addProperty(DatabaseMetadata.RESOURCE_ID.getName(), r.getColumnValue(DatabaseMetadata.RESOURCE_ID.getName()));

        GenericProgramRelatedNode prgNodeIDMS = new GenericProgramRelatedNode(resultElement.getName(),ResultElementType.DBI_TABLE.getDisplayName());
        resultElement.addProperty("Node_Mainframe",prgNodeIDMS);
        break;
      // Any other level type gets no properties from the row.
      default:
        break;
      }
    }

  }

}
