-- Sample rows added for the programs analyses (loaded at the end of sample-repository.sql).

-- SCL: the procedure INIT of SCLMAIN is also a program of type 19 (as MAINPROC is), so that it can be picked as an
-- SCL procedure input; the SCL usage matches a procedure by its paragraph name or synonym
INSERT INTO Programs VALUES (17, 'INIT', 19, 17, 'SCLMAIN', 13);
INSERT INTO ProgramAliases VALUES (17, 'INIT', 0);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(17, 15, 12, 1, 18, 20, 1, NULL);

-- Assembler: the ENTRY DATEENT of ASMDATE has a variable of its own, ENTPARM, read by an MVC at line 120
INSERT INTO Variables VALUES (14, 'ENTPARM', 11, 313, 1, 'CL4', 1, 0, 2, 14, 14, 0, 1, 0);
INSERT INTO Occurrences (OccurID, PathID, StartRow, StartCol, EndRow, EndCol, ResourceType, ResourceID) VALUES
	(313, 12, 140, 1, 140, 30, 4, 14);
INSERT INTO OccurrencesStmt VALUES (1021, 11, 12, 120, 10, 120, 35, 9);
INSERT INTO StatementReference VALUES (1021, 14, 4, 9, 1, 120, 10);
