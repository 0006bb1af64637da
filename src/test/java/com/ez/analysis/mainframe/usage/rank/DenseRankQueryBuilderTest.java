/*
 * Checks the SQL Server procedure text that DenseRankQueryBuilder makes for ranked usage analyses,
 * and runs that show its effect on the tree. With limits on, each tree level gets a DENSE_RANK
 * column partitioned by the levels above it; an inner select computes it and an outer select
 * compares it with that level's limit parameter. With limits off, no ranks appear. Entries in one
 * group are ORed and groups are ANDed, while IDMS records and sets are checked against each other
 * through temp tables.
 */
package com.ez.analysis.mainframe.usage.rank;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.all.ProgramWithAncestorFilterEntryParameterGenerator;
import com.ez.analysis.mainframe.usage.idms.IDMSDescriptor;
import com.ez.analysis.mainframe.usage.idms.IDMSFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.sqltables.SQLTablesDescriptor;
import com.ez.analysis.mainframe.usage.sqltables.SQLTablesFilter;
import com.ez.example.UsageRuns;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DenseRankQueryBuilderTest {

	private static final String SQL_TABLES = SQLTablesDescriptor.MAINFRAME_SQLTABLE_USAGE;
	private static final String IDMS = IDMSDescriptor.MAINFRAME_IDMS_SCHEMA_USAGE;

	/** The procedure's text that the analysis' descriptor gets from DenseRankQueryBuilder for the filter, spaces folded. */
	private static String procedure(String analysisId, FilterData filter, boolean limits) throws Exception {
		// The cast requires the analysis' descriptor to be a DenseRankDescriptorAdapter.
		DenseRankDescriptorAdapter descriptor = (DenseRankDescriptorAdapter) UsageRuns.start().descriptor(analysisId);
		descriptor.setEnableLimits(limits);
		// Only the PROGRAM entry is given a generator, keyed by the type's name. The call fills
		// the entries that makeSPContent reads.
		filter.getParameters(Map.of(ResultElementType.PROGRAM.name(), new ProgramWithAncestorFilterEntryParameterGenerator()), ServerType.SqlServer);
		return new DenseRankQueryBuilder().makeSPContent(descriptor, filter.getEntries(), ServerType.SqlServer).replaceAll("\\s+", " ");
	}

	/** The rows of the tree down to the given depth (0 = top level). */
	private static List<String> upTo(int depth, List<String> rows) {
		// Leading spaces are twice the depth, so for depth 3 a row with 6 spaces passes and one
		// with 8 does not. Limit-reached notices are dropped at any depth.
		return rows.stream().filter(r -> r.length() - r.stripLeading().length() <= 2 * depth && !r.contains("limit reached")).toList();
	}

	@Test
	void limitsOnRankInAnInnerSelectAndKeepTheRowsUnderTheLimits() throws Exception {
		String on = procedure(SQL_TABLES, new SQLTablesFilter(null), true);
		// The first level has no partition and is ranked over all tables by name.
		assertTrue(on.contains(", DENSE_RANK() OVER ( ORDER BY TableName) AS TableNameRowNr, "), on);
		// Quotes are doubled, so the body sits inside an SQL string literal.
		assertTrue(on.contains(" FROM cacheEZViewer_Usage_SQLTables AS DENSE_RANK_TABLE WHERE (@Table =''%'' or UPPER(TableName) LIKE @Table "), on);
		// The outer select X2 keeps a row only if every rank is within its limit. With a table
		// limit of 1, all rows of the second table, ranked 2, are dropped.
		assertTrue(on.contains(") AS X2 WHERE TableNameRowNr<= @TableLimit AND ProgramNameRowNr<= @ProgramLimit AND DescriptionRowNr<= @StatementDescLimit ORDER BY TableName, ProgramName, Description END"), on);
		String off = procedure(SQL_TABLES, new SQLTablesFilter(null), false);
		assertFalse(off.contains("DENSE_RANK") || off.contains("RowNr"), off);
		// Without limits the select reads the cache table directly, with no alias.
		assertTrue(off.contains(" AncestorTypeID FROM cacheEZViewer_Usage_SQLTables WHERE (@Table =''%'' or "), off);
	}

	@Test
	void laterRanksArePartitionedByTheEarlierOnes() throws Exception {
		// Ranking programs within each table restarts the count for every table. A program that
		// comes first under the second table still gets 1, so the program limit applies per table.
		assertTrue(procedure(SQL_TABLES, new SQLTablesFilter(null), true).contains(" DENSE_RANK() OVER (PARTITION BY TableName ORDER BY ProgramName)"
				+ " AS ProgramNameRowNr, DENSE_RANK() OVER (PARTITION BY TableName, ProgramName ORDER BY Description) AS DescriptionRowNr "));
		// records and sets, one window, are also ranked apart by their resource type
		String idms = procedure(IDMS, new IDMSFilter(null), true);
		// Adding ResourceType to the partition gives records and sets separate counts within the
		// same subschema.
		assertTrue(idms.contains(" DENSE_RANK() OVER (PARTITION BY IdmsSchemaName, IdmsSubschemaName, ResourceType ORDER BY SetOrRecordName)"
				+ " AS SetOrRecordNameRowNr, DENSE_RANK() OVER (PARTITION BY IdmsSchemaName, IdmsSubschemaName, ResourceType, SetOrRecordName"
				+ " ORDER BY ProgramName) AS ProgramNameRowNr, "), idms);
		// a limit of 1 on records keeps one record in each subschema
		List<String> rows = LimitedRuns.rows(IDMS, LimitedRuns.limit(new IDMSFilter(null), ResultElementType.IDMS_RECORD.name(), 1), true);
		// Records are ranked within each schema and subschema, so each subschema keeps its first
		// record: DEPARTMENT under EMPSS01 and OFFICE under EMPSS02.
		assertEquals(List.of("EMPSCHM", "  EMPSS01", "    IDMS Records", "      DEPARTMENT", "    IDMS Sets", "      DEPT-EMP", "  EMPSS02",
				"    IDMS Records", "      OFFICE", "    IDMS Sets", "      OFFICE-EMP"), upTo(3, rows));
	}

	@Test
	void entriesOfAGroupAreJoinedWithOrAndGroupsWithAnd() throws Exception {
		IDMSFilter filter = new IDMSFilter(null);
		String both = procedure(IDMS, filter, true);
		// The subschema test is ANDed with the parenthesised group that ORs the record entry with
		// the set entry.
		assertTrue(both.contains(" (@Subschema = ''%'' or UPPER(IdmsSubschemaName) like @Subschema) AND ( (UPPER(SetOrRecordName) LIKE @Record "), both);
		assertTrue(both.contains(")))) AND ((@Program = ''%'' or UPPER(ProgramName) LIKE @Program "), both);
		// The limit test has the same shape: each of the record and set limits holds only with its
		// own ResourceType, and the two are ORed.
		assertTrue(both.contains(" IdmsSubschemaNameRowNr<=@SubschemaLimit AND ( (SetOrRecordNameRowNr<=@RecordLimit AND ResourceType=77 ) OR"
				+ " (SetOrRecordNameRowNr<=@SetLimit AND ResourceType=78 )) AND ProgramNameRowNr<=@ProgramLimit "), both);
		// with the set entry out of use, the record entry stands alone between the ANDs
		filter.getEntries().stream().filter(e -> e.get(FilterEntry.NAME).equals(ResultElementType.IDMS_SET.name()))
				.forEach(e -> e.put(FilterEntry.ATTR_USE, Boolean.toString(false)));
		String records = procedure(IDMS, filter, true);
		// A group with one entry in use loses the extra parentheses and the OR.
		assertTrue(records.contains(" like @Subschema) AND (UPPER(SetOrRecordName) LIKE @Record ESCAPE ''\\'' AND ResourceType=77) AND ((@Program "), records);
		assertTrue(records.contains(" IdmsSubschemaNameRowNr<=@SubschemaLimit AND (SetOrRecordNameRowNr<=@RecordLimit AND ResourceType=77 ) AND ProgramNameRowNr"), records);
	}

	@Test
	void idmsRecordsAndSetsAreCheckedAgainstTheirTemporaryCacheTables() throws Exception {
		// The temp tables are built with limits on and with limits off alike.
		for (boolean limits : new boolean[] { true, false }) {
			String sql = procedure(IDMS, new IDMSFilter(null), limits);
			// Any #temporaryRecords left over is dropped first, then each temp table is filled
			// from the IDMS cache with SELECT INTO.
			assertTrue(sql.contains(" IF OBJECT_ID(N''tempdb..#temporaryRecords'', N''U'') IS NOT NULL drop table #temporaryRecords SELECT IdmsSchemaName,"
					+ " IdmsSubschemaName, SetOrRecordName INTO #temporaryRecords FROM cacheEZViewer_Usage_IDMS WHERE ResourceType=77 SELECT IdmsSchemaName,"
					+ " IdmsSubschemaName, SetOrRecordName INTO #temporarySets FROM cacheEZViewer_Usage_IDMS WHERE ResourceType=78 "), sql);
			// a set is kept when the records picked are used in its schema and subschema, and the other way round
			String outer = limits ? "UPPER(DENSE_RANK_TABLE.IdmsSchemaName)" : "cacheEZViewer_Usage_IDMS.IdmsSchemaName";
			assertTrue(sql.contains(" AND ResourceType=78 AND ((@Record=''%'') OR EXISTS (SELECT * FROM #temporaryRecords WHERE UPPER(SetOrRecordName) LIKE"
					+ " @Record ESCAPE ''\\'' AND " + outer + "=IdmsSchemaName AND "), sql);
			// Records get the mirror test: with @Set other than '%', a matching set must exist in
			// #temporarySets.
			assertTrue(sql.contains(" AND ResourceType=77 AND ((@Set=''%'') OR EXISTS (SELECT * FROM #temporarySets WHERE "), sql);
		}
		// record EMPLOYEE: its subschema EMPSS01 with the set used there, not the sets of EMPSS02
		assertEquals(List.of("EMPSCHM", "  EMPSS01", "    IDMS Records", "      EMPLOYEE", "    IDMS Sets", "      DEPT-EMP"),
				upTo(3, UsageRuns.rows(UsageRuns.run(IDMS, "EZSourceIDMSRecord=EMPLOYEE"))));
	}
}
