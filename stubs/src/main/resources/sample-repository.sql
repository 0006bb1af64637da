-- The sample repository: the database of project SAMPLE, as the repository server keeps it.
-- Loaded into an in-memory H2 database (MODE=MSSQLServer) when the project is opened.
-- Program types: 1 Cobol, 2 PL/I, 3 Natural, 8 Assembler, 13 SCL, 14 DDCL, 15 CSECT, 16 ENTRY,
-- 19 SCL procedure, 22 JCL. Resource types: 4 variable, 13/57/60/67/99 includes (copybooks),
-- 98 assembler macro, 208 procedure call parameter.
-- Occurrence ids: 1.. programs, 100.. paragraphs, 200.. includes, 210.. macros, 300.. variables;
-- statement occurrences 1000..

-- ---------------------------------------------------------------- sources and locations
CREATE TABLE Paths (PathID INT PRIMARY KEY, PathStr VARCHAR(255));
-- ResourceType: the kind of object that occurs (1 program, 2 paragraph, 4 variable, 13.. include, 98 macro),
-- ResourceID its id; SourceType: for a variable, the statement occurrence it is defined in
CREATE TABLE Occurrences (OccurID INT PRIMARY KEY, PathID INT, StartRow INT, StartCol INT, EndRow INT, EndCol INT,
	ResourceType INT, ResourceID INT, SourceType INT);

INSERT INTO Paths VALUES
	(1, 'SAMPLE\COBOL\PAYROLL.txt'),
	(2, 'SAMPLE\COBOL\BILLING.txt'),
	(3, 'SAMPLE\COBOL\REPORTS.txt'),
	(4, 'SAMPLE\COPY\EMPREC.txt'),
	(5, 'SAMPLE\COPY\CUSTREC.txt'),
	(6, 'SAMPLE\PLI\PAYCALC.txt'),
	(7, 'SAMPLE\PLI\TAXCALC.txt'),
	(8, 'SAMPLE\PLI\INCLUDE\TAXDCL.txt'),
	(9, 'SAMPLE\NATURAL\NATORD.txt'),
	(10, 'SAMPLE\NATURAL\NATINV.txt'),
	(11, 'SAMPLE\NATURAL\ORDLDA.txt'),
	(12, 'SAMPLE\ASM\ASMDATE.txt'),
	(13, 'SAMPLE\ASM\ASMCONV.txt'),
	(14, 'SAMPLE\ASM\MACLIB\DATEMAC.txt'),
	(15, 'SAMPLE\SCL\SCLMAIN.txt'),
	(16, 'SAMPLE\SCL\SCLUTIL.txt'),
	(17, 'SAMPLE\ASM\MACLIB\CONVMAC.txt'),
	(18, 'SAMPLE\ASM\COPY\DATEEQU.txt');

-- ---------------------------------------------------------------- programs
CREATE TABLE Programs (ProgramID INT PRIMARY KEY, ProgramName VARCHAR(64), ProgramTypeID INT, OccurID INT,
	Ancestor VARCHAR(64), AncestorID INT);
CREATE TABLE ProgramAliases (ProgramID INT, AliasName VARCHAR(64), AliasType INT);

INSERT INTO Programs VALUES
	(1, 'PAYROLL', 1, 1, NULL, NULL),
	(2, 'BILLING', 1, 2, NULL, NULL),
	(3, 'REPORTS', 1, 3, NULL, NULL),
	(4, 'PAYCALC', 2, 4, NULL, NULL),
	(5, 'TAXCALC', 2, 5, NULL, NULL),
	(6, 'NATORD', 3, 6, NULL, NULL),
	(7, 'NATINV', 3, 7, NULL, NULL),
	(8, 'ASMDATE', 8, 8, NULL, NULL),
	(9, 'ASMCONV', 8, 9, NULL, NULL),
	(10, 'DATECSCT', 15, 10, 'ASMDATE', 8),
	(11, 'DATEENT', 16, 11, 'ASMDATE', 8),
	(12, 'CONVCSCT', 15, 12, 'ASMCONV', 9),
	(13, 'SCLMAIN', 13, 13, NULL, NULL),
	(14, 'SCLUTIL', 13, 14, NULL, NULL),
	(15, 'MAINPROC', 19, 15, 'SCLMAIN', 13),
	(16, 'UTILPROC', 19, 16, 'SCLUTIL', 14);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(1, 1, 1, 8, 180, 72, 1, NULL),
	(2, 2, 1, 8, 120, 72, 1, NULL),
	(3, 3, 1, 8, 60, 72, 1, NULL),
	(4, 6, 1, 2, 90, 40, 1, NULL),
	(5, 7, 1, 2, 70, 40, 1, NULL),
	(6, 9, 1, 1, 80, 30, 1, NULL),
	(7, 10, 1, 1, 60, 30, 1, NULL),
	(8, 12, 1, 1, 150, 71, 1, NULL),
	(9, 13, 1, 1, 110, 71, 1, NULL),
	(10, 12, 5, 1, 100, 71, 1, NULL),
	(11, 12, 101, 1, 150, 71, 1, NULL),
	(12, 13, 5, 1, 110, 71, 1, NULL),
	(13, 15, 1, 1, 70, 40, 1, NULL),
	(14, 16, 1, 1, 50, 40, 1, NULL),
	(15, 15, 10, 1, 60, 40, 1, NULL),
	(16, 16, 8, 1, 45, 40, 1, NULL);
-- AliasType 0 is the program's own name
INSERT INTO ProgramAliases VALUES
	(1, 'PAYROLL', 0), (1, 'PAYRL', 1), (2, 'BILLING', 0), (3, 'REPORTS', 0), (4, 'PAYCALC', 0), (5, 'TAXCALC', 0),
	(6, 'NATORD', 0), (7, 'NATINV', 0), (8, 'ASMDATE', 0), (9, 'ASMCONV', 0), (10, 'DATECSCT', 0), (11, 'DATEENT', 0),
	(12, 'CONVCSCT', 0), (13, 'SCLMAIN', 0), (14, 'SCLUTIL', 0), (15, 'MAINPROC', 0), (16, 'UTILPROC', 0);

-- ---------------------------------------------------------------- paragraphs (Cobol), procedures (PL/I, SCL), subroutines (Natural)
CREATE TABLE Paragraphs (ParaID INT PRIMARY KEY, ProgramID INT, ParaName VARCHAR(64), OccurID INT, OrdinalNum INT,
	ParaFallThroughType INT, IsExitPara INT, ReferenceCount INT, isProgExit INT, NumOfStatements INT, NumOfLines INT);
CREATE TABLE SCLProcedureSynonyms (SCLProcedureName VARCHAR(64), SCLProcedureSynonymName VARCHAR(64));
INSERT INTO Paragraphs VALUES
	(1, 1, 'MAIN-PARA', 100, 1, 0, 0, 0, 1, 6, 12),
	(2, 1, 'CALC-PAY', 101, 2, 0, 0, 2, 0, 9, 20),
	(3, 1, 'WRITE-REPORT', 102, 3, 1, 1, 1, 0, 4, 8),
	(4, 2, 'MAIN-PARA', 103, 1, 0, 0, 0, 1, 5, 10),
	(5, 2, 'READ-CUST', 104, 2, 0, 0, 3, 0, 7, 15),
	(6, 4, 'CALC_GROSS', 105, 1, 0, 0, 1, 0, 8, 14),
	(7, 5, 'COMPUTE_TAX', 106, 1, 0, 0, 2, 0, 6, 11),
	(8, 6, 'READ-ORDERS', 107, 1, 0, 0, 1, 0, 5, 9),
	(9, 7, 'CHECK-STOCK', 108, 1, 0, 0, 1, 0, 4, 7),
	(10, 13, 'INIT', 109, 1, 0, 0, 1, 0, 3, 6),
	(11, 14, 'FORMAT', 110, 1, 0, 0, 2, 0, 5, 9);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(100, 1, 40, 8, 52, 30, 2, NULL),
	(101, 1, 53, 8, 73, 30, 2, NULL),
	(102, 1, 74, 8, 82, 30, 2, NULL),
	(103, 2, 30, 8, 40, 30, 2, NULL),
	(104, 2, 41, 8, 56, 30, 2, NULL),
	(105, 6, 20, 2, 34, 20, 2, NULL),
	(106, 7, 15, 2, 26, 20, 2, NULL),
	(107, 9, 30, 1, 39, 20, 2, NULL),
	(108, 10, 25, 1, 32, 20, 2, NULL),
	(109, 15, 12, 1, 18, 20, 2, NULL),
	(110, 16, 10, 1, 19, 20, 2, NULL);
INSERT INTO SCLProcedureSynonyms VALUES ('FORMAT', 'FMT'), ('INIT', 'STARTUP');

-- ---------------------------------------------------------------- statements and the resources they name
-- the statement types the statements below use (ids and names as the client knows them)
CREATE TABLE Statements (StatementType INT PRIMARY KEY, Description VARCHAR(64));
CREATE TABLE OccurrencesStmt (OccurID INT PRIMARY KEY, ProgID INT, PathID INT, StartRow INT, StartCol INT, EndRow INT,
	EndCol INT, StatementType INT);
CREATE TABLE StatementReference (OccurID INT, ResourceID INT, ResourceType INT, StatementType INT, bRead INT, StartRow INT,
	StartCol INT);
CREATE TABLE Resources (ResourceID INT PRIMARY KEY, Name VARCHAR(128), OccurID INT, ResourceType INT);
CREATE TABLE AssemblerMacros (ID INT PRIMARY KEY, MacroName VARCHAR(64), MacroType INT);
CREATE TABLE ProcedureCallParameters (IDKey INT, ResourceType INT, ResourceId INT);

INSERT INTO Statements VALUES
	(4, 'MOVE'), (6, 'COPY'), (7, 'FETCH'), (8, 'ASSIGNMENT'), (9, 'MVC'), (32, 'INCLUDE'), (35, 'DISPLAY'), (819, 'MACRO');

-- includes: copybooks (13), PL/I include (60), Natural local data area (67), assembler COPY (57)
INSERT INTO Resources VALUES
	(1, 'EMPREC', 200, 13),
	(2, 'CUSTREC', 201, 13),
	(3, 'TAXDCL', 202, 60),
	(4, 'ORDLDA', 203, 67),
	(5, 'DATEEQU', 204, 57);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(200, 4, 1, 1, 25, 72, 13, NULL),
	(201, 5, 1, 1, 18, 72, 13, NULL),
	(202, 8, 1, 1, 12, 72, 60, NULL),
	(203, 11, 1, 1, 20, 72, 67, NULL),
	(204, 18, 1, 1, 15, 72, 57, NULL);
-- assembler macros (type 2), called by the CSECTs and ENTRYs
INSERT INTO AssemblerMacros VALUES (1, 'DATEMAC', 2), (2, 'CONVMAC', 2);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(210, 14, 1, 1, 30, 71, 98, 1),
	(211, 17, 1, 1, 40, 71, 98, 2);

INSERT INTO OccurrencesStmt VALUES
	-- include statements
	(1000, 1, 1, 20, 12, 20, 30, 6),
	(1001, 2, 2, 18, 12, 18, 31, 6),
	(1002, 4, 6, 5, 2, 5, 20, 32),
	(1003, 6, 9, 3, 1, 3, 20, 32),
	(1004, 10, 12, 8, 10, 8, 22, 6),
	-- macro calls
	(1005, 10, 12, 20, 10, 20, 30, 819),
	(1006, 11, 12, 110, 10, 110, 30, 819),
	(1007, 12, 13, 30, 10, 30, 30, 819),
	-- variable uses
	(1010, 1, 1, 60, 12, 60, 40, 4),
	(1011, 1, 1, 78, 12, 78, 40, 35),
	(1012, 2, 2, 45, 12, 45, 40, 4),
	(1013, 4, 6, 25, 4, 25, 30, 8),
	(1014, 5, 7, 18, 4, 18, 30, 8),
	(1015, 6, 9, 33, 3, 33, 30, 7),
	(1016, 7, 10, 28, 3, 28, 30, 7),
	(1017, 10, 12, 40, 10, 40, 35, 9),
	(1018, 12, 13, 50, 10, 50, 35, 9),
	(1019, 13, 15, 14, 3, 14, 30, 35),
	(1020, 14, 16, 12, 3, 12, 30, 35);
INSERT INTO StatementReference VALUES
	(1000, 1, 13, 6, 1, 20, 12),
	(1001, 2, 13, 6, 1, 18, 12),
	(1002, 3, 60, 32, 1, 5, 2),
	(1003, 4, 67, 32, 1, 3, 1),
	(1004, 5, 57, 6, 1, 8, 10),
	(1005, 1, 98, 819, 1, 20, 10),
	(1006, 1, 98, 819, 1, 110, 10),
	(1007, 2, 98, 819, 1, 30, 10),
	(1010, 2, 4, 4, 0, 60, 12),
	(1011, 3, 4, 35, 1, 78, 12),
	(1012, 5, 4, 4, 0, 45, 12),
	(1013, 6, 4, 8, 0, 25, 4),
	(1014, 7, 4, 8, 1, 18, 4),
	(1015, 8, 4, 7, 1, 33, 3),
	(1016, 9, 4, 7, 1, 28, 3),
	(1017, 10, 4, 9, 0, 40, 10),
	(1018, 11, 4, 9, 0, 50, 10),
	(1019, 12, 4, 35, 1, 14, 3),
	(1020, 13, 4, 35, 1, 12, 3);

-- ---------------------------------------------------------------- variables
CREATE TABLE Variables (VarID INT PRIMARY KEY, VarName VARCHAR(64), ProgIDReference INT, OccurID INT, iLevel INT, PIC VARCHAR(32),
	IsField INT, IsFiller INT, type INT, Father INT, Ancestor INT, IsCopy INT, SectionType INT, NameVisibility INT);
CREATE TABLE VarTypes (VarType INT PRIMARY KEY, Description VARCHAR(64));
CREATE TABLE SectionTypes (SecID INT PRIMARY KEY, Description VARCHAR(64));
CREATE TABLE ParagraphArguments (ID INT PRIMARY KEY, ParaID INT, VariableId INT);
INSERT INTO VarTypes VALUES (1, 'Group'), (2, 'Alphanumeric'), (3, 'Numeric'), (4, 'Packed decimal');
INSERT INTO SectionTypes VALUES (1, 'WORKING-STORAGE'), (2, 'LINKAGE');
-- a level 1 variable is its own father and ancestor
INSERT INTO Variables VALUES
	(1, 'EMP-RECORD', 1, 300, 1, NULL, 0, 0, 1, 1, 1, 1, 1, 0),
	(2, 'EMP-NAME', 1, 301, 5, 'X(30)', 1, 0, 2, 1, 1, 1, 1, 0),
	(3, 'EMP-SALARY', 1, 302, 5, '9(7)V99', 1, 0, 3, 1, 1, 1, 1, 0),
	(4, 'CUST-RECORD', 2, 303, 1, NULL, 0, 0, 1, 4, 4, 1, 1, 0),
	(5, 'CUST-BALANCE', 2, 304, 5, 'S9(9)V99', 1, 0, 4, 4, 4, 1, 1, 0),
	(6, 'GROSS_PAY', 4, 305, 1, 'FIXED DEC(9,2)', 1, 0, 3, 6, 6, 0, 1, 1),
	(7, 'TAX_RATE', 5, 306, 1, 'FIXED DEC(5,4)', 1, 0, 3, 7, 7, 0, 1, 1),
	(8, '#ORDER-NO', 6, 307, 1, 'N8', 1, 0, 3, 8, 8, 0, 1, 0),
	(9, '#STOCK-QTY', 7, 308, 1, 'P7', 1, 0, 4, 9, 9, 0, 1, 0),
	(10, 'DATEWORK', 10, 309, 1, 'CL8', 1, 0, 2, 10, 10, 0, 1, 0),
	(11, 'CONVAREA', 12, 310, 1, 'CL16', 1, 0, 2, 11, 11, 0, 1, 0),
	(12, 'CUSTNAME', 13, 311, 1, NULL, 1, 0, 2, 12, 12, 0, 1, 0),
	(13, 'FMTBUF', 14, 312, 1, NULL, 1, 0, 2, 13, 13, 0, 2, 0);
-- the variables of a copybook are defined in the COPY statement that brings it (SourceType)
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID, SourceType) VALUES
	(300, 4, 2, 8, 2, 30, 4, 1, 1000),
	(301, 4, 3, 12, 3, 40, 4, 2, 1000),
	(302, 4, 4, 12, 4, 40, 4, 3, 1000),
	(303, 5, 2, 8, 2, 30, 4, 4, 1001),
	(304, 5, 3, 12, 3, 40, 4, 5, 1001),
	(305, 6, 10, 2, 10, 40, 4, 6, NULL),
	(306, 7, 8, 2, 8, 40, 4, 7, NULL),
	(307, 9, 5, 1, 5, 20, 4, 8, NULL),
	(308, 10, 4, 1, 4, 20, 4, 9, NULL),
	(309, 12, 90, 1, 90, 30, 4, 10, NULL),
	(310, 13, 95, 1, 95, 30, 4, 11, NULL),
	(311, 15, 3, 1, 3, 20, 4, 12, NULL),
	(312, 16, 3, 1, 3, 20, 4, 13, NULL);
-- FMTBUF is the argument of procedure FORMAT
INSERT INTO ParagraphArguments VALUES (1, 11, 13);

-- ---------------------------------------------------------------- the usage views (kept as tables), one per resource analysis
CREATE TABLE EZViewer_Usage_Adabas (
	DBName VARCHAR(255),
	FileName VARCHAR(255),
	FileID INT,
	AdabasView VARCHAR(255),
	NaturalView VARCHAR(255),
	ViewPath VARCHAR(255),
	ViewSource VARCHAR(255),
	ViewStartRow INT,
	ViewStartColumn INT,
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255));

CREATE TABLE EZViewer_Usage_CTM (
	JobApplication VARCHAR(255),
	JobFolderName VARCHAR(255),
	JobName VARCHAR(255),
	JobOriginalID INT,
	JCLJobID INT,
	JCLJobName VARCHAR(255),
	JobMemberName VARCHAR(255));

CREATE TABLE EZViewer_Usage_DAL (
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Description VARCHAR(255),
	StmtPathStr VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	ResourceID INT,
	ResourceName VARCHAR(255),
	OccurID INT,
	Ancestor VARCHAR(255));

CREATE TABLE EZViewer_Usage_Datacom (
	DatacomId INT,
	DatacomName VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT);

CREATE TABLE EZViewer_Usage_DBI (
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	Description VARCHAR(255),
	StmtPathStr VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	ResourceID INT,
	ResourceName VARCHAR(255),
	OccurID INT,
	DBIPattern VARCHAR(255));

CREATE TABLE EZViewer_Usage_DDCL (
	Id INT,
	ddclElemName VARCHAR(255),
	CreateDate VARCHAR(255),
	UpdateDate VARCHAR(255),
	ddclPath VARCHAR(255),
	StartRow INT,
	StartCol INT,
	EndRow INT,
	EndCol INT,
	Description VARCHAR(255),
	DdsTypeId INT,
	PropertyName VARCHAR(255),
	PropertyId INT,
	PropertyPath VARCHAR(255),
	PropertyStartRow INT,
	PropertyStartCol INT,
	PropertyEndRow INT,
	PropertyEndCol INT,
	IsIDMSX INT);

CREATE TABLE EZViewer_Usage_DDCL_Dictionary (
	usedTypeID INT,
	usedTypeDescription VARCHAR(255),
	usedName VARCHAR(255),
	withAlias VARCHAR(255),
	usedID INT,
	usedStartRow INT,
	usedEndRow INT,
	usedStartCol INT,
	usedEndCol INT,
	usedSourceFile VARCHAR(255),
	usedIsIDMSX INT,
	usedInElementTypeID INT,
	usedInDescription VARCHAR(255),
	usedInElementName VARCHAR(255),
	ElemId INT,
	ElemStartRow INT,
	ElemStartCol INT,
	ElemEndRow INT,
	ElemEndCol INT,
	ddclfilePath VARCHAR(255),
	IsIDMSX INT,
	inProperty VARCHAR(255),
	PropertyStartRow INT,
	PropertyEndRow INT,
	PropertyStartCol INT,
	PropertyEndCol INT,
	ProgramTypeID INT,
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	StatementTypeName VARCHAR(255),
	ProgramPath VARCHAR(255),
	StatementStartRow INT,
	StatementEndRow INT,
	StatementStartColumn INT,
	StatementEndColumn INT);

CREATE TABLE EZViewer_Usage_DSInJob (
	DataSetName VARCHAR(255),
	GenerationNumber INT,
	DataSetID INT,
	DataSetMemberName VARCHAR(255),
	JobID INT,
	JobName VARCHAR(255),
	MemberName VARCHAR(255),
	CA7JobName VARCHAR(255),
	CA7JobId INT,
	JobPath VARCHAR(255),
	StepName VARCHAR(255),
	StepPath VARCHAR(255),
	StepStartRow INT,
	isProc VARCHAR(255),
	PgmOrProcName VARCHAR(255),
	DDName VARCHAR(255),
	DDPath VARCHAR(255),
	DDStartRow INT,
	Status VARCHAR(255),
	NormalDisposition VARCHAR(255),
	IsDummy INT,
	OverridingDDID INT,
	ProgramId INT,
	ProgramTypeID INT,
	PgmOrProcPath VARCHAR(255),
	PgmOrProcStartRow INT,
	PgmOrProcStartCol INT,
	PgmOrProcEndRow INT,
	PgmOrProcEndCol INT,
	AMSStatementType VARCHAR(255),
	AMSUsageType VARCHAR(255),
	AMSPath VARCHAR(255),
	AMSStartRow INT,
	AMSStartCol INT,
	AMSEndRow INT,
	AMSEndCol INT,
	IsTemp INT);

CREATE TABLE EZViewer_Usage_DSInPrg (
	DataSetName VARCHAR(255),
	GenerationNumber INT,
	DataSetID INT,
	DataSetMemberName VARCHAR(255),
	DDName VARCHAR(255),
	DDPath VARCHAR(255),
	DDStartRow INT,
	LogicalName VARCHAR(255),
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	IsTemp INT);

CREATE TABLE EZViewer_Usage_FileInPrg (
	FileName VARCHAR(255),
	FileID INT,
	LogicalName VARCHAR(255),
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255));

CREATE TABLE EZViewer_Usage_FilesInDDCL (
	FileName VARCHAR(255),
	FileID INT,
	ddclfilePath VARCHAR(255),
	FileStartRow INT,
	FileStartCol INT,
	FileEndRow INT,
	FileEndCol INT,
	Id INT,
	ddclElemName VARCHAR(255),
	ddclPath VARCHAR(255),
	Description VARCHAR(255),
	DdsTypeId INT,
	StartRow INT,
	StartCol INT,
	EndRow INT,
	EndCol INT,
	PropertyName VARCHAR(255),
	PropertyId INT,
	PropertyPath VARCHAR(255),
	PropertyStartRow INT,
	PropertyStartCol INT,
	PropertyEndRow INT,
	PropertyEndCol INT);

CREATE TABLE EZViewer_Usage_IDMS (
	IdmsSchemaID INT,
	IdmsSchemaName VARCHAR(255),
	IdmsSubschemaID INT,
	IdmsSubschemaName VARCHAR(255),
	SetOrRecordID INT,
	SetOrRecordName VARCHAR(255),
	StatementTypeId INT,
	StatementTypeName VARCHAR(255),
	ResourceType INT,
	ResourceTypeName VARCHAR(255),
	StmtPathStr VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	AncestorStartRow INT,
	AncestorStartCol INT,
	AncestorEndRow INT,
	AncestorEndCol INT);

CREATE TABLE EZViewer_Usage_IDMSX (
	IdmsSchemaID INT,
	IdmsSchemaName VARCHAR(255),
	IdmsSubschemaID INT,
	IdmsSubschemaName VARCHAR(255),
	SetOrRecordID INT,
	SetOrRecordName VARCHAR(255),
	StatementTypeId INT,
	StatementTypeName VARCHAR(255),
	ResourceType INT,
	ResourceTypeName VARCHAR(255),
	StmtPathStr VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	AncestorStartRow INT,
	AncestorStartCol INT,
	AncestorEndRow INT,
	AncestorEndCol INT,
	DDCLElementPath VARCHAR(255),
	DDCLElemCategory INT,
	DDCLElementName VARCHAR(255),
	Id INT,
	DDCLElemInfoStartRow INT,
	DDCLElemInfoEndRow INT,
	DDCLElemInfoStartCol INT,
	DDCLElemInfoEndCol INT,
	SetOrRecordRecordInDDCLID INT,
	ResourceTypeGroup1 INT,
	ResourceTypeGroup2 INT);

CREATE TABLE EZViewer_Usage_IMSDB (
	IMSDBId VARCHAR(255),
	IMSDBName VARCHAR(255),
	terminalOrDatabase INT,
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255));

CREATE TABLE EZViewer_Usage_IMSDB_Logical (
	LogicalSegmentId INT,
	LogicalSegmentName VARCHAR(255),
	LogicalSegmentStartRow INT,
	LogicalSegmentStartCol INT,
	LogicalSegmentEndRow INT,
	LogicalSegmentEndCol INT,
	LogicalSegmentDBId INT,
	LogicalSegmentDBName VARCHAR(255),
	LogicalIMSDBStartRow INT,
	LogicalIMSDBStartCol INT,
	LogicalIMSDBEndRow INT,
	LogicalIMSDBEndCol INT,
	LogicalIMSDBPath VARCHAR(255),
	SegmentId INT,
	SegmentName VARCHAR(255),
	SegmentStartRow INT,
	SegmentStartCol INT,
	SegmentEndRow INT,
	SegmentEndCol INT,
	DBId INT,
	DBName VARCHAR(255),
	AccessTypeId INT,
	IMSDBStartRow INT,
	IMSDBStartCol INT,
	IMSDBEndRow INT,
	IMSDBEndCol INT,
	IMSDBPath VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	FieldId INT,
	FieldName VARCHAR(255),
	FieldStartRow INT,
	FieldStartCol INT,
	FieldEndRow INT,
	FieldEndCol INT,
	FieldPath VARCHAR(255),
	FieldSeq VARCHAR(255));

CREATE TABLE EZViewer_Usage_IMSDB_Physical (
	DBId INT,
	DBName VARCHAR(255),
	AccessTypeId INT,
	IMSDBStartRow INT,
	IMSDBStartCol INT,
	IMSDBEndRow INT,
	IMSDBEndCol INT,
	IMSDBPath VARCHAR(255),
	SegmentId INT,
	SegmentName VARCHAR(255),
	SegmentStartRow INT,
	SegmentStartCol INT,
	SegmentEndRow INT,
	SegmentEndCol INT,
	SegPath VARCHAR(255),
	LogicalSegmentDBName VARCHAR(255),
	LogicalSegmentName VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	FieldId INT,
	FieldName VARCHAR(255),
	FieldStartRow INT,
	FieldStartCol INT,
	FieldEndRow INT,
	FieldEndCol INT,
	FieldPath VARCHAR(255),
	FieldSeq VARCHAR(255));

CREATE TABLE EZViewer_Usage_IMSDB_Structure (
	DBId INT,
	DBName VARCHAR(255),
	AccessTypeId INT,
	IMSDBStartRow INT,
	IMSDBStartCol INT,
	IMSDBEndRow INT,
	IMSDBEndCol INT,
	IMSDBPath VARCHAR(255),
	SegmentId INT,
	SegmentName VARCHAR(255),
	ParentId INT,
	SegmentStartRow INT,
	SegmentStartCol INT,
	SegmentEndRow INT,
	SegmentEndCol INT,
	SegPath VARCHAR(255),
	SourceSegId INT,
	FieldId INT,
	FieldName VARCHAR(255),
	FieldStartRow INT,
	FieldStartCol INT,
	FieldEndRow INT,
	FieldEndCol INT,
	FieldPath VARCHAR(255),
	FieldSeq VARCHAR(255));

CREATE TABLE EZViewer_Usage_Includes (
	StatementTypeId INT,
	StatementTypeName VARCHAR(255),
	ResourceType INT,
	StmtPathStr VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	IncludeID INT,
	IncludeName VARCHAR(255),
	IncludeStartRow INT,
	IncludeStartCol INT,
	IncludeEndRow INT,
	IncludeEndCol INT,
	IncludePathID INT,
	IncludePath VARCHAR(255),
	ProgramId INT,
	ProgramName VARCHAR(255),
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	AncestorStartRow INT,
	AncestorStartCol INT,
	AncestorEndRow INT,
	AncestorEndCol INT,
	StmtOccurId INT);

CREATE TABLE EZViewer_Usage_JobDS (
	JobID INT,
	JobName VARCHAR(255),
	MemberName VARCHAR(255),
	CA7JobName VARCHAR(255),
	CA7JobId INT,
	JobPath VARCHAR(255),
	DataSetName VARCHAR(255),
	GenerationNumber INT,
	DataSetMemberName VARCHAR(255),
	DataSetID INT,
	StepName VARCHAR(255),
	StepPath VARCHAR(255),
	StepStartRow INT,
	DDName VARCHAR(255),
	IsTemp INT);

CREATE TABLE EZViewer_Usage_MQ (
	QueueId VARCHAR(255),
	QueueName VARCHAR(255),
	QueueManagerID VARCHAR(255),
	QueueManagerName VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255));

CREATE TABLE EZViewer_Usage_OpenTP (
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT);

CREATE TABLE EZViewer_Usage_PgmInJob (
	DataSetName VARCHAR(255),
	GenerationNumber INT,
	DataSetID INT,
	DataSetMemberName VARCHAR(255),
	Class VARCHAR(255),
	JobID INT,
	JobName VARCHAR(255),
	MemberName VARCHAR(255),
	CA7JobName VARCHAR(255),
	CA7JobId INT,
	JobPath VARCHAR(255),
	StepName VARCHAR(255),
	StepPath VARCHAR(255),
	StepStartRow INT,
	ProgramName VARCHAR(255),
	DDName VARCHAR(255),
	DDPath VARCHAR(255),
	DDStartRow INT,
	Status VARCHAR(255),
	NormalDisposition VARCHAR(255),
	IsDummy INT,
	OverridingDDID INT,
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	IsTemp INT);

CREATE TABLE EZViewer_Usage_ProcInJob (
	JobID INT,
	JobName VARCHAR(255),
	MemberName VARCHAR(255),
	CA7JobName VARCHAR(255),
	CA7JobId INT,
	JobPath VARCHAR(255),
	ProcName VARCHAR(255),
	ProcID INT,
	ProcPath VARCHAR(255),
	ProcStartRow INT,
	ProcStartCol INT,
	ProcEndRow INT,
	ProcEndCol INT,
	StepName VARCHAR(255),
	StepPath VARCHAR(255),
	StepStartRow INT,
	DataSetName VARCHAR(255),
	GenerationNumber INT,
	DataSetID INT,
	DataSetMemberName VARCHAR(255),
	Class VARCHAR(255),
	DDName VARCHAR(255),
	DDPath VARCHAR(255),
	DDStartRow INT,
	Status VARCHAR(255),
	NormalDisposition VARCHAR(255),
	IsDummy INT,
	OverridingDDID INT,
	IsTemp INT);

CREATE TABLE EZViewer_Usage_SQLTableFields (
	SqlTableId INT,
	TableName VARCHAR(255),
	SqlFieldID INT,
	FieldName VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT,
	TablePath VARCHAR(255),
	DeclareStmtStartRow INT,
	DeclareStmtStartCol INT,
	DeclareStmtEndRow INT,
	DeclareStmtEndCol INT);

CREATE TABLE EZViewer_Usage_SQLTables (
	SqlTableId INT,
	TableName VARCHAR(255),
	Description VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ProgramName VARCHAR(255),
	ProgramId INT,
	ProgramTypeID INT,
	ProgramPath VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	Ancestor VARCHAR(255),
	AncestorID INT,
	AncestorTypeID INT);

CREATE TABLE EZViewer_Usage_TPMSX (
	TPMSXScreenID INT,
	TPMSXScreenName VARCHAR(255),
	StatementTypeId INT,
	StatementTypeName VARCHAR(255),
	StatementStartRow INT,
	StatementStartColumn INT,
	StatementEndRow INT,
	StatementEndColumn INT,
	StmtPathStr VARCHAR(255),
	ID INT,
	ParentName VARCHAR(255),
	Ancestor VARCHAR(255),
	TypeID INT,
	TypeDescription VARCHAR(255),
	Path VARCHAR(255),
	ProgStartRow INT,
	ProgStartCol INT,
	ProgEndRow INT,
	ProgEndCol INT,
	ScreenPath VARCHAR(255),
	ScreenStartRow INT,
	ScreenStartCol INT,
	ScreenEndRow INT,
	ScreenEndCol INT);

-- ---------------------------------------------------------------- the rows of the usage views
-- Programs that use the resources: PAYROLL (1), BILLING (2), REPORTS (3) in Cobol, PAYCALC (4) in PL/I,
-- NATORD (6), NATINV (7) in Natural; jobs PAYJOB (1) and BILLJOB (2).

-- SQL tables EMPLOYEE and CUSTOMER
INSERT INTO EZViewer_Usage_SQLTables (SqlTableId, TableName, Description, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow,
	ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID) VALUES
	(1, 'EMPLOYEE', 'SELECT', 95, 12, 98, 40, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL),
	(1, 'EMPLOYEE', 'UPDATE', 110, 12, 113, 40, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL),
	(1, 'EMPLOYEE', 'SELECT', 40, 4, 43, 30, 'SAMPLE\PLI\PAYCALC.txt', 'PAYCALC', 4, 2, 'SAMPLE\PLI\PAYCALC.txt', 1, 2, 90, 40, NULL, NULL, NULL),
	(2, 'CUSTOMER', 'SELECT', 60, 12, 63, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL),
	(2, 'CUSTOMER', 'INSERT', 70, 12, 74, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL);

INSERT INTO EZViewer_Usage_SQLTableFields (SqlTableId, TableName, SqlFieldID, FieldName, Description, StatementStartRow,
	StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath,
	ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID, TablePath, DeclareStmtStartRow,
	DeclareStmtStartCol, DeclareStmtEndRow, DeclareStmtEndCol) VALUES
	(1, 'EMPLOYEE', 1, 'EMP_ID', 'SELECT', 95, 12, 98, 40, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'SAMPLE\COBOL\PAYROLL.txt', 30, 8, 36, 40),
	(1, 'EMPLOYEE', 2, 'SALARY', 'UPDATE', 110, 12, 113, 40, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'SAMPLE\COBOL\PAYROLL.txt', 30, 8, 36, 40),
	(1, 'EMPLOYEE', 2, 'SALARY', 'SELECT', 40, 4, 43, 30, 'SAMPLE\PLI\PAYCALC.txt', 'PAYCALC', 4, 2, 'SAMPLE\PLI\PAYCALC.txt', 1, 2, 90, 40, NULL, NULL, NULL, 'SAMPLE\PLI\PAYCALC.txt', 12, 2, 16, 30),
	(2, 'CUSTOMER', 3, 'CUST_ID', 'SELECT', 60, 12, 63, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 'SAMPLE\COBOL\BILLING.txt', 22, 8, 27, 40),
	(2, 'CUSTOMER', 4, 'BALANCE', 'INSERT', 70, 12, 74, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 'SAMPLE\COBOL\BILLING.txt', 22, 8, 27, 40);

-- Datacom tables EMP and CUS
INSERT INTO EZViewer_Usage_Datacom (DatacomId, DatacomName, Description, StatementStartRow, StatementStartColumn, StatementEndRow,
	StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow,
	ProgEndCol, Ancestor, AncestorID, AncestorTypeID) VALUES
	(1, 'EMP', 'READ DATACOM', 120, 12, 121, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL),
	(2, 'CUS', 'READ DATACOM', 80, 12, 81, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL),
	(2, 'CUS', 'READ DATACOM', 50, 12, 51, 50, 'SAMPLE\COBOL\REPORTS.txt', 'REPORTS', 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL);

-- Adabas: database 001, files EMPLOYEES and ORDERS, read by the Natural programs
INSERT INTO EZViewer_Usage_Adabas (DBName, FileName, FileID, AdabasView, NaturalView, ViewPath, ViewSource, ViewStartRow,
	ViewStartColumn, Description, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr,
	ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor) VALUES
	('001', 'EMPLOYEES', 11, 'EMPLOYEES-VIEW', 'EMPL-VIEW', 'SAMPLE\NATURAL\NATORD.txt', 'NATORD', 8, 1, 'FIND', 33, 3, 35, 30, 'SAMPLE\NATURAL\NATORD.txt', 'NATORD', 6, 3, 'SAMPLE\NATURAL\NATORD.txt', 1, 1, 80, 30, NULL),
	('001', 'ORDERS', 12, 'ORDERS-VIEW', 'ORD-VIEW', 'SAMPLE\NATURAL\NATORD.txt', 'NATORD', 10, 1, 'READ LOGICAL', 40, 3, 44, 30, 'SAMPLE\NATURAL\NATORD.txt', 'NATORD', 6, 3, 'SAMPLE\NATURAL\NATORD.txt', 1, 1, 80, 30, NULL),
	('001', 'ORDERS', 12, 'ORDERS-VIEW', 'ORD-VIEW', 'SAMPLE\NATURAL\NATINV.txt', 'NATINV', 6, 1, 'FIND', 28, 3, 30, 30, 'SAMPLE\NATURAL\NATINV.txt', 'NATINV', 7, 3, 'SAMPLE\NATURAL\NATINV.txt', 1, 1, 60, 30, NULL);

-- IMS: databases PAYDB and CUSTDB (18), terminal TERM01 (19)
INSERT INTO EZViewer_Usage_IMSDB (IMSDBId, IMSDBName, terminalOrDatabase, Description, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol,
	ProgEndRow, ProgEndCol, Ancestor) VALUES
	('1', 'PAYDB', 18, 'GU', 130, 12, 131, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL),
	('1', 'PAYDB', 18, 'REPL', 140, 12, 141, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL),
	('2', 'CUSTDB', 18, 'ISRT', 90, 12, 91, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL),
	('3', 'TERM01', 19, 'ISRT', 95, 12, 96, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL);

-- IMS databases PAYDB (1; segments EMPSEG, DEPTSEG) and CUSTDB (2; segment CUSTSEG); logical databases PAYLDB (3) and
-- CUSTLDB (4) over them; the details the client shows in an element's properties
CREATE TABLE IMSDBInfo (DBId INT PRIMARY KEY, DBName VARCHAR(64), VERSION VARCHAR(16), RMNAME VARCHAR(64), PSNAME VARCHAR(64),
	PASSWD VARCHAR(8), FPINDEX VARCHAR(8), REMARKS VARCHAR(255));
CREATE TABLE IMSDBSegments (SegmentId INT PRIMARY KEY, SegmentName VARCHAR(64), DBId INT, TYPE VARCHAR(16),
	EXTERNALNAME VARCHAR(64), BYTES INT, FREQ INT, ENCODING VARCHAR(16), REMARKS VARCHAR(255));
CREATE TABLE IMSDBFields (FieldId INT PRIMARY KEY, FieldName VARCHAR(64), SegmentId INT, EXTERNALNAME VARCHAR(64), TYPE VARCHAR(8),
	DATATYPE VARCHAR(16), BYTES INT, START INT, RELSTART INT, MAXOCCURS INT, MAXBYTES INT, CASENAME VARCHAR(64), REMARKS VARCHAR(255));
INSERT INTO IMSDBInfo VALUES
	(1, 'PAYDB', '1.0', 'HIDAM', 'PAYPSB', 'NO', 'NO', 'employees and departments'),
	(2, 'CUSTDB', '1.0', 'HDAM', 'CUSTPSB', 'NO', 'NO', 'customers'),
	(3, 'PAYLDB', '1.0', 'LOGICAL', 'PAYPSB', 'NO', 'NO', 'logical view of PAYDB'),
	(4, 'CUSTLDB', '1.0', 'LOGICAL', 'CUSTPSB', 'NO', 'NO', 'logical view of CUSTDB');
INSERT INTO IMSDBSegments VALUES
	(1, 'EMPSEG', 1, 'ROOT', 'EMPLOYEE', 120, 1000, 'EBCDIC', NULL),
	(2, 'DEPTSEG', 1, 'CHILD', 'DEPARTMENT', 60, 20, 'EBCDIC', NULL),
	(3, 'CUSTSEG', 2, 'ROOT', 'CUSTOMER', 200, 5000, 'EBCDIC', NULL),
	(4, 'LEMPSEG', 3, 'LOGICAL', 'EMPLOYEE', 120, 1000, 'EBCDIC', NULL),
	(5, 'LCUSTSEG', 4, 'LOGICAL', 'CUSTOMER', 200, 5000, 'EBCDIC', NULL);
INSERT INTO IMSDBFields VALUES
	(1, 'EMPNO', 1, 'EMPLOYEE-NO', 'C', 'CHAR', 8, 1, 1, 1, 8, NULL, 'key'),
	(2, 'DEPTNO', 2, 'DEPARTMENT-NO', 'C', 'CHAR', 4, 1, 1, 1, 4, NULL, 'key'),
	(3, 'CUSTNO', 3, 'CUSTOMER-NO', 'C', 'CHAR', 10, 1, 1, 1, 10, NULL, 'key'),
	(4, 'EMPNAME', 1, 'EMPLOYEE-NAME', 'C', 'CHAR', 30, 9, 9, 1, 30, NULL, NULL);

INSERT INTO EZViewer_Usage_IMSDB_Physical (DBId, DBName, AccessTypeId, IMSDBStartRow, IMSDBStartCol, IMSDBEndRow, IMSDBEndCol,
	IMSDBPath, SegmentId, SegmentName, SegmentStartRow, SegmentStartCol, SegmentEndRow, SegmentEndCol, SegPath, LogicalSegmentDBName,
	LogicalSegmentName, Description, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr,
	ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID,
	AncestorTypeID, FieldId, FieldName, FieldStartRow, FieldStartCol, FieldEndRow, FieldEndCol, FieldPath, FieldSeq) VALUES
	(1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 1, 'EMPSEG', 3, 1, 3, 40, 'SAMPLE\IMS\PAYDB.txt', 'PAYLDB', 'LEMPSEG', 'GU', 130, 12, 131, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 1, 'EMPNO', 4, 1, 4, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 2, 'DEPTSEG', 6, 1, 6, 40, 'SAMPLE\IMS\PAYDB.txt', NULL, NULL, 'REPL', 140, 12, 141, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 2, 'DEPTNO', 7, 1, 7, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(2, 'CUSTDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\CUSTDB.txt', 3, 'CUSTSEG', 3, 1, 3, 40, 'SAMPLE\IMS\CUSTDB.txt', NULL, NULL, 'ISRT', 90, 12, 91, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 3, 'CUSTNO', 4, 1, 4, 40, 'SAMPLE\IMS\CUSTDB.txt', 'Y');

INSERT INTO EZViewer_Usage_IMSDB_Logical (LogicalSegmentId, LogicalSegmentName, LogicalSegmentStartRow, LogicalSegmentStartCol,
	LogicalSegmentEndRow, LogicalSegmentEndCol, LogicalSegmentDBId, LogicalSegmentDBName, LogicalIMSDBStartRow, LogicalIMSDBStartCol,
	LogicalIMSDBEndRow, LogicalIMSDBEndCol, LogicalIMSDBPath, SegmentId, SegmentName, SegmentStartRow, SegmentStartCol, SegmentEndRow,
	SegmentEndCol, DBId, DBName, AccessTypeId, IMSDBStartRow, IMSDBStartCol, IMSDBEndRow, IMSDBEndCol, IMSDBPath, Description,
	StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID,
	ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID, FieldId, FieldName,
	FieldStartRow, FieldStartCol, FieldEndRow, FieldEndCol, FieldPath, FieldSeq) VALUES
	(4, 'LEMPSEG', 3, 1, 3, 40, 3, 'PAYLDB', 1, 1, 1, 40, 'SAMPLE\IMS\PAYLDB.txt', 1, 'EMPSEG', 3, 1, 3, 40, 1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 'GU', 130, 12, 131, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 1, 'EMPNO', 4, 1, 4, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(4, 'LEMPSEG', 3, 1, 3, 40, 3, 'PAYLDB', 1, 1, 1, 40, 'SAMPLE\IMS\PAYLDB.txt', 1, 'EMPSEG', 3, 1, 3, 40, 1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 'GU', 60, 12, 61, 50, 'SAMPLE\COBOL\REPORTS.txt', 'REPORTS', 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 1, 'EMPNO', 4, 1, 4, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(5, 'LCUSTSEG', 3, 1, 3, 40, 4, 'CUSTLDB', 1, 1, 1, 40, 'SAMPLE\IMS\CUSTLDB.txt', 3, 'CUSTSEG', 3, 1, 3, 40, 2, 'CUSTDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\CUSTDB.txt', 'ISRT', 90, 12, 91, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 3, 'CUSTNO', 4, 1, 4, 40, 'SAMPLE\IMS\CUSTDB.txt', 'Y');

INSERT INTO EZViewer_Usage_IMSDB_Structure (DBId, DBName, AccessTypeId, IMSDBStartRow, IMSDBStartCol, IMSDBEndRow, IMSDBEndCol,
	IMSDBPath, SegmentId, SegmentName, ParentId, SegmentStartRow, SegmentStartCol, SegmentEndRow, SegmentEndCol, SegPath, SourceSegId,
	FieldId, FieldName, FieldStartRow, FieldStartCol, FieldEndRow, FieldEndCol, FieldPath, FieldSeq) VALUES
	(1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 1, 'EMPSEG', NULL, 3, 1, 3, 40, 'SAMPLE\IMS\PAYDB.txt', NULL, 1, 'EMPNO', 4, 1, 4, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 1, 'EMPSEG', NULL, 3, 1, 3, 40, 'SAMPLE\IMS\PAYDB.txt', NULL, 4, 'EMPNAME', 5, 1, 5, 40, 'SAMPLE\IMS\PAYDB.txt', 'N'),
	(1, 'PAYDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\PAYDB.txt', 2, 'DEPTSEG', 1, 6, 1, 6, 40, 'SAMPLE\IMS\PAYDB.txt', NULL, 2, 'DEPTNO', 7, 1, 7, 40, 'SAMPLE\IMS\PAYDB.txt', 'Y'),
	(2, 'CUSTDB', 1, 1, 1, 1, 40, 'SAMPLE\IMS\CUSTDB.txt', 3, 'CUSTSEG', NULL, 3, 1, 3, 40, 'SAMPLE\IMS\CUSTDB.txt', NULL, 3, 'CUSTNO', 4, 1, 4, 40, 'SAMPLE\IMS\CUSTDB.txt', 'Y');

-- IDMS: schema EMPSCHM, subschema EMPSS01; records EMPLOYEE, DEPARTMENT (77), set DEPT-EMP (78)
INSERT INTO EZViewer_Usage_IDMS (IdmsSchemaID, IdmsSchemaName, IdmsSubschemaID, IdmsSubschemaName, SetOrRecordID, SetOrRecordName,
	StatementTypeId, StatementTypeName, ResourceType, ResourceTypeName, StmtPathStr, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow,
	ProgEndCol, Ancestor, AncestorID, AncestorTypeID, AncestorStartRow, AncestorStartCol, AncestorEndRow, AncestorEndCol) VALUES
	(1, 'EMPSCHM', 1, 'EMPSS01', 1, 'EMPLOYEE', 21, 'OBTAIN', 77, 'Record', 'SAMPLE\COBOL\PAYROLL.txt', 150, 12, 151, 50, 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(1, 'EMPSCHM', 1, 'EMPSS01', 2, 'DEPT-EMP', 21, 'OBTAIN', 78, 'Set', 'SAMPLE\COBOL\PAYROLL.txt', 152, 12, 153, 50, 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(1, 'EMPSCHM', 1, 'EMPSS01', 3, 'DEPARTMENT', 22, 'STORE', 77, 'Record', 'SAMPLE\COBOL\BILLING.txt', 100, 12, 101, 50, 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL);

-- IDMSX: schema ORDSCHM, subschema ORDSS01; record ORDER and set CUST-ORDER, used by a program (77, 78) and by the
-- DDCL dialogue DLGORDER (3, 10); ResourceTypeGroup1: 1 record, 2 set; ResourceTypeGroup2: 1 program, 2 DDCL element
INSERT INTO EZViewer_Usage_IDMSX (IdmsSchemaID, IdmsSchemaName, IdmsSubschemaID, IdmsSubschemaName, SetOrRecordID, SetOrRecordName,
	StatementTypeId, StatementTypeName, ResourceType, ResourceTypeName, StmtPathStr, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow,
	ProgEndCol, Ancestor, AncestorID, AncestorTypeID, AncestorStartRow, AncestorStartCol, AncestorEndRow, AncestorEndCol,
	DDCLElementPath, DDCLElemCategory, DDCLElementName, Id, DDCLElemInfoStartRow, DDCLElemInfoEndRow, DDCLElemInfoStartCol,
	DDCLElemInfoEndCol, SetOrRecordRecordInDDCLID, ResourceTypeGroup1, ResourceTypeGroup2) VALUES
	(2, 'ORDSCHM', 2, 'ORDSS01', 11, 'ORDER', 21, 'OBTAIN', 77, 'Record', 'SAMPLE\COBOL\BILLING.txt', 104, 12, 105, 50, 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, '', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 1),
	(2, 'ORDSCHM', 2, 'ORDSS01', 12, 'CUST-ORDER', 21, 'OBTAIN', 78, 'Set', 'SAMPLE\COBOL\BILLING.txt', 106, 12, 107, 50, 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, '', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 2, 1),
	(2, 'ORDSCHM', 2, 'ORDSS01', 11, 'ORDER', 22, 'STORE', 3, 'Record', 'SAMPLE\DDCL\DLGORDER.txt', 20, 5, 20, 40, NULL, NULL, 14, NULL, NULL, NULL, NULL, NULL, '', NULL, NULL, NULL, NULL, NULL, NULL, 'SAMPLE\DDCL\DLGORDER.txt', 1, 'DLGORDER', 21, 1, 60, 1, 72, 31, 1, 2),
	(2, 'ORDSCHM', 2, 'ORDSS01', 12, 'CUST-ORDER', 21, 'OBTAIN', 10, 'Set', 'SAMPLE\DDCL\DLGORDER.txt', 25, 5, 25, 40, NULL, NULL, 14, NULL, NULL, NULL, NULL, NULL, '', NULL, NULL, NULL, NULL, NULL, NULL, 'SAMPLE\DDCL\DLGORDER.txt', 1, 'DLGORDER', 21, 1, 60, 1, 72, 32, 2, 2);

-- MQ: queues PAY.REQUEST and BILL.REPLY on manager QM01
INSERT INTO EZViewer_Usage_MQ (QueueId, QueueName, QueueManagerID, QueueManagerName, Description, StatementStartRow,
	StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath,
	ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor) VALUES
	('1', 'PAY.REQUEST', '1', 'QM01', 'MQPUT', 160, 12, 162, 50, 'SAMPLE\COBOL\PAYROLL.txt', 'PAYROLL', 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL),
	('1', 'PAY.REQUEST', '1', 'QM01', 'MQGET', 110, 12, 112, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL),
	('2', 'BILL.REPLY', '1', 'QM01', 'MQPUT', 114, 12, 116, 50, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL);

-- OpenTP: the online statements of the programs
INSERT INTO EZViewer_Usage_OpenTP (Description, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn,
	StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor,
	AncestorID, AncestorTypeID) VALUES
	('SEND MAP', 84, 12, 86, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL),
	('RECEIVE MAP', 88, 12, 90, 40, 'SAMPLE\COBOL\BILLING.txt', 'BILLING', 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL),
	('SEND MAP', 50, 12, 52, 40, 'SAMPLE\COBOL\REPORTS.txt', 'REPORTS', 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL);

-- DAL and DBI accesses
INSERT INTO EZViewer_Usage_DAL (ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol,
	Description, StmtPathStr, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, ResourceID, ResourceName,
	OccurID, Ancestor) VALUES
	(1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, 'DAL ACCESS', 'SAMPLE\COBOL\PAYROLL.txt', 165, 12, 166, 50, 101, 'DAL-EMP', 1040, NULL),
	(2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, 'DAL ACCESS', 'SAMPLE\COBOL\BILLING.txt', 98, 12, 99, 50, 102, 'DAL-CUST', 1041, NULL);
INSERT INTO EZViewer_Usage_DBI (ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol,
	Ancestor, Description, StmtPathStr, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, ResourceID,
	ResourceName, OccurID, DBIPattern) VALUES
	(1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, 'DBI ACCESS', 'SAMPLE\COBOL\PAYROLL.txt', 168, 12, 169, 50, 111, 'DBI-EMP', 1042, 'EMP*'),
	(2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, 'DBI ACCESS', 'SAMPLE\COBOL\BILLING.txt', 102, 12, 103, 50, 112, 'DBI-CUST', 1043, 'CUST*');

-- includes and the programs that include them (the statements 1000, 1001, 1002 above)
INSERT INTO EZViewer_Usage_Includes (StatementTypeId, StatementTypeName, ResourceType, StmtPathStr, StatementStartRow,
	StatementStartColumn, StatementEndRow, StatementEndColumn, IncludeID, IncludeName, IncludeStartRow, IncludeStartCol, IncludeEndRow,
	IncludeEndCol, IncludePathID, IncludePath, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol,
	ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID, AncestorStartRow, AncestorStartCol, AncestorEndRow, AncestorEndCol,
	StmtOccurId) VALUES
	(6, 'COPY', 13, 'SAMPLE\COBOL\PAYROLL.txt', 20, 12, 20, 30, 1, 'EMPREC', 1, 1, 25, 72, 4, 'SAMPLE\COPY\EMPREC.txt', 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1000),
	(6, 'COPY', 13, 'SAMPLE\COBOL\BILLING.txt', 18, 12, 18, 31, 2, 'CUSTREC', 1, 1, 18, 72, 5, 'SAMPLE\COPY\CUSTREC.txt', 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1001),
	(32, 'INCLUDE', 60, 'SAMPLE\PLI\PAYCALC.txt', 5, 2, 5, 20, 3, 'TAXDCL', 1, 1, 12, 72, 8, 'SAMPLE\PLI\INCLUDE\TAXDCL.txt', 4, 'PAYCALC', 2, 'SAMPLE\PLI\PAYCALC.txt', 1, 2, 90, 40, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1002);

-- files and datasets the programs read and write
INSERT INTO EZViewer_Usage_FileInPrg (FileName, FileID, LogicalName, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow,
	ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID, Description, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, StmtPathStr) VALUES
	('EMPFILE', 1, 'EMP-FILE', 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'READ', 62, 12, 62, 40, 'SAMPLE\COBOL\PAYROLL.txt'),
	('EMPFILE', 1, 'EMP-FILE', 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'OPEN', 44, 12, 44, 40, 'SAMPLE\COBOL\PAYROLL.txt'),
	('CUSTFILE', 2, 'CUST-FILE', 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 'WRITE', 50, 12, 50, 40, 'SAMPLE\COBOL\BILLING.txt');

INSERT INTO EZViewer_Usage_DSInPrg (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, DDName, DDPath, DDStartRow, LogicalName,
	ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID,
	AncestorTypeID, Description, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, IsTemp) VALUES
	('SAMPLE.PAYROLL.MASTER', NULL, 1, '', 'EMPIN', 'SAMPLE\JCL\PAYJOB.txt', 6, 'EMP-FILE', 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'READ', 62, 12, 62, 40, 'SAMPLE\COBOL\PAYROLL.txt', 0),
	('&&SORTWK', NULL, 3, '', 'SORTWK', 'SAMPLE\JCL\PAYJOB.txt', 8, 'SORT-FILE', 1, 'PAYROLL', 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 'WRITE', 70, 12, 70, 40, 'SAMPLE\COBOL\PAYROLL.txt', 1),
	('SAMPLE.BILLING.CUST', NULL, 2, '', 'CUSTOUT', 'SAMPLE\JCL\BILLJOB.txt', 6, 'CUST-FILE', 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 'WRITE', 50, 12, 50, 40, 'SAMPLE\COBOL\BILLING.txt', 0);

-- jobs: PAYJOB runs PAYROLL in STEP01 and the procedure PAYPROC (step RPT01 running REPORTS) in STEP02;
-- BILLJOB runs BILLING in STEP01 and the procedure BILLPROC (step PRT01) in STEP02
INSERT INTO EZViewer_Usage_DSInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, JobID, JobName, MemberName, CA7JobName,
	CA7JobId, JobPath, StepName, StepPath, StepStartRow, isProc, PgmOrProcName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, PgmOrProcPath, PgmOrProcStartRow, PgmOrProcStartCol, PgmOrProcEndRow,
	PgmOrProcEndCol, AMSStatementType, AMSUsageType, AMSPath, AMSStartRow, AMSStartCol, AMSEndRow, AMSEndCol, IsTemp) VALUES
	('SAMPLE.PAYROLL.MASTER', NULL, 1, '', 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, '0', 'PAYROLL', 'EMPIN', 'SAMPLE\JCL\PAYJOB.txt', 6, 'SHR', 'KEEP', 0, 0, 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
	('&&SORTWK', NULL, 3, '', 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, '0', 'PAYROLL', 'SORTWK', 'SAMPLE\JCL\PAYJOB.txt', 8, 'NEW', 'DELETE', 0, 0, 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1),
	('SAMPLE.PAYROLL.REPORT', NULL, 4, '', 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP02', 'SAMPLE\JCL\PAYJOB.txt', 10, '1', 'PAYPROC', 'RPTOUT', 'SAMPLE\PROCLIB\PAYPROC.txt', 4, 'NEW', 'CATLG', 0, 0, NULL, 22, 'SAMPLE\PROCLIB\PAYPROC.txt', 1, 1, 8, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
	('SAMPLE.BILLING.CUST', NULL, 2, '', 2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'STEP01', 'SAMPLE\JCL\BILLJOB.txt', 5, '0', 'BILLING', 'CUSTOUT', 'SAMPLE\JCL\BILLJOB.txt', 6, 'OLD', 'KEEP', 0, 0, 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
	('SAMPLE.BILLING.PRINT', NULL, 6, '', 2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'STEP02', 'SAMPLE\JCL\BILLJOB.txt', 9, '1', 'BILLPROC', 'PRTOUT', 'SAMPLE\PROCLIB\BILLPROC.txt', 4, 'NEW', 'CATLG', 0, 0, NULL, 22, 'SAMPLE\PROCLIB\BILLPROC.txt', 1, 1, 6, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0);

INSERT INTO EZViewer_Usage_PgmInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, Class, JobID, JobName, MemberName,
	CA7JobName, CA7JobId, JobPath, StepName, StepPath, StepStartRow, ProgramName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor,
	AncestorID, AncestorTypeID, IsTemp) VALUES
	('SAMPLE.PAYROLL.MASTER', NULL, 1, '', NULL, 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, 'PAYROLL', 'EMPIN', 'SAMPLE\JCL\PAYJOB.txt', 6, 'SHR', 'KEEP', 0, 0, 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 0),
	('&&SORTWK', NULL, 3, '', NULL, 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, 'PAYROLL', 'SORTWK', 'SAMPLE\JCL\PAYJOB.txt', 8, 'NEW', 'DELETE', 0, 0, 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 1),
	(NULL, NULL, NULL, NULL, 'A', 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, 'PAYROLL', 'SYSOUT', 'SAMPLE\JCL\PAYJOB.txt', 9, NULL, NULL, 0, 0, 1, 1, 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, NULL, NULL, NULL, 0),
	('SAMPLE.PAYROLL.REPORT', NULL, 4, '', NULL, 1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'RPT01', 'SAMPLE\PROCLIB\PAYPROC.txt', 3, 'REPORTS', 'RPTOUT', 'SAMPLE\PROCLIB\PAYPROC.txt', 4, 'NEW', 'CATLG', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 0),
	('SAMPLE.BILLING.CUST', NULL, 2, '', NULL, 2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'STEP01', 'SAMPLE\JCL\BILLJOB.txt', 5, 'BILLING', 'CUSTOUT', 'SAMPLE\JCL\BILLJOB.txt', 6, 'OLD', 'KEEP', 0, 0, 2, 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, NULL, NULL, NULL, 0);

INSERT INTO EZViewer_Usage_ProcInJob (JobID, JobName, MemberName, CA7JobName, CA7JobId, JobPath, ProcName, ProcID, ProcPath, ProcStartRow,
	ProcStartCol, ProcEndRow, ProcEndCol, StepName, StepPath, StepStartRow, DataSetName, GenerationNumber, DataSetID, DataSetMemberName,
	Class, DDName, DDPath, DDStartRow, Status, NormalDisposition, IsDummy, OverridingDDID, IsTemp) VALUES
	(1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'PAYPROC', 1, 'SAMPLE\PROCLIB\PAYPROC.txt', 1, 1, 8, 72, 'RPT01', 'SAMPLE\PROCLIB\PAYPROC.txt', 3, 'SAMPLE.PAYROLL.REPORT', NULL, 4, '', NULL, 'RPTOUT', 'SAMPLE\PROCLIB\PAYPROC.txt', 4, 'NEW', 'CATLG', 0, 0, 0),
	(1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'PAYPROC', 1, 'SAMPLE\PROCLIB\PAYPROC.txt', 1, 1, 8, 72, 'RPT01', 'SAMPLE\PROCLIB\PAYPROC.txt', 3, '&&RPTWK', NULL, 5, '', NULL, 'RPTWK', 'SAMPLE\PROCLIB\PAYPROC.txt', 5, 'NEW', 'DELETE', 0, 0, 1),
	(2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'BILLPROC', 2, 'SAMPLE\PROCLIB\BILLPROC.txt', 1, 1, 6, 72, 'PRT01', 'SAMPLE\PROCLIB\BILLPROC.txt', 3, 'SAMPLE.BILLING.PRINT', NULL, 6, '', NULL, 'PRTOUT', 'SAMPLE\PROCLIB\BILLPROC.txt', 4, 'NEW', 'CATLG', 0, 0, 0);

INSERT INTO EZViewer_Usage_JobDS (JobID, JobName, MemberName, CA7JobName, CA7JobId, JobPath, DataSetName, GenerationNumber,
	DataSetMemberName, DataSetID, StepName, StepPath, StepStartRow, DDName, IsTemp) VALUES
	(1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'SAMPLE.PAYROLL.MASTER', NULL, '', 1, 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, 'EMPIN', 0),
	(1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', '&&SORTWK', NULL, '', 3, 'STEP01', 'SAMPLE\JCL\PAYJOB.txt', 5, 'SORTWK', 1),
	(1, 'PAYJOB', 'PAYJOB', NULL, NULL, 'SAMPLE\JCL\PAYJOB.txt', 'SAMPLE.PAYROLL.REPORT', NULL, '', 4, 'STEP02', 'SAMPLE\JCL\PAYJOB.txt', 10, 'RPTOUT', 0),
	(2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'SAMPLE.BILLING.CUST', NULL, '', 2, 'STEP01', 'SAMPLE\JCL\BILLJOB.txt', 5, 'CUSTOUT', 0),
	(2, 'BILLJOB', 'BILLJOB', NULL, NULL, 'SAMPLE\JCL\BILLJOB.txt', 'SAMPLE.BILLING.PRINT', NULL, '', 6, 'STEP02', 'SAMPLE\JCL\BILLJOB.txt', 9, 'PRTOUT', 0);

-- Control-M: applications PAYAPP and BILLAPP, their folders and jobs, and the JCL jobs they run
INSERT INTO EZViewer_Usage_CTM (JobApplication, JobFolderName, JobName, JobOriginalID, JCLJobID, JCLJobName, JobMemberName) VALUES
	('PAYAPP', 'PAYFLD', 'PAYDAILY', 1, 1, 'PAYJOB', 'PAYJOB'),
	('PAYAPP', 'PAYFLD', 'PAYMONTH', 2, 1, 'PAYJOB', 'PAYJOB'),
	('BILLAPP', 'BILLFLD', 'BILLDAILY', 3, 2, 'BILLJOB', 'BILLJOB');

-- DDCL: the DDCL element types, the elements with their properties, and where they are used
CREATE TABLE dDCLDDsType (id INT PRIMARY KEY, Name VARCHAR(64));
INSERT INTO dDCLDDsType VALUES (0, 'Unknown'), (1, 'Dialogue'), (2, 'Exchange'), (3, 'File'), (4, 'Screen'), (5, 'Record'),
	(6, 'Schema'), (7, 'Set'), (9, 'Subschema');

INSERT INTO EZViewer_Usage_DDCL (Id, ddclElemName, CreateDate, UpdateDate, ddclPath, StartRow, StartCol, EndRow, EndCol, Description,
	DdsTypeId, PropertyName, PropertyId, PropertyPath, PropertyStartRow, PropertyStartCol, PropertyEndRow, PropertyEndCol, IsIDMSX) VALUES
	(21, 'DLGORDER', '2023-01-10', '2023-03-02', 'SAMPLE\DDCL\DLGORDER.txt', 1, 1, 60, 72, 'Dialogue', 1, 'MAP', 1, 'SAMPLE\DDCL\DLGORDER.txt', 5, 5, 5, 40, 1),
	(21, 'DLGORDER', '2023-01-10', '2023-03-02', 'SAMPLE\DDCL\DLGORDER.txt', 1, 1, 60, 72, 'Dialogue', 1, 'SUBSCHEMA', 2, 'SAMPLE\DDCL\DLGORDER.txt', 6, 5, 6, 40, 1),
	(22, 'SCRORDER', '2023-01-12', '2023-01-12', 'SAMPLE\DDCL\SCRORDER.txt', 1, 1, 30, 72, 'Screen', 4, 'FIELDS', 3, 'SAMPLE\DDCL\SCRORDER.txt', 4, 5, 12, 40, 0),
	(23, 'ORDFILE', '2023-01-15', '2023-02-20', 'SAMPLE\DDCL\ORDFILE.txt', 1, 1, 20, 72, 'File', 3, 'RECORD', 4, 'SAMPLE\DDCL\ORDFILE.txt', 3, 5, 3, 40, 0);

INSERT INTO EZViewer_Usage_DDCL_Dictionary (usedTypeID, usedTypeDescription, usedName, withAlias, usedID, usedStartRow, usedEndRow,
	usedStartCol, usedEndCol, usedSourceFile, usedIsIDMSX, usedInElementTypeID, usedInDescription, usedInElementName, ElemId,
	ElemStartRow, ElemStartCol, ElemEndRow, ElemEndCol, ddclfilePath, IsIDMSX, inProperty, PropertyStartRow, PropertyEndRow,
	PropertyStartCol, PropertyEndCol, ProgramTypeID, ProgramName, ProgramId, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol,
	StatementTypeName, ProgramPath, StatementStartRow, StatementEndRow, StatementStartColumn, StatementEndColumn) VALUES
	(4, 'Screen', 'SCRORDER', NULL, 22, 1, 30, 1, 72, 'SAMPLE\DDCL\SCRORDER.txt', 0, 1, 'Dialogue', 'DLGORDER', 21, 1, 1, 60, 72, 'SAMPLE\DDCL\DLGORDER.txt', 1, 'MAP', 5, 5, 5, 40, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(3, 'File', 'ORDFILE', 'ORDERS', 23, 1, 20, 1, 72, 'SAMPLE\DDCL\ORDFILE.txt', 0, 1, 'Dialogue', 'DLGORDER', 21, 1, 1, 60, 72, 'SAMPLE\DDCL\DLGORDER.txt', 1, 'FILES', 8, 8, 5, 40, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL),
	(3, 'File', 'ORDFILE', NULL, 23, 1, 20, 1, 72, 'SAMPLE\DDCL\ORDFILE.txt', 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 'BILLING', 2, 1, 8, 120, 72, 'READ', 'SAMPLE\COBOL\BILLING.txt', 52, 52, 12, 40);

INSERT INTO EZViewer_Usage_FilesInDDCL (FileName, FileID, ddclfilePath, FileStartRow, FileStartCol, FileEndRow, FileEndCol, Id,
	ddclElemName, ddclPath, Description, DdsTypeId, StartRow, StartCol, EndRow, EndCol, PropertyName, PropertyId, PropertyPath,
	PropertyStartRow, PropertyStartCol, PropertyEndRow, PropertyEndCol) VALUES
	('ORDFILE', 23, 'SAMPLE\DDCL\ORDFILE.txt', 1, 1, 20, 72, 21, 'DLGORDER', 'SAMPLE\DDCL\DLGORDER.txt', 'Dialogue', 1, 1, 1, 60, 72, 'FILES', 5, 'SAMPLE\DDCL\DLGORDER.txt', 8, 5, 8, 40),
	('ORDFILE', 23, 'SAMPLE\DDCL\ORDFILE.txt', 1, 1, 20, 72, 22, 'SCRORDER', 'SAMPLE\DDCL\SCRORDER.txt', 'Screen', 4, 1, 1, 30, 72, 'FIELDS', 3, 'SAMPLE\DDCL\SCRORDER.txt', 4, 5, 12, 40),
	('CUSTFILE', 24, 'SAMPLE\DDCL\CUSTFILE.txt', 1, 1, 15, 72, 21, 'DLGORDER', 'SAMPLE\DDCL\DLGORDER.txt', 'Dialogue', 1, 1, 1, 60, 72, 'FILES', 5, 'SAMPLE\DDCL\DLGORDER.txt', 9, 5, 9, 40);

-- TPMSX screens and the programs (ParentName) that send and receive them
INSERT INTO EZViewer_Usage_TPMSX (TPMSXScreenID, TPMSXScreenName, StatementTypeId, StatementTypeName, StatementStartRow,
	StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, ID, ParentName, Ancestor, TypeID, TypeDescription, Path,
	ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, ScreenPath, ScreenStartRow, ScreenStartCol, ScreenEndRow, ScreenEndCol) VALUES
	(1, 'ORDSCR', 27, 'SEND MAP', 84, 12, 86, 40, 'SAMPLE\COBOL\BILLING.txt', 2, 'BILLING', NULL, 1, 'Cobol', 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, 'SAMPLE\TPMSX\ORDSCR.txt', 1, 1, 24, 80),
	(1, 'ORDSCR', 28, 'RECEIVE MAP', 88, 12, 90, 40, 'SAMPLE\COBOL\BILLING.txt', 2, 'BILLING', NULL, 1, 'Cobol', 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, 'SAMPLE\TPMSX\ORDSCR.txt', 1, 1, 24, 80),
	(2, 'PAYSCR', 27, 'SEND MAP', 170, 12, 172, 40, 'SAMPLE\COBOL\PAYROLL.txt', 1, 'PAYROLL', NULL, 1, 'Cobol', 'SAMPLE\COBOL\PAYROLL.txt', 1, 8, 180, 72, 'SAMPLE\TPMSX\PAYSCR.txt', 1, 1, 24, 80),
	(1, 'ORDSCR', 27, 'SEND MAP', 30, 5, 30, 40, 'SAMPLE\DDCL\DLGORDER.txt', 21, 'DLGORDER', NULL, 14, 'DDCL', 'SAMPLE\DDCL\DLGORDER.txt', 1, 1, 60, 72, 'SAMPLE\TPMSX\ORDSCR.txt', 1, 1, 24, 80);

-- IMS transactions and the programs they run (targets of catalog API services)
CREATE TABLE IMSTransactions (TransactionID INT PRIMARY KEY, TransactionName VARCHAR(64), ProgramID INT);
INSERT INTO IMSTransactions VALUES (1, 'PAYTRAN', 1), (2, 'BILLTRAN', 2);

-- the users' annotations on resources: the kind of input that stands for the resource, its name, the text
CREATE TABLE Annotations (InputKind VARCHAR(64), ResourceName VARCHAR(128), AnnotationText VARCHAR(255));
INSERT INTO Annotations VALUES ('EZCobolProgram', 'PAYROLL', 'checked for the new tax rules');

-- rows added per group of analyses
RUNSCRIPT FROM 'classpath:/sample-programs.sql';
RUNSCRIPT FROM 'classpath:/sample-resources.sql';
RUNSCRIPT FROM 'classpath:/sample-batch.sql';
