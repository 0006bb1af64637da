/*
 * Builds the filter entries for IDMS usage results, one for each result element type: schema,
 * subschema, record, set, program, DDCL element and statement type. Each entry is made from the
 * caller's default path patterns by makeFilterEntry and gets its own limit validator at attribute
 * index 3. Each also gets a dynamic procedure parameter name and a set of column names. The
 * constructor fills the inherited entries list in a fixed order, and each column is registered by
 * a private helper that puts a metadata name as both key and value. Every helper ends with
 * addCommonColumns, so every entry also carries the statement location, program type and resource
 * type columns.
 */
package com.ez.analysis.mainframe.usage.idmsx;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.model.GroupFilterEntry;
import com.ez.analysis.mainframe.usage.model.validation.IntRangePreferenceValidator;
import com.ez.analysis.mainframe.usage.model.validation.Validator;
import com.ez.analysis.mainframe.usage.ui.StmtDialogTextCellEditor;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.ArrayList;
import java.util.Map;

/**
 * Filters descriptor for IDMS
 */
public class IDMSXFilter extends FilterData {

   /** Copyright notice */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme Corp.\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";

   /** Default value for limit option */
   private static final int DEFAULT_LIMIT_VALUE = 50;

   /**
    * Creates filter components: path patterns, statement types
    * @param defaultPatterns
    *           a map with some default path patterns (for each ResultElementType)
    */
   public IDMSXFilter( Map<ResultElementType, StringBuilder> defaultPatterns ) {
      // Sets the inherited skip flag once, before any entry exists, so it covers every entry built
      // below.
      canSkipFilterEntry = true;
      // The same value of 50 goes to makeFilterEntry and to each validator, so every entry type
      // starts with a limit of 50.
      int limit = DEFAULT_LIMIT_VALUE;

      // Gets a zero value next to the null, and a preference key used only by the schema entry; a
      // new validator is built for each entry so every type keeps its own key.
      Validator<Integer> limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageIDMSSchemaLimit", 0 );
      // Replaces any list inherited from FilterData; the order of the add calls below is the order
      // the entries keep.
      entries = new ArrayList<>();

      // The map is keyed by ResultElementType, so the schema entry picks up whatever default
      // pattern the caller stored under IDMSX_SCHEMA.
      FilterEntry e = makeFilterEntry( ResultElementType.IDMSX_SCHEMA, defaultPatterns, limit );
      addIdmsSchemaColumns( e );
      // Index 3 is the attribute that takes the limit validator on every entry here.
      e.setValidator( 3, limitValidator );
      // Each entry names the procedure parameter its filter value binds to, here @Schema for
      // schema patterns.
      e.put( "DynamicProcParamName", "@Schema" );
      entries.add( e );

      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageIDMSSubschemaLimit", 0 );
      e = makeFilterEntry( ResultElementType.IDMSX_SUBSCHEMA, defaultPatterns, limit );
      addIdmsSubschemaColumns( e );
      e.setValidator( 3, limitValidator );
      e.put( "DynamicProcParamName", "@Subschema" );
      entries.add( e );

      GroupFilterEntry idmsSetOrRecordGroupFilterEntry = new GroupFilterEntry();
      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageRecordLimit", 0 );
      e = makeFilterEntry( ResultElementType.IDMS_RECORD, defaultPatterns, limit );
      e.put( "DynamicProcParamName", "@Record" );
      addSetOrRecordColumns( e );
      e.setValidator( 3, limitValidator );
      entries.add( e );
      idmsSetOrRecordGroupFilterEntry.addFilterEntry( e );

      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageSetLimit", 0 );
      e = makeFilterEntry( ResultElementType.IDMS_SET, defaultPatterns, limit );
      addSetOrRecordColumns( e );
      e.setValidator( 3, limitValidator );
      e.put( "DynamicProcParamName", "@Set" );
      entries.add( e );
      idmsSetOrRecordGroupFilterEntry.addFilterEntry( e );

      GroupFilterEntry programOrDDCLGroupFilterEntry = new GroupFilterEntry();
      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageProgramLimit", 0 );
      e = makeFilterEntry( ResultElementType.PROGRAM, defaultPatterns, limit );
      e.put( "DynamicProcParamName", "@Program" );
      // Only the program entry has a second parameter, @Ancestor, which lines up with the ancestor
      // columns added by addProgramColumns.
      e.put( "DynamicProcParamNameSecond", "@Ancestor" );
      addProgramColumns( e );
      e.setValidator( 3, limitValidator );
      entries.add( e );
      programOrDDCLGroupFilterEntry.addFilterEntry( e );

      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageDDCLLimit", 0 );
      e = makeFilterEntry( ResultElementType.DDCL_ELEMENT, defaultPatterns, limit );
      e.put( "DynamicProcParamName", "@ddclElemName" );
      addDDCLColumns( e );
      e.setValidator( 3, limitValidator );
      entries.add( e );
      programOrDDCLGroupFilterEntry.addFilterEntry( e );

      limitValidator = new IntRangePreferenceValidator( Integer.valueOf( limit ), null, Integer.valueOf( 0 ),
            "IDMSXUsageStmtTypeLimit", 0 );
      e = makeFilterEntry( ResultElementType.IDMS_FUNCTION, defaultPatterns, limit );
      // The key is a descriptive sentence whose value is the string "true", so this entry is
      // marked as a text field that opens a value dialog.
      e.put( "entry is a text field and opens a dialog for the list of values", Boolean.toString( true ) );
      e.put( "DynamicProcParamName", "@StatementType" );
      // Seeds attribute 2 with the all-statements default from the statement dialog editor, so the
      // statement type filter starts with every statement selected.
      e.put( FilterEntry.ENTRY_ATTRIBUTES[2], StmtDialogTextCellEditor.DEFAULT_ALLSTMT );
      e.setValidator( 3, limitValidator );
      addFunctionColumns( e );
      entries.add( e );
   }
   
   /**
    * @param e
    *           filter entry
    */
   private void addDDCLColumns( FilterEntry e ) {
      // DDCL entries add element id, category and name, then program location columns;
      // STMT_PATH_STR is put here and again by addCommonColumns under the same key and value.
      e.put( DatabaseMetadata.DDCL_ELEM_ID.getName(), DatabaseMetadata.DDCL_ELEM_ID.getName() );
      e.put( DatabaseMetadata.DDCL_ELEMENT_CATEGORY.getName(), DatabaseMetadata.DDCL_ELEMENT_CATEGORY.getName() );
      e.put( DatabaseMetadata.DDCL_ELEMENT.getName(), DatabaseMetadata.DDCL_ELEMENT.getName() );
      e.put( DatabaseMetadata.STMT_PATH_STR.getName(), DatabaseMetadata.STMT_PATH_STR.getName() );
      // prog columns
      e.put( DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName() );
      // Start and end row and column give the program's source extent.
      e.put( DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName() );
      e.put( DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName() );
      e.put( DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName() );
      e.put( DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName() );
      addCommonColumns( e );
   }


   /**
    * @param e
    *           filter entry
    */
   private void addIdmsSchemaColumns( FilterEntry e ) {
      // Schema entries need only the schema name and id on top of the common columns.
      e.put( DatabaseMetadata.IDMS_SCHEMA_NAME.getName(), DatabaseMetadata.IDMS_SCHEMA_NAME.getName() );
      e.put( DatabaseMetadata.IDMS_SCHEMA_ID.getName(), DatabaseMetadata.IDMS_SCHEMA_ID.getName() );
      addCommonColumns( e );
   }

   /**
    * @param e
    *           filter entry
    */
   private void addIdmsSubschemaColumns( FilterEntry e ) {
      // Subschema entries mirror the schema layout with subschema name and id.
      e.put( DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName(), DatabaseMetadata.IDMS_SUBSCHEMA_NAME.getName() );
      e.put( DatabaseMetadata.IDMS_SUBSCHEMA_ID.getName(), DatabaseMetadata.IDMS_SUBSCHEMA_ID.getName() );
      addCommonColumns( e );
   }

   /**
    * @param e
    *           filter entry
    */
   private void addSetOrRecordColumns( FilterEntry e ) {
      // Records and sets share one helper, so both entries have the same columns;
      // RESOURCE_TYPE_NAME tells the two kinds apart in a result row.
      e.put( DatabaseMetadata.IDMS_SET_OR_RECORD_ID.getName(), DatabaseMetadata.IDMS_SET_OR_RECORD_ID.getName() );
      e.put( DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName(), DatabaseMetadata.IDMS_SET_OR_RECORD_NAME.getName() );
      e.put( DatabaseMetadata.RESOURCE_TYPE_NAME.getName(), DatabaseMetadata.RESOURCE_TYPE_NAME.getName() );
      // ddcl columns
      e.put( DatabaseMetadata.DDCL_ELEMENT_PATH.getName(), DatabaseMetadata.DDCL_ELEMENT_PATH.getName() );
      // DDCL element path and extent, plus the set-or-record id inside the DDCL, locate where the
      // set or record is defined.
      e.put( DatabaseMetadata.DDCL_ELEMENT_START_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_START_ROW.getName() );
      e.put( DatabaseMetadata.DDCL_ELEMENT_END_ROW.getName(), DatabaseMetadata.DDCL_ELEMENT_END_ROW.getName() );
      e.put( DatabaseMetadata.DDCL_ELEMENT_START_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_START_COL.getName() );
      e.put( DatabaseMetadata.DDCL_ELEMENT_END_COL.getName(), DatabaseMetadata.DDCL_ELEMENT_END_COL.getName() );
      e.put( DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName(), DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName() );
      addCommonColumns( e );
   }

   /**
    * @param e
    *           filter entry
    */
   private void addProgramColumns( FilterEntry e ) {
      // prog columns
      e.put( DatabaseMetadata.PRG_START_ROW.getName(), DatabaseMetadata.PRG_START_ROW.getName() );
      // Program extent is followed by the ancestor's name, id, type and extent, then the program's
      // own name, path and id.
      e.put( DatabaseMetadata.PRG_END_ROW.getName(), DatabaseMetadata.PRG_END_ROW.getName() );
      e.put( DatabaseMetadata.PRG_START_COL.getName(), DatabaseMetadata.PRG_START_COL.getName() );
      e.put( DatabaseMetadata.PRG_END_COL.getName(), DatabaseMetadata.PRG_END_COL.getName() );
      // prog (ancestor)
      e.put( DatabaseMetadata.PRG_ANCESTOR.getName(), DatabaseMetadata.PRG_ANCESTOR.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_ID.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName(), DatabaseMetadata.PRG_ANCESTOR_TYPE_ID.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_START_ROW.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName(), DatabaseMetadata.PRG_ANCESTOR_END_ROW.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_START_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_START_COL.getName() );
      e.put( DatabaseMetadata.PRG_ANCESTOR_END_COL.getName(), DatabaseMetadata.PRG_ANCESTOR_END_COL.getName() );
      // prog
      e.put( DatabaseMetadata.PRG_NAME.getName(), DatabaseMetadata.PRG_NAME.getName() );
      e.put( DatabaseMetadata.PRG_PATH.getName(), DatabaseMetadata.PRG_PATH.getName() );
      e.put( DatabaseMetadata.PRG_ID.getName(), DatabaseMetadata.PRG_ID.getName() );
      // statement
      addCommonColumns( e );
   }

   /**
    * @param e
    *           filter entry
    */
   private void addFunctionColumns( FilterEntry e ) {
      // statement type columns
      e.put( DatabaseMetadata.STMT_TYPE_ID.getName(), DatabaseMetadata.STMT_TYPE_ID.getName() );
      // Statement type id and name are the only columns specific to the function entry.
      e.put( DatabaseMetadata.STMT_TYPE_NAME.getName(), DatabaseMetadata.STMT_TYPE_NAME.getName() );
      addCommonColumns( e );
   }

   /**
    * @param e
    *           filter entry
    */
   private void addCommonColumns( FilterEntry e ) {
      // stmt
      e.put( DatabaseMetadata.STMT_PATH_STR.getName(), DatabaseMetadata.STMT_PATH_STR.getName() );
      // Every helper calls this last, so statement path and extent, program type id and resource
      // type are present in every entry.
      e.put( DatabaseMetadata.STMT_START_ROW.getName(), DatabaseMetadata.STMT_START_ROW.getName() );
      e.put( DatabaseMetadata.STMT_END_ROW.getName(), DatabaseMetadata.STMT_END_ROW.getName() );
      e.put( DatabaseMetadata.STMT_START_COL.getName(), DatabaseMetadata.STMT_START_COL.getName() );
      e.put( DatabaseMetadata.STMT_END_COL.getName(), DatabaseMetadata.STMT_END_COL.getName() );
      e.put( DatabaseMetadata.PRG_TYPE_ID.getName(), DatabaseMetadata.PRG_TYPE_ID.getName() );
      e.put( DatabaseMetadata.RESOURCE_TYPE.getName(), DatabaseMetadata.RESOURCE_TYPE.getName() );
   }
}
