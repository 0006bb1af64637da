// Stand-in for the host client's ResultElementType: the kinds of element a usage results tree shows.
package com.ez.mainframe.data.results;

/**
 * The kinds of element of a results tree: resources (programs, datasets, tables, ...), statements,
 * and the categories that group them. Each has the name shown to the user; categories and
 * sub-categories are the constants whose names end in _CATEGORY or _SUBCATEGORY.
 */
public enum ResultElementType {
	PROJECT_INFO("Project"),
	PROGRAM("Program"),
	PROGRAM_CATEGORY("Programs"),
	PGM_CATEGORY("Programs"),
	UTILITY("Utility"),
	UTILITY_CATEGORY("Utilities"),
	LOAD_MODULE("Load Module"),
	LOAD_MODULE_CATEGORY("Load Modules"),
	PARAGRAPH("Paragraph"),
	PARAGRAPH_CATEGORY("Paragraphs"),
	PROCEDURE("Procedure"),
	PROCEDURE_CATEGORY("Procedures"),
	SUBROUTINE("Subroutine"),
	SUBROUTINE_CATEGORY("Subroutines"),
	PARAMETER("Parameter"),
	PARAMETER_CATEGORY("Parameters"),
	INCLUDE("Include"),
	INCLUDE_CATEGORY("Includes"),
	MACRO("Macro"),
	MACRO_CATEGORY("Macros"),
	ASSEMBLER_CSECT("CSECT"),
	ASSEMBLER_CSECT_CATEGORY("CSECTs"),
	ASSEMBLER_ENTRY("ENTRY"),
	ASSEMBLER_ENTRY_CATEGORY("ENTRYs"),
	DSECT_SUBCATEGORY("DSECT"),
	LOCAL_SUBCATEGORY("Local"),
	VARIABLE("Variable"),
	VARIABLE_CATEGORY("Variables"),
	VARIABLE_SECTION_TYPE("Section"),
	STMT_TYPE("Statement Type"),
	STMT_READ_WRITE_CATEGORY("Read/Write"),
	STMT_SOURCE_INFO("Statement"),
	SCL_PROCEDURE("SCL Procedure"),
	SCL_PROC_SYNONYM("SCL Procedure Synonym"),
	SCL_PROC_SYNONYM_CATEGORY("SCL Procedure Synonyms"),
	SCL_VARIABLE("SCL Variable"),
	SCL_VARIABLE_CATEGORY("SCL Variables"),
	COBOL_OR_DDCL("Cobol Program or DDCL Element"),
	SQL_TABLE("SQL Table"),
	SQL_FIELD_TABLE("SQL Table Field"),
	DATACOM("Datacom Table"),
	ADABAS_VIEW("Adabas View"),
	ADABAS_FILE("Adabas File"),
	ADABAS_DB("Adabas Database"),
	DAL("DAL"),
	DBI_TABLE("DBI Table"),
	IMSDB("IMS DB"),
	IMSDB_DATABASE("IMS Database"),
	IMSDB_DATABASE_CATEGORY("IMS Databases"),
	IMSDB_FULL_FUNCTION("Full Function Database"),
	IMSDB_FULL_FUNCTION_CATEGORY("Full Function Databases"),
	IMSDB_FAST_PATH("Fast Path Database"),
	IMSDB_FAST_PATH_CATEGORY("Fast Path Databases"),
	IMSDB_FILE_ACCESS("File Access Database"),
	IMSDB_FILE_ACCESS_CATEGORY("File Access Databases"),
	IMSDB_LOGICAL("Logical Database"),
	IMSDB_LOGICAL_CATEGORY("Logical Databases"),
	IMSDB_NOT_AVAILABLE("Database Not Available"),
	IMSDB_NOT_AVAILABLE_CATEGORY("Databases Not Available"),
	IMSDB_TERMINAL("IMS Terminal"),
	IMSDB_TERMINAL_CATEGORY("IMS Terminals"),
	IMSDB_SEGMENT("Segment"),
	IMSDB_LOGICAL_SEGMENT("Logical Segment"),
	IMSDB_FIELD("Field"),
	IMSDB_SEARCH_FIELD("Search Field"),
	IMS_TRANSACTION("IMS Transaction"),
	IDMS_RECORD("IDMS Record"),
	IDMS_RECORD_CATEGORY("IDMS Records"),
	IDMS_SET("IDMS Set"),
	IDMS_SET_CATEGORY("IDMS Sets"),
	IDMS_SCHEMA("IDMS Schema"),
	IDMS_SUBSCHEMA("IDMS Subschema"),
	IDMS_FUNCTION("IDMS Function"),
	IDMSX_SCHEMA("Schema"),
	IDMSX_SUBSCHEMA("Subschema"),
	DDCL_ELEMENT("DDCL Element"),
	DDCL_ELEMENT_NAME("DDCL Element Name"),
	DDCL_ELEMENT_FILE_NAME("DDCL File"),
	DDCL_ELEMENT_TYPE_ID("DDCL Element Type"),
	DDCL_ELEMENT_TYPE_CATEGORY("DDCL Element Types"),
	DDCL_PROPERTY_NAME("DDCL Property"),
	DDCL_PROPERTY_SOURCE_INFO("DDCL Property Statement"),
	MQ_MANAGER("Queue Manager"),
	MQ_QUEUE("Queue"),
	TPMSX("Screen"),
	TPMSX_STMT_TYPE("TPMSX Statement Type"),
	CATALOG_API("API"),
	CATALOG_SERVICE("Service"),
	CATALOG_TARGET("Target"),
	DATASET("Dataset"),
	DS_MEMBER_NAME("Member"),
	DATASET_CATEGORY("Datasets"),
	DDNAME("DD Name"),
	DDNAME_CATEGORY("DD Names"),
	LOGICAL_NAME("Logical Name"),
	FILE("File"),
	JCL_JOB("Job"),
	INVOKEDBY_CATEGORY("Invoked By"),
	JCL_STEP("Step"),
	STEP_CATEGORY("Steps"),
	JCL_PROCEDURE("JCL Procedure"),
	JCL_PROCEDURE_CATEGORY("JCL Procedures"),
	IDCAMS_AMS_STMT("IDCAMS Statement"),
	IDCAMS_AMS_CATEGORY("IDCAMS Statements"),
	CTRLM_APPLICATION("Control-M Application"),
	CTRLM_FOLDER("Control-M Folder"),
	CTRLM_JOB("Control-M Job"),
	LIMIT_REACHED("Limit Reached"),
	/** A parameter of a stored procedure that no filter entry stands for. */
	FAKE_NON_FILTER_SP_PARAM("");

	private final String displayName;

	ResultElementType(String displayName) {
		this.displayName = displayName;
	}

	/** @return the name of this kind of element, as shown to the user */
	public String getDisplayName() {
		return displayName;
	}

	/** @return true for the kinds that only group other elements of a tree */
	public boolean isCategory() {
		return name().endsWith("_CATEGORY") || name().endsWith("_SUBCATEGORY");
	}

	/** @return the constant of the given name, or null when there is none */
	public static ResultElementType valueOfName(String name) {
		if (name == null) {
			return null;
		}
		for (ResultElementType t : values()) {
			if (t.name().equals(name)) {
				return t;
			}
		}
		return null;
	}
}
