/*
 * Registers a default value for each mainframe usage preference key in one preference store, so
 * code that reads these keys gets a defined value before the user changes anything. Eclipse calls
 * initializeDefaultPreferences on an AbstractPreferenceInitializer when default values are first
 * needed. The method fetches the store once, then for each key asks PreferencesUtils for that
 * key's default and writes it into the store's default layer. Two keys take boolean defaults;
 * every other key takes an int and ends in "Limit". The calls share only the store and do not
 * depend on one another, so their order does not change the result.
 */
package com.ez.analysis.mainframe.usage.preferences;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Sets default preference values
 */
public class MainframeUsagePreferencesInitializer extends AbstractPreferenceInitializer
{
   /** A copyright notice as string */
   @SuppressWarnings("nls")
   public static final String COPYRIGHT = "\n\n" + "Licensed Materials - Property of Acme Software\n" + "5737-B16\n" + "© Copyright Acme Software 2003, 2016.\n"
         + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
         + "restricted by GSA ADP Schedule Contract with Acme Software." + "\n\n";

   /**
    * {@inheritDoc}
    */
   @Override
   public void initializeDefaultPreferences()
   {
      // Every setDefault below goes to this one store, so code reading these keys must use the
      // store obtained the same way. Otherwise it sees the JFace fallbacks, false for booleans and
      // 0 for ints, instead of these defaults.
      IPreferenceStore store = PreferencesUtils.getPreferenceStore();
      // The Boolean cast is unboxed, which selects the setDefault(String, boolean) overload. A
      // null from getDefaultValue would throw NullPointerException on unboxing, and a non-Boolean
      // would throw ClassCastException. Either one ends the method and leaves every later key
      // without a default.
      store.setDefault("display defined var in include",
                       (Boolean) PreferencesUtils.getDefaultValue("display defined var in include"));

      // Only the default layer is written, so a value the user has already stored for this key is
      // kept. getBoolean returns this default only while no explicit value exists, or after
      // setToDefault removes one.
      store.setDefault("limit query results",
                       (Boolean) PreferencesUtils.getDefaultValue("limit query results"));

      // The Integer cast unboxes to int and selects setDefault(String, int). For example, if
      // getDefaultValue returned 500, getInt would return 500 until the user stored 200, then 200,
      // and 500 again after setToDefault.
      store.setDefault("DatasetUsageInJobsDatasetLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInJobsDatasetLimit"));

      // Each call uses the key literal twice: as the store key and as the PreferencesUtils lookup.
      // Both must match each other and the string that readers use. A typo on the store side
      // leaves readers with 0, and one on the lookup side fetches some other default.
      store.setDefault("DatasetUsageInJobsJobLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInJobsJobLimit"));

      store.setDefault("DatasetUsageInJobsStepLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInJobsStepLimit"));

      store.setDefault("DatasetUsageInJobsDDNameLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInJobsDDNameLimit"));

      // Dropping a line like this is not caught at compile time. getInt for the key would then
      // return 0 until the user sets a value, so removing a default changes behaviour without any
      // error.
      store.setDefault("JobUsageInventoryJobLimit",
                       (Integer) PreferencesUtils.getDefaultValue("JobUsageInventoryJobLimit"));

      // Adding a key to this group takes two things: a line here, and a default that
      // PreferencesUtils returns as an Integer for the same string, because of the cast.
      store.setDefault("PgmUsageInJobsProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PgmUsageInJobsProgramLimit"));

      store.setDefault("PgmUsageInJobsJobLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PgmUsageInJobsJobLimit"));

      store.setDefault("PgmUsageInJobsStepLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PgmUsageInJobsStepLimit"));

      store.setDefault("PgmUsageInJobsDDNameLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PgmUsageInJobsDDNameLimit"));

      store.setDefault("PgmUsageInJobsDatasetLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PgmUsageInJobsDatasetLimit"));

      // Only two keys are set for procedures, so a reader asking for any other procedure limit
      // gets 0.
      store.setDefault("ProcUsageInJobsProcedureLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ProcUsageInJobsProcedureLimit"));

      store.setDefault("ProcUsageInJobsJobLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ProcUsageInJobsJobLimit"));

      store.setDefault("AssemblerUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("AssemblerUsageProgramLimit"));

      store.setDefault("AssemblerVarUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("AssemblerVarUsageProgramLimit"));

      store.setDefault("CobolUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("CobolUsageProgramLimit"));

      store.setDefault("CobolVarUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("CobolVarUsageProgramLimit"));

      store.setDefault("NaturalUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("NaturalUsageProgramLimit"));

      store.setDefault("NaturalVarUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("NaturalVarUsageProgramLimit"));

      store.setDefault("PL1UsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PL1UsageProgramLimit"));

      store.setDefault("PL1VarUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("PL1VarUsageProgramLimit"));

      store.setDefault("SCLUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SCLUsageProgramLimit"));

      // The four dataset-in-programs keys are separate from the dataset-in-jobs keys above, even
      // where the last word matches. For example, both groups have a DDName limit, and changing
      // one default does not affect the other.
      store.setDefault("DatasetUsageInProgramsDatasetLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInProgramsDatasetLimit"));

      store.setDefault("DatasetUsageInProgramsDDNameLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInProgramsDDNameLimit"));

      store.setDefault("DatasetUsageInProgramsProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInProgramsProgramLimit"));

      store.setDefault("DatasetUsageInProgramsStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatasetUsageInProgramsStmtTypeLimit"));

      // These six IDMS keys have same-shaped IDMSX counterparts further down. Each is stored under
      // its own string, so the two sets never share a value.
      store.setDefault("IDMSUsageIDMSSchemaLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageIDMSSchemaLimit"));

      store.setDefault("IDMSUsageIDMSSubschemaLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageIDMSSubschemaLimit"));

      store.setDefault("IDMSUsageRecordLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageRecordLimit"));

      store.setDefault("IDMSUsageSetLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageSetLimit"));

      store.setDefault("IDMSUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageProgramLimit"));

      store.setDefault("IDMSUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSUsageStmtTypeLimit"));

      /* includes usage preferences */
      store.setDefault("IncludeUsageIncludeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IncludeUsageIncludeLimit"));

      // The same object, program and statement-type triple recurs in several groups below, each
      // with its own key strings.
      store.setDefault("IncludeUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IncludeUsageProgramLimit"));

      store.setDefault("IncludeUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IncludeUsageStmtTypeLimit"));

      /* sql tables usage preferences */
      store.setDefault("SQLTableUsageSQLTableLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableUsageSQLTableLimit"));

      // The program and statement-type limits here apply only to the SQL table keys. The SQL table
      // field group further down has its own four keys.
      store.setDefault("SQLTableUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableUsageProgramLimit"));

      store.setDefault("SQLTableUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableUsageStmtTypeLimit"));

      /* DATACOM usage preferences */
      store.setDefault("DatacomUsageDatacomLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatacomUsageDatacomLimit"));

      // A Datacom program limit set here has no effect on the program limits of any other group.
      store.setDefault("DatacomUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatacomUsageProgramLimit"));

      store.setDefault("DatacomUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DatacomUsageStmtTypeLimit"));

      /* TPMSX usage preferences */
      store.setDefault("TPMSXUsageTPMSXLimit",
                       (Integer) PreferencesUtils.getDefaultValue("TPMSXUsageTPMSXLimit"));

      // Like Datacom, this group sets exactly three int keys.
      store.setDefault("TPMSXUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("TPMSXUsageProgramLimit"));

      store.setDefault("TPMSXUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("TPMSXUsageStmtTypeLimit"));

      /* IDMSX usage preferences */
      store.setDefault("IDMSXUsageIDMSSchemaLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageIDMSSchemaLimit"));

      store.setDefault("IDMSXUsageIDMSSubschemaLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageIDMSSubschemaLimit"));

      store.setDefault("IDMSXUsageRecordLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageRecordLimit"));

      store.setDefault("IDMSXUsageSetLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageSetLimit"));

      store.setDefault("IDMSXUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageProgramLimit"));

      store.setDefault("IDMSXUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageStmtTypeLimit"));

      store.setDefault("IDMSXUsageDDCLLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IDMSXUsageDDCLLimit"));

      /* OPENTP usage preferences */
      store.setDefault("OpenTPUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("OpenTPUsageStmtTypeLimit"));

      // OpenTP sets only statement-type and program limits, with no limit keyed on the OpenTP
      // object itself.
      store.setDefault("OpenTPUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("OpenTPUsageProgramLimit"));

      /* DDCL Element preferences */
      store.setDefault("DDCLInventoryElemLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DDCLInventoryElemLimit"));

      store.setDefault("DDCLElemFileLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DDCLElemFileLimit"));

      store.setDefault("DDCLElemLimit", (Integer) PreferencesUtils.getDefaultValue("DDCLElemLimit"));

      /* IMSDB usage preferences */
      store.setDefault("IMSDBUsageIMSDBDatabaseTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBUsageIMSDBDatabaseTypeLimit"));

      // The IMSDB object key limits database type, not database name. Readers must use the exact
      // string.
      store.setDefault("IMSDBUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBUsageProgramLimit"));

      store.setDefault("IMSDBUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBUsageStmtTypeLimit"));

      /* MQ usage preferences */
      store.setDefault("MQUsageQueueLimit",
                       (Integer) PreferencesUtils.getDefaultValue("MQUsageQueueLimit"));

      // MQ has four keys, with separate queue and manager limits ahead of program and statement
      // type.
      store.setDefault("MQUsageManagerLimit",
                       (Integer) PreferencesUtils.getDefaultValue("MQUsageManagerLimit"));

      store.setDefault("MQUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("MQUsageProgramLimit"));

      store.setDefault("MQUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("MQUsageStmtTypeLimit"));

      /* ADABAS usage preferences */
      store.setDefault("ADABASUsageADABASLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ADABASUsageADABASLimit"));

      // ADABAS adds a view limit, giving four keys where most groups have three.
      store.setDefault("ADABASUsageADABASViewLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ADABASUsageADABASViewLimit"));

      store.setDefault("ADABASUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ADABASUsageProgramLimit"));

      store.setDefault("ADABASUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ADABASUsageStmtTypeLimit"));

      /* File usage in programs preferences */
      store.setDefault("FileUsageInPrgFilesLimit",
                       (Integer) PreferencesUtils.getDefaultValue("FileUsageInPrgFilesLimit"));

      // The first file key uses "Prg" while the next two use "Programs". Keys are matched
      // character for character, so each must be read exactly as written.
      store.setDefault("FileUsageInProgramsProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("FileUsageInProgramsProgramLimit"));

      store.setDefault("FileUsageInProgramsStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("FileUsageInProgramsStmtTypeLimit"));

      /* Elem used preferences */
      store.setDefault("ElemUsedLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ElemUsedLimit"));

      /* Dictionary Preferences */
      store.setDefault("DictionaryDDCLElemLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DictionaryDDCLElemLimit"));

      // The two Dictionary keys are independent of the DDCL element keys above, despite the
      // similar wording.
      store.setDefault("DictionaryPrgLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DictionaryPrgLimit"));

      /* DAL Usage Preferences */
      store.setDefault("DALUsageDALLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DALUsageDALLimit"));

      // DAL follows the object, program and statement-type triple.
      store.setDefault("DALUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DALUsageProgramLimit"));

      store.setDefault("DALUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DALUsageStmtTypeLimit"));

      /* DBI Usage Preferences */
      store.setDefault("DBIUsageDBILimit", (Integer) PreferencesUtils.getDefaultValue("DBIUsageDBILimit"));

      // DBI follows the same triple, with its first call on a single line.
      store.setDefault("DBIUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DBIUsageProgramLimit"));

      store.setDefault("DBIUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("DBIUsageStmtTypeLimit"));

      /* SQL Table Field Perferences */
      store.setDefault("SQLTableFieldUsageSQLTableLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableFieldUsageSQLTableLimit"));

      // The SQL table field group has four keys, including its own table limit separate from
      // SQLTableUsageSQLTableLimit.
      store.setDefault("SQLTableFieldUsageSQLTableFieldLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableFieldUsageSQLTableFieldLimit"));

      store.setDefault("SQLTableFieldUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableFieldUsageProgramLimit"));

      store.setDefault("SQLTableFieldUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("SQLTableFieldUsageStmtTypeLimit"));

      /* IMS DB Structure Preferences */
      store.setDefault("IMSDBStructureIMSDBLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBStructureIMSDBLimit"));

      // The structure group has no program or statement-type key, only database, segment and field
      // limits.
      store.setDefault("IMSDBStructureSegmentLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBStructureSegmentLimit"));

      store.setDefault("IMSDBStructureFieldLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBStructureFieldLimit"));

      /* IMS DB Physical Usage Preferences */
      store.setDefault("IMSDBPhysicalUsageDatabaseLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBPhysicalUsageDatabaseLimit"));

      store.setDefault("IMSDBPhysicalUsageSegmentLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBPhysicalUsageSegmentLimit"));

      store.setDefault("IMSDBPhysicalUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBPhysicalUsageProgramLimit"));

      store.setDefault("IMSDBPhysicalUsageStatementTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBPhysicalUsageStatementTypeLimit"));

      store.setDefault("IMSDBPhysicalUsageFieldLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBPhysicalUsageFieldLimit"));

      /* IMS DB Logical Usage Preferences */
      store.setDefault("IMSDBLogicalUsageIMSDBDatabaseNameLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBLogicalUsageIMSDBDatabaseNameLimit"));

      // The logical group mirrors the physical one with five keys. Its database key ends in
      // DatabaseNameLimit and its statement key uses "StmtType".
      store.setDefault("IMSDBLogicalUsageSegmentLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBLogicalUsageSegmentLimit"));

      store.setDefault("IMSDBLogicalUsageProgramLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBLogicalUsageProgramLimit"));

      store.setDefault("IMSDBLogicalUsageStmtTypeLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBLogicalUsageStmtTypeLimit"));

      store.setDefault("IMSDBLogicalUsageFieldLimit",
                       (Integer) PreferencesUtils.getDefaultValue("IMSDBLogicalUsageFieldLimit"));

      /* Control-M Prefereces */
      store.setDefault("ControlmUsageJobLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ControlmUsageJobLimit"));

      // Control-M sets the last three defaults. An exception on any earlier line would leave these
      // keys at the JFace fallback of 0.
      store.setDefault("ControlmUsageApplicationLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ControlmUsageApplicationLimit"));

      store.setDefault("ControlmUsageFolderLimit",
                       (Integer) PreferencesUtils.getDefaultValue("ControlmUsageFolderLimit"));
   }
}
