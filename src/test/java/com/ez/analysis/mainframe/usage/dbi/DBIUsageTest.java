/*
 * Runs DBI usage and checks the tree of accesses, programs and statements, and the DBI pattern a
 * statement carries. It then narrows by a DBI access or a program, and limits the accesses to one.
 */
package com.ez.analysis.mainframe.usage.dbi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DBIUsageTest {

	private static final String ID = DBIDescriptor.MAINFRAME_DBI_USAGE;

	@Test
	void accessesWithTheirProgramsAndPatterns() throws Exception {
		UsageViewer viewer = UsageRuns.run(ID);
		List<String> rows = UsageRuns.rows(viewer);
		assertEquals(List.of("DBI-CUST", "  BILLING", "    DBI ACCESS", "      BILLING (line 102)", "DBI-EMP", "  PAYROLL", "    DBI ACCESS",
				"      PAYROLL (line 168)"), rows);
		// a statement tells the DBI pattern it accesses
		ResultElement statement = (ResultElement) viewer.getTreeViewer().getTree().getItem(1).getItem(0).getItem(0).getItem(0).getData();
		assertEquals("EMP*", statement.getProperty(ResultElement.DBI_ACCESS));
		// a DBI access, or a program, keeps only its rows
		assertEquals(rows.subList(4, 8), UsageRuns.rows(UsageRuns.run(ID, "EZSourceDBI=DBI-EMP")));
		assertEquals(rows.subList(0, 4), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		// a limit of 1 on accesses keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new DBIFilter(null), "DBI_TABLE", 1), true);
		// With a limit of 1, the notice row and DBI-CUST are the only top-level rows.
		assertEquals(List.of("DBI Table limit reached, more results are not shown", "DBI-CUST"),
				limited.stream().filter(r -> !r.startsWith(" ")).toList());
	}
}
