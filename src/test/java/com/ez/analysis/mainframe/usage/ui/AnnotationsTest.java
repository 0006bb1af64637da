package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.example.UsageRuns;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Annotations on results: the spinner finds the annotated ones. */
class AnnotationsTest {

	@Test
	void annotatedResultIsFound() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		try {
			// The viewer needs a shell before its widgets can be searched.
			Shell shell = Gui.shell(viewer);
			// Reading the rows first fills the tree before searching; the result is not used.
			UsageRuns.rows(viewer);
			// the sample repository holds an annotation on PAYROLL: of the results with an R, the spinner finds that one
			Text search = Gui.find(shell, Text.class, t -> !(t.getParent() instanceof Table));
			Label count = Gui.find(shell, Label.class, l -> l.getText().matches("\\d+/\\d+"));
			Gui.type(search, "R");
			// Total matches for "R" before narrowing to annotated results, taken from the part
			// after the slash.
			int all = Integer.parseInt(count.getText().substring(count.getText().indexOf('/') + 1));
			Gui.press(Gui.button(shell, "Find annotated results"));
			assertEquals("1/1", count.getText());
			assertEquals(true, all > 1);
		} finally {
			// The viewer's shell is disposed even when an assertion fails.
			Gui.shell(viewer).dispose();
		}
	}
}
