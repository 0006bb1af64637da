/*
 * Checks the MQ report, where each queue lists its queue manager, language, programs, MQ calls and
 * source lines. Filters by queue, manager or program keep only their rows, and a limited run keeps
 * one program per queue.
 */
package com.ez.analysis.mainframe.usage.mq;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;

import java.util.List;

import org.junit.jupiter.api.Test;

class MQUsageTest {

	private static final String ID = MQDescriptor.MAINFRAME_MQ_USAGE;

	@Test
	void queuesWithTheirManagersAndPrograms() throws Exception {
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		assertEquals(List.of("BILL.REPLY", "  QM01", "    Cobol", "      BILLING", "        MQPUT", "          BILLING (line 114)", "ORDER.IN",
				"  QM02", "    Cobol", "      REPORTS", "        MQGET", "          REPORTS (line 44)", "PAY.REQUEST", "  QM01", "    Cobol",
				"      BILLING", "        MQGET", "          BILLING (line 110)", "      PAYROLL", "        MQPUT", "          PAYROLL (line 160)"), rows);
		// a queue, a manager or a program keeps only its rows
		assertEquals(rows.subList(0, 6), UsageRuns.rows(UsageRuns.run(ID, "EZSourceQueue=BILL.REPLY")));
		assertEquals(rows.subList(6, 12), UsageRuns.rows(UsageRuns.run(ID, "EZSourceQueueManager=QM02")));
		// The program filter keeps PAY.REQUEST but drops BILLING's MQGET under it, along with the
		// other queues.
		assertEquals(List.of("PAY.REQUEST", "  QM01", "    Cobol", "      PAYROLL", "        MQPUT", "          PAYROLL (line 160)"),
				UsageRuns.rows(UsageRuns.run(ID, "program=PAYROLL")));
		// a limit of 1 on programs keeps the first program of each queue
		List<String> limited = LimitedRuns.rows(ID, LimitedRuns.limit(new MQFilter(null), "PROGRAM", 1), true);
		// Rows indented 6 spaces are programs: BILLING for BILL.REPLY, REPORTS for ORDER.IN and
		// BILLING for PAY.REQUEST, where PAYROLL is cut.
		assertEquals(List.of("      BILLING", "      REPORTS", "      BILLING"), limited.stream().filter(r -> r.matches(" {6}\\S.*")).toList());
	}
}
