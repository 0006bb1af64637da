// Stand-in for the host client's AnalysisType: the kinds of analysis the host knows, each with its audit code.
package com.ez.internal.analysis;

/**
 * One constant per analysis the plug-in offers. The operation code identifies the analysis in the
 * host's audit records; the label is what the audit and the logs show.
 */
public enum AnalysisType {
	COBOL_USAGE_ACTION(101, "Cobol Usage"),
	NATURAL_USAGE_ACTION(102, "Natural Usage"),
	PL1_USAGE_ACTION(103, "PL/I Usage"),
	ASSEMBLER_USAGE_ACTION(104, "Assembler Usage"),
	SCL_USAGE_ACTION(105, "SCL Usage"),
	COBOL_VARIABLE_USAGE_ACTION(106, "Cobol Variable Usage"),
	NATURAL_VARIABLE_USAGE_ACTION(107, "Natural Variable Usage"),
	PL1_VARIABLE_USAGE_ACTION(108, "PL/I Variable Usage"),
	ASSEMBLER_VARIABLE_USAGE_ACTION(109, "Assembler Variable Usage"),
	SQL_TABLES_USAGE_ACTION(110, "SQL Tables Usage"),
	SQL_TABLE_FIELDS_USAGE_ACTION(111, "SQL Table Fields Usage"),
	DATACOM_USAGE_ACTION(112, "Datacom Usage"),
	ADABAS_USAGE_ACTION(113, "Adabas Usage"),
	IMSDB_USAGE_ACTION(114, "IMS DB Usage"),
	IMSDB_LOGICAL_USAGE_ANALYSIS_ACTION(115, "IMS DB Logical Usage"),
	IMSDB_PHYSICAL_USAGE_ANALYSIS_ACTION(116, "IMS DB Physical Usage"),
	IMSDB_STRUCTURE_ACTION(117, "IMS DB Structure"),
	IDMS_USAGE_ACTION(118, "IDMS Usage"),
	IDMSX_USAGE_ACTION(119, "IDMSX Usage"),
	DBI_USAGE_ACTION(120, "DBI Usage"),
	DAL_USAGE_ACTION(121, "DAL Usage"),
	MQ_USAGE_ACTION(122, "MQ Usage"),
	TPMSX_USAGE_ACTION(123, "TPMSX Usage"),
	OPENTP_USAGE_ACTION(124, "OpenTP Usage"),
	INCLUDE_USAGE_ACTION(125, "Include Usage"),
	EZ_API_USAGE_ANALYSIS(126, "Catalog API Usage"),
	DATASET_USAGE_ACTION(127, "Datasets in Programs Usage"),
	BATCH_USAGE_ACTION(128, "Datasets in Jobs Usage"),
	PGM_IN_JOB_USAGE_ACTION(129, "Programs in Jobs Usage"),
	PROC_IN_JOB_USAGE_ACTION(130, "Procedures in Jobs Usage"),
	JOB_DS_USAGE_ACTION(131, "Job Datasets Usage"),
	FILE_USAGE_ACTION(132, "Files in Programs Usage"),
	FILES_IN_DDCL_USAGE_ACTION(133, "Files in DDCL Usage"),
	DDCL_USAGE_ACTION(134, "DDCL Usage"),
	DDCL_DICTIONARY_USAGE_ACTION(135, "DDCL Dictionary Usage"),
	CTRLM_USAGE_ACTION(136, "Control-M Usage"),
	CA7_MACROVIEW_ACTION(137, "CA7 Macro View");

	private final int operationCode;
	private final String label;

	AnalysisType(int operationCode, String label) {
		this.operationCode = operationCode;
		this.label = label;
	}

	/** @return the code that identifies this analysis in the audit records */
	public Integer getOperationCode() {
		return operationCode;
	}

	@Override
	public String toString() {
		return label;
	}
}
