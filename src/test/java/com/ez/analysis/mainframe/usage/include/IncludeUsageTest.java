/*
 * Checks the include report, where each copybook or include lists its language, the including
 * program, the statement and the source line. It also turns on the preference for variables
 * defined in includes for one run, restoring the default in a finally block, and checks a limited
 * run.
 */
package com.ez.analysis.mainframe.usage.include;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.preferences.PreferencesUtils;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class IncludeUsageTest {

	private static final String ID = IncludeDescriptor.MAINFRAME_INCLUDE_SCHEMA_USAGE;

	@Test
	void includesWithTheProgramsIncludingThem() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// Rows 5 to 9 are EMPREC's tree and rows 10 to 14 are PAYCALC's; the filtered runs below
		// are compared with these slices.
		assertEquals(List.of("CUSTREC", "  Cobol", "    BILLING", "      COPY", "        BILLING (line 18)", "EMPREC", "  Cobol", "    PAYROLL",
				"      COPY", "        PAYROLL (line 20)", "TAXDCL", "  PL/I", "    PAYCALC", "      INCLUDE", "        PAYCALC (line 5)"), rows);
		// an include, or a program, keeps only its rows
		assertEquals(rows.subList(5, 10), UsageRuns.rows(UsageRuns.run(ID, "EZSourceInclude=EMPREC")));
		assertEquals(rows.subList(10, 15), UsageRuns.rows(UsageRuns.run(ID, "program=PAYCALC")));
		// with the preference on, the variables an include defines come under its statement
		UsageRuns.start();
		PreferencesUtils.getPreferenceStore().setValue(PreferencesUtils.P_DEF_VAR_IN_INCL, true);
		try {
			// Each variable shows with its level number and the include it comes from, nested by
			// level under the source line.
			assertEquals(List.of("EMPREC", "  Cobol", "    PAYROLL", "      COPY", "        PAYROLL (line 20)", "          01 EMP-RECORD (EMPREC)",
					"            05 EMP-NAME (EMPREC)", "            05 EMP-SALARY (EMPREC)"), UsageRuns.rows(UsageRuns.run(ID, "EZSourceInclude=EMPREC")));
		} finally {
			// The reset sits in finally so that later runs sharing the preference store see the
			// default even if the assertion above fails.
			PreferencesUtils.getPreferenceStore().setToDefault(PreferencesUtils.P_DEF_VAR_IN_INCL);
		}
		// a limit of 1 on includes keeps the first one
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new IncludeFilter(null), "INCLUDE", 1), true);
		// Only unindented rows are kept: the limit message and the one include left, CUSTREC.
		assertEquals(List.of("Include limit reached, more results are not shown", "CUSTREC"), limited.stream().filter(r -> !r.startsWith(" ")).toList());
	}
}
