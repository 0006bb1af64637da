-- Sample rows added for the batch analyses (loaded at the end of sample-repository.sql).

-- the JCL jobs of the project, as the client lists them: NIGHTJOB is kept in member NIGHTLY, OLDJOB's
-- member was deleted from the sources (the client still lists it, marked deleted)
CREATE TABLE Jobs (JobID INT PRIMARY KEY, JobName VARCHAR(64), MemberName VARCHAR(64), IsDeleted INT);
INSERT INTO Jobs VALUES (1, 'PAYJOB', 'PAYJOB', 0), (2, 'BILLJOB', 'BILLJOB', 0), (3, 'NIGHTJOB', 'NIGHTLY', 0), (4, 'OLDJOB', 'OLDJOB', 1);

-- NIGHTJOB (member NIGHTLY) runs REPORTS in STEP01: its parameters from member NIGHTPRM of SAMPLE.PARMLIB, the
-- history written to generation 1 of SAMPLE.PAYROLL.HIST, and a work file &&NIGHTWK
INSERT INTO EZViewer_Usage_DSInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, JobID, JobName, MemberName, CA7JobName,
	CA7JobId, JobPath, StepName, StepPath, StepStartRow, isProc, PgmOrProcName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, PgmOrProcPath, PgmOrProcStartRow, PgmOrProcStartCol, PgmOrProcEndRow,
	PgmOrProcEndCol, AMSStatementType, AMSUsageType, AMSPath, AMSStartRow, AMSStartCol, AMSEndRow, AMSEndCol, IsTemp) VALUES
	('SAMPLE.PARMLIB', NULL, 7, 'NIGHTPRM', 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, '0', 'REPORTS', 'SYSIN', 'SAMPLE\JCL\NIGHTLY.txt', 5, 'SHR', 'KEEP', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
	('SAMPLE.PAYROLL.HIST', 1, 8, '', 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, '0', 'REPORTS', 'HISTOUT', 'SAMPLE\JCL\NIGHTLY.txt', 6, 'NEW', 'CATLG', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0),
	('&&NIGHTWK', NULL, 9, '', 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, '0', 'REPORTS', 'WORK', 'SAMPLE\JCL\NIGHTLY.txt', 7, 'NEW', 'DELETE', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1);

INSERT INTO EZViewer_Usage_PgmInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, Class, JobID, JobName, MemberName,
	CA7JobName, CA7JobId, JobPath, StepName, StepPath, StepStartRow, ProgramName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor,
	AncestorID, AncestorTypeID, IsTemp) VALUES
	('SAMPLE.PARMLIB', NULL, 7, 'NIGHTPRM', NULL, 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'REPORTS', 'SYSIN', 'SAMPLE\JCL\NIGHTLY.txt', 5, 'SHR', 'KEEP', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 0),
	('SAMPLE.PAYROLL.HIST', 1, 8, '', NULL, 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'REPORTS', 'HISTOUT', 'SAMPLE\JCL\NIGHTLY.txt', 6, 'NEW', 'CATLG', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 0),
	('&&NIGHTWK', NULL, 9, '', NULL, 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'REPORTS', 'WORK', 'SAMPLE\JCL\NIGHTLY.txt', 7, 'NEW', 'DELETE', 0, 0, 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 1);

INSERT INTO EZViewer_Usage_JobDS (JobID, JobName, MemberName, CA7JobName, CA7JobId, JobPath, DataSetName, GenerationNumber,
	DataSetMemberName, DataSetID, StepName, StepPath, StepStartRow, DDName, IsTemp) VALUES
	(3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'SAMPLE.PARMLIB', NULL, 'NIGHTPRM', 7, 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'SYSIN', 0),
	(3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'SAMPLE.PAYROLL.HIST', 1, '', 8, 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'HISTOUT', 0),
	(3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', '&&NIGHTWK', NULL, '', 9, 'STEP01', 'SAMPLE\JCL\NIGHTLY.txt', 4, 'WORK', 1);

-- REPORTS reads its parameters through DD SYSIN
INSERT INTO EZViewer_Usage_DSInPrg (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, DDName, DDPath, DDStartRow, LogicalName,
	ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID,
	AncestorTypeID, Description, StatementStartRow, StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, IsTemp) VALUES
	('SAMPLE.PARMLIB', NULL, 7, 'NIGHTPRM', 'SYSIN', 'SAMPLE\JCL\NIGHTLY.txt', 5, 'PARM-FILE', 3, 'REPORTS', 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL, NULL, NULL, 'READ', 30, 12, 30, 40, 'SAMPLE\COBOL\REPORTS.txt', 0);

-- a Control-M job of no application, running NIGHTJOB
INSERT INTO EZViewer_Usage_CTM (JobApplication, JobFolderName, JobName, JobOriginalID, JCLJobID, JCLJobName, JobMemberName) VALUES
	(NULL, 'ADHOC', 'NIGHTRUN', 4, 3, 'NIGHTJOB', 'NIGHTLY');

-- NIGHTJOB's STEP02 runs the utility IDCAMS: its REPRO statement reads SAMPLE.PAYROLL.MASTER
INSERT INTO EZViewer_Usage_DSInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, JobID, JobName, MemberName, CA7JobName,
	CA7JobId, JobPath, StepName, StepPath, StepStartRow, isProc, PgmOrProcName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, PgmOrProcPath, PgmOrProcStartRow, PgmOrProcStartCol, PgmOrProcEndRow,
	PgmOrProcEndCol, AMSStatementType, AMSUsageType, AMSPath, AMSStartRow, AMSStartCol, AMSEndRow, AMSEndCol, IsTemp) VALUES
	('SAMPLE.PAYROLL.MASTER', NULL, 1, '', 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP02', 'SAMPLE\JCL\NIGHTLY.txt', 9, '0', 'IDCAMS', 'MASTIN', 'SAMPLE\JCL\NIGHTLY.txt', 10, 'SHR', 'KEEP', 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 'REPRO', 'INPUT', 'SAMPLE\JCL\NIGHTLY.txt', 12, 2, 12, 40, 0);
INSERT INTO EZViewer_Usage_PgmInJob (DataSetName, GenerationNumber, DataSetID, DataSetMemberName, Class, JobID, JobName, MemberName,
	CA7JobName, CA7JobId, JobPath, StepName, StepPath, StepStartRow, ProgramName, DDName, DDPath, DDStartRow, Status, NormalDisposition,
	IsDummy, OverridingDDID, ProgramId, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor,
	AncestorID, AncestorTypeID, IsTemp) VALUES
	('SAMPLE.PAYROLL.MASTER', NULL, 1, '', NULL, 3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'STEP02', 'SAMPLE\JCL\NIGHTLY.txt', 9, 'IDCAMS', 'MASTIN', 'SAMPLE\JCL\NIGHTLY.txt', 10, 'SHR', 'KEEP', 0, 0, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 0);
INSERT INTO EZViewer_Usage_JobDS (JobID, JobName, MemberName, CA7JobName, CA7JobId, JobPath, DataSetName, GenerationNumber,
	DataSetMemberName, DataSetID, StepName, StepPath, StepStartRow, DDName, IsTemp) VALUES
	(3, 'NIGHTJOB', 'NIGHTLY', NULL, NULL, 'SAMPLE\JCL\NIGHTLY.txt', 'SAMPLE.PAYROLL.MASTER', NULL, '', 1, 'STEP02', 'SAMPLE\JCL\NIGHTLY.txt', 9, 'MASTIN', 0);

-- DDCL element type ids as the client has them: an IDMS record is a DDCL element of type 3, a set one of type 10
-- (DDCLDescriptor.getFilter); files take type 8 (the UPDATEs name an alias: H2 would read SET as one)
DELETE FROM dDCLDDsType WHERE id IN (3, 5, 7);
INSERT INTO dDCLDDsType VALUES (3, 'Record'), (8, 'File'), (10, 'Set');
UPDATE EZViewer_Usage_DDCL d SET DdsTypeId = 8 WHERE DdsTypeId = 3;
UPDATE EZViewer_Usage_DDCL_Dictionary d SET usedTypeID = 8 WHERE usedTypeID = 3;
-- the IDMSX record ORDER and set CUST-ORDER as DDCL elements
INSERT INTO EZViewer_Usage_DDCL (Id, ddclElemName, CreateDate, UpdateDate, ddclPath, StartRow, StartCol, EndRow, EndCol, Description,
	DdsTypeId, PropertyName, PropertyId, PropertyPath, PropertyStartRow, PropertyStartCol, PropertyEndRow, PropertyEndCol, IsIDMSX) VALUES
	(25, 'ORDER', '2023-01-05', '2023-01-05', 'SAMPLE\DDCL\ORDSCHM.txt', 10, 1, 25, 72, 'Record', 3, 'WITHIN', 5, 'SAMPLE\DDCL\ORDSCHM.txt', 12, 5, 12, 40, 1),
	(26, 'CUST-ORDER', '2023-01-05', '2023-01-05', 'SAMPLE\DDCL\ORDSCHM.txt', 30, 1, 36, 72, 'Set', 10, 'OWNER', 6, 'SAMPLE\DDCL\ORDSCHM.txt', 32, 5, 32, 40, 1);
