package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.analysisbrowser.views.BrowserManager.EntryInfo;
import com.ez.example.UsageRuns;

import java.util.List;

import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** Job 46: the browser shows an earlier result again from its saved state, with no new query. */
class RestoreStateTest {

	@Test
	void earlierResultIsShownAgainFromItsSavedState() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		try {
			Table table = Gui.showFilters(viewer);
			Gui.edit(table, "Program", "Filter", "PAY*");
			Gui.filter(viewer);
			List<String> earlier = UsageRuns.rows(viewer);
			BrowserManager browser = (BrowserManager) viewer.getManager();
			EntryInfo entry = browser.getCurrentEntryInfo();

			// the browser's button shows the current tab again
			Gui.press(Gui.toolItem(Gui.shell(viewer), BrowserManager.SHOW_AGAIN_TOOLTIP));
			EntryInfo again = browser.getCurrentEntryInfo();
			assertNotSame(entry, again);
			UsageViewer shown = (UsageViewer) again.getDescriptor().getResultViewer();
			assertNotSame(viewer, shown);
			Gui.waitFor(() -> shown.getDescriptor().getState().getData().containsKey("ResultsTree"));
			Gui.settle();
			assertEquals(earlier, UsageRuns.rows(shown));
			assertEquals(List.of("PAYROLL"), Gui.top(shown));
			// the saved state itself is the new tab's state: no run made a new one
			assertEquals(Boolean.TRUE, shown.getDescriptor().getState().getData().get(BrowserManager.RESTORED_KEY));
			assertNotSame(viewer.getDescriptor().getState(), shown.getDescriptor().getState());
			assertEquals(List.of("PAYROLL"), Gui.top(viewer));
		} finally {
			Gui.shell(viewer).dispose();
		}
	}
}
