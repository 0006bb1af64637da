/*
 * Runs DAL usage and checks the tree of accesses, programs and statements, the narrowing by a DAL
 * access or a program, and the top level when accesses are limited to one.
 */
package com.ez.analysis.mainframe.usage.dal;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class DALUsageTest {

	private static final String ID = DALDescriptor.MAINFRAME_DAL_USAGE;

	@Test
	void accessesWithTheirPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("DAL-CUST", "  BILLING", "    DAL ACCESS", "      BILLING (line 98)", "DAL-EMP", "  PAYROLL", "    DAL ACCESS",
				"      PAYROLL (line 165)"), rows);
		// a DAL access, or a program, keeps only its rows
		assertEquals(rows.subList(4, 8), UsageRuns.rows(UsageRuns.run(ID, "EZSourceDAL=DAL-EMP")));
		assertEquals(rows.subList(0, 4), UsageRuns.rows(UsageRuns.run(ID, "program=BILLING")));
		// a limit of 1 on accesses keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new DALFilter(null), "DAL", 1), true);
		// With a limit of 1, the notice row comes first at the top level, followed by the one
		// access kept, DAL-CUST.
		assertEquals(List.of("DAL limit reached, more results are not shown", "DAL-CUST"),
				limited.stream().filter(r -> !r.startsWith(" ")).toList());
	}
}
