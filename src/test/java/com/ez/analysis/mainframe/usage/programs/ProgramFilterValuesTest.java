/*
 * Checks how a Cobol filter turns the program entry's text into SQL Server parameters, and which
 * programs each form returns. A single pattern is upper-cased and its * becomes %, then passed as
 * a LIKE parameter. A comma list goes into a temp table that the query reads with IN.
 */
package com.ez.analysis.mainframe.usage.programs;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysis.mainframe.usage.cobol.CobolFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.ezsource.connection.ServerType;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

import org.junit.jupiter.api.Test;

class ProgramFilterValuesTest {

	private static CobolFilter programs(String value) {
		// The filter is built at paragraph level, and only its PROGRAM entry is changed.
		CobolFilter filter = new CobolFilter(null, ResultElementType.PARAGRAPH);
		filter.getEntry(ResultElementType.PROGRAM).put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.FILTER], value);
		return filter;
	}

	private static List<String> programsFound(CobolFilter filter) throws Exception {
		// Unindented rows are the top level of the tree, which here holds the program names; the
		// run has limits on.
		return LimitedRuns.rows(CobolDescriptor.MAINFRAME_COBOL_USAGE, filter, true).stream().filter(r -> !r.startsWith(" ")).toList();
	}

	@Test
	void oneValueIsALikeParameterAndSeveralGoToATempTableForIn() throws Exception {
		// one value: a LIKE on the procedure's parameter, passed as a pattern (after the program limit)
		CobolFilter one = programs("pay*");
		FilterEntry program = one.getEntry(ResultElementType.PROGRAM);
		// The program limit "10" comes first, then "pay*" upper-cased with * turned to %, then two
		// "%" values.
		assertEquals(List.of("10", "PAY%", "%", "%"), one.getParameters(null, ServerType.SqlServer));
		assertEquals("LIKE @Program", program.get("LIKE_OR_IN"));
		assertEquals("", program.get(FilterEntry.TEMP_TABLE_NAME_KEY));
		assertEquals(List.of("PAYROLL"), programsFound(programs("pay*")));
		// several values: an IN on a temp table holding them, and an empty parameter
		CobolFilter several = programs("payroll,REPORTS");
		program = several.getEntry(ResultElementType.PROGRAM);
		// With a list, the program parameter is empty because the values travel in the temp table
		// instead.
		assertEquals(List.of("10", "", "%", "%"), several.getParameters(null, ServerType.SqlServer));
		assertEquals("IN (Select * from #string_param_temp_0)", program.get("LIKE_OR_IN"));
		assertEquals("#string_param_temp_0", program.get(FilterEntry.TEMP_TABLE_NAME_KEY));
		// The stored values are the list upper-cased, with its commas kept.
		assertEquals("PAYROLL,REPORTS", program.get(FilterEntry.TEMP_TABLE_VALUES_KEY));
		assertEquals(List.of("PAYROLL", "REPORTS"), programsFound(programs("payroll,REPORTS")));
		// a value that matches nothing: no results
		assertEquals(List.of("No results"), programsFound(programs("NOSUCH")));
	}
}
