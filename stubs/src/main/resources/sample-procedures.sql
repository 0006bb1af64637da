-- The repository's own stored procedures (project SAMPLE), created as the plug-in creates its
-- procedures. The selective ones read the ids they are called with from the session table
-- #SelectiveIDs (column ID).

IF ( OBJECT_ID('EZViewer_Usage_PgmInJob_Selective') IS NULL) EXEC( 'CREATE PROCEDURE [EZViewer_Usage_PgmInJob_Selective]
AS BEGIN
set nocount on
SELECT DISTINCT JobID, JobName, MemberName, StepName, StepPath, StepStartRow, ProgramName, ProgramId, ProgramTypeID, ProgramPath,
	ProgStartRow, ProgStartCol, ProgEndRow, ProgEndCol, Ancestor, AncestorID, AncestorTypeID
FROM EZViewer_Usage_PgmInJob
WHERE JobID IN (SELECT ID FROM #SelectiveIDs)
ORDER BY JobName, StepName, ProgramName
END')
GO

IF ( OBJECT_ID('EZViewer_Usage_ProcInJob_Selective') IS NULL) EXEC( 'CREATE PROCEDURE [EZViewer_Usage_ProcInJob_Selective]
AS BEGIN
set nocount on
SELECT DISTINCT s.JobID, s.JobName, s.MemberName, s.PgmOrProcName AS ProcName, p.ProcID, p.ProcPath, p.ProcStartRow, p.ProcStartCol,
	p.ProcEndRow, p.ProcEndCol, s.StepName, s.StepPath, s.StepStartRow
FROM EZViewer_Usage_DSInJob s
INNER JOIN EZViewer_Usage_ProcInJob p ON p.JobID = s.JobID AND p.ProcName = s.PgmOrProcName
WHERE s.isProc = ''1'' AND s.JobID IN (SELECT ID FROM #SelectiveIDs)
ORDER BY s.JobName, ProcName
END')
GO

IF ( OBJECT_ID('EZViewer_Usage_StepsInProc_Selective') IS NULL) EXEC( 'CREATE PROCEDURE [EZViewer_Usage_StepsInProc_Selective]
	@DisplayTempDatasets INT
AS BEGIN
set nocount on
SELECT DISTINCT ProcName, StepName, StepPath, StepStartRow, DataSetName, GenerationNumber, DataSetID, DataSetMemberName, Class, DDName,
	DDPath, DDStartRow, Status, NormalDisposition, IsDummy, OverridingDDID
FROM EZViewer_Usage_ProcInJob
WHERE ProcID IN (SELECT ID FROM #SelectiveIDs)
	AND (@DisplayTempDatasets = 1 OR IsTemp IS NULL OR IsTemp <> 1)
ORDER BY ProcName, StepName, DDName
END')
GO

IF ( OBJECT_ID('EZViewer_Usage_VarDefInIncl_Selective') IS NULL) EXEC( 'CREATE PROCEDURE [EZViewer_Usage_VarDefInIncl_Selective]
	@VarName VARCHAR(64)
AS BEGIN
set nocount on
SELECT i.IncludeName, i.ProgramId, i.ProgramName, i.ProgramTypeID, i.StmtOccurId, i.StatementTypeName, v.VarID, v.VarName, v.iLevel,
	v.PIC, v.IsField, v.IsFiller, v.type, v.ProgIDReference, v.Father, v.Ancestor, v.IsCopy, o.StartRow, o.StartCol, o.EndRow,
	o.EndCol, pa.PathStr, f.VarName, a.VarName
FROM EZViewer_Usage_Includes i
INNER JOIN Occurrences o ON o.SourceType = i.StmtOccurId
INNER JOIN Variables v ON v.OccurID = o.OccurID
INNER JOIN Paths pa ON pa.PathID = o.PathID
INNER JOIN Variables f ON f.VarID = v.Father
INNER JOIN Variables a ON a.VarID = v.Ancestor
WHERE i.StmtOccurId IN (SELECT ID FROM #SelectiveIDs)
	AND (@VarName = ''%'' OR UPPER(v.VarName) LIKE @VarName ESCAPE ''\'')
ORDER BY i.IncludeName, i.ProgramName, v.VarID
END')
GO

-- the targets of the catalog API services the client found: #tempAPI (ID, prgName, imsTran) holds a program
-- or an IMS transaction per service
IF ( OBJECT_ID('EZViewer_Usage_API') IS NULL) EXEC( 'CREATE PROCEDURE [EZViewer_Usage_API]
AS BEGIN
set nocount on
SELECT t.ID, p.ProgramID, p.ProgramName, p.ProgramTypeID, pa.PathStr, p.Ancestor, p.AncestorID, anc.ProgramTypeID
FROM #tempAPI t
INNER JOIN Programs p ON UPPER(p.ProgramName) = UPPER(t.prgName)
INNER JOIN Occurrences o ON o.OccurID = p.OccurID
INNER JOIN Paths pa ON pa.PathID = o.PathID
LEFT JOIN Programs anc ON anc.ProgramID = p.AncestorID
UNION
SELECT t.ID, tr.TransactionID, tr.TransactionName, NULL, NULL, p.ProgramName, p.ProgramID, p.ProgramTypeID
FROM #tempAPI t
INNER JOIN IMSTransactions tr ON UPPER(tr.TransactionName) = UPPER(t.imsTran)
LEFT JOIN Programs p ON p.ProgramID = tr.ProgramID
ORDER BY 1
END')
GO
