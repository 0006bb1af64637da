/*
 * Turns result rows of a program usage query into tree elements by copying row columns into
 * element properties. addElementInfo is the entry point. It skips any element that already carries
 * FILE or ProjectInfo, then picks a branch by element type, and hands the specific element type to
 * addSpecificElementInfo. The program, statement, specific element and include branches each store
 * the program type id, put a display node under Node_Mainframe and set the file location through
 * setFileAttribute. hasLevelCategory names the levels shown under a category, and
 * getLevelsWithCategoriesAndLimit reports that no level has both a category and a limit.
 */
package com.ez.analysis.mainframe.usage.programs;

import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.cobol.callgraph.nodes.ParagraphNode;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.properties.StmtSourceInfoNode;

import java.util.HashSet;
import java.util.Set;

public class ProgramTreeProvider extends BasicProgramTreeProvider
{
public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n© Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
   public ProgramTreeProvider(ProgramDescriptor descriptor)
   {
      super (descriptor);
   }

/**
 * Returns true for statement type, include and the descriptor's specific element type, and false
 * for every other level, program included.
 */
protected boolean hasLevelCategory (ResultElementType levelElementType)
{
   boolean levelHasCategory = false;
   // for the levels below the category we want to display we check if we have a category or not
   if (levelElementType.equals (ResultElementType.STMT_TYPE) ||
         levelElementType.equals (ResultElementType.INCLUDE) ||
         levelElementType.equals (((ProgramDescriptor) descriptor).getSpecificElementType()))
   {
      levelHasCategory = true;
   }
   return levelHasCategory;
}

protected void addElementInfo (ResultElement resultElement, Row r)
{
   // An element that already has FILE or ProjectInfo is left as it is, so a repeated call for the
   // same element does not overwrite what the first row set.
   Object project = resultElement.getProperty ("FILE");
   if (project != null || (resultElement.getProperty ("ProjectInfo") != null))
      return;
   ResultElementType type = resultElement.getType();
   if (ResultElementType.PROGRAM.equals (type))
   {
      // Each Integer cast here and below requires the column to hold an Integer or null; any other
      // type throws ClassCastException.
      Integer id = (Integer) r.getColumnValue (DatabaseMetadata.PRG_ID.getName());
      resultElement.addProperty (DatabaseMetadata.PRG_ID.getName(), id);
      // The ancestor column is optional: it is copied only when the row has it, and it is stored
      // under the display key Ancestor Name.
      if (r.hasColumn (DatabaseMetadata.PRG_ANCESTOR.getName()))
         resultElement.addProperty ("Ancestor Name", r.getColumnValue (DatabaseMetadata.PRG_ANCESTOR.getName()));

      // programTypeId is provider state, not a row column, so every program element from this
      // provider gets the same value.
      resultElement.addProperty ("Program Type Id", programTypeId);
      String programName = Utils.null2empty (r.getColumnValue (DatabaseMetadata.PRG_NAME.getName()));
      String programPath = Utils.null2empty (r
            .getColumnValue (DatabaseMetadata.PRG_PATH.getName()));
      resultElement.addProperty (DatabaseMetadata.PRG_PATH.getName(), programPath);
      // All four coordinates go to the seven-argument setFileAttribute, which gives a full
      // start-to-end range.
      Integer prgStartRow = (Integer) r.getColumnValue (DatabaseMetadata.PRG_START_ROW.getName());
      Integer prgStartCol = (Integer) r.getColumnValue (DatabaseMetadata.PRG_START_COL.getName());
      Integer prgEndRow = (Integer) r.getColumnValue (DatabaseMetadata.PRG_END_ROW.getName());
      Integer prgEndCol = (Integer) r.getColumnValue (DatabaseMetadata.PRG_END_COL.getName());
      // add the "Node_Mainframe" property 
      String programType = com.ez.mainframe.data.utils.Utils.getPrgType (String.valueOf (programTypeId));
      ProgramUtils.setPropertiesViewer (resultElement, programName, programPath, programType);   
      // add the "FILE" property 
      com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute (resultElement,
            String.valueOf (programTypeId),
            programPath,
            prgStartRow,
            prgStartCol,
            prgEndRow,
            prgEndCol);
      // Storing ProjectInfo also makes the guard at the top skip this element on later calls.
      resultElement.addProperty ("ProjectInfo",r.getProjectInfo());
   }
   else if (ResultElementType.STMT_SOURCE_INFO.equals (type))
   {
      // This still reads the provider's programTypeId field; the local of the same name declared
      // below shadows it only from its declaration on, so this property and the file attribute
      // take their type id from different sources.
      resultElement.addProperty ("Program Type Id", programTypeId);
      String stmtPath = Utils.null2empty (r.getColumnValue (DatabaseMetadata.STMT_PATH_STR.getName()));
      String stmtTypeName = (String)r.getColumnValue (DatabaseMetadata.STMT_DESC.getName());  
      // Statement Source Info Node
      Integer programTypeId = (Integer) r.getColumnValue (DatabaseMetadata.PRG_TYPE_ID.getName());
	  String prgType = com.ez.mainframe.data.utils.Utils.getPrgType (programTypeId.toString());
	  StmtSourceInfoNode sourceInfoNode = new StmtSourceInfoNode(stmtPath, stmtTypeName, prgType);    		  
      resultElement.addProperty("Node_Mainframe", sourceInfoNode);
      // 2. stmt file path
      resultElement.addProperty(DatabaseMetadata.STMT_PATH_STR.getName(), stmtPath);
      // 3.	stmt start row
       Integer startRow = (Integer) r.getColumnValue (DatabaseMetadata.STMT_START_ROW.getName());
       resultElement.addProperty ("Stmt Start Row", startRow);
      // 4.	stmt start column
      Integer startCol = (Integer) r.getColumnValue (DatabaseMetadata.STMT_START_COL.getName());  
      // Statements get only a start position, through the five-argument setFileAttribute, and no
      // ProjectInfo is stored for them.
      com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute (
		  resultElement,
		  String.valueOf (programTypeId),	  
		  stmtPath,
		  startRow,
		  startCol);
   }
   else if (ResultElementType.PROJECT_INFO.equals (type))
   {   
      // A project info element carries only the project info object of its row.
      resultElement.addProperty ("ProjectInfo",r.getProjectInfo());
   }
   else if(((ProgramDescriptor) descriptor).getSpecificElementType().equals (type))
   {
      addSpecificElementInfo (resultElement, r);
   }
   else if (ResultElementType.INCLUDE.equals (type))
   {
      String inclPath = Utils.null2empty (r.getColumnValue (DatabaseMetadata.INCLUDE_PATH.getName()));
      // An empty include path sets the not-on-disk flag to true; any non-empty path sets it to
      // false.
      resultElement.addProperty ("include is not on disk", inclPath.equals (""));
	  Integer startRow = (Integer) r
	        .getColumnValue (DatabaseMetadata.INCLUDE_START_ROW.getName());
      Integer startCol = (Integer) r
	        .getColumnValue (DatabaseMetadata.INCLUDE_START_COL.getName());
	  Integer endRow = (Integer) r.getColumnValue (DatabaseMetadata.INCLUDE_END_ROW.getName());
      Integer endCol = (Integer) r.getColumnValue (DatabaseMetadata.INCLUDE_END_COL.getName());
      resultElement.addProperty ("Program Type Id", programTypeId);
	  // The resource path id is copied as the row holds it, with no cast.
	  resultElement.addProperty (DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName(), 
		   r.getColumnValue (DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName()));
      // The node is labelled with the include type's display name and the include path.
      MainframeSourceNode prgNode = new MainframeSourceNode (ResultElementType.INCLUDE.getDisplayName(),
            inclPath);
      resultElement.addProperty ("Node_Mainframe", prgNode);      
      com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute (resultElement,
            String.valueOf (programTypeId),
            inclPath,
            startRow, 
            startCol,
            endRow, 
            endCol);
      resultElement.addProperty ("ProjectInfo",r.getProjectInfo());
   }
}
/**
 * Reads the paragraph columns for the descriptor's specific element type, packs them into a
 * ParagraphNode and sets the paragraph's full source range.
 */
protected void addSpecificElementInfo (ResultElement resultElement, Row r)
{ 
   resultElement.addProperty ("Program Type Id", programTypeId);
   String paraName = Utils.null2empty (r.getColumnValue (DatabaseMetadata.PARA_NAME.getName()));
   Integer ordinalNumber = (Integer) r.getColumnValue (DatabaseMetadata.PARA_ORDINAL.getName());
   Integer isExitParagraph = (Integer) r.getColumnValue (DatabaseMetadata.PARA_ISEXITPARA.getName());
   String paraPath = Utils.null2empty (r.getColumnValue (DatabaseMetadata.PARA_PATH.getName()));
   Integer startRow = (Integer) r.getColumnValue (DatabaseMetadata.PARA_START_ROW.getName());
   Integer startCol = (Integer) r.getColumnValue (DatabaseMetadata.PARA_START_COL.getName());
   Integer endRow = (Integer) r.getColumnValue (DatabaseMetadata.PARA_END_ROW.getName());
   Integer endCol = (Integer) r.getColumnValue (DatabaseMetadata.PARA_END_COL.getName());
   Integer referencesNumber = (Integer)r.getColumnValue (DatabaseMetadata.PARA_REFNO.getName());
   Integer isProgramExit = (Integer)r.getColumnValue (DatabaseMetadata.PARA_ISPRGEXIT.getName());
   Integer statementsNumber = (Integer)r.getColumnValue (DatabaseMetadata.PARA_STMTNO.getName());
   Integer paragraphFallThroughtType = (Integer)r.getColumnValue (DatabaseMetadata.PARA_FALLTHROUGHT .getName());
   Integer linesNumber = (Integer)r.getColumnValue (DatabaseMetadata.PARA_LINESNO.getName());
   // String.valueOf on a null Integer gives the text null, so a missing ordinal, for example,
   // reaches the node as "null" rather than failing.
   ParagraphNode paraNode = new ParagraphNode(paraName,
                                            String.valueOf(ordinalNumber),
                                            String.valueOf(isExitParagraph),
                                            String.valueOf(referencesNumber),
                                            String.valueOf(isProgramExit),
                                            String.valueOf(paragraphFallThroughtType),
                                            String.valueOf(statementsNumber),
                                            String.valueOf(linesNumber));
   
   // The label is the enum constant name of the specific element type, not its display name.
   paraNode.setParagraphTypeLbl (((ProgramDescriptor) descriptor).getSpecificElementType().name());
   resultElement.addProperty ("Node_Mainframe", paraNode);	
   com.ez.analysis.mainframe.usage.ui.Utils.setFileAttribute (resultElement,
         String.valueOf (programTypeId), 
         paraPath, 
         startRow, 
         startCol, 
         endRow, 
         endCol);
}
	  				
/**
 * A new empty set is returned on each call, so no level counts as having both a category and a
 * limit, and a caller that adds to the set changes nothing here.
 */
protected Set<ResultElementType> getLevelsWithCategoriesAndLimit()
{
   return new HashSet<>();
}	  				
}
