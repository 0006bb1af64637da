package com.ibm.ez.analysis.mainframe.usage.catalogapi;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.rank.LimitedRuns;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;

import org.junit.jupiter.api.Test;

class CatalogApiUsageTest {

	private static final String ID = CatalogApiUsageDescriptor.MAINFRAME_API_USAGE;

	private static List<String> filtered(String apis, String services) throws Exception {
		CatalogApiFilter filter = new CatalogApiFilter(null);
		filter.getEntry(ResultElementType.CATALOG_API).put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.FILTER], apis);
		filter.getEntry(ResultElementType.CATALOG_SERVICE).put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.FILTER], services);
		return LimitedRuns.rows(ID, filter, false);
	}

	@Test
	void apisWithTheirServicesAndTargets() throws Exception {
		// a service of no API comes first, under an API with no name; a target is a program or an IMS transaction
		List<String> rows = UsageRuns.rows(UsageRuns.run(ID));
		// Indices used below: 3 to 5 are BillingApi, getBill and BILLING; 8 to 12 are PayrollApi
		// down to PAYTRAN.
		assertEquals(List.of("", "  printReport", "    REPORTS", "BillingApi", "  getBill", "    BILLING", "  postBill", "    BILLTRAN",
				"PayrollApi", "  getPay", "    PAYROLL", "  postPay", "    PAYTRAN"), rows);
		// an API keeps its services; a service keeps only itself under its API
		assertEquals(rows.subList(8, 13), UsageRuns.rows(UsageRuns.run(ID, "CatalogAPIInputType=PayrollApi")));
		assertEquals(rows.subList(3, 6), UsageRuns.rows(UsageRuns.run(ID, "CatalogAPIInputType=getBill")));
	}

	@Test
	void namesMatchExactlyOrByOneStarredPattern() throws Exception {
		// one name with a star at its start or end matches by suffix or prefix; a list of names matches them exactly
		assertEquals(List.of("BillingApi", "  getBill", "    BILLING", "  postBill", "    BILLTRAN"), filtered("Bill*", ""));
		assertEquals(List.of("", "  printReport", "    REPORTS"), filtered("", "*Report"));
		assertEquals(List.of("", "  printReport", "    REPORTS", "PayrollApi", "  getPay", "    PAYROLL"), filtered("", "getPay, printReport"));
		// Stars inside a list are taken literally and match no name, so the run is empty.
		assertEquals(List.of("No results"), filtered("", "get*, print*"));
	}
}
