/*
 * Drives the preference dialog of the started application the way a user would: selecting pages in
 * its tree, typing into the text field beside a label and pressing Apply. It then checks the
 * stored values and what later report runs read from them. Each test opens a fresh non-blocking
 * dialog and closes it afterwards. Every key passed to apply is recorded and reset to its default
 * on close, because the preference store is shared by the whole test run. Field editors are read
 * by reflection from the page's private list.
 */
package com.ez.analysis.mainframe.usage.preferences;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.cobol.CobolDescriptor;
import com.ez.analysis.mainframe.usage.imsdb.physical.IMSDBPhysicalUsageFilter;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.procInJob.ProcInJobFilter;
import com.ez.analysis.mainframe.usage.ui.Gui;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.example.UsageRuns;
import com.ez.mainframe.data.results.ResultElementType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IPreferenceNode;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The preference pages of plugin.xml in the start's dialog, their defaults, and the runs that read them. */
class PreferencePagesTest {

	/**
	 * The page's message for a limit that is not such an integer; it is compared word for word
	 * when "many" is typed.
	 */
	private static final String ERROR = "The value must be an integer between 0 and 2147483647.";

	/**
	 * Keys applied during one test, kept so that closeDialog can put each back to its default.
	 */
	private final List<String> changed = new ArrayList<>();
	private IPreferenceStore store;
	private PreferenceDialog dialog;

	@BeforeEach
	void openDialog() throws Exception {
		dialog = UsageRuns.start().preferenceDialog(new Shell(Display.getDefault()));
		store = PreferencesUtils.getPreferenceStore();
		// Without this, open would run the dialog's event loop until the dialog closed, and the
		// test would never get past it.
		dialog.setBlockOnOpen(false);
		dialog.open();
	}

	@AfterEach
	void closeDialog() {
		// The dialog is closed first, then every applied key is reset.
		dialog.close();
		// the store is the whole test run's: the other tests get the defaults back
		changed.forEach(store::setToDefault);
	}

	@Test
	void everyPageShowsTheInitializerDefaults() throws Exception {
		List<IPreferenceNode> nodes = dialog.getPreferenceManager().getElements(PreferenceManager.PRE_ORDER);
		// Pre-order walks nested pages too, so all 36 nodes are counted, not just the top-level
		// ones.
		assertEquals(36, nodes.size());
		int fields = 0;
		for (IPreferenceNode node : nodes) {
			for (FieldEditor editor : fields(show(node))) {
				// Each editor is either a boolean or a string editor; a string value is parsed as
				// an integer, so a non-numeric or missing default makes the comparison throw
				// rather than pass.
				Object shown = editor instanceof BooleanFieldEditor ? ((BooleanFieldEditor) editor).getBooleanValue()
						: Integer.valueOf(((StringFieldEditor) editor).getStringValue());
				// Checks that what the page shows equals the initializer's default for the same
				// key, naming page and field on failure.
				assertEquals(PreferencesUtils.getDefaultValue(editor.getPreferenceName()), shown,
						node.getLabelText() + " " + editor.getLabelText());
				fields++;
			}
		}
		// The field count across all pages must be exactly 100, so adding or removing a field
		// editor changes this number.
		assertEquals(100, fields);
		assertTrue(store.getBoolean(PreferencesUtils.P_LIMIT_RESULTS));
		assertFalse(store.getBoolean(PreferencesUtils.P_DEF_VAR_IN_INCL));
	}

	@Test
	void valuesAppliedOnThePagesAreWhatTheNextRunsUse() throws Exception {
		String cobol = CobolDescriptor.MAINFRAME_COBOL_USAGE;
		// With the defaults, the Cobol run's summary shows the program filter with its limit, 10.
		assertTrue(Gui.summary(UsageRuns.run(cobol)).contains("Program(*; 10)"));

		// limits off: the next Cobol run shows its filters without limits
		FieldEditorPreferencePage general = show("MainframeUsageGeneralPreferencesPage");
		// Pressing the checkbox flips the limit from its default true to false; apply then stores
		// it.
		Gui.press(control(general, Button.class, "Limit the query results"));
		apply(general, PreferencesUtils.P_LIMIT_RESULTS);
		assertFalse(store.getBoolean(PreferencesUtils.P_LIMIT_RESULTS));
		UsageViewer viewer = UsageRuns.run(cobol);
		assertFalse(viewer.getDescriptor().isEnableLimits());
		// With limits off, the summary lists each filter with only its pattern, and every program
		// root is shown.
		assertTrue(Gui.summary(viewer).contains("Filters: Program(*) Paragraph(*) Include(*)"), Gui.summary(viewer));
		assertEquals(List.of("BILLING", "PAYROLL", "REPORTS"),
				UsageRuns.rows(viewer).stream().filter(r -> !r.startsWith(" ")).toList());
		// Reset at once so that the program-limit checks below run with limits on; closeDialog
		// resets the key again.
		store.setToDefault(PreferencesUtils.P_LIMIT_RESULTS);

		// the page's program limit is the largest limit a Cobol run takes from its filter (past it, the
		// filter's default 10)
		FilterEntry program = entry(UsageRuns.run(cobol), ResultElementType.PROGRAM);
		// With the page's default program limit, 250 is refused and the filter's default 10 comes
		// back.
		assertEquals("10", program.getValidValue(FilterEntry.LIMIT, "250"));
		type(show("CobolUsagePreferencesPage"), "Program limit:", "300");
		// After 300 is applied, a new Cobol run's filter accepts 250 but still refuses 301,
		// returning 10 again.
		apply(show("CobolUsagePreferencesPage"), "CobolUsageProgramLimit");
		program = entry(UsageRuns.run(cobol), ResultElementType.PROGRAM);
		program.put(FilterEntry.ATTR_LIMIT, "250");
		assertEquals("250", program.getValidAttribute(FilterEntry.LIMIT));
		assertEquals("10", program.getValidValue(FilterEntry.LIMIT, "301"));

		// variables defined in includes: the next Include run has its variable filter in use
		String include = "com.ez.analysis.mainframe.usage.include";
		// With P_DEF_VAR_IN_INCL at its default false, the Include run's variable filter is not in
		// use.
		assertFalse(entry(UsageRuns.run(include), ResultElementType.VARIABLE).isEntryInUse());
		FieldEditorPreferencePage includePage = show("IncludeUsagePreferencesPage");
		Gui.press(control(includePage, Button.class, "Display the variables defined in include files"));
		apply(includePage, PreferencesUtils.P_DEF_VAR_IN_INCL);
		// A new run made after Apply reads the changed preference and puts the variable filter in
		// use.
		assertTrue(entry(UsageRuns.run(include), ResultElementType.VARIABLE).isEntryInUse());

		// each limit field is read by its own level: procedure jobs, IMS DB physical statement types
		type(show("ProcUsageInJobsPreferencesPage"), "Job limit:", "300");
		apply(show("ProcUsageInJobsPreferencesPage"), "ProcUsageInJobsJobLimit");
		type(show("IMSDBPhysicalUsagePreferencePage"), "Statement limit:", "300");
		apply(show("IMSDBPhysicalUsagePreferencePage"), "IMSDBPhysicalUsageStatementTypeLimit");
		FilterData procs = new ProcInJobFilter(null);
		// Only the levels whose limits were raised to 300 accept 250: the job level here and the
		// statement type level below. The procedure and program levels of the same filters still
		// refuse 250 and give back 50.
		assertEquals("250", procs.getEntry(ResultElementType.JCL_JOB).getValidValue(FilterEntry.LIMIT, "250"));
		assertEquals("50", procs.getEntry(ResultElementType.JCL_PROCEDURE).getValidValue(FilterEntry.LIMIT, "250"));
		FilterData physical = new IMSDBPhysicalUsageFilter(null);
		assertEquals("250", physical.getEntry(ResultElementType.STMT_TYPE).getValidValue(FilterEntry.LIMIT, "250"));
		assertEquals("50", physical.getEntry(ResultElementType.PROGRAM).getValidValue(FilterEntry.LIMIT, "250"));
	}

	@Test
	void theIncludePageRefusesANonNumberAndStoresItsProgramLimit() throws Exception {
		FieldEditorPreferencePage include = show("IncludeUsagePreferencesPage");
		type(include, "Program limit:", "many");
		// Typing "many" makes the page invalid, which also disables Apply and the dialog's default
		// button.
		assertFalse(include.isValid());
		assertEquals(ERROR, include.getErrorMessage());
		assertFalse(control(include, Button.class, "Apply").isEnabled());
		assertFalse(dialog.getShell().getDefaultButton().isEnabled());
		// A valid number re-enables Apply; apply asserts this before pressing it.
		type(include, "Program limit:", "77");
		apply(include, "IncludeUsageProgramLimit");
		// The typed text is stored as the integer 77 under the page's key.
		assertEquals(77, store.getInt("IncludeUsageProgramLimit"));
	}

	/** Selects the page's node in the dialog's tree, as a click does. */
	private FieldEditorPreferencePage show(IPreferenceNode node) throws InterruptedException {
		// Passing true reveals the node; the page is created after the selection, so the wait
		// below lasts until the page and its control exist.
		dialog.getTreeViewer().setSelection(new StructuredSelection(node), true);
		UsageRuns.waitFor(() -> node.getPage() != null && node.getPage().getControl() != null);
		// Confirms that the dialog switched to this node's page and not to another one.
		assertEquals(node.getPage(), dialog.getSelectedPage());
		return (FieldEditorPreferencePage) node.getPage();
	}

	/**
	 * Finds the first node in pre-order whose id ends with "." and the page class name;
	 * orElseThrow fails the test when no node matches.
	 */
	private FieldEditorPreferencePage show(String pageClass) throws InterruptedException {
		return show(dialog.getPreferenceManager().getElements(PreferenceManager.PRE_ORDER).stream()
				.filter(n -> n.getId().endsWith("." + pageClass)).findFirst().orElseThrow());
	}

	@SuppressWarnings("unchecked")
	private static List<FieldEditor> fields(FieldEditorPreferencePage page) throws ReflectiveOperationException {
		// Reads JFace's private "fields" list of the page, which holds the editors in the order
		// the page added them.
		Field fields = FieldEditorPreferencePage.class.getDeclaredField("fields");
		fields.setAccessible(true);
		return (List<FieldEditor>) fields.get(page);
	}

	/** Types the value into the text field beside the label, as a user does. */
	private static void type(FieldEditorPreferencePage page, String label, String value) {
		// The match is the Text whose vertical span contains the label's midpoint. For example, a
		// label at y=40 with height 20 has its midpoint at 50, and a Text at y=38 with height 24
		// spans 38 to 62, so it matches.
		Rectangle at = control(page, Label.class, label).getBounds();
		Gui.type(Gui.find(page.getControl(), Text.class,
				t -> t.getBounds().y <= at.y + at.height / 2 && at.y + at.height / 2 <= t.getBounds().y + t.getBounds().height), value);
	}

	/** Presses the page's Apply button; the key's value is given back to the default after the test. */
	private void apply(FieldEditorPreferencePage page, String key) {
		// The key is recorded before the assertion so that it is reset even when Apply turns out
		// to be disabled.
		changed.add(key);
		Button apply = control(page, Button.class, "Apply");
		assertTrue(apply.isEnabled());
		Gui.press(apply);
	}

	private static <C extends Control> C control(FieldEditorPreferencePage page, Class<C> type, String text) {
		// Compares a label's text, or a button's text with "&" mnemonic markers removed (so
		// "&Apply" matches "Apply"); any control that is not a Label is cast to Button.
		return Gui.find(page.getControl(), type, c -> text.equals(c instanceof Label ? ((Label) c).getText() : ((Button) c).getText().replace("&", "")));
	}

	private static FilterEntry entry(UsageViewer viewer, ResultElementType type) {
		// The viewer's descriptor state keeps the run's filter data under the key "FilterData";
		// the entry of the given element type is taken from it.
		return ((FilterData) viewer.getDescriptor().getState().getData().get("FilterData")).getEntry(type);
	}
}
