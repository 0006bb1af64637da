/*
 * Checks the browser's show-again tool item. It rebuilds a filtered Cobol usage result from its
 * saved state in the same tab, with a new viewer object. The Filter of that new viewer still works
 * after another tab is launched and disposed beside it. The rows are compared only once the
 * state's data holds the ResultsTree key and the UI has settled.
 */
package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.analysisbrowser.views.BrowserManager.EntryInfo;
import com.ez.example.Start;
import com.ez.example.UsageRuns;
import com.ez.mainframe.projects.info.SampleRepository;

import java.util.List;

import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.Test;

/** The browser shows an earlier result again from its saved state, with no new query. */
class RestoreStateTest {

	@Test
	void earlierResultIsShownAgainFromItsSavedState() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		Shell shell = Gui.shell(viewer);
		try {
			Table table = Gui.showFilters(viewer);
			Gui.edit(table, "Program", "Filter", "PAY*");
			Gui.filter(viewer);
			List<String> earlier = UsageRuns.rows(viewer);
			BrowserManager browser = (BrowserManager) viewer.getManager();
			// The entry is taken before the press, so its tab item can be compared with the one
			// shown afterwards.
			EntryInfo entry = browser.getCurrentEntryInfo();

			// the browser's button shows the current tab's saved state again, in the same tab
			Gui.press(Gui.toolItem(shell, BrowserManager.SHOW_AGAIN_TOOLTIP));
			EntryInfo again = browser.getCurrentEntryInfo();
			assertSame(entry.getTabItem().getItem(), again.getTabItem().getItem());
			UsageViewer shown = (UsageViewer) again.getDescriptor().getResultViewer();
			assertNotSame(viewer, shown);
			// The rebuilt viewer fills its tree later, so the earlier rows are compared only once
			// ResultsTree is in its state.
			UsageRuns.waitFor(() -> shown.getDescriptor().getState().getData().containsKey("ResultsTree"));
			Gui.settle();
			assertEquals(earlier, UsageRuns.rows(shown));
			assertEquals(List.of("PAYROLL"), Gui.top(shown));

			// a tab opened and closed beside it leaves its Filter working
			Start start = UsageRuns.start();
			// The launched tab's item is disposed at once; the Filter of the rebuilt viewer must
			// still give only PAYROLL.
			browser.launch(start.descriptor(CobolDescriptor.MAINFRAME_COBOL_USAGE), start.context(CobolDescriptor.MAINFRAME_COBOL_USAGE,
					start.inputs(SampleRepository.SAMPLE_PROJECT)), null).getTabItem().getItem().dispose();
			Gui.filter(shown);
			assertEquals(List.of("PAYROLL"), Gui.top(shown));
		} finally {
			// The shell is taken from the first viewer before the try, and the rebuilt viewer is
			// shown in that same tab.
			shell.dispose();
		}
	}
}
