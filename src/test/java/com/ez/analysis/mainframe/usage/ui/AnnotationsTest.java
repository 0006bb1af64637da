package com.ez.analysis.mainframe.usage.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.example.UsageRuns;
import com.ez.internal.analysis.config.inputs.EZObjectType;

import java.util.List;

import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/** Job 45: annotations on results: the tree marks the annotated ones, the spinner finds them. */
class AnnotationsTest {

	@Test
	void annotatedResultIsMarkedAndFound() throws Exception {
		UsageViewer viewer = UsageRuns.run(CobolDescriptor.MAINFRAME_COBOL_USAGE);
		EZObjectType payroll = null;
		try {
			Shell shell = Gui.shell(viewer);
			UsageRuns.rows(viewer);
			ResultsToolsTest.select(viewer.getTreeViewer().getTree(), "PAYROLL");
			// the host's annotation view annotates what the browser has selected
			@SuppressWarnings("unchecked")
			List<EZObjectType> selected = (List<EZObjectType>) ((BrowserManager) viewer.getManager())
					.getCurrentContext().getData().get("ANALYSIS_TYPE_INPUTS");
			payroll = selected.get(0);
			EZAnnotationDbManager.getInstance().addAnnotation(payroll, "checked for the new tax rules");
			Gui.settle();
			assertEquals(List.of("BILLING", "PAYROLL [annotated]", "REPORTS"), Gui.top(viewer));

			Text search = Gui.find(shell, Text.class, t -> !(t.getParent() instanceof Table));
			Label count = Gui.find(shell, Label.class, l -> l.getText().matches("\\d+/\\d+"));
			Gui.type(search, "R");
			int all = Integer.parseInt(count.getText().substring(count.getText().indexOf('/') + 1));
			Gui.press(Gui.button(shell, "Find annotated results"));
			assertEquals("1/1", count.getText());
			assertEquals(true, all > 1);

			EZAnnotationDbManager.getInstance().removeAnnotations(payroll);
			payroll = null;
			Gui.settle();
			assertEquals(List.of("BILLING", "PAYROLL", "REPORTS"), Gui.top(viewer));
			Gui.type(search, "R");
			assertEquals("0/0", count.getText());
		} finally {
			if (payroll != null) {
				EZAnnotationDbManager.getInstance().removeAnnotations(payroll);
			}
			Gui.shell(viewer).dispose();
		}
	}
}
