/*
 * Defines the preference keys and default values for this plugin's query-result limits, and
 * answers the default for any key. getPreferenceStore reaches the plugin's store through the
 * Activator and returns null when no Activator instance exists, so callers must check the result
 * before reading or writing. getDefaultValue compares the two boolean keys without regard to case
 * and returns their Boolean defaults. Any other non-null key gets the integer 200, so each *_LIMIT
 * key below defaults to 200 without an entry of its own. The constants are only identifiers; the
 * values live in the store.
 */
package com.ez.analysis.mainframe.usage.preferences;

import com.ez.analysis.mainframe.usage.Activator;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Utility class for the plugin preferences.
 */
public class PreferencesUtils {
	
	/**
	 * Legal notice kept as a constant; no method in this class reads it.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n" 
		+ "5737-B16\n" 
			+ "© Copyright Example Vendor 2003, 2016.\n" 
			+ "US Government Users Restricted Rights - Use, duplication or disclosure\n"
			+ "restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
	
	/**
	 * Default that getDefaultValue returns for P_LIMIT_RESULTS; it is a Boolean object rather than
	 * a primitive because getDefaultValue returns Object.
	 */
	public final static Boolean LIMIT_RESULTS = Boolean.TRUE;
	/**
	 * Default for P_DEF_VAR_IN_INCL, so defined variables in includes are left out until the
	 * preference is changed.
	 */
	public final static Boolean CONSIDER_VAR = Boolean.FALSE;
	
	/** Boolean preference used to limit the results for queries. */
	public static final String P_LIMIT_RESULTS = "limit query results"; //$NON-NLS-1$
	/** Boolean preference used to consider (or not) defined variables in includes. */
	public static final String P_DEF_VAR_IN_INCL = "display defined var in include"; //$NON-NLS-1$
	/** Integer preference default used to limit the results for queries to the "first 200". */
	public static final Integer INTEGER_DEF_VALUE_200 = 200; 
	
    /** Dataset usage in Job limits */
    public final static String DATASET_USAGE_IN_JOBS_DATASET_LIMIT = "DatasetUsageInJobsDatasetLimit";
    /**
     * Callers use the constant name, but the store keys values by the string, so editing a string
     * leaves values saved under the old text unread.
     */
    public final static String DATASET_USAGE_IN_JOBS_JOB_LIMIT = "DatasetUsageInJobsJobLimit";
    public final static String DATASET_USAGE_IN_JOBS_STEP_LIMIT = "DatasetUsageInJobsStepLimit";
    public final static String DATASET_USAGE_IN_JOBS_DDNAME_LIMIT = "DatasetUsageInJobsDDNameLimit";
    
    /** Job Usage in Inventory limits */
    public final static String JOB_USAGE_INVENTORY_JOB_LIMIT = "JobUsageInventoryJobLimit";
    
    /** Program usage in Jobs limits */
    public final static String PGM_USAGE_IN_JOBS_PROGRAM_LIMIT = "PgmUsageInJobsProgramLimit";
    /**
     * Like every *_LIMIT key here, none of these has its own branch in getDefaultValue, so each
     * falls through to INTEGER_DEF_VALUE_200.
     */
    public final static String PGM_USAGE_IN_JOBS_JOB_LIMIT = "PgmUsageInJobsJobLimit";
    public final static String PGM_USAGE_IN_JOBS_STEP_LIMIT = "PgmUsageInJobsStepLimit";
    public final static String PGM_USAGE_IN_JOBS_DDNAME_LIMIT = "PgmUsageInJobsDDNameLimit";
    public final static String PGM_USAGE_IN_JOBS_DATASET_LIMIT = "PgmUsageInJobsDatasetLimit";
    
    /** Procedure usage in Jobs limits */
    public final static String PROC_USAGE_IN_JOBS_PROCEDURE_LIMIT = "ProcUsageInJobsProcedureLimit";
    /**
     * Key strings must stay distinct across the whole class because they all address one
     * preference store; two equal strings would share a single stored value.
     */
    public final static String PROC_USAGE_IN_JOBS_JOB_LIMIT = "ProcUsageInJobsJobLimit";
    
    /** Program usage in source limits */
    public final static String ASSEMBLER_USAGE_PROGRAM_LIMIT = "AssemblerUsageProgramLimit";
    /**
     * Each language has a separate key for program usage and for variable usage, so the two limits
     * are stored and changed independently; SCL has only the program key.
     */
    public final static String ASSEMBLER_VAR_USAGE_PROGRAM_LIMIT = "AssemblerVarUsageProgramLimit";
    public final static String COBOL_USAGE_PROGRAM_LIMIT = "CobolUsageProgramLimit";
    public final static String COBOL_VAR_USAGE_PROGRAM_LIMIT = "CobolVarUsageProgramLimit";
    public final static String NATURAL_USAGE_PROGRAM_LIMIT = "NaturalUsageProgramLimit";
    public final static String NATURAL_VAR_USAGE_PROGRAM_LIMIT = "NaturalVarUsageProgramLimit";
    public final static String PL1_USAGE_PROGRAM_LIMIT = "PL1UsageProgramLimit";
    public final static String PL1_VAR_USAGE_PROGRAM_LIMIT = "PL1VarUsageProgramLimit";
    public final static String SCL_USAGE_PROGRAM_LIMIT = "SCLUsageProgramLimit";
    
    /** Dataset usage in source limits */
    public final static String DATASET_USAGE_IN_PROGRAMS_DATASET_LIMIT = "DatasetUsageInProgramsDatasetLimit";
    /**
     * The string prefix DatasetUsageInPrograms keeps these keys apart from the DatasetUsageInJobs
     * keys above, although both groups limit datasets and DD names.
     */
    public final static String DATASET_USAGE_IN_PROGRAMS_DDNAME_LIMIT = "DatasetUsageInProgramsDDNameLimit";
    public final static String DATASET_USAGE_IN_PROGRAMS_PROGRAM_LIMIT = "DatasetUsageInProgramsProgramLimit";
    public final static String DATASET_USAGE_IN_PROGRAMS_STMTTYPE_LIMIT = "DatasetUsageInProgramsStmtTypeLimit";
    
    /** IDMS usage in source limits */
    public final static String IDMS_USAGE_IDMS_SCHEMA_LIMIT = "IDMSUsageIDMSSchemaLimit";
    public final static String IDMS_USAGE_IDMS_SUBSCHEMA_LIMIT = "IDMSUsageIDMSSubschemaLimit";
    public final static String IDMS_USAGE_RECORD_LIMIT = "IDMSUsageRecordLimit";
    public final static String IDMS_USAGE_SET_LIMIT = "IDMSUsageSetLimit";
    public final static String IDMS_USAGE_PROGRAM_LIMIT = "IDMSUsageProgramLimit";
    public final static String IDMS_USAGE_STMTTYPE_LIMIT = "IDMSUsageStmtTypeLimit";
    
    /** IDMSX usage in source limits */
    public final static String IDMSX_USAGE_IDMS_SCHEMA_LIMIT = "IDMSXUsageIDMSSchemaLimit";
    public final static String IDMSX_USAGE_IDMS_SUBSCHEMA_LIMIT = "IDMSXUsageIDMSSubschemaLimit";
    public final static String IDMSX_USAGE_RECORD_LIMIT = "IDMSXUsageRecordLimit";
    public final static String IDMSX_USAGE_SET_LIMIT = "IDMSXUsageSetLimit";
    public final static String IDMSX_USAGE_PROGRAM_LIMIT = "IDMSXUsageProgramLimit";
    public final static String IDMSX_USAGE_STMTTYPE_LIMIT = "IDMSXUsageStmtTypeLimit";
    /**
     * Only the IDMSX group has a DDCL limit key.
     */
    public final static String IDMSX_USAGE_DDCL_LIMIT = "IDMSXUsageDDCLLimit";
    
    /** Include usage in source limits */
    public final static String INCLUDE_USAGE_INCLUDE_LIMIT = "IncludeUsageIncludeLimit";
    public final static String INCLUDE_USAGE_PROGRAM_LIMIT = "IncludeUsageProgramLimit";
    public final static String INCLUDE_USAGE_STMTTYPE_LIMIT = "IncludeUsageStmtTypeLimit";
    
    /** SQL Table Usage in Source */
    public final static String SQL_TABLE_USAGE_SQL_TABLE_LIMIT = "SQLTableUsageSQLTableLimit";
    public final static String SQL_TABLE_USAGE_PROGRAM_LIMIT = "SQLTableUsageProgramLimit";
    public final static String SQL_TABLE_USAGE_STMTTYPE_LIMIT = "SQLTableUsageStmtTypeLimit";
    
    /** DATACOM Usage in Source */
    public final static String DATACOM_USAGE_DATACOM_LIMIT = "DatacomUsageDatacomLimit";
    public final static String DATACOM_USAGE_PROGRAM_LIMIT = "DatacomUsageProgramLimit";
    public final static String DATACOM_USAGE_STMTTYPE_LIMIT = "DatacomUsageStmtTypeLimit";
    
    /** TPMSX Usage in Source */
    public final static String TPMSX_USAGE_TPMSX_LIMIT = "TPMSXUsageTPMSXLimit";
    public final static String TPMSX_USAGE_PROGRAM_LIMIT = "TPMSXUsageProgramLimit";
    public final static String TPMSX_USAGE_STMTTYPE_LIMIT = "TPMSXUsageStmtTypeLimit";

    /** OPENTP Usage in Source */
    public final static String OPENTP_USAGE_PROGRAM_LIMIT = "OpenTPUsageProgramLimit";
    public final static String OPENTP_USAGE_STMTTYPE_LIMIT = "OpenTPUsageStmtTypeLimit";

    /** DDCL Inventory */
    public final static String DDCL_INVENTORY_JOB_LIMIT = "DDCLInventoryElemLimit";
    
    /** DDCL File */
    public final static String DDCL_ELEMENT_FILE_LIMIT = "DDCLElemFileLimit";

    /** DDCL Element */
    public final static String DDCL_ELEMENT_LIMIT = "DDCLElemLimit";
    
    /** IMSDB Usage in Source */
    public final static String IMSDB_USAGE_IMSDB_DATABASE_TYPE_LIMIT = "IMSDBUsageIMSDBDatabaseTypeLimit";
    public final static String IMSDB_USAGE_IMSDB_DATABASE_NAME_LIMIT = "IMSDBUsageIMSDBDatabaseNameLimit";
    public final static String IMSDB_USAGE_PROGRAM_LIMIT = "IMSDBUsageProgramLimit";
    public final static String IMSDB_USAGE_STMTTYPE_LIMIT = "IMSDBUsageStmtTypeLimit";
    public final static String IMSDB_USAGE_SEGMENT_LIMIT = "IMSDBUsageSegmentLimit";
    public final static String IMSDB_USAGE_FIELD_LIMIT = "IMSDBUsageFieldLimit";

    /** MQ Usage in Source */
    public final static String MQ_USAGE_QUEUE_LIMIT = "MQUsageQueueLimit";
    public final static String MQ_USAGE_MANAGER_LIMIT = "MQUsageManagerLimit";
    public final static String MQ_USAGE_PROGRAM_LIMIT = "MQUsageProgramLimit";
    public final static String MQ_USAGE_STMTTYPE_LIMIT = "MQUsageStmtTypeLimit";
    
    /** ADABAS Usage in Source */
    public final static String ADABAS_USAGE_ADABAS_LIMIT = "ADABASUsageADABASLimit";
    public final static String ADABAS_USAGE_ADABAS_VIEW_LIMIT = "ADABASUsageADABASViewLimit";
    public final static String ADABAS_USAGE_PROGRAM_LIMIT = "ADABASUsageProgramLimit";
    public final static String ADABAS_USAGE_STMTTYPE_LIMIT = "ADABASUsageStmtTypeLimit";
    
    /** FILE Usage in Source */
    public final static String FILE_USAGE_IN_PROGRAMS_FILE_LIMIT = "FileUsageInPrgFilesLimit";
    public final static String FILE_USAGE_IN_PROGRAMS_PROGRAM_LIMIT = "FileUsageInProgramsProgramLimit";
    public final static String FILE_USAGE_IN_PROGRAMS_STMTTYPE_LIMIT = "FileUsageInProgramsStmtTypeLimit";
    
    /** DDCL DICTIONARY limits */
    public static final String DDCL_DICTIONARY_USAGE_ELEM_USED_LIMIT = "ElemUsedLimit";
    public static final String DDCL_DICTIONARY_USAGE_DDCL_ELEM_LIMIT = "DictionaryDDCLElemLimit";
    public static final String DDCL_DICTIONARY_USAGE_PRG_LIMIT = "DictionaryPrgLimit";
    
    /** DAL Usage in Source */
    public final static String DAL_USAGE_DAL_LIMIT = "DALUsageDALLimit";
    public final static String DAL_USAGE_PROGRAM_LIMIT = "DALUsageProgramLimit";
    public final static String DAL_USAGE_STMTTYPE_LIMIT = "DALUsageStmtTypeLimit";
    
    /** DBI Usage in Source */
    public final static String DBI_USAGE_DBI_LIMIT = "DBIUsageDBILimit";
    public final static String DBI_USAGE_PROGRAM_LIMIT = "DBIUsageProgramLimit";
    public final static String DBI_USAGE_STMTTYPE_LIMIT = "DBIUsageStmtTypeLimit";
    
    /** SQL Table && SQL Table Field Usage in Source */
    public final static String SQL_TABLE_FIELD_USAGE_SQL_TABLE_LIMIT = "SQLTableFieldUsageSQLTableLimit";
    public final static String SQL_TABLE_FIELD_USAGE_SQL_TABLE_FIELD_LIMIT = "SQLTableFieldUsageSQLTableFieldLimit";
    public final static String SQL_TABLE_FIELD_USAGE_PROGRAM_LIMIT = "SQLTableFieldUsageProgramLimit";
    public final static String SQL_TABLE_FIELD_USAGE_STMTTYPE_LIMIT = "SQLTableFieldUsageStmtTypeLimit";
    
    /** IMSDB Structure */
    public final static String IMSDB_STRUCTURE_IMSDB_LIMIT = "IMSDBStructureIMSDBLimit";
    public final static String IMSDB_STRUCTURE_SEGMENT_LIMIT = "IMSDBStructureSegmentLimit";
    public final static String IMSDB_STRUCTURE_FIELD_LIMIT = "IMSDBStructureFieldLimit";
    
    /** IMSDB Physical Usage */
    public final static String IMSDB_PHYSICAL_USAGE_DATABASE_LIMIT = "IMSDBPhysicalUsageDatabaseLimit";
    public final static String IMSDB_PHYSICAL_USAGE_SEGMENT_LIMIT = "IMSDBPhysicalUsageSegmentLimit";
    public final static String IMSDB_PHYSICAL_USAGE_FIELD_LIMIT = "IMSDBPhysicalUsageFieldLimit";
    public final static String IMSDB_PHYSICAL_USAGE_PROGRAM_LIMIT = "IMSDBPhysicalUsageProgramLimit";
    /**
     * The string spells out StatementType where the other groups use StmtType; match it exactly
     * when reading stored values.
     */
    public final static String IMSDB_PHYSICAL_USAGE_STMTTYPE_LIMIT = "IMSDBPhysicalUsageStatementTypeLimit";
    
    /** IMSDB Logical Usage */
    public final static String IMSDB_LOGICAL_USAGE_IMSDB_DATABASE_NAME_LIMIT = "IMSDBLogicalUsageIMSDBDatabaseNameLimit";
    public final static String IMSDB_LOGICAL_USAGE_PROGRAM_LIMIT = "IMSDBLogicalUsageProgramLimit";
    public final static String IMSDB_LOGICAL_USAGE_STMTTYPE_LIMIT = "IMSDBLogicalUsageStmtTypeLimit";
    public final static String IMSDB_LOGICAL_USAGE_SEGMENT_LIMIT = "IMSDBLogicalUsageSegmentLimit";
    public final static String IMSDB_LOGICAL_USAGE_FIELD_LIMIT = "IMSDBLogicalUsageFieldLimit";
    
    /** CONTROL-M Usage */
    public final static String CTRLM_USAGE_APPLICATION_LIMIT = "ControlmUsageApplicationLimit";
    public final static String CTRLM_USAGE_FOLDER_LIMIT = "ControlmUsageFolderLimit";
    public final static String CTRLM_USAGE_JOB_LIMIT = "ControlmUsageJobLimit";
    
    /** Catalogue API limits */
    public final static String CATALOG_API_USAGE_API_LIMIT = "CatalogApiUsageApiLimit";
    public final static String CATALOG_API_USAGE_SERVICE_LIMIT = "CatalogApiUsageServiceLimit";
    

	/**
	 * Returns the plugin's preference store, or null when no Activator instance is available.
	 */
	public static IPreferenceStore getPreferenceStore() {
		Activator activator = Activator.getDefault();
		IPreferenceStore ret = null;
		// Without this check, a missing Activator would throw a NullPointerException here instead
		// of giving callers a null they can test.
		if (activator != null) {
			ret = activator.getPreferenceStore();
		}
		
		// Still null when the branch above was skipped.
		return ret;
	}
	
	/**
	 * Gets the default value for a property.
	 * 
	 * @param preferenceID - the preference ID
	 */
	public static final Object getDefaultValue(String preferenceID) {
		// A null ID skips every comparison and reaches the final return null, so the
		// equalsIgnoreCase calls never run on null.
		if (preferenceID != null) {
			// Case is ignored, so "Limit Query Results" matches "limit query results" and yields
			// Boolean.TRUE.
			if (preferenceID.equalsIgnoreCase(PreferencesUtils.P_LIMIT_RESULTS)) {
				return PreferencesUtils.LIMIT_RESULTS;
			} else if (preferenceID.equalsIgnoreCase(PreferencesUtils.P_DEF_VAR_IN_INCL)) {
				// Reached only for the include-variables key, in any letter case; yields
				// Boolean.FALSE.
				return PreferencesUtils.CONSIDER_VAR;
			}
			// Any other non-null ID, known or not, lands here: "CobolUsageProgramLimit" yields
			// 200, and so do an empty string and a misspelled key, so a typo is not reported.
			return PreferencesUtils.INTEGER_DEF_VALUE_200;
		}
		
		// The only path that returns null; callers that unbox or cast the result must handle it.
		return null;
	}
}
