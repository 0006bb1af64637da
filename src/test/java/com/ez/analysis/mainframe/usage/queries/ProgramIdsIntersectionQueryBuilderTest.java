/*
 * Checks the stored-procedure text that ProgramIdsIntersectionQueryBuilder writes for Cobol and
 * Assembler filters on SQL Server. Each entry in use becomes a subselect of program ids aliased
 * ENTRY1, ENTRY2 and so on, and the subselects are joined on the program id. The temp tables those
 * subselects read are filled by SELECT INTO. A helper prepares the descriptor and filter as a run
 * would, then the tests match fragments of the folded text.
 */
package com.ez.analysis.mainframe.usage.queries;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.assembler.AssemblerDescriptor;
import com.ez.analysis.mainframe.usage.assembler.AssemblerFilter;
import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysis.mainframe.usage.cobol.CobolFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.programs.BasicProgramDescriptor;
import com.ez.example.UsageRuns;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.projects.info.SampleRepository;

import org.junit.jupiter.api.Test;

class ProgramIdsIntersectionQueryBuilderTest {

	/** The procedure text the analysis sends to the SQL Server repository for the filter, without limits, blanks made one space. */
	private static String procedure(String analysisId, FilterData filter) throws Exception {
		BasicProgramDescriptor descriptor = (BasicProgramDescriptor) UsageRuns.start().descriptor(analysisId);
		// With limits off, the procedure carries no limit clauses to match around.
		descriptor.setEnableLimits(false);
		// getParameters fills entry keys such as LIKE_OR_IN, which makeSP reads from the entries;
		// its returned list is not needed here.
		filter.getParameters(null, ServerType.SqlServer);
		return ProgramIdsIntersectionQueryBuilder.getInstance()
				.makeSP(descriptor, UsageRuns.start().project(SampleRepository.SAMPLE_PROJECT), filter.getEntries()).getSecond().replaceAll("\\s+", " ");
	}

	@Test
	void entriesInUseBesidesTheProgramAreNumberedAndJoinedOnTheProgram() throws Exception {
		// Cobol: paragraphs ENTRY1 and includes ENTRY2, joined; the template's third join is cut
		String cobol = procedure(CobolDescriptor.MAINFRAME_COBOL_USAGE, new CobolFilter(null, ResultElementType.PARAGRAPH));
		// In the default filter both the paragraph and include entries are in use, so ENTRY1 reads
		// #nopara and ENTRY2 reads #tempincl.
		assertTrue(cobol.contains("#nopara ) as ENTRY1 , (select distinct programid, ProgramName from #tempincl"), cobol);
		assertTrue(cobol.contains(") as ENTRY2 WHERE ENTRY1.ProgramId = ENTRY2.ProgramId ) q"), cobol);
		assertFalse(cobol.contains("ENTRY3"), cobol);
		// paragraphs not in use: the includes are ENTRY1 alone, with no join
		CobolFilter noParagraphs = new CobolFilter(null, ResultElementType.PARAGRAPH);
		// With USE set to "false" on the paragraph entry, the builder skips it and numbering
		// starts again, so the includes become ENTRY1.
		noParagraphs.getEntry(ResultElementType.PARAGRAPH).put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.USE], "false");
		String includes = procedure(CobolDescriptor.MAINFRAME_COBOL_USAGE, noParagraphs);
		assertTrue(includes.contains("#noincl ) as ENTRY1 ) q"), includes);
		assertFalse(includes.contains("#nopara") || includes.contains("ENTRY2"), includes);
		// Assembler: CSECTs, ENTRYs, macros, includes are ENTRY1 to ENTRY4
		String assembler = procedure(AssemblerDescriptor.MAINFRAME_ASSEMBLER_USAGE, new AssemblerFilter(null, ResultElementType.MACRO));
		assertTrue(assembler.contains("#nocsect ) AS ENTRY1") && assembler.contains("#noentry ) AS ENTRY2")
				&& assembler.contains("#nopara ) AS ENTRY3") && assembler.contains("#noincl ) AS ENTRY4"), assembler);
		// Four entries give three joins. The last join pairs ENTRY3 with ENTRY4, and no fifth
		// alias appears.
		assertTrue(assembler.contains("AND ENTRY3.ProgramId = ENTRY4.ProgramID") && !assembler.contains("ENTRY5"), assembler);
	}

	@Test
	void onSqlServerTheTempTablesAreMadeBySelectInto() throws Exception {
		String sql = procedure(CobolDescriptor.MAINFRAME_COBOL_USAGE, new CobolFilter(null, ResultElementType.PARAGRAPH));
		// The whole body sits inside an OBJECT_ID check on the dynamic Cobol program object and
		// closes with a quoted END.
		assertTrue(sql.startsWith("IF ( OBJECT_ID('EZViewer_Dyn_CobolProgram") && sql.endsWith(" END') "), sql);
		for (String table : new String[] { "#temppara", "#nopara", "#tempinclALL", "#tempincl", "#noincl" }) {
			assertTrue(sql.contains(" SELECT * INTO " + table + " "), table + " in " + sql);
		}
		assertTrue(sql.contains(" SELECT ProgramID INTO #tempids FROM ( select ENTRY1.ProgramId "), sql);
		// Neither the INSERT INTO form nor the unreplaced markers SELECT_OR_INSERT_INTO and
		// SELECT_MARKER may remain.
		assertFalse(sql.contains("INSERT INTO") || sql.contains("SELECT_OR_INSERT_INTO") || sql.contains("SELECT_MARKER"), sql);
	}
}
