/*
 * Declares the column descriptors for the usage queries as static ColumnInfo constants, each built
 * from a column name string and a ColumnType, and groups them into ordered RowHeaderInfo
 * constants, one per query shape. Each header is built from an anonymous LinkedList subclass whose
 * instance initializer appends constants one by one, so a column's position in a header is simply
 * the order of its add call. The same ColumnInfo object is added to many header lists. Everything
 * is set up once, in textual order, while the class initializes its static fields, so every
 * ColumnInfo must be declared above any header that lists it.
 */
package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ColumnType;
import com.ez.analysis.mainframe.db.RowHeaderInfo;

import java.util.LinkedList;
import java.util.List;

/**
 * Every member is static, so callers reach columns and headers as DatabaseMetadata.NAME and never
 * need an instance.
 */
public class DatabaseMetadata {
  public static final String COPYRIGHT =
      "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

  /*
   * ColumnInfo static instances indicating the name and type of a field from the database
   */
  public static final ColumnInfo SQL_TABLE_ID = new ColumnInfo("SqlTableId", ColumnType.Integer);
  /**
   * SQL_TABLE_ID and SQL_TABLE_NAME sit at positions 0 and 1 of both SQL_TABLE_HEADER_INFO and
   * SQL_TABLE_FIELDS_HEADER_INFO, ahead of everything else in those lists.
   */
  public static final ColumnInfo SQL_TABLE_NAME = new ColumnInfo("TableName", ColumnType.String);

  /**
   * Used only as the first two entries of DATACOM_HEADER_INFO. After these two entries that header
   * matches SQL_TABLE_HEADER_INFO column for column.
   */
  public static final ColumnInfo DATACOM_ID = new ColumnInfo("DatacomId", ColumnType.Integer);
  public static final ColumnInfo DATACOM_NAME = new ColumnInfo("DatacomName", ColumnType.String);

  /**
   * Lead TPMSX_HEADER_INFO. That header then lists the statement type pair rather than STMT_DESC.
   */
  public static final ColumnInfo TPMSX_ID = new ColumnInfo("TPMSXScreenID", ColumnType.Integer);
  public static final ColumnInfo TPMSX_NAME = new ColumnInfo("TPMSXScreenName", ColumnType.String);

  /**
   * The six schema, subschema and set-or-record columns open both IDMS_HEADER_INFO and
   * IDMSX_HEADER_INFO, in exactly this declaration order: id before name at each level.
   */
  public static final ColumnInfo IDMS_SCHEMA_ID = new ColumnInfo("IdmsSchemaID", ColumnType.Integer);
  public static final ColumnInfo IDMS_SCHEMA_NAME = new ColumnInfo("IdmsSchemaName", ColumnType.String);
  public static final ColumnInfo IDMS_SUBSCHEMA_ID = new ColumnInfo("IdmsSubschemaID", ColumnType.Integer);
  public static final ColumnInfo IDMS_SUBSCHEMA_NAME = new ColumnInfo("IdmsSubschemaName", ColumnType.String);
  public static final ColumnInfo IDMS_SET_OR_RECORD_ID = new ColumnInfo("SetOrRecordID", ColumnType.Integer);
  public static final ColumnInfo IDMS_SET_OR_RECORD_NAME = new ColumnInfo("SetOrRecordName",
      ColumnType.String);

  /**
   * The statement type pair is listed as id then name in the TPMSX, IDMS, IDMSX and include
   * headers. VAR_DEFINED_IN_INCLUDE_HEADER_INFO and DDCL_DICTIONARY_HEADER_INFO carry only
   * STMT_TYPE_NAME.
   */
  public static final ColumnInfo STMT_TYPE_ID = new ColumnInfo("StatementTypeId", ColumnType.Integer);
  public static final ColumnInfo STMT_TYPE_NAME = new ColumnInfo("StatementTypeName", ColumnType.String);
  /**
   * One of five constants built with the three-argument constructor, here with the extra string
   * "Statement". The others are STMT_bREAD, DDCL_ELEM_ID, DDCL_ELEMENT_CATEGORY and PARENT_NAME.
   * Its column name "Description" is also used by DDCL_ELEM_TYPE_DESCRIPTION, and the two objects
   * differ only in that third argument. No header in this class lists both.
   */
  public static final ColumnInfo STMT_DESC = new ColumnInfo("Description", ColumnType.String, "Statement");
  /**
   * The four statement span columns usually appear as start row, start column, end row, end
   * column. DDCL_DICTIONARY_HEADER_INFO is the exception: it lists both rows before both columns.
   * Any header that is added or edited needs to keep whichever order its query returns.
   */
  public static final ColumnInfo STMT_START_ROW = new ColumnInfo("StatementStartRow", ColumnType.Integer);
  public static final ColumnInfo STMT_START_COL = new ColumnInfo("StatementStartColumn", ColumnType.Integer);
  public static final ColumnInfo STMT_END_ROW = new ColumnInfo("StatementEndRow", ColumnType.Integer);
  public static final ColumnInfo STMT_END_COL = new ColumnInfo("StatementEndColumn", ColumnType.Integer);
  /**
   * Ends INCLUDE_HEADER_INFO, as its last entry. It also sits between PRG_TYPE_ID and
   * STMT_TYPE_NAME in VAR_DEFINED_IN_INCLUDE_HEADER_INFO.
   */
  public static final ColumnInfo STMT_OCCUR_ID = new ColumnInfo("StmtOccurId", ColumnType.Integer);

  /**
   * The position of PRG_ID varies by header. It is at index 0 in EXEC_PROG_DETAILS_HEADER_INFO and
   * COBOL_HEADER_INFO, but at index 9 in SQL_TABLE_HEADER_INFO, right after PRG_NAME at index 8.
   * Code must locate it through the header, not by a fixed index.
   */
  public static final ColumnInfo PRG_ID = new ColumnInfo("ProgramId", ColumnType.Integer);
  public static final ColumnInfo PRG_NAME = new ColumnInfo("ProgramName", ColumnType.String);
  public static final ColumnInfo PRG_TYPE_ID = new ColumnInfo("ProgramTypeID", ColumnType.Integer);
  /**
   * Shares the column name "OccurID" with RESOURCE_OCCURID. The DAL and DBI headers list the
   * RESOURCE_OCCURID object.
   */
  public static final ColumnInfo PRG_OCCUR_ID = new ColumnInfo("OccurID", ColumnType.Integer);
  /**
   * PRG_ANCESTOR is a String name, while PRG_ANCESTOR_ID and PRG_ANCESTOR_TYPE_ID are Integers.
   * Some headers carry the name alone as their last entry without the id pair, for example
   * IMSDB_HEADER_INFO, MQ_HEADER_INFO and ADABAS_HEADER_INFO.
   */
  public static final ColumnInfo PRG_ANCESTOR = new ColumnInfo("Ancestor", ColumnType.String);
  public static final ColumnInfo PRG_ANCESTOR_ID = new ColumnInfo("AncestorID", ColumnType.Integer);
  public static final ColumnInfo PRG_ANCESTOR_TYPE_ID = new ColumnInfo("AncestorTypeID", ColumnType.Integer);
  public static final ColumnInfo PRG_ANCESTOR_PATH = new ColumnInfo("AncestorProgramPath", ColumnType.String);
  /**
   * The four ancestor span columns are listed only by IDMS_HEADER_INFO, INCLUDE_HEADER_INFO and
   * IDMSX_HEADER_INFO. In each of these they follow PRG_ANCESTOR_TYPE_ID directly, as start row,
   * start column, end row, end column.
   */
  public static final ColumnInfo PRG_ANCESTOR_START_ROW = new ColumnInfo("AncestorStartRow",
      ColumnType.Integer);
  public static final ColumnInfo PRG_ANCESTOR_START_COL = new ColumnInfo("AncestorStartCol",
      ColumnType.Integer);
  public static final ColumnInfo PRG_ANCESTOR_END_ROW = new ColumnInfo("AncestorEndRow", ColumnType.Integer);
  public static final ColumnInfo PRG_ANCESTOR_END_COL = new ColumnInfo("AncestorEndCol", ColumnType.Integer);

  /**
   * PRG_PATH does not have a fixed position relative to the program span. The SQL, IDMS, include
   * and DAL headers put it before the four span columns. EXEC_PROG_DETAILS_HEADER_INFO and the
   * variable headers put it after them.
   */
  public static final ColumnInfo PRG_PATH = new ColumnInfo("ProgramPath", ColumnType.String);
  public static final ColumnInfo PRG_START_ROW = new ColumnInfo("ProgStartRow", ColumnType.Integer);
  public static final ColumnInfo PRG_START_COL = new ColumnInfo("ProgStartCol", ColumnType.Integer);
  public static final ColumnInfo PRG_END_ROW = new ColumnInfo("ProgEndRow", ColumnType.Integer);
  public static final ColumnInfo PRG_END_COL = new ColumnInfo("ProgEndCol", ColumnType.Integer);
  /**
   * FILE_NAME and FILE_ID use the names "FileName" and "FileID", which
   * DDCL_ELEM_FILE_NAME/DDCL_ELEM_FILE_ID and ADABAS_FILE/ADABAS_FILE_ID also use. Each header
   * draws on a single family: FILE_IN_PRG_HEADER_INFO lists these two, while
   * FILES_IN_DDCL_HEADER_INFO and ADABAS_HEADER_INFO list their own.
   */
  public static final ColumnInfo FILE_ID = new ColumnInfo("FileID", ColumnType.Integer);
  public static final ColumnInfo FILE_NAME = new ColumnInfo("FileName", ColumnType.String);
  /**
   * LOGICAL_NAME follows the dataset or file identity in two headers. In DS_IN_PRG_HEADER_INFO it
   * comes after the DD columns. In FILE_IN_PRG_HEADER_INFO it is the third entry, after FILE_NAME
   * and FILE_ID.
   */
  public static final ColumnInfo LOGICAL_NAME = new ColumnInfo("LogicalName", ColumnType.String);
  public static final ColumnInfo PROJECT_NAME = new ColumnInfo("ProjectName", ColumnType.String);
  /**
   * RESOURCE_TYPE is the Integer code and RESOURCE_TYPE_NAME is its String label. Both IDMS
   * headers list the pair, while INCLUDE_HEADER_INFO lists only the code.
   */
  public static final ColumnInfo RESOURCE_TYPE = new ColumnInfo("ResourceType", ColumnType.Integer);
  public static final ColumnInfo RESOURCE_TYPE_NAME = new ColumnInfo("ResourceTypeName", ColumnType.String);
  /**
   * RESOURCE_ID, RESOURCE_NAME and RESOURCE_OCCURID are listed together, in that order, only in
   * DAL_HEADER_INFO and DBI_HEADER_INFO.
   */
  public static final ColumnInfo RESOURCE_ID = new ColumnInfo("ResourceID", ColumnType.Integer);
  public static final ColumnInfo RESOURCE_NAME = new ColumnInfo("ResourceName", ColumnType.String);
  public static final ColumnInfo STMT_PATH_STR = new ColumnInfo("StmtPathStr", ColumnType.String);
  public static final ColumnInfo FILE_LOGICAL_NAME = new ColumnInfo("FileLogicalName", ColumnType.String);
  public static final ColumnInfo FILE_TYPE_CODE = new ColumnInfo("FileTypeCode", ColumnType.Integer);
  public static final ColumnInfo STEP_ID = new ColumnInfo("StepID", ColumnType.Integer);
  public static final ColumnInfo STEP_NAME = new ColumnInfo("StepName", ColumnType.String);
  public static final ColumnInfo STEP_PATH = new ColumnInfo("StepPath", ColumnType.String);
  public static final ColumnInfo STEP_START_ROW = new ColumnInfo("StepStartRow", ColumnType.Integer);
  /**
   * Typed ColumnType.String, unlike the Integer-typed DD_ISDUMMY and DATASET_ISTEMP flags.
   * DS_IN_JOB_HEADER_INFO lists it just before STEP_PROC_OR_PGM.
   */
  public static final ColumnInfo STEP_IS_EXEC_PROC = new ColumnInfo("isProc", ColumnType.String);
  public static final ColumnInfo STEP_PROC_OR_PGM = new ColumnInfo("PgmOrProcName", ColumnType.String);
  /**
   * PROC_EXEC_IN_STEP is the first entry of STEP_IN_JOB_HEADER_INFO, which has no job columns at
   * all. PROC_IN_JOB_HEADER_INFO and EXEC_PROC_IN_JOB_HEADER_INFO pair it with
   * PROC_EXEC_IN_STEP_ID.
   */
  public static final ColumnInfo PROC_EXEC_IN_STEP = new ColumnInfo("ProcName", ColumnType.String);
  public static final ColumnInfo PROC_EXEC_IN_STEP_ID = new ColumnInfo("ProcID", ColumnType.Integer);
  public static final ColumnInfo JOB_ID = new ColumnInfo("JobID", ColumnType.Integer);
  public static final ColumnInfo DD_ID = new ColumnInfo("DDID", ColumnType.Integer);
  public static final ColumnInfo DD_NAME = new ColumnInfo("DDName", ColumnType.String);
  public static final ColumnInfo DD_PATH = new ColumnInfo("DDPath", ColumnType.String);
  public static final ColumnInfo DD_START_ROW = new ColumnInfo("DDStartRow", ColumnType.Integer);
  public static final ColumnInfo DATASET_ID = new ColumnInfo("DataSetID", ColumnType.Integer);
  /**
   * Listed only once, as the last of the 33 entries of PGM_IN_JOB_HEADER_INFO. It is separated
   * from the other dataset columns that open that header.
   */
  public static final ColumnInfo DATASET_ISTEMP = new ColumnInfo("IsTemp", ColumnType.Integer);
  public static final ColumnInfo DATASET_NAME = new ColumnInfo("DataSetName", ColumnType.String);
  public static final ColumnInfo DATASET_MEMBER_NAME = new ColumnInfo("DataSetMemberName", ColumnType.String);
  public static final ColumnInfo DATASET_GENERATION_NUMBER = new ColumnInfo("GenerationNumber",
      ColumnType.Integer);
  /**
   * Column name "Class". Every header that lists it places it immediately after
   * DATASET_MEMBER_NAME: STEP_IN_JOB_HEADER_INFO, PGM_IN_JOB_HEADER_INFO and
   * PROC_IN_JOB_HEADER_INFO. DS_IN_JOB_HEADER_INFO and JOB_DS_HEADER_INFO omit it.
   */
  public static final ColumnInfo SPOOL_DATASET_CLASS = new ColumnInfo("Class", ColumnType.String);
  public static final ColumnInfo JOB_NAME = new ColumnInfo("JobName", ColumnType.String);
  public static final ColumnInfo JOB_MEMBER_NAME = new ColumnInfo("MemberName", ColumnType.String);
  public static final ColumnInfo JOB_PATH = new ColumnInfo("JobPath", ColumnType.String);
  public static final ColumnInfo JOB_START_ROW = new ColumnInfo("jobStartRow", ColumnType.Integer);
  public static final ColumnInfo JOB_END_ROW = new ColumnInfo("jobEndRow", ColumnType.Integer);
  public static final ColumnInfo JOB_START_COL = new ColumnInfo("jobStartCol", ColumnType.Integer);
  public static final ColumnInfo JOB_END_COL = new ColumnInfo("jobEndCol", ColumnType.Integer);
  /**
   * In every header that has both CA7 columns, CA7_JOB_NAME comes before CA7_JOB_ID. This is the
   * reverse of the JOB_ID-then-JOB_NAME order used for the job itself.
   */
  public static final ColumnInfo CA7_JOB_ID = new ColumnInfo("CA7JobId", ColumnType.Integer);
  public static final ColumnInfo CA7_JOB_NAME = new ColumnInfo("CA7JobName", ColumnType.String);
  public static final ColumnInfo DD_OCCURR_RES_PATH = new ColumnInfo("DDOccurrResPath", ColumnType.String);
  /**
   * The PGM_OR_PROC path and span columns appear only in DS_IN_JOB_HEADER_INFO. There they take
   * the place of PRG_PATH and the program span, after PRG_ID and PRG_TYPE_ID.
   */
  public static final ColumnInfo PGM_OR_PROC_PATH = new ColumnInfo("PgmOrProcPath", ColumnType.String);
  public static final ColumnInfo PGM_OR_PROC_START_ROW = new ColumnInfo("PgmOrProcStartRow", ColumnType.Integer);
  public static final ColumnInfo PGM_OR_PROC_START_COL = new ColumnInfo("PgmOrProcStartCol", ColumnType.Integer);
  public static final ColumnInfo PGM_OR_PROC_END_ROW = new ColumnInfo("PgmOrProcEndRow", ColumnType.Integer);
  public static final ColumnInfo PGM_OR_PROC_END_COL = new ColumnInfo("PgmOrProcEndCol", ColumnType.Integer);
  /**
   * The seven AMS columns form the last seven entries of DS_IN_JOB_HEADER_INFO: statement type,
   * usage type, path, then start row, start column, end row, end column.
   */
  public static final ColumnInfo AMS_STMT_DESC_COL = new ColumnInfo("AMSStatementType", ColumnType.String);
  public static final ColumnInfo AMS_USAGE_DESC_COL = new ColumnInfo("AMSUsageType", ColumnType.String);
  public static final ColumnInfo AMS_STMT_PATH_COL = new ColumnInfo("AMSPath", ColumnType.String);
  public static final ColumnInfo AMS_START_ROW = new ColumnInfo("AMSStartRow", ColumnType.Integer);
  public static final ColumnInfo AMS_END_ROW = new ColumnInfo("AMSEndRow", ColumnType.Integer);
  public static final ColumnInfo AMS_START_COL = new ColumnInfo("AMSStartCol", ColumnType.Integer);
  public static final ColumnInfo AMS_END_COL = new ColumnInfo("AMSEndCol", ColumnType.Integer);

  /**
   * Built with the extra string "Read/Write" and typed Integer. In each of the COBOL variable,
   * COBOL, assembler variable, assembler and SCL headers, it sits immediately before STMT_DESC.
   */
  public static final ColumnInfo STMT_bREAD = new ColumnInfo("bRead", ColumnType.Integer, "Read/Write");
  public static final ColumnInfo VAR_PATH_STR = new ColumnInfo("VarPathStr", ColumnType.String);
  public static final ColumnInfo VAR_SECTION_TYPE = new ColumnInfo("VarSectionType", ColumnType.String);
  public static final ColumnInfo VAR_END_COL = new ColumnInfo("VarEndCol", ColumnType.Integer);
  public static final ColumnInfo VAR_END_ROW = new ColumnInfo("VarEndRow", ColumnType.Integer);
  public static final ColumnInfo VAR_START_COL = new ColumnInfo("VarStartCol", ColumnType.Integer);
  public static final ColumnInfo VAR_START_ROW = new ColumnInfo("VarStartRow", ColumnType.Integer);
  /**
   * The father and the ancestor of a variable each come as an Integer id plus a String name. The
   * variable headers list VAR_Father and VAR_ANCESTOR inside the variable block, and
   * VAR_Father_Name and VAR_Ancestor_Name near the end of the header.
   */
  public static final ColumnInfo VAR_ANCESTOR = new ColumnInfo("VarAncestor", ColumnType.Integer);
  public static final ColumnInfo VAR_Father = new ColumnInfo("Father", ColumnType.Integer);
  public static final ColumnInfo VAR_Father_Name = new ColumnInfo("FatherName", ColumnType.String);
  public static final ColumnInfo VAR_Ancestor_Name = new ColumnInfo("AncestorName", ColumnType.String);
  public static final ColumnInfo VAR_TYPE_DESCRIPTION = new ColumnInfo("VarTypeDescription", ColumnType.String);
  public static final ColumnInfo VAR_TYPE_ID = new ColumnInfo("VarTypeID", ColumnType.String);
  public static final ColumnInfo VAR_IsFiller = new ColumnInfo("IsFiller", ColumnType.String);
  public static final ColumnInfo VAR_IsField = new ColumnInfo("IsField", ColumnType.String);
  /**
   * Typed Integer. In every variable header it comes third in the variable block, after VAR_ID and
   * VAR_NAME.
   */
  public static final ColumnInfo VAR_iLevel = new ColumnInfo("iLevel", ColumnType.Integer);
  public static final ColumnInfo VAR_NAME = new ColumnInfo("VarName", ColumnType.String);
  public static final ColumnInfo VAR_PIC = new ColumnInfo("PIC", ColumnType.String);
  public static final ColumnInfo VAR_ID = new ColumnInfo("VarID", ColumnType.Integer);
  public static final ColumnInfo VAR_PRG_REF_ID = new ColumnInfo("ProgIDReference", ColumnType.Integer);
  public static final ColumnInfo VAR_IS_COPY = new ColumnInfo("IsCopy", ColumnType.Integer);
  /**
   * Column name "isGlobal". It appears only in COBOL_VARIABLE_HEADER_INFO, second to last, before
   * STMT_TYPE_ID.
   */
  public static final ColumnInfo VAR_VISIBILITY = new ColumnInfo("isGlobal", ColumnType.Integer);

  /**
   * COBOL_HEADER_INFO is the only header that lists PARA_ID and the paragraph counters and flags.
   * SCL_HEADER_INFO carries just PARA_NAME and PARA_ORDINAL.
   */
  public static final ColumnInfo PARA_ID = new ColumnInfo("ParagraphID", ColumnType.Integer);
  public static final ColumnInfo PARA_NAME = new ColumnInfo("ParaName", ColumnType.String);
  public static final ColumnInfo PARA_ORDINAL = new ColumnInfo("OrdinalNum", ColumnType.Integer);
  public static final ColumnInfo PARA_START_ROW = new ColumnInfo("ParagraphStartRow", ColumnType.Integer);
  public static final ColumnInfo PARA_START_COL = new ColumnInfo("ParagraphStartCol", ColumnType.Integer);
  public static final ColumnInfo PARA_END_ROW = new ColumnInfo("ParagraphEndRow", ColumnType.Integer);
  public static final ColumnInfo PARA_END_COL = new ColumnInfo("ParagraphEndCol", ColumnType.Integer);
  public static final ColumnInfo PARA_PATH = new ColumnInfo("ParaPath", ColumnType.String);
  public static final ColumnInfo PARA_REFNO = new ColumnInfo("ReferenceCount", ColumnType.Integer);
  public static final ColumnInfo PARA_ISPRGEXIT = new ColumnInfo("isProgExit", ColumnType.Integer);
  public static final ColumnInfo PARA_STMTNO = new ColumnInfo("NumOfStatements", ColumnType.Integer);
  /**
   * Column name "parafallthroughtype". COBOL_HEADER_INFO lists it right after PARA_ORDINAL, which
   * is not its declaration order here. In headers, declaration order counts for nothing; only the
   * add order matters.
   */
  public static final ColumnInfo PARA_FALLTHROUGHT = new ColumnInfo("parafallthroughtype", ColumnType.Integer);
  public static final ColumnInfo PARA_LINESNO = new ColumnInfo("NumOfLines", ColumnType.Integer);
  public static final ColumnInfo PARA_ISEXITPARA = new ColumnInfo("IsExitPara", ColumnType.Integer);

  public static final ColumnInfo INCLUDE_ID = new ColumnInfo("IncludeID", ColumnType.Integer);
  public static final ColumnInfo INCLUDE_NAME = new ColumnInfo("IncludeName", ColumnType.String);
  public static final ColumnInfo INCLUDE_START_ROW = new ColumnInfo("IncludeStartRow", ColumnType.Integer);
  public static final ColumnInfo INCLUDE_START_COL = new ColumnInfo("IncludeStartCol", ColumnType.Integer);
  public static final ColumnInfo INCLUDE_END_ROW = new ColumnInfo("IncludeEndRow", ColumnType.Integer);
  public static final ColumnInfo INCLUDE_END_COL = new ColumnInfo("IncludeEndCol", ColumnType.Integer);
  public static final ColumnInfo INCLUDE_PATH = new ColumnInfo("IncludePath", ColumnType.String);
  /**
   * INCLUDE_PATH_ID is used by INCLUDE_HEADER_INFO, just before INCLUDE_PATH.
   */
  public static final ColumnInfo INCLUDE_PATH_ID = new ColumnInfo("IncludePathID", ColumnType.Integer);
  /**
   * Its column name "IncludeId" differs from INCLUDE_ID's "IncludeID" only in letter case.
   * COBOL_HEADER_INFO and ASSEMBLER_HEADER_INFO put this constant in the slot just before
   * INCLUDE_PATH, where INCLUDE_HEADER_INFO puts INCLUDE_PATH_ID.
   */
  public static final ColumnInfo INCLUDE_RESOURCE_PATH_ID = new ColumnInfo("IncludeId",
      ColumnType.Integer);

  /**
   * The eight child program columns mirror the eight parent program columns in the same order: id,
   * name, type, span, path. The ASSEMBLER_VAR, ASSEMBLER and SCL headers each insert them directly
   * after the parent's PRG_PATH.
   */
  public static final ColumnInfo CHILD_PRG_ID = new ColumnInfo("ChildProgramId", ColumnType.Integer);
  /**
   * Listed by ASSEMBLER_VAR_HEADER_INFO, just before the variable block, and by
   * ASSEMBLER_HEADER_INFO, after the macro block. SCL_HEADER_INFO does not list it.
   */
  public static final ColumnInfo ASSM_CHILD_PRG_ID = new ColumnInfo("AssmChildProgramId", ColumnType.Integer);
  public static final ColumnInfo CHILD_PRG_NAME = new ColumnInfo("ChildProgramName", ColumnType.String);
  public static final ColumnInfo CHILD_PRG_TYPE_ID = new ColumnInfo("ChildProgramTypeID", ColumnType.Integer);
  public static final ColumnInfo CHILD_PRG_PATH = new ColumnInfo("ChildProgramPath", ColumnType.String);
  public static final ColumnInfo CHILD_PRG_START_ROW = new ColumnInfo("ChildProgStartRow", ColumnType.Integer);
  public static final ColumnInfo CHILD_PRG_START_COL = new ColumnInfo("ChildProgStartCol", ColumnType.Integer);
  public static final ColumnInfo CHILD_PRG_END_ROW = new ColumnInfo("ChildProgEndRow", ColumnType.Integer);
  public static final ColumnInfo CHILD_PRG_END_COL = new ColumnInfo("ChildProgEndCol", ColumnType.Integer);

  /**
   * The seven macro columns appear only in ASSEMBLER_HEADER_INFO, as one block between the include
   * columns and ASSM_CHILD_PRG_ID.
   */
  public static final ColumnInfo MACRO_ID = new ColumnInfo("MacroID", ColumnType.Integer);
  public static final ColumnInfo MACRO_NAME = new ColumnInfo("MacroName", ColumnType.String);
  public static final ColumnInfo MACRO_START_ROW = new ColumnInfo("MacroStartRow", ColumnType.Integer);
  public static final ColumnInfo MACRO_START_COL = new ColumnInfo("MacroStartCol", ColumnType.Integer);
  public static final ColumnInfo MACRO_END_ROW = new ColumnInfo("MacroEndRow", ColumnType.Integer);
  public static final ColumnInfo MACRO_END_COL = new ColumnInfo("MacroEndCol", ColumnType.Integer);
  public static final ColumnInfo MACRO_PATH = new ColumnInfo("MacroPath", ColumnType.String);

  /**
   * Wherever these four DD columns appear, they follow DD_START_ROW directly and in this order:
   * status, normal disposition, dummy flag, overriding DD id. DS_IN_PRG_HEADER_INFO lists
   * DD_START_ROW without them.
   */
  public static final ColumnInfo DD_STATUS = new ColumnInfo("Status", ColumnType.String);
  public static final ColumnInfo DD_NORMAL_DISPOSITION = new ColumnInfo("NormalDisposition", ColumnType.String);
  public static final ColumnInfo DD_ISDUMMY = new ColumnInfo("IsDummy", ColumnType.Integer);
  public static final ColumnInfo DD_OVERRIDE_DDID = new ColumnInfo("OverridingDDID", ColumnType.Integer);

  /**
   * The procedure path and span columns are used only in PROC_IN_JOB_HEADER_INFO and
   * EXEC_PROC_IN_JOB_HEADER_INFO. Both place them after PROC_EXEC_IN_STEP_ID and before the step
   * columns.
   */
  public static final ColumnInfo PROC_EXEC_IN_STEP_PATH = new ColumnInfo("ProcPath", ColumnType.String);
  public static final ColumnInfo PROC_EXEC_IN_STEP_START_ROW = new ColumnInfo("ProcStartRow",
      ColumnType.Integer);
  public static final ColumnInfo PROC_EXEC_IN_STEP_START_COL = new ColumnInfo("ProcStartCol",
      ColumnType.Integer);
  public static final ColumnInfo PROC_EXEC_IN_STEP_END_ROW = new ColumnInfo("ProcEndRow",
      ColumnType.Integer);
  public static final ColumnInfo PROC_EXEC_IN_STEP_END_COL = new ColumnInfo("ProcEndCol",
      ColumnType.Integer);
  /**
   * IS_PARAMETER is the last entry of SCL_HEADER_INFO. SCL_PROC_SYNONYMUS, column name
   * "ProcAlias", sits there between the paragraph pair and the variable block.
   */
  public static final ColumnInfo IS_PARAMETER = new ColumnInfo("IsParameter", ColumnType.Integer);
  public static final ColumnInfo SCL_PROC_SYNONYMUS = new ColumnInfo("ProcAlias", ColumnType.String);

  /**
   * Column name "Id", built with the extra string "DDCL Element ID". It opens DDCL_HEADER_INFO and
   * the element block of FILES_IN_DDCL_HEADER_INFO. It also follows DDCL_ELEMENT in
   * IDMSX_HEADER_INFO.
   */
  public static final ColumnInfo DDCL_ELEM_ID = new ColumnInfo("Id", ColumnType.Integer, "DDCL Element ID");
  /**
   * The last entry of IDMSX_HEADER_INFO, after the DDCL element span.
   */
  public static final ColumnInfo SET_OR_RECORD_IN_DDCL_ID = new ColumnInfo("SetOrRecordRecordInDDCLID", ColumnType.Integer);
  public static final ColumnInfo DDCL_PATH = new ColumnInfo("ddclPath", ColumnType.String);
  public static final ColumnInfo DDCL_PROPERTY_PATH = new ColumnInfo("PropertyPath", ColumnType.String);
  /**
   * Both date columns are typed String and are listed only by DDCL_HEADER_INFO, straight after the
   * element name.
   */
  public static final ColumnInfo DDCL_CREATE_DATE = new ColumnInfo("CreateDate", ColumnType.String);
  public static final ColumnInfo DDCL_UPDATE_DATE = new ColumnInfo("UpdateDate", ColumnType.String);
  /**
   * These span columns carry the bare names "StartRow", "EndRow", "StartCol" and "EndCol".
   * DDCL_HEADER_INFO and FILES_IN_DDCL_HEADER_INFO list them start row, start column, end row, end
   * column.
   */
  public static final ColumnInfo DDCL_START_ROW = new ColumnInfo("StartRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_END_ROW = new ColumnInfo("EndRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_START_COL = new ColumnInfo("StartCol", ColumnType.Integer);
  public static final ColumnInfo DDCL_END_COL = new ColumnInfo("EndCol", ColumnType.Integer);
  /**
   * DDCL_HEADER_INFO and FILES_IN_DDCL_HEADER_INFO list the property span as row, column, row,
   * column. DDCL_DICTIONARY_HEADER_INFO lists the same four constants as start row, end row, start
   * column, end column.
   */
  public static final ColumnInfo DDCL_PROPERTY_START_ROW = new ColumnInfo("PropertyStartRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_PROPERTY_END_ROW = new ColumnInfo("PropertyEndRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_PROPERTY_START_COL = new ColumnInfo("PropertyStartCol", ColumnType.Integer);
  public static final ColumnInfo DDCL_PROPERTY_END_COL = new ColumnInfo("PropertyEndCol", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEM_NAME = new ColumnInfo("ddclElemName", ColumnType.String);
  public static final ColumnInfo DDCL_PROPERTY_NAME = new ColumnInfo("PropertyName", ColumnType.String);
  /**
   * Listed before DDCL_ELEM_TYPE_ID in DDCL_HEADER_INFO and FILES_IN_DDCL_HEADER_INFO. It shares
   * "Description" with STMT_DESC, as noted at STMT_DESC.
   */
  public static final ColumnInfo DDCL_ELEM_TYPE_DESCRIPTION = new ColumnInfo("Description", ColumnType.String);
  public static final ColumnInfo DDCL_ELEM_TYPE_ID = new ColumnInfo("DdsTypeId", ColumnType.Integer);
  /**
   * The last entry of DDCL_HEADER_INFO. DDCL_DICTIONARY_HEADER_INFO lists it for the element side,
   * just after DDCL_FILE_PATH, and lists USED_DDCL_ELEM_IS_IDMSX for the used side.
   */
  public static final ColumnInfo DDCL_ELEM_IS_IDMSX = new ColumnInfo("IsIDMSX", ColumnType.Integer);
  public static final ColumnInfo DDCL_PROPERTY_ID = new ColumnInfo("PropertyId", ColumnType.Integer);
  /**
   * The DDCL element columns are used only in IDMSX_HEADER_INFO. The order there is path,
   * category, name, DDCL_ELEM_ID, then the span as both rows before both columns.
   */
  public static final ColumnInfo DDCL_ELEMENT = new ColumnInfo("DDCLElementName", ColumnType.String);
  public static final ColumnInfo DDCL_ELEMENT_PATH = new ColumnInfo("DDCLElementPath", ColumnType.String);
  public static final ColumnInfo DDCL_ELEMENT_START_ROW = new ColumnInfo("DDCLElemInfoStartRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_END_ROW = new ColumnInfo("DDCLElemInfoEndRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_START_COL = new ColumnInfo("DDCLElemInfoStartCol", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_END_COL = new ColumnInfo("DDCLElemInfoEndCol", ColumnType.Integer);
  /**
   * Typed Integer and built with the extra string "DDCL Element type".
   */
  public static final ColumnInfo DDCL_ELEMENT_CATEGORY = new ColumnInfo("DDCLElemCategory", ColumnType.Integer,
      "DDCL Element type");
  /**
   * These file columns open FILES_IN_DDCL_HEADER_INFO, as name, id, DDCL_FILE_PATH, then the file
   * span as row, column, row, column.
   */
  public static final ColumnInfo DDCL_ELEM_FILE_NAME = new ColumnInfo("FileName", ColumnType.String);
  public static final ColumnInfo DDCL_ELEM_FILE_ID = new ColumnInfo("FileID", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_FILE_START_ROW = new ColumnInfo("FileStartRow",
      ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_FILE_END_ROW = new ColumnInfo("FileEndRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_FILE_START_COL = new ColumnInfo("FileStartCol",
      ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_FILE_END_COL = new ColumnInfo("FileEndCol", ColumnType.Integer);
  /**
   * Column name "ddclfilePath". It is used by FILES_IN_DDCL_HEADER_INFO and
   * DDCL_DICTIONARY_HEADER_INFO.
   */
  public static final ColumnInfo DDCL_FILE_PATH = new ColumnInfo("ddclfilePath", ColumnType.String);

  /**
   * IMSDB_ID and IMSDB_NAME serve IMSDB_HEADER_INFO only. The structure, physical and logical
   * headers use IMS_DB_ID and IMS_DB_NAME, which have different column names and an Integer id.
   */
  public static final ColumnInfo IMSDB_ID = new ColumnInfo("IMSDBId", ColumnType.String);
  public static final ColumnInfo IMSDB_NAME = new ColumnInfo("IMSDBName", ColumnType.String);
  /**
   * Typed Integer. It is the third entry of IMSDB_HEADER_INFO, before the statement columns.
   */
  public static final ColumnInfo IMSDB_TERMINAL_OR_DATABASE = new ColumnInfo("terminalOrDatabase",
      ColumnType.Integer);

  /**
   * All four MQ columns, ids included, are typed String. They open MQ_HEADER_INFO as queue id,
   * queue name, manager id, manager name.
   */
  public static final ColumnInfo MQ_QUEUE_ID = new ColumnInfo("QueueId", ColumnType.String);
  public static final ColumnInfo MQ_QUEUE_NAME = new ColumnInfo("QueueName", ColumnType.String);
  public static final ColumnInfo MQ_MANAGER_ID = new ColumnInfo("QueueManagerID", ColumnType.String);
  public static final ColumnInfo MQ_MANAGER_NAME = new ColumnInfo("QueueManagerName", ColumnType.String);

  /**
   * ADABAS_DB has the column name "DBName", which IMS_DB_NAME also uses. ADABAS_HEADER_INFO lists
   * only ADABAS_DB, and the IMS DB structure headers list only IMS_DB_NAME.
   */
  public static final ColumnInfo ADABAS_DB = new ColumnInfo("DBName", ColumnType.String);
  public static final ColumnInfo ADABAS_FILE = new ColumnInfo("FileName", ColumnType.String);
  public static final ColumnInfo ADABAS_FILE_ID = new ColumnInfo("FileID", ColumnType.Integer);
  public static final ColumnInfo ADABAS_VIEW = new ColumnInfo("AdabasView", ColumnType.String);
  public static final ColumnInfo ADABAS_NATURAL_VIEW = new ColumnInfo("NaturalView", ColumnType.String);
  public static final ColumnInfo ADABAS_VIEW_PATH = new ColumnInfo("ViewPath", ColumnType.String);
  public static final ColumnInfo ADABAS_VIEW_SOURCE = new ColumnInfo("ViewSource", ColumnType.String);
  /**
   * Only start row and start column are declared for a view. ADABAS_HEADER_INFO ends its view
   * block with these two.
   */
  public static final ColumnInfo ADABAS_VIEW_START_ROW = new ColumnInfo("ViewStartRow", ColumnType.Integer);
  public static final ColumnInfo ADABAS_VIEW_START_COL = new ColumnInfo("ViewStartColumn", ColumnType.Integer);

  /**
   * DDCL_DICTIONARY_HEADER_INFO describes two elements per row. The "used" side comes as type id,
   * description and name, followed by alias and id. The "used in" side comes as type, description,
   * name and id.
   */
  public static final ColumnInfo DDCL_ELEMENT_TYPE_USED = new ColumnInfo("usedTypeID", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_DESCR_USED = new ColumnInfo("usedTypeDescription", ColumnType.String);
  public static final ColumnInfo DDCL_ELEMENT_NAME_USED = new ColumnInfo("usedName", ColumnType.String);

  public static final ColumnInfo USED_IN_DDCL_ELEMENT_TYPE = new ColumnInfo("usedInElementTypeID", ColumnType.Integer);
  public static final ColumnInfo USED_IN_DDCL_ELEMENT_DESCR = new ColumnInfo("usedInDescription",
      ColumnType.String);
  public static final ColumnInfo USED_IN_ELEMENT_NAME = new ColumnInfo("usedInElementName", ColumnType.String);
  public static final ColumnInfo USED_IN_DDCL_PROPERTY_NAME = new ColumnInfo("inProperty", ColumnType.String);

  public static final ColumnInfo DDCL_ALIAS = new ColumnInfo("withAlias", ColumnType.String);
  public static final ColumnInfo DDCL_ELEMENT_ID_USED = new ColumnInfo("usedID", ColumnType.Integer);
  /**
   * The span of the used element is listed in DDCL_DICTIONARY_HEADER_INFO as start row, end row,
   * start column, end column. The span of the "used in" element in that same header uses row,
   * column, row, column.
   */
  public static final ColumnInfo DDCL_ELEMENT_USED_SI_START_ROW = new ColumnInfo("usedStartRow",
      ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_USED_SI_END_ROW = new ColumnInfo("usedEndRow", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_USED_SI_START_COL = new ColumnInfo("usedStartCol",
      ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_USED_SI_END_COL = new ColumnInfo("usedEndCol", ColumnType.Integer);
  public static final ColumnInfo DDCL_ELEMENT_USED_SI_FILE = new ColumnInfo("usedSourceFile", ColumnType.String);
  public static final ColumnInfo USED_IN_DDCL_ELEMENT_ID = new ColumnInfo("ElemId", ColumnType.Integer);
  /**
   * Column name "ElemStartRow": this is the start row of the "used in" element, even though its
   * name has no START.
   */
  public static final ColumnInfo USED_ID_DDCL_ELEMENT_ROW = new ColumnInfo("ElemStartRow", ColumnType.Integer);
  public static final ColumnInfo USED_ID_DDCL_ELEMENT_START_COL = new ColumnInfo("ElemStartCol",
      ColumnType.Integer);
  public static final ColumnInfo USED_ID_DDCL_ELEMENT_END_ROW = new ColumnInfo("ElemEndRow", ColumnType.Integer);
  public static final ColumnInfo USED_ID_DDCL_ELEMENT_END_COL = new ColumnInfo("ElemEndCol", ColumnType.Integer);
  public static final ColumnInfo USED_DDCL_ELEM_IS_IDMSX = new ColumnInfo("usedIsIDMSX", ColumnType.Integer);

  /**
   * The five screen columns are the last five entries of TPMSX_HEADER_INFO, as path then start
   * row, start column, end row, end column.
   */
  public static final ColumnInfo SCREEN_PATH = new ColumnInfo("ScreenPath", ColumnType.String);
  public static final ColumnInfo SCREEN_START_ROW = new ColumnInfo("ScreenStartRow", ColumnType.Integer);
  public static final ColumnInfo SCREEN_END_ROW = new ColumnInfo("ScreenEndRow", ColumnType.Integer);
  public static final ColumnInfo SCREEN_START_COL = new ColumnInfo("ScreenStartCol", ColumnType.Integer);
  public static final ColumnInfo SCREEN_END_COL = new ColumnInfo("ScreenEndCol", ColumnType.Integer);

  public static final ColumnInfo RESOURCE_OCCURID = new ColumnInfo("OccurID", ColumnType.Integer);
  /**
   * SQL_TABLE_FIELD_NAME has the column name "FieldName", which IMSDB_FIELD_NAME also uses.
   * SQL_TABLE_FIELDS_HEADER_INFO lists only the former, and the IMS DB structure headers only the
   * latter.
   */
  public static final ColumnInfo SQL_TABLE_FIELD_ID = new ColumnInfo("SqlFieldID", ColumnType.Integer);
  public static final ColumnInfo SQL_TABLE_FIELD_NAME = new ColumnInfo("FieldName", ColumnType.String);
  public static final ColumnInfo SQL_TABLE_PATH = new ColumnInfo("TablePath", ColumnType.String);
  /**
   * The table path and these four declare-statement span columns close
   * SQL_TABLE_FIELDS_HEADER_INFO.
   */
  public static final ColumnInfo SQL_TABLE_DECLARE_STMT_START_ROW = new ColumnInfo("DeclareStmtStartRow",
      ColumnType.Integer);
  public static final ColumnInfo SQL_TABLE_DECLARE_STMT_START_COL = new ColumnInfo("DeclareStmtStartCol",
      ColumnType.Integer);
  public static final ColumnInfo SQL_TABLE_DECLARE_STMT_END_ROW = new ColumnInfo("DeclareStmtEndRow",
      ColumnType.Integer);
  public static final ColumnInfo SQL_TABLE_DECLARE_STMT_END_COL = new ColumnInfo("DeclareStmtEndCol",
      ColumnType.Integer);
  /**
   * The last entry of DBI_HEADER_INFO only.
   */
  public static final ColumnInfo DBI_PATTERN = new ColumnInfo("DBIPattern", ColumnType.String);
  /**
   * ID, PARENT_NAME, TYPE_ID, TYPE_DESCRIPTION and PATH are used only by TPMSX_HEADER_INFO. There
   * they stand where many other headers carry the PRG_ID, PRG_NAME, PRG_TYPE_ID and PRG_PATH
   * columns.
   */
  public static final ColumnInfo ID = new ColumnInfo("ID", ColumnType.Integer);
  /**
   * Built with the extra string "Program/DDCL Element".
   */
  public static final ColumnInfo PARENT_NAME = new ColumnInfo("ParentName", ColumnType.String,
      "Program/DDCL Element");
  public static final ColumnInfo TYPE_ID = new ColumnInfo("TypeID", ColumnType.Integer);
  public static final ColumnInfo TYPE_DESCRIPTION = new ColumnInfo("TypeDescription", ColumnType.String);
  public static final ColumnInfo PATH = new ColumnInfo("Path", ColumnType.String);

  /**
   * VAR_IS_INCLUDE is a bare String, not a ColumnInfo, so the compiler would reject adding it to
   * any of the LinkedList<ColumnInfo> header lists.
   */
  public static final String VAR_IS_INCLUDE = "VarIsInclude";

  public static final ColumnInfo IMS_DB_ID = new ColumnInfo("DBId", ColumnType.Integer);
  public static final ColumnInfo IMS_DB_NAME = new ColumnInfo("DBName", ColumnType.String);
  /**
   * Typed Integer. In each of the three IMS DB structure headers it is the third entry of the
   * database block.
   */
  public static final ColumnInfo IMSDB_ACCESS_TYPE = new ColumnInfo("AccessTypeId", ColumnType.Integer);
  public static final ColumnInfo IMSDB_STMT_START_ROW = new ColumnInfo("IMSDBStartRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_STMT_START_COL = new ColumnInfo("IMSDBStartCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_STMT_END_ROW = new ColumnInfo("IMSDBEndRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_STMT_END_COL = new ColumnInfo("IMSDBEndCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_PATH = new ColumnInfo("IMSDBPath", ColumnType.String);

  public static final ColumnInfo IMSDB_SEGMENT_ID = new ColumnInfo("SegmentId", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEGMENT_NAME = new ColumnInfo("SegmentName", ColumnType.String);
  public static final ColumnInfo IMSDB_SEG_STMT_START_ROW = new ColumnInfo("SegmentStartRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEG_STMT_START_COL = new ColumnInfo("SegmentStartCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEG_STMT_END_ROW = new ColumnInfo("SegmentEndRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEG_STMT_END_COL = new ColumnInfo("SegmentEndCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEG_PATH = new ColumnInfo("SegPath", ColumnType.String);
  /**
   * IMSDB_SEG_SOURCE_ID and IMSDB_SEG_PARRENT_ID are listed only by IMSDB_STRUCTURE_HEADER_INFO.
   * The physical and logical headers omit both.
   */
  public static final ColumnInfo IMSDB_SEG_SOURCE_ID = new ColumnInfo("SourceSegId", ColumnType.Integer);
  public static final ColumnInfo IMSDB_SEG_PARRENT_ID = new ColumnInfo("ParentId", ColumnType.Integer);

  /**
   * The eight field columns end each of the structure, physical and logical headers. They always
   * appear in the same order: id, name, span, path, then IMSDB_FIELD_SEQ, which is typed String.
   */
  public static final ColumnInfo IMSDB_FIELD_ID = new ColumnInfo("FieldId", ColumnType.Integer);
  public static final ColumnInfo IMSDB_FIELD_NAME = new ColumnInfo("FieldName", ColumnType.String);
  public static final ColumnInfo IMSDB_FIELD_STMT_START_ROW = new ColumnInfo("FieldStartRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_FIELD_STMT_START_COL = new ColumnInfo("FieldStartCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_FIELD_STMT_END_ROW = new ColumnInfo("FieldEndRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_FIELD_STMT_END_COL = new ColumnInfo("FieldEndCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_FIELD_PATH = new ColumnInfo("FieldPath", ColumnType.String);
  public static final ColumnInfo IMSDB_FIELD_SEQ = new ColumnInfo("FieldSeq", ColumnType.String);

  /**
   * The logical segment columns are used by IMSDB_LOGICAL_HEADER_INFO. IMSDB_PHYSICAL_HEADER_INFO
   * also lists the DB name and segment name, in the reverse order, with the DB name first.
   */
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_NAME = new ColumnInfo("LogicalSegmentName", ColumnType.String);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_ID = new ColumnInfo("LogicalSegmentId", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_START_ROW = new ColumnInfo("LogicalSegmentStartRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_START_COL = new ColumnInfo("LogicalSegmentStartCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_END_ROW = new ColumnInfo("LogicalSegmentEndRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_END_COL = new ColumnInfo("LogicalSegmentEndCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_DB_NAME  = new ColumnInfo("LogicalSegmentDBName", ColumnType.String);
  public static final ColumnInfo IMSDB_LOGICAL_SEGMENT_DB_ID = new ColumnInfo("LogicalSegmentDBId", ColumnType.Integer);
  /**
   * The logical DB span and path close the logical block of IMSDB_LOGICAL_HEADER_INFO.
   */
  public static final ColumnInfo IMSDB_LOGICAL_DB_START_ROW = new ColumnInfo("LogicalIMSDBStartRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_DB_START_COL = new ColumnInfo("LogicalIMSDBStartCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_DB_END_ROW = new ColumnInfo("LogicalIMSDBEndRow", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_DB_END_COL = new ColumnInfo("LogicalIMSDBEndCol", ColumnType.Integer);
  public static final ColumnInfo IMSDB_LOGICAL_DB_PATH = new ColumnInfo("LogicalIMSDBPath", ColumnType.String);


  /**
   * CTRLM_JOB has the column name "JobName", which JOB_NAME also uses. CTRLM_HEADER_INFO lists
   * only CTRLM_JOB, alongside JCL_JOB_NAME, whose name is "JCLJobName".
   */
  public static final ColumnInfo CTRLM_JOB_ID = new ColumnInfo("JobOriginalID", ColumnType.Integer);
  public static final ColumnInfo CTRLM_JOB = new ColumnInfo("JobName", ColumnType.String);
  public static final ColumnInfo CTRLM_APPLICATION = new ColumnInfo("JobApplication", ColumnType.String);
  public static final ColumnInfo CTRLM_FOLDER = new ColumnInfo("JobFolderName", ColumnType.String);
  public static final ColumnInfo JCL_JOB_ID = new ColumnInfo("JCLJobID", ColumnType.Integer);
  public static final ColumnInfo JCL_JOB_NAME = new ColumnInfo("JCLJobName", ColumnType.String);
  public static final ColumnInfo CTRLM_JOB_MEMBER_NAME = new ColumnInfo("JobMemberName", ColumnType.String);


  /**
   * CATALOG_TARGET_TYPE is a String column named "ApiCatTargetType", and CATALOG_TARGET_TYPE_ID is
   * its Integer counterpart. CATALOG_API_HEADER_INFO lists the String one before the target id and
   * the Integer one after the target name.
   */
  public static final ColumnInfo CATALOG_API_ID = new ColumnInfo("CatalogApiID", ColumnType.Integer);
  public static final ColumnInfo CATALOG_API_NAME = new ColumnInfo("CatalogApiName", ColumnType.String);
  public static final ColumnInfo CATALOG_SERVICE_NAME = new ColumnInfo("CatalogServiceName", ColumnType.String);
  public static final ColumnInfo CATALOG_TARGET_ID = new ColumnInfo("CatalogTargetId", ColumnType.Integer);
  public static final ColumnInfo CATALOG_TARGET_NAME = new ColumnInfo("CatalogTargetName", ColumnType.String);
  public static final ColumnInfo CATALOG_TARGET_TYPE_ID = new ColumnInfo("CatalogTargetTypeId", ColumnType.Integer);
  public static final ColumnInfo CATALOG_TARGET_PATH = new ColumnInfo("CatalogTargetPath", ColumnType.String);
  public static final ColumnInfo CATALOG_TARGET_TYPE = new ColumnInfo("ApiCatTargetType", ColumnType.String);

  /*
   * Header info object statically instantiated starting with a list of the columns from sql table query
   */
  public static final RowHeaderInfo SQL_TABLE_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // Inside this anonymous class, add resolves to LinkedList.add, so each call appends to the
      // tail. The 19 entries run table id and name, STMT_DESC, the statement span and path, then
      // PRG_NAME at index 8 before PRG_ID at index 9, the program type, path and span, and the
      // three ancestor columns. The initializer runs while static fields are still being set in
      // textual order. Every constant it names is declared above, so none is still null here.
      add(SQL_TABLE_ID);
      add(SQL_TABLE_NAME);
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from datacom query
   */
  public static final RowHeaderInfo DATACOM_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // Same 19-entry shape as SQL_TABLE_HEADER_INFO; only the two leading identity columns
      // differ.
      add(DATACOM_ID);
      add(DATACOM_NAME);
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from TPMSX query
   */
  public static final RowHeaderInfo TPMSX_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 24 entries: the TPMSX id and name, then the statement type id and name instead of
      // STMT_DESC, the statement span and path, then the six generic columns, the program span and
      // the screen span.
      add(TPMSX_ID);
      add(TPMSX_NAME);
      add(STMT_TYPE_ID);
      add(STMT_TYPE_NAME);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(ID);
      add(PARENT_NAME);
      add(PRG_ANCESTOR);
      add(TYPE_ID);
      add(TYPE_DESCRIPTION);
      add(PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(SCREEN_PATH);
      add(SCREEN_START_ROW);
      add(SCREEN_START_COL);
      add(SCREEN_END_ROW);
      add(SCREEN_END_COL);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from IDMS query
   */
  public static final RowHeaderInfo IDMS_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 30 entries. Unlike SQL_TABLE_HEADER_INFO, the statement path comes before the statement
      // span. The program block has PRG_ID ahead of PRG_NAME and ends with the four ancestor span
      // columns. IDMSX_HEADER_INFO repeats these 30 entries unchanged before its own additions.
      add(IDMS_SCHEMA_ID);
      add(IDMS_SCHEMA_NAME);
      add(IDMS_SUBSCHEMA_ID);
      add(IDMS_SUBSCHEMA_NAME);
      add(IDMS_SET_OR_RECORD_ID);
      add(IDMS_SET_OR_RECORD_NAME);
      add(STMT_TYPE_ID);
      add(STMT_TYPE_NAME);
      add(RESOURCE_TYPE);
      add(RESOURCE_TYPE_NAME);
      add(STMT_PATH_STR);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);

      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
      add(PRG_ANCESTOR_START_ROW);
      add(PRG_ANCESTOR_START_COL);
      add(PRG_ANCESTOR_END_ROW);
      add(PRG_ANCESTOR_END_COL);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from include query
   */
  public static final RowHeaderInfo INCLUDE_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 32 entries. The statement block is type id, type name, resource type, path and span, with
      // no STMT_DESC. Then come eight include columns, 15 program and ancestor columns, and
      // STMT_OCCUR_ID last.
      add(STMT_TYPE_ID);
      add(STMT_TYPE_NAME);
      add(RESOURCE_TYPE);
      add(STMT_PATH_STR);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);

      add(INCLUDE_ID);
      add(INCLUDE_NAME);
      add(INCLUDE_START_ROW);
      add(INCLUDE_START_COL);
      add(INCLUDE_END_ROW);
      add(INCLUDE_END_COL);
      add(INCLUDE_PATH_ID);
      add(INCLUDE_PATH);

      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
      add(PRG_ANCESTOR_START_ROW);
      add(PRG_ANCESTOR_START_COL);
      add(PRG_ANCESTOR_END_ROW);
      add(PRG_ANCESTOR_END_COL);

      add(STMT_OCCUR_ID);
    }
  });

  /*
   * Header info object statically instantiated starting with a list of the columns from execute programs query
   */
  public static final RowHeaderInfo EXEC_PROG_DETAILS_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {

      // 8 entries, with PRG_PATH after the span. The COBOL_VARIABLE, COBOL, ASSEMBLER_VAR,
      // ASSEMBLER and SCL headers open with these same eight in the same order.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);

    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from program id query
   */
  public static final RowHeaderInfo PRG_ID_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {

      // The smallest header, with 2 entries: the program id at index 0 and the name at index 1.
      add(PRG_ID);
      add(PRG_NAME);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from cobol variable query
   */
  public static final RowHeaderInfo COBOL_VARIABLE_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 38 entries: the eight program columns, then the statement span and path, then 25 variable
      // and usage columns. The list ends with PRG_ANCESTOR on its own, then VAR_VISIBILITY and
      // STMT_TYPE_ID.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);

      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(VAR_ID);
      add(VAR_NAME);
      add(VAR_iLevel);
      add(VAR_PIC);
      add(VAR_IsField);
      add(VAR_IsFiller);
      add(VAR_TYPE_ID);
      add(VAR_PRG_REF_ID);
      add(VAR_TYPE_DESCRIPTION);
      add(VAR_Father);
      add(VAR_ANCESTOR);
      add(VAR_IS_COPY);
      add(VAR_START_ROW);
      add(VAR_START_COL);
      add(VAR_END_ROW);
      add(VAR_END_COL);
      add(VAR_PATH_STR);
      // VAR_SECTION_TYPE appears in this header only.
      add(VAR_SECTION_TYPE);
      add(STMT_bREAD);
      add(STMT_DESC);
      add(VAR_Father_Name);
      add(VAR_Ancestor_Name);
      add(PRG_ANCESTOR);
      add(VAR_VISIBILITY);
      add(STMT_TYPE_ID);

    }
  });


  /**
   * 37 entries: the eight program columns, the statement span and path, seven include columns,
   * then 14 paragraph columns that end with PARA_PATH. The list closes with STMT_bREAD, STMT_DESC
   * and PRG_ANCESTOR. It has no variable columns.
   */
  public static final RowHeaderInfo COBOL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);

      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(INCLUDE_NAME);
      add(INCLUDE_START_ROW);
      add(INCLUDE_START_COL);
      add(INCLUDE_END_ROW);
      add(INCLUDE_END_COL);
      add(INCLUDE_RESOURCE_PATH_ID);
      add(INCLUDE_PATH);

      add(PARA_ID);
      add(PARA_NAME);
      add(PARA_ORDINAL);
      add(PARA_FALLTHROUGHT);
      add(PARA_ISEXITPARA);
      add(PARA_REFNO);
      add(PARA_ISPRGEXIT);
      add(PARA_STMTNO);
      add(PARA_LINESNO);
      add(PARA_START_ROW);
      add(PARA_START_COL);
      add(PARA_END_ROW);
      add(PARA_END_COL);
      add(PARA_PATH);
      add(STMT_bREAD);
      add(STMT_DESC);
      add(PRG_ANCESTOR);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from Assembler Variable query
   */
  public static final RowHeaderInfo ASSEMBLER_VAR_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 43 entries. Compared with COBOL_VARIABLE_HEADER_INFO, it inserts the child program block
      // and ASSM_CHILD_PRG_ID. It drops VAR_SECTION_TYPE, PRG_ANCESTOR, VAR_VISIBILITY and
      // STMT_TYPE_ID. The 17-column variable block from VAR_ID to VAR_PATH_STR keeps the same
      // order in both headers.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);
      add(CHILD_PRG_ID);
      add(CHILD_PRG_NAME);
      add(CHILD_PRG_TYPE_ID);
      add(CHILD_PRG_START_ROW);
      add(CHILD_PRG_START_COL);
      add(CHILD_PRG_END_ROW);
      add(CHILD_PRG_END_COL);
      add(CHILD_PRG_PATH);

      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(ASSM_CHILD_PRG_ID);
      add(VAR_ID);
      add(VAR_NAME);
      add(VAR_iLevel);
      add(VAR_PIC);
      add(VAR_IsField);
      add(VAR_IsFiller);
      add(VAR_TYPE_ID);
      add(VAR_PRG_REF_ID);
      add(VAR_TYPE_DESCRIPTION);
      add(VAR_Father);
      add(VAR_ANCESTOR);
      add(VAR_IS_COPY);
      add(VAR_START_ROW);
      add(VAR_START_COL);
      add(VAR_END_ROW);
      add(VAR_END_COL);
      add(VAR_PATH_STR);
      add(STMT_bREAD);
      add(STMT_DESC);
      add(VAR_Father_Name);
      add(VAR_Ancestor_Name);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from Assembler query
   */
  public static final RowHeaderInfo ASSEMBLER_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 38 entries: the program and child blocks, the statement span and path, the include block,
      // the macro block, then ASSM_CHILD_PRG_ID, STMT_bREAD and STMT_DESC. It has no variable
      // columns.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);
      add(CHILD_PRG_ID);
      add(CHILD_PRG_NAME);
      add(CHILD_PRG_TYPE_ID);
      add(CHILD_PRG_START_ROW);
      add(CHILD_PRG_START_COL);
      add(CHILD_PRG_END_ROW);
      add(CHILD_PRG_END_COL);
      add(CHILD_PRG_PATH);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(INCLUDE_NAME);
      add(INCLUDE_START_ROW);
      add(INCLUDE_START_COL);
      add(INCLUDE_END_ROW);
      add(INCLUDE_END_COL);
      add(INCLUDE_RESOURCE_PATH_ID);
      add(INCLUDE_PATH);

      add(MACRO_ID);
      add(MACRO_NAME);
      add(MACRO_START_ROW);
      add(MACRO_START_COL);
      add(MACRO_END_ROW);
      add(MACRO_END_COL);
      add(MACRO_PATH);

      add(ASSM_CHILD_PRG_ID);
      add(STMT_bREAD);
      add(STMT_DESC);

    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns in the select for the dataset usages in job
   */
  public static final RowHeaderInfo DS_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 36 entries. The dataset block is ordered name, generation, id, member. JOB_DS_HEADER_INFO
      // swaps the last two, giving name, generation, member, id. Then come the job, step, DD and
      // DD state columns, PRG_ID and PRG_TYPE_ID with the PGM_OR_PROC span, and the seven AMS
      // columns.
      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_ID);
      add(DATASET_MEMBER_NAME);

      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);
      add(CA7_JOB_NAME);
      add(CA7_JOB_ID);
      add(JOB_PATH);

      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);
      add(STEP_IS_EXEC_PROC);
      add(STEP_PROC_OR_PGM);

      add(DD_NAME);
      add(DD_PATH);
      add(DD_START_ROW);

      add(DD_STATUS);
      add(DD_NORMAL_DISPOSITION);
      add(DD_ISDUMMY);
      add(DD_OVERRIDE_DDID);

      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PGM_OR_PROC_PATH);
      add(PGM_OR_PROC_START_ROW);
      add(PGM_OR_PROC_START_COL);
      add(PGM_OR_PROC_END_ROW);
      add(PGM_OR_PROC_END_COL);

      add(AMS_STMT_DESC_COL);
      add(AMS_USAGE_DESC_COL);
      add(AMS_STMT_PATH_COL);
      add(AMS_START_ROW);
      add(AMS_START_COL);
      add(AMS_END_ROW);
      add(AMS_END_COL);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from job sources query
   */
  public static final RowHeaderInfo JOB_DS_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 14 entries. The job block comes first, then the dataset and step columns. It ends with
      // DD_NAME alone, without the DD path or start row.
      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);
      add(CA7_JOB_NAME);
      add(CA7_JOB_ID);
      add(JOB_PATH);

      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_MEMBER_NAME);
      add(DATASET_ID);

      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);

      add(DD_NAME);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from step query
   */
  public static final RowHeaderInfo STEP_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 16 entries with no job or program columns. The procedure name leads, followed by the step,
      // dataset, spool class and full DD columns.
      add(PROC_EXEC_IN_STEP);
      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);
      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_ID);
      add(DATASET_MEMBER_NAME);
      add(SPOOL_DATASET_CLASS);
      add(DD_NAME);
      add(DD_PATH);
      add(DD_START_ROW);
      add(DD_STATUS);
      add(DD_NORMAL_DISPOSITION);
      add(DD_ISDUMMY);
      add(DD_OVERRIDE_DDID);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from programs in job query
   */
  public static final RowHeaderInfo PGM_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 33 entries. PRG_NAME at index 15 is separated from PRG_ID at index 23 by the seven DD
      // columns, and DATASET_ISTEMP comes last.
      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_ID);
      add(DATASET_MEMBER_NAME);
      add(SPOOL_DATASET_CLASS);

      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);
      add(CA7_JOB_NAME);
      add(CA7_JOB_ID);
      add(JOB_PATH);
      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);
      add(PRG_NAME);

      add(DD_NAME);
      add(DD_PATH);
      add(DD_START_ROW);
      add(DD_STATUS);
      add(DD_NORMAL_DISPOSITION);
      add(DD_ISDUMMY);
      add(DD_OVERRIDE_DDID);

      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
      add(DATASET_ISTEMP);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from executed programs in job query
   */
  public static final RowHeaderInfo EXEC_PGM_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 17 entries: the job id, name and member name, with no CA7 columns or JOB_PATH, then the
      // step columns and the full program and ancestor block.
      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);

      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from datasets in program query
   */
  public static final RowHeaderInfo DS_IN_PRG_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 25 entries: dataset, DD, LOGICAL_NAME, the program and ancestor block, then the statement
      // columns, with STMT_PATH_STR last.
      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_ID);
      add(DATASET_MEMBER_NAME);

      add(DD_NAME);
      add(DD_PATH);
      add(DD_START_ROW);

      add(LOGICAL_NAME);

      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);

      add(STMT_DESC);
      add(STMT_START_ROW);

      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from procedures in job query
   */
  public static final RowHeaderInfo PROC_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 28 entries: the full job block, the procedure id, path and span, the step columns, the
      // dataset columns with spool class, and the full DD columns.
      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);

      add(CA7_JOB_NAME);
      add(CA7_JOB_ID);
      add(JOB_PATH);

      add(PROC_EXEC_IN_STEP);
      add(PROC_EXEC_IN_STEP_ID);

      add(PROC_EXEC_IN_STEP_PATH);

      add(PROC_EXEC_IN_STEP_START_ROW);
      add(PROC_EXEC_IN_STEP_START_COL);
      add(PROC_EXEC_IN_STEP_END_ROW);
      add(PROC_EXEC_IN_STEP_END_COL);

      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);

      add(DATASET_NAME);
      add(DATASET_GENERATION_NUMBER);
      add(DATASET_ID);
      add(DATASET_MEMBER_NAME);
      add(SPOOL_DATASET_CLASS);

      add(DD_NAME);
      add(DD_PATH);
      add(DD_START_ROW);
      add(DD_STATUS);
      add(DD_NORMAL_DISPOSITION);
      add(DD_ISDUMMY);
      add(DD_OVERRIDE_DDID);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from variables defined in include query
   */
  public static final RowHeaderInfo VAR_DEFINED_IN_INCLUDE_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 24 entries. It opens with INCLUDE_NAME, and STMT_TYPE_NAME appears without its id. Its
      // variable block matches the COBOL variable one, except that VAR_TYPE_DESCRIPTION and the
      // statement columns are absent.
      add(INCLUDE_NAME);
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(STMT_OCCUR_ID);
      add(STMT_TYPE_NAME);

      add(VAR_ID);
      add(VAR_NAME);
      add(VAR_iLevel);
      add(VAR_PIC);
      add(VAR_IsField);
      add(VAR_IsFiller);
      add(VAR_TYPE_ID);
      add(VAR_PRG_REF_ID);
      add(VAR_Father);
      add(VAR_ANCESTOR);
      add(VAR_IS_COPY);
      add(VAR_START_ROW);
      add(VAR_START_COL);
      add(VAR_END_ROW);
      add(VAR_END_COL);
      add(VAR_PATH_STR);
      add(VAR_Father_Name);
      add(VAR_Ancestor_Name);

    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from executed procedures in job query
   */
  public static final RowHeaderInfo EXEC_PROC_IN_JOB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 13 entries. These are the job, procedure and step parts of PROC_IN_JOB_HEADER_INFO without
      // the CA7 columns and JOB_PATH.
      add(JOB_ID);
      add(JOB_NAME);
      add(JOB_MEMBER_NAME);
      add(PROC_EXEC_IN_STEP);
      add(PROC_EXEC_IN_STEP_ID);

      add(PROC_EXEC_IN_STEP_PATH);
      add(PROC_EXEC_IN_STEP_START_ROW);
      add(PROC_EXEC_IN_STEP_START_COL);
      add(PROC_EXEC_IN_STEP_END_ROW);
      add(PROC_EXEC_IN_STEP_END_COL);

      add(STEP_NAME);
      add(STEP_PATH);
      add(STEP_START_ROW);

    }
  });


  /**
   * 35 entries: the program and child blocks, the statement span and path, PARA_NAME and
   * PARA_ORDINAL, SCL_PROC_SYNONYMUS, and a reduced variable block of id, name, father, span and
   * path. It ends with STMT_bREAD, STMT_DESC and IS_PARAMETER.
   */
  public static final RowHeaderInfo SCL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_PATH);
      add(CHILD_PRG_ID);
      add(CHILD_PRG_NAME);
      add(CHILD_PRG_TYPE_ID);
      add(CHILD_PRG_START_ROW);
      add(CHILD_PRG_START_COL);
      add(CHILD_PRG_END_ROW);
      add(CHILD_PRG_END_COL);
      add(CHILD_PRG_PATH);

      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(PARA_NAME);
      add(PARA_ORDINAL);

      add(SCL_PROC_SYNONYMUS);

      add(VAR_ID);
      add(VAR_NAME);
      add(VAR_Father);
      add(VAR_START_ROW);
      add(VAR_START_COL);
      add(VAR_END_ROW);
      add(VAR_END_COL);
      add(VAR_PATH_STR);
      add(STMT_bREAD);
      add(STMT_DESC);
      add(IS_PARAMETER);
    }
  });

  /**
   * 19 entries, none of them program or statement columns. The element id, name and dates come
   * first, then the element path and span, type, property name, id and path, property span, and
   * DDCL_ELEM_IS_IDMSX.
   */
  public static final RowHeaderInfo DDCL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(DDCL_ELEM_ID);
      add(DDCL_ELEM_NAME);
      add(DDCL_CREATE_DATE);
      add(DDCL_UPDATE_DATE);

      add(DDCL_PATH);
      add(DDCL_START_ROW);
      add(DDCL_START_COL);
      add(DDCL_END_ROW);
      add(DDCL_END_COL);

      add(DDCL_ELEM_TYPE_DESCRIPTION);
      add(DDCL_ELEM_TYPE_ID);

      add(DDCL_PROPERTY_NAME);

      add(DDCL_PROPERTY_ID);
      add(DDCL_PROPERTY_PATH);

      add(DDCL_PROPERTY_START_ROW);
      add(DDCL_PROPERTY_START_COL);
      add(DDCL_PROPERTY_END_ROW);
      add(DDCL_PROPERTY_END_COL);
      add(DDCL_ELEM_IS_IDMSX);
    }
  });

  /**
   * 39 entries: the 30 entries of IDMS_HEADER_INFO, followed by nine DDCL element columns that end
   * with SET_OR_RECORD_IN_DDCL_ID.
   */
  public static final RowHeaderInfo IDMSX_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {

      add(IDMS_SCHEMA_ID);
      add(IDMS_SCHEMA_NAME);
      add(IDMS_SUBSCHEMA_ID);
      add(IDMS_SUBSCHEMA_NAME);
      add(IDMS_SET_OR_RECORD_ID);
      add(IDMS_SET_OR_RECORD_NAME);
      add(STMT_TYPE_ID);
      add(STMT_TYPE_NAME);
      add(RESOURCE_TYPE);
      add(RESOURCE_TYPE_NAME);
      add(STMT_PATH_STR);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);

      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
      add(PRG_ANCESTOR_START_ROW);
      add(PRG_ANCESTOR_START_COL);
      add(PRG_ANCESTOR_END_ROW);
      add(PRG_ANCESTOR_END_COL);

      add(DDCL_ELEMENT_PATH);
      add(DDCL_ELEMENT_CATEGORY);
      add(DDCL_ELEMENT);
      add(DDCL_ELEM_ID);
      add(DDCL_ELEMENT_START_ROW);
      add(DDCL_ELEMENT_END_ROW);
      add(DDCL_ELEMENT_START_COL);
      add(DDCL_ELEMENT_END_COL);
      add(SET_OR_RECORD_IN_DDCL_ID);

    }
  });

  /**
   * 17 entries, equal to indexes 2 through 18 of SQL_TABLE_HEADER_INFO, without any leading
   * identity columns.
   */
  public static final RowHeaderInfo OPENTP_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
    }
  });



  /**
   * Appends the same reference count times, so a count of zero or less adds nothing. Inside the
   * double-brace blocks, a plain add(...) call finds LinkedList.add first and does not reach this
   * overload. Calling this helper from there needs the qualified form DatabaseMetadata.add(this,
   * column, count).
   */
  static private <T> void add(List<T> list, T what, int count) {
    for (int i = 0; i < count; i++)
      list.add(what);
  }

  /*
   * Header info object statically instantiated starting with a list of the columns from files in DDCL query
   */
  public static final RowHeaderInfo FILES_IN_DDCL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 23 entries: seven file columns, nine element columns with the span as row, column, row,
      // column, then seven property columns.
      add(DDCL_ELEM_FILE_NAME);
      add(DDCL_ELEM_FILE_ID);
      add(DDCL_FILE_PATH);
      add(DDCL_ELEMENT_FILE_START_ROW);
      add(DDCL_ELEMENT_FILE_START_COL);
      add(DDCL_ELEMENT_FILE_END_ROW);
      add(DDCL_ELEMENT_FILE_END_COL);

      add(DDCL_ELEM_ID);
      add(DDCL_ELEM_NAME);
      add(DDCL_PATH);
      add(DDCL_ELEM_TYPE_DESCRIPTION);
      add(DDCL_ELEM_TYPE_ID);
      add(DDCL_START_ROW);
      add(DDCL_START_COL);
      add(DDCL_END_ROW);
      add(DDCL_END_COL);

      add(DDCL_PROPERTY_NAME);
      add(DDCL_PROPERTY_ID);
      add(DDCL_PROPERTY_PATH);
      add(DDCL_PROPERTY_START_ROW);
      add(DDCL_PROPERTY_START_COL);
      add(DDCL_PROPERTY_END_ROW);
      add(DDCL_PROPERTY_END_COL);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from IMS DB usage query
   */
  public static final RowHeaderInfo IMSDB_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 18 entries. IMSDB_TERMINAL_OR_DATABASE comes third, and PRG_ANCESTOR closes the list
      // without the ancestor id or type.
      add(IMSDB_ID);
      add(IMSDB_NAME);
      add(IMSDB_TERMINAL_OR_DATABASE);
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
    }
  });

  /*
   * Header info object statically instantiated starting with a list of the columns from MQ usage query
   */
  public static final RowHeaderInfo MQ_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 19 entries: the four MQ columns, then STMT_DESC, the statement span and path, and the
      // program block that ends with PRG_ANCESTOR.
      add(MQ_QUEUE_ID);
      add(MQ_QUEUE_NAME);
      add(MQ_MANAGER_ID);
      add(MQ_MANAGER_NAME);
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from Adabas usage query
   */
  public static final RowHeaderInfo ADABAS_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 24 entries: nine view columns, then the same 15 statement and program columns that close
      // MQ_HEADER_INFO.
      add(ADABAS_DB);
      add(ADABAS_FILE);
      add(ADABAS_FILE_ID);
      add(ADABAS_VIEW);
      add(ADABAS_NATURAL_VIEW);
      add(ADABAS_VIEW_PATH);
      add(ADABAS_VIEW_SOURCE);
      add(ADABAS_VIEW_START_ROW);
      add(ADABAS_VIEW_START_COL);

      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from files query
   */
  public static final RowHeaderInfo FILE_IN_PRG_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 20 entries: file name, id and LOGICAL_NAME, then the program and ancestor block, then
      // STMT_DESC with the statement span and path.
      add(FILE_NAME);
      add(FILE_ID);
      add(LOGICAL_NAME);

      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);

      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);

      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from DDCL dictionary query
   */
  public static final RowHeaderInfo DDCL_DICTIONARY_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 39 entries describing a used element and the element it is used in. It also carries the
      // file path, property name and span, program type, name and id and span, STMT_TYPE_NAME,
      // PRG_PATH, and a statement span in row, row, column, column order.
      add(DDCL_ELEMENT_TYPE_USED);
      add(DDCL_ELEMENT_DESCR_USED);
      add(DDCL_ELEMENT_NAME_USED);
      add(DDCL_ALIAS);
      add(DDCL_ELEMENT_ID_USED);

      add(DDCL_ELEMENT_USED_SI_START_ROW);
      add(DDCL_ELEMENT_USED_SI_END_ROW);
      add(DDCL_ELEMENT_USED_SI_START_COL);
      add(DDCL_ELEMENT_USED_SI_END_COL);
      add(DDCL_ELEMENT_USED_SI_FILE);
      add(USED_DDCL_ELEM_IS_IDMSX);

      add(USED_IN_DDCL_ELEMENT_TYPE);
      add(USED_IN_DDCL_ELEMENT_DESCR);
      add(USED_IN_ELEMENT_NAME);
      add(USED_IN_DDCL_ELEMENT_ID);

      add(USED_ID_DDCL_ELEMENT_ROW);
      add(USED_ID_DDCL_ELEMENT_START_COL);
      add(USED_ID_DDCL_ELEMENT_END_ROW);
      add(USED_ID_DDCL_ELEMENT_END_COL);

      add(DDCL_FILE_PATH);
      add(DDCL_ELEM_IS_IDMSX);
      add(USED_IN_DDCL_PROPERTY_NAME);

      add(DDCL_PROPERTY_START_ROW);
      add(DDCL_PROPERTY_END_ROW);
      add(DDCL_PROPERTY_START_COL);
      add(DDCL_PROPERTY_END_COL);
      add(PRG_TYPE_ID);
      add(PRG_NAME);
      add(PRG_ID);

      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);

      add(STMT_TYPE_NAME);
      add(PRG_PATH);
      add(STMT_START_ROW);
      add(STMT_END_ROW);
      add(STMT_START_COL);
      add(STMT_END_COL);
    }
  });


  /*
   * Header info object statically instantiated starting with a list of the columns from DAL query
   */

  public static final RowHeaderInfo DAL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 18 entries: the program id, name, type, path and span, then STMT_DESC, the statement path
      // and span, the three resource columns, and PRG_ANCESTOR last.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);

      add(STMT_DESC);
      add(STMT_PATH_STR);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);

      add(RESOURCE_ID);
      add(RESOURCE_NAME);
      add(RESOURCE_OCCURID);
      add(PRG_ANCESTOR);
    }
  });


  /*
   * Header info object statically instantiated starting with a list of the columns from DBI query
   */

  public static final RowHeaderInfo DBI_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 19 entries. It differs from DAL_HEADER_INFO in two ways: PRG_ANCESTOR moves up to close
      // the program block, and DBI_PATTERN is added last.
      add(PRG_ID);
      add(PRG_NAME);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);

      add(STMT_DESC);
      add(STMT_PATH_STR);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);

      add(RESOURCE_ID);
      add(RESOURCE_NAME);
      add(RESOURCE_OCCURID);
      add(DBI_PATTERN);
    }
  });
  /*
   * Header info object statically instantiated starting with a list of the columns from SQL Table fields query
   */
  public static final RowHeaderInfo SQL_TABLE_FIELDS_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      // 26 entries: table id and name, field id and name, the 17-entry statement and program run
      // shared with OPENTP_HEADER_INFO, then the table path and the declare-statement span.
      add(SQL_TABLE_ID);
      add(SQL_TABLE_NAME);
      add(SQL_TABLE_FIELD_ID);
      add(SQL_TABLE_FIELD_NAME);
      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);
      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
      add(SQL_TABLE_PATH);
      add(SQL_TABLE_DECLARE_STMT_START_ROW);
      add(SQL_TABLE_DECLARE_STMT_START_COL);
      add(SQL_TABLE_DECLARE_STMT_END_ROW);
      add(SQL_TABLE_DECLARE_STMT_END_COL);

    }
  });


  /**
   * 25 entries in three blocks, database, segment and field, with no statement or program columns.
   * It is the only header with the segment parent and source ids.
   */
  public static final RowHeaderInfo IMSDB_STRUCTURE_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(IMS_DB_ID);
      add(IMS_DB_NAME);
      add(IMSDB_ACCESS_TYPE);
      add(IMSDB_STMT_START_ROW);
      add(IMSDB_STMT_START_COL);
      add(IMSDB_STMT_END_ROW);
      add(IMSDB_STMT_END_COL);
      add(IMSDB_PATH);

      add(IMSDB_SEGMENT_ID);
      add(IMSDB_SEGMENT_NAME);
      add(IMSDB_SEG_PARRENT_ID);
      add(IMSDB_SEG_STMT_START_ROW);
      add(IMSDB_SEG_STMT_START_COL);
      add(IMSDB_SEG_STMT_END_ROW);
      add(IMSDB_SEG_STMT_END_COL);
      add(IMSDB_SEG_PATH);
      add(IMSDB_SEG_SOURCE_ID);


      add(IMSDB_FIELD_ID);
      add(IMSDB_FIELD_NAME);
      add(IMSDB_FIELD_STMT_START_ROW);
      add(IMSDB_FIELD_STMT_START_COL);
      add(IMSDB_FIELD_STMT_END_ROW);
      add(IMSDB_FIELD_STMT_END_COL);
      add(IMSDB_FIELD_PATH);
      add(IMSDB_FIELD_SEQ);

    }
  });

  /**
   * 42 entries: the database block, the segment block without parent or source id, the logical
   * segment DB name and segment name, the statement and program blocks, then the eight field
   * columns.
   */
  public static final RowHeaderInfo IMSDB_PHYSICAL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(IMS_DB_ID);
      add(IMS_DB_NAME);
      add(IMSDB_ACCESS_TYPE);
      add(IMSDB_STMT_START_ROW);
      add(IMSDB_STMT_START_COL);
      add(IMSDB_STMT_END_ROW);
      add(IMSDB_STMT_END_COL);
      add(IMSDB_PATH);

      add(IMSDB_SEGMENT_ID);
      add(IMSDB_SEGMENT_NAME);
      add(IMSDB_SEG_STMT_START_ROW);
      add(IMSDB_SEG_STMT_START_COL);
      add(IMSDB_SEG_STMT_END_ROW);
      add(IMSDB_SEG_STMT_END_COL);
      add(IMSDB_SEG_PATH);

      add(IMSDB_LOGICAL_SEGMENT_DB_NAME);
      add(IMSDB_LOGICAL_SEGMENT_NAME);

      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);

      add(IMSDB_FIELD_ID);
      add(IMSDB_FIELD_NAME);
      add(IMSDB_FIELD_STMT_START_ROW);
      add(IMSDB_FIELD_STMT_START_COL);
      add(IMSDB_FIELD_STMT_END_ROW);
      add(IMSDB_FIELD_STMT_END_COL);
      add(IMSDB_FIELD_PATH);
      add(IMSDB_FIELD_SEQ);

    }
  });

  /**
   * 52 entries, the largest header. It opens with the 13 logical segment and logical DB columns,
   * followed by a segment block that has no IMSDB_SEG_PATH. The database, statement, program and
   * field blocks follow, in the same order as in IMSDB_PHYSICAL_HEADER_INFO.
   */
  public static final RowHeaderInfo IMSDB_LOGICAL_HEADER_INFO = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(IMSDB_LOGICAL_SEGMENT_ID);
      add(IMSDB_LOGICAL_SEGMENT_NAME);
      add(IMSDB_LOGICAL_SEGMENT_START_ROW);
      add(IMSDB_LOGICAL_SEGMENT_START_COL);
      add(IMSDB_LOGICAL_SEGMENT_END_ROW);
      add(IMSDB_LOGICAL_SEGMENT_END_COL);
      add(IMSDB_LOGICAL_SEGMENT_DB_ID);
      add(IMSDB_LOGICAL_SEGMENT_DB_NAME);
      add(IMSDB_LOGICAL_DB_START_ROW);
      add(IMSDB_LOGICAL_DB_START_COL);
      add(IMSDB_LOGICAL_DB_END_ROW);
      add(IMSDB_LOGICAL_DB_END_COL);
      add(IMSDB_LOGICAL_DB_PATH);

      add(IMSDB_SEGMENT_ID);
      add(IMSDB_SEGMENT_NAME);
      add(IMSDB_SEG_STMT_START_ROW);
      add(IMSDB_SEG_STMT_START_COL);
      add(IMSDB_SEG_STMT_END_ROW);
      add(IMSDB_SEG_STMT_END_COL);

      add(IMS_DB_ID);
      add(IMS_DB_NAME);
      add(IMSDB_ACCESS_TYPE);
      add(IMSDB_STMT_START_ROW);
      add(IMSDB_STMT_START_COL);
      add(IMSDB_STMT_END_ROW);
      add(IMSDB_STMT_END_COL);
      add(IMSDB_PATH);

      add(STMT_DESC);
      add(STMT_START_ROW);
      add(STMT_START_COL);
      add(STMT_END_ROW);
      add(STMT_END_COL);
      add(STMT_PATH_STR);

      add(PRG_NAME);
      add(PRG_ID);
      add(PRG_TYPE_ID);
      add(PRG_PATH);
      add(PRG_START_ROW);
      add(PRG_START_COL);
      add(PRG_END_ROW);
      add(PRG_END_COL);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);

      add(IMSDB_FIELD_ID);
      add(IMSDB_FIELD_NAME);
      add(IMSDB_FIELD_STMT_START_ROW);
      add(IMSDB_FIELD_STMT_START_COL);
      add(IMSDB_FIELD_STMT_END_ROW);
      add(IMSDB_FIELD_STMT_END_COL);
      add(IMSDB_FIELD_PATH);
      add(IMSDB_FIELD_SEQ);

    }
  });

  /**
   * 7 entries: application, folder, CTRLM job name and id, then the JCL job id and name, and the
   * member name.
   */
  public static final RowHeaderInfo CTRLM_HEADER_INFO  = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(CTRLM_APPLICATION);
      add(CTRLM_FOLDER);
      add(CTRLM_JOB);
      add(CTRLM_JOB_ID);
      add(JCL_JOB_ID);
      add(JCL_JOB_NAME);
      add(CTRLM_JOB_MEMBER_NAME);

    }
  });

  /**
   * 11 entries. The catalog API and target columns come first. The list then ends with the three
   * ancestor columns but has no PRG_ID or PRG_NAME.
   */
  public static final RowHeaderInfo CATALOG_API_HEADER_INFO  = new RowHeaderInfo(new LinkedList<ColumnInfo>() {
    {
      add(CATALOG_API_ID);
      add(CATALOG_API_NAME);
      add(CATALOG_SERVICE_NAME);
      add(CATALOG_TARGET_TYPE);
      add(CATALOG_TARGET_ID);
      add(CATALOG_TARGET_NAME);
      add(CATALOG_TARGET_TYPE_ID);
      add(CATALOG_TARGET_PATH);
      add(PRG_ANCESTOR);
      add(PRG_ANCESTOR_ID);
      add(PRG_ANCESTOR_TYPE_ID);
    }
  });
}
