/*
 * Builds the assembler usage result tree on top of the program tree provider. It filters which
 * CSECT and ENTRY elements are created and marks which levels get category nodes. It fills element
 * properties from query rows using the column names AssemblerFilter maps. CSECT and ENTRY elements
 * take their id, path, location and project from the child program columns and keep the row's
 * program as their ancestor. Statement-source and macro elements get property-view nodes, and
 * specific elements get a file location from the macro columns.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.programs.ProgramDescriptor;
import com.ez.analysis.mainframe.usage.programs.ProgramTreeProvider;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.GenericProgramRelatedNode;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;

public class AssemblerTreeProvider extends ProgramTreeProvider {

  public static final String VAR_TYPE_ID_DSECT = "20";

  public AssemblerTreeProvider(AssemblerDescriptor descriptor) {
    super(descriptor);
  }

  @Override
  protected boolean isElementValidForCreation(String elementName,
                                              ResultElementType levelElementType,
                                              Row r) {
    boolean result =
      super.isElementValidForCreation(elementName, levelElementType, r);
    // These checks can only turn the inherited result to false: a CSECT row whose child program
    // type id is 16 is dropped, as is an ENTRY row with 15.
    if (levelElementType.equals(ResultElementType.ASSEMBLER_CSECT)) {
      Integer programTypeId =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
      if (programTypeId.intValue() == 16) {
        result = false;
      }
    }
    if (levelElementType.equals(ResultElementType.ASSEMBLER_ENTRY)) {
      Integer programTypeId =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
      if (programTypeId.intValue() == 15) {
        result = false;
      }
    }
    return result;
  }

  @Override
  protected boolean hasLevelCategory(ResultElementType levelElementType) {
    // Five levels are grouped under category nodes: statement types, includes, the descriptor's
    // specific element type, CSECT and ENTRY; every other level gives false.
    if (levelElementType.equals(ResultElementType.STMT_TYPE)
        || levelElementType.equals(ResultElementType.INCLUDE)
        || levelElementType.equals(((ProgramDescriptor) descriptor).getSpecificElementType())
        || levelElementType.equals(ResultElementType.ASSEMBLER_CSECT)
        || levelElementType.equals(ResultElementType.ASSEMBLER_ENTRY)) {
      return true;
    }
    return false;
  }

  @Override
  protected void addElementInfo(ResultElement resultElement, Row r) {
    // Do not create element twice.
    if (resultElement.getProperty("FILE") != null
        || resultElement.getProperty("ProjectInfo") != null) {
      return;
    }
    // The inherited properties are added first, and the CSECT and ENTRY branch then overrides
    // PRG_ID with the child program's id.
    super.addElementInfo(resultElement, r);
    ResultElementType type = resultElement.getType();
    if (ResultElementType.ASSEMBLER_CSECT.equals(type)
        || ResultElementType.ASSEMBLER_ENTRY.equals(type)) {
      // For CSECT and ENTRY the element's own id, type and path come from the child program
      // columns, while the row's program becomes the ancestor.
      Integer id =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_ID.getName());
      resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
      Integer programTypeId =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_TYPE_ID.getName());
      resultElement.addProperty("Program Type Id", programTypeId);
      // save the element type id for later
      String programPath =
        Utils.null2empty(r.getColumnValue(DatabaseMetadata.CHILD_PRG_PATH.getName()));
      resultElement.addProperty(DatabaseMetadata.PRG_PATH.getName(), programPath);
      String programName =
        (String) r.getColumnValue(DatabaseMetadata.CHILD_PRG_NAME.getName());
      Integer prgStartRow =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_ROW.getName());
      Integer prgStartCol =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_START_COL.getName());
      Integer prgEndRow =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_ROW.getName());
      Integer prgEndCol =
        (Integer) r.getColumnValue(DatabaseMetadata.CHILD_PRG_END_COL.getName());
      String ancestorName =
        Utils.null2empty(r.getColumnValue(DatabaseMetadata.PRG_NAME.getName()));
      resultElement.addProperty("Ancestor Name", ancestorName);
      Integer ancestorId = (Integer) r.getColumnValue(DatabaseMetadata.PRG_ID.getName());
      resultElement.addProperty("Ancestor Id", ancestorId);

      // Turns the numeric child type id into its program type name, which is used for the
      // properties viewer.
      String programType = com.ez.mainframe.data.utils.Utils.getPrgType(String.valueOf(programTypeId));

      ProgramUtils.setPropertiesViewer(resultElement, programName, programPath, programType);
      Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), programPath,
        prgStartRow, prgStartCol, prgEndRow, prgEndCol);

      // ProjectInfo is stored last, and together with the guard above it stops later rows from
      // filling this element again.
      resultElement.addProperty("ProjectInfo", r.getProjectInfo());
    } else if (ResultElementType.STMT_SOURCE_INFO.equals(type)) {
      // Statement-source elements use the row's own program type, not the child program's.
      Integer programTypeId =
        (Integer) r.getColumnValue(DatabaseMetadata.PRG_TYPE_ID.getName());
      String stmtPath =
        Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_PATH_STR.getName()));
      String stmtDescr =
        Utils.null2empty(r.getColumnValue(DatabaseMetadata.STMT_DESC.getName()));

      String prgType = com.ez.mainframe.data.utils.Utils.getPrgType(programTypeId.toString());

      Integer startRow =
        (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_ROW.getName());
      resultElement.addProperty("Stmt Start Row", startRow);
      Integer columnValue =
        (Integer) r.getColumnValue(DatabaseMetadata.STMT_START_COL.getName());
      // The statement node carries the path, description and program type name for the properties
      // view.
      StmtSourceInfoNode node = new StmtSourceInfoNode(stmtPath, stmtDescr, prgType);
      resultElement.addProperty("Node_Mainframe", node);
    } else if (ResultElementType.MACRO.equals(type)) {
      String macroName =
        Utils.null2empty(r.getColumnValue(DatabaseMetadata.MACRO_NAME.getName()));
      // Macro elements show only their name, labelled with the MACRO display name.
      GenericProgramRelatedNode node =
        new GenericProgramRelatedNode(macroName,
                                      ResultElementType.MACRO.getDisplayName());
      resultElement.addProperty("Node_Mainframe", node);
    }

  }

  @Override
  protected void addSpecificElementInfo(ResultElement resultElement, Row r) {
    // Uses the inherited programTypeId field rather than a value read from the row.
    resultElement.addProperty("Program Type Id", programTypeId);
    String macroPath =
      Utils.null2empty(r.getColumnValue(DatabaseMetadata.MACRO_PATH.getName()));
    Integer startRow =
      (Integer) r.getColumnValue(DatabaseMetadata.MACRO_START_ROW.getName());
    Integer startCol =
      (Integer) r.getColumnValue(DatabaseMetadata.MACRO_START_COL.getName());
    Integer endRow =
      (Integer) r.getColumnValue(DatabaseMetadata.MACRO_END_ROW.getName());
    Integer endCol =
      (Integer) r.getColumnValue(DatabaseMetadata.MACRO_END_COL.getName());
    // A macro with an empty path gets no file attribute, so it has no source location to open.
    if (!macroPath.equalsIgnoreCase("")) {
      Utils.setFileAttribute(resultElement, String.valueOf(programTypeId), macroPath,
        startRow, startCol, endRow, endCol);
    }
  }
}
