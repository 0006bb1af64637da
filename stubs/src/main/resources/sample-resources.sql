-- Sample rows added for the resources analyses (loaded at the end of sample-repository.sql).

-- IDMS: a second subschema EMPSS02 of EMPSCHM, with record OFFICE and set OFFICE-EMP used by REPORTS, so
-- that a record picked in one subschema leaves out the sets of the other, and a limit on records keeps one a subschema
INSERT INTO EZViewer_Usage_IDMS (IdmsSchemaID, IdmsSchemaName, IdmsSubschemaID, IdmsSubschemaName, SetOrRecordID, SetOrRecordName,
	StatementTypeId, StatementTypeName, ResourceType, ResourceTypeName, StmtPathStr, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow,
	ProgEndCol) VALUES
	(1, 'EMPSCHM', 2, 'EMPSS02', 4, 'OFFICE', 21, 'OBTAIN', 77, 'Record', 'SAMPLE\COBOL\REPORTS.txt', 70, 12, 71, 50, 3, 'REPORTS', 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72),
	(1, 'EMPSCHM', 2, 'EMPSS02', 5, 'OFFICE-EMP', 21, 'OBTAIN', 78, 'Set', 'SAMPLE\COBOL\REPORTS.txt', 72, 12, 73, 50, 3, 'REPORTS', 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72);

-- ---------------------------------------------------------------- IDMSX, DBI, DAL, MQ, TPMSX, OpenTP, Include, Catalog API
-- IDMSX: a row of a DDCL element (program type 14) carries the element in the program columns
UPDATE EZViewer_Usage_IDMSX x SET ProgramId = Id, ProgramName = DDCLElementName, ProgramPath = DDCLElementPath,
	ProgStartRow = DDCLElemInfoStartRow, ProgStartCol = DDCLElemInfoStartCol, ProgEndRow = DDCLElemInfoEndRow,
	ProgEndCol = DDCLElemInfoEndCol WHERE ProgramTypeID = 14;
-- IDMSX: a second record LINE-ITEM in ORDSS01 (BILLING); schema INVSCHM, subschema INVSS01 with record ITEM (REPORTS)
-- and set ITEM-STOCK (DDCL dialogue DLGSTOCK)
INSERT INTO EZViewer_Usage_IDMSX (IdmsSchemaID, IdmsSchemaName, IdmsSubschemaID, IdmsSubschemaName, SetOrRecordID, SetOrRecordName,
	StatementTypeId, StatementTypeName, ResourceType, ResourceTypeName, StmtPathStr, StatementStartRow, StatementStartColumn,
	StatementEndRow, StatementEndColumn, ProgramId, ProgramName, ProgramTypeID, ProgramPath, ProgStartRow, ProgStartCol, ProgEndRow,
	ProgEndCol, Ancestor, DDCLElementPath, DDCLElemCategory, DDCLElementName, Id, DDCLElemInfoStartRow, DDCLElemInfoEndRow,
	DDCLElemInfoStartCol, DDCLElemInfoEndCol, SetOrRecordRecordInDDCLID, ResourceTypeGroup1, ResourceTypeGroup2) VALUES
	(2, 'ORDSCHM', 2, 'ORDSS01', 13, 'LINE-ITEM', 21, 'OBTAIN', 77, 'Record', 'SAMPLE\COBOL\BILLING.txt', 108, 12, 109, 50, 2, 'BILLING', 1, 'SAMPLE\COBOL\BILLING.txt', 1, 8, 120, 72, '', '', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 1),
	(3, 'INVSCHM', 3, 'INVSS01', 14, 'ITEM', 21, 'OBTAIN', 77, 'Record', 'SAMPLE\COBOL\REPORTS.txt', 40, 12, 41, 50, 3, 'REPORTS', 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, '', '', NULL, NULL, NULL, NULL, NULL, NULL, NULL, NULL, 1, 1),
	(3, 'INVSCHM', 3, 'INVSS01', 15, 'ITEM-STOCK', 23, 'FIND', 10, 'Set', 'SAMPLE\DDCL\DLGSTOCK.txt', 12, 5, 12, 40, 25, 'DLGSTOCK', 14, 'SAMPLE\DDCL\DLGSTOCK.txt', 1, 1, 40, 72, NULL, 'SAMPLE\DDCL\DLGSTOCK.txt', 1, 'DLGSTOCK', 25, 1, 40, 1, 72, 33, 2, 2);
-- MQ: queue ORDER.IN on manager QM02, read by REPORTS
INSERT INTO EZViewer_Usage_MQ (QueueId, QueueName, QueueManagerID, QueueManagerName, Description, StatementStartRow,
	StatementStartColumn, StatementEndRow, StatementEndColumn, StmtPathStr, ProgramName, ProgramId, ProgramTypeID, ProgramPath,
	ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor) VALUES
	('3', 'ORDER.IN', '2', 'QM02', 'MQGET', 44, 12, 46, 50, 'SAMPLE\COBOL\REPORTS.txt', 'REPORTS', 3, 1, 'SAMPLE\COBOL\REPORTS.txt', 1, 8, 60, 72, NULL);
-- the API catalog: APIs and the services they expose; a service runs a program or an IMS transaction (TargetType is
-- the name of the kind of target); a service with no API stands alone in the catalog
CREATE TABLE CatalogAPIs (ApiID INT PRIMARY KEY, ApiName VARCHAR(64));
CREATE TABLE CatalogServices (ServiceName VARCHAR(64), ApiID INT, TargetType VARCHAR(32), TargetName VARCHAR(64));
INSERT INTO CatalogAPIs VALUES (1, 'PayrollApi'), (2, 'BillingApi');
INSERT INTO CatalogServices VALUES
	('getPay', 1, 'PROGRAM', 'PAYROLL'),
	('postPay', 1, 'IMS_TRANSACTION', 'PAYTRAN'),
	('getBill', 2, 'PROGRAM', 'BILLING'),
	('postBill', 2, 'IMS_TRANSACTION', 'BILLTRAN'),
	('printReport', NULL, 'PROGRAM', 'REPORTS');
