package com.ez.analysis.mainframe.usage.idmsx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.rank.DenseRankQueryBuilder;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.Start;
import com.ez.example.UsageRuns;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.projects.info.SampleRepository;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class IDMSXUsageTest {

	private static final String ID = IDMSXDescriptor.MAINFRAME_IDMSX_SCHEMA_USAGE;

	/** the schemas, subschemas, categories and records or sets of the tree */
	private static List<String> idmsx(List<String> rows) {
		// Rows at 8 spaces and more, the programs and dialogues, are dropped.
		return rows.stream().filter(r -> r.matches("( {0}| {2}| {4}| {6})\\S.*")).toList();
	}

	@Test
	void recordsAndSetsWithTheProgramsAndDialoguesUsingThem() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("INVSCHM", "  INVSS01", "    IDMS Records", "      ITEM", "    IDMS Sets", "      ITEM-STOCK", "ORDSCHM",
				"  ORDSS01", "    IDMS Records", "      LINE-ITEM", "      ORDER", "    IDMS Sets", "      CUST-ORDER"), idmsx(rows));
		// a DDCL dialogue using a record comes as a DDCL element, its statements named after it
		int order = rows.indexOf("      ORDER");
		// Cobol programs come before the Dialogue group under a record.
		assertEquals(List.of("        Cobol", "          BILLING", "            OBTAIN", "              BILLING (line 104)", "        Dialogue",
				"          DLGORDER", "            STORE", "              DLGORDER (line 20)"), rows.subList(order + 1, order + 9));
		// a record keeps the sets of its subschemas; a program or a DDCL node keeps what it shares records and sets with
		List<String> orders = List.of("ORDSCHM", "  ORDSS01", "    IDMS Records", "      ORDER", "    IDMS Sets", "      CUST-ORDER");
		assertEquals(orders, idmsx(UsageRuns.rows(UsageRuns.run(ID, "EZSourceIDMSRecord=ORDER"))));
		assertEquals(orders, idmsx(UsageRuns.rows(UsageRuns.run(ID, "EZAMNode=DLGORDER"))));
		assertEquals(List.of("INVSCHM", "  INVSS01", "    IDMS Records", "      ITEM"), idmsx(UsageRuns.rows(UsageRuns.run(ID, "program=REPORTS"))));
		// a limit of 1 on records keeps the first record of each subschema
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IDMSXFilter(null), "IDMS_RECORD", 1), true);
		// At six spaces records and sets both show; the sets stay, and each subschema keeps one
		// record, followed by its set.
		assertEquals(List.of("      ITEM", "      ITEM-STOCK", "      LINE-ITEM", "      CUST-ORDER"),
				limited.stream().filter(r -> r.matches(" {6}\\S.*")).toList());
	}

	/** the record and set entries, then the program and DDCL entries, are groups that read each other's cache tables */
	@Test
	void cacheTablesOfTheGroupedEntries() throws Exception {
		Start start = UsageRuns.start();
		IDMSXDescriptor descriptor = (IDMSXDescriptor) start.descriptor(ID);
		IDMSXFilter filter = new IDMSXFilter(null);
		List<FilterEntry> entries = filter.getEntries();
		// the parameters are made first: they tell each entry's LIKE or IN
		filter.getParameters(Map.of(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator()), ServerType.SqlServer);
		// With limits on, makeSP builds the DENSE_RANK form, where filters compare against
		// DENSE_RANK_TABLE columns.
		descriptor.setEnableLimits(true);
		String sp = new DenseRankQueryBuilder().makeSP(descriptor, start.project(SampleRepository.SAMPLE_PROJECT), entries).getSecond();
		// Each cache table is dropped first when it exists in tempdb, since SELECT INTO fails on
		// an existing table.
		for (String table : List.of("#temporaryRecords", "#temporarySets", "#temporaryPrograms", "#temporaryDdcls")) {
			// The doubled single quotes are T-SQL's escape inside a string literal, so the checked
			// text sits within quoted SQL.
			assertTrue(sp.contains("IF OBJECT_ID(N''tempdb.." + table + "'', N''U'') IS NOT NULL drop table " + table), table);
		}
		// each cache table holds the rows of its resource types, with the columns of the groups before it and its own
		String from = " FROM cacheEZViewer_Usage_IDMSX WHERE ";
		// contains matches text exactly, so the column order and the order of each ResourceType
		// pair are part of what is checked.
		assertTrue(sp.contains("SELECT IdmsSchemaName, IdmsSubschemaName, SetOrRecordName INTO #temporaryRecords" + from
				+ "(ResourceType=77 OR ResourceType=3)"), sp);
		assertTrue(sp.contains("SELECT IdmsSchemaName, IdmsSubschemaName, SetOrRecordName INTO #temporarySets" + from
				+ "(ResourceType=78 OR ResourceType=10)"), sp);
		assertTrue(sp.contains("SELECT IdmsSchemaName, IdmsSubschemaName, SetOrRecordName, Ancestor, ProgramName INTO #temporaryPrograms" + from
				+ "(ResourceType=78 OR ResourceType=77)"), sp);
		assertTrue(sp.contains("SELECT IdmsSchemaName, IdmsSubschemaName, SetOrRecordName, DDCLElementName INTO #temporaryDdcls" + from
				+ "(ResourceType=3 OR ResourceType=10)"), sp);
		// a set is kept when a filtered record is in its subschema; a DDCL element when a filtered program shares its record or set
		String sameSubschema = "UPPER(DENSE_RANK_TABLE.IdmsSchemaName)=IdmsSchemaName AND UPPER(DENSE_RANK_TABLE.IdmsSubschemaName)=IdmsSubschemaName";
		// @Record and @Program carry the filter values; backslash is the LIKE escape character.
		assertTrue(sp.contains("EXISTS (SELECT * FROM #temporaryRecords WHERE SetOrRecordName LIKE @Record ESCAPE ''\\'' AND " + sameSubschema + ")"), sp);
		// A program must match on both ancestor and name; the text stops where the record-or-set
		// alternatives begin.
		assertTrue(sp.contains("EXISTS (SELECT * FROM #temporaryPrograms WHERE ProgramName LIKE @Program ESCAPE ''\\'' AND Ancestor LIKE @Ancestor"
				+ " ESCAPE ''\\'' AND " + sameSubschema + " AND (UPPER(DENSE_RANK_TABLE.SetOrRecordName)=SetOrRecordName OR "), sp);
		// without limits the rows are read from the cache table itself; an entry not in use gets no cache table
		descriptor.setEnableLimits(false);
		entries.stream().filter(e -> e.get(FilterEntry.NAME).equals(ResultElementType.DDCL_ELEMENT.name()))
				.forEach(e -> e.put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.USE], "false"));
		sp = new DenseRankQueryBuilder().makeSP(descriptor, start.project(SampleRepository.SAMPLE_PROJECT), entries).getSecond();
		// Without limits the outer table is the cache table itself, compared without UPPER.
		assertTrue(sp.contains("EXISTS (SELECT * FROM #temporaryRecords WHERE SetOrRecordName LIKE @Record ESCAPE ''\\'' AND "
				+ "cacheEZViewer_Usage_IDMSX.IdmsSchemaName=IdmsSchemaName AND cacheEZViewer_Usage_IDMSX.IdmsSubschemaName=IdmsSubschemaName"), sp);
		assertFalse(sp.contains("INTO #temporaryDdcls") || sp.contains("FROM #temporaryDdcls"), sp);
		assertFalse(sp.contains("DENSE_RANK"), sp);
	}
}
