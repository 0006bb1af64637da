// The start example (no host class): does what the host client does when the user picks a usage analysis
// on a selection, on the sample repository, and no more.
package com.ez.example;

import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.preferences.MainframeUsagePreferencesInitializer;
import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.ezsource.connection.LockType;
import com.ez.ezsource.connection.ServerType;
import com.ez.internal.analysis.config.inputs.CatalogAPIInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDB;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDatabase;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.utils.IMSDBAccessType;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.ProjectType;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.SampleRepository;
import com.ez.workspace.analysis.AbstractAnalysis;
import com.ez.workspace.analysis.EZAnalysisType;
import com.ez.workspace.analysis.EZInputFilter;
import com.ez.workspace.model.segments.EZSourceAdabasIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBFieldIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBSegmentIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDatabaseIDSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceVariableIDSg;
import com.ibm.ez.analysis.api.model.CatalogAPISg;
import com.ibm.ez.analysis.api.model.IAPIFillerService;
import com.ibm.ez.analysis.api.model.Node;
import com.ibm.ez.analysis.api.model.SampleAPIFillerService;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.internal.runtime.AdapterManager;
import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.jface.preference.IPreferencePage;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.jface.preference.PreferenceNode;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Usage: {@code Start --list}, {@code Start --preferences}, or {@code Start ANALYSIS_ID [KIND=NAME ...]} where
 * KIND is {@code program} (looked up in the repository) or the simple name of an input class of
 * com.ez.internal.analysis.config.inputs. A refused selection, or a name not in the repository, exits with 2.
 */
public class Start {

	/** the analyses of plugin.xml by id, in its order */
	public final Map<String, EZAnalysisType> analyses = new LinkedHashMap<>();
	/** the preference pages of plugin.xml: id, name, class, category */
	public final List<String[]> pages = new ArrayList<>();
	public final SampleRepository repository = new SampleRepository();

	/** Creates the plug-in, reads plugin.xml and registers what it declares, opens the repository. */
	public Start() throws Exception {
		new Activator();
		new MainframeUsagePreferencesInitializer().initializeDefaultPreferences();
		ServiceUtils.registerService(IMFConnectionService.class, repository);
		ServiceUtils.registerService(IAPIFillerService.class, new SampleAPIFillerService(repository));
		try (InputStream in = Start.class.getResourceAsStream("/plugin.xml")) {
			Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
			for (Element e : elements(root, "analysis")) {
				String filter = e.getAttribute("inputFilter");
				analyses.put(e.getAttribute("id"), new EZAnalysisType(e.getAttribute("id"), e.getAttribute("name"),
						e.getAttribute("class"), filter.isEmpty() ? null : filter, e.getAttribute("inputTypes")));
			}
			for (Element e : elements(root, "factory")) {
				IAdapterFactory factory = (IAdapterFactory) Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance();
				AdapterManager.getDefault().registerAdapters(factory, Class.forName(e.getAttribute("adaptableType")));
			}
			for (Element e : elements(root, "page")) {
				pages.add(new String[] { e.getAttribute("id"), e.getAttribute("name"), e.getAttribute("class"), e.getAttribute("category") });
			}
		}
	}

	private static List<Element> elements(Element root, String tag) {
		List<Element> list = new ArrayList<>();
		NodeList nodes = root.getElementsByTagName(tag);
		for (int i = 0; i < nodes.getLength(); i++) {
			list.add((Element) nodes.item(i));
		}
		return list;
	}

	/** The project as the host's project list holds it: a SQL Server repository project. */
	public ProjectInfo project(String name) {
		Map<String, Object> info = new HashMap<>();
		info.put(ProjectInfo.DB_ENGINE, ServerType.SqlServer.getValue());
		return new ProjectInfo(name, ProjectType.mainframe, info);
	}

	/**
	 * The selection: the project alone, or the resources given as KIND=NAME in it.
	 */
	public List<EZObjectType> inputs(String projectName, String... resources) throws Exception {
		ProjectInfo pi = project(projectName);
		List<EZObjectType> inputs = new ArrayList<>();
		if (resources.length == 0) {
			EZSourceProjectInputType prj = new EZSourceProjectInputType();
			prj.setName(projectName);
			prj.addProperty("PROJECT_INFO", pi);
			prj.setEntID(entity(pi));
			inputs.add(prj);
		}
		for (String resource : resources) {
			String kind = resource.substring(0, resource.indexOf('='));
			String name = resource.substring(resource.indexOf('=') + 1);
			EZEntityID id = entity(pi);
			EZObjectType input;
			if (kind.equals("program")) {
				// the program's id, type id and ancestor's name
				String[] prg = lookupRow(projectName, "SELECT p.ProgramName, p.ProgramID, p.ProgramTypeID, a.ProgramName"
						+ " FROM Programs p LEFT JOIN Programs a ON a.ProgramID = p.AncestorID", name);
				EZSourceProgramIDSg sg = new EZSourceProgramIDSg(name, Integer.valueOf(prg[1]), Integer.valueOf(prg[2]), true);
				sg.setAncestorName(prg[3]);
				id.addSegment(sg);
				input = EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(Integer.valueOf(prg[2]));
			} else if (kind.startsWith("EZSourceAdabas")) {
				// an Adabas view, file (EZSourceAdabasFile) or database (EZSourceAdabasDB): its segment names it
				input = newInput(kind);
				EZSourceAdabasIDSg sg = new EZSourceAdabasIDSg(name);
				if (kind.equals("EZSourceAdabasFile")) {
					sg.setFileName(name);
				} else if (kind.equals("EZSourceAdabasDB")) {
					sg.setDbName(name);
				} else {
					sg.setViewName(name);
				}
				id.addSegment(sg);
			} else if (kind.equals("EZSourceIMSDB")) {
				// an IMS database (18) or terminal (19), as the IMS DB usage view types it
				Integer imsType = Integer.valueOf(lookupRow(projectName, "SELECT IMSDBName, terminalOrDatabase FROM EZViewer_Usage_IMSDB", name)[1]);
				input = new EZSourceIMSDB();
				input.addProperty("imsdb TERMINAL, DATABASE, TERMINAL_OR_TRANSACTION", imsType);
				id.addSegment(new EZSourceIMSDBIDSg(name, imsType));
			} else if (kind.equals("EZSourceIMSDatabase")) {
				// an IMS database (DBD) with its id and access method, stored as the method's ordinal + 1
				String[] db = lookupRow(projectName, "SELECT DBName, DBId, RMNAME FROM IMSDBInfo", name);
				input = new EZSourceIMSDatabase();
				input.addProperty("IMSDB_DATABASE_TYPE", IMSDBAccessType.valueOf(db[2]).ordinal() + 1);
				input.addProperty("IMSDB_DATABASE_ID", Integer.valueOf(db[1]));
				id.addSegment(new EZSourceIMSDatabaseIDSg(name));
			} else if (kind.equals("EZSourceIMSDBSegment")) {
				// an IMS segment in its database; the segments of a logical database are logical segments
				String[] seg = lookupRow(projectName, "SELECT s.SegmentName, s.SegmentId, d.DBName, d.RMNAME FROM IMSDBSegments s"
						+ " JOIN IMSDBInfo d ON d.DBId = s.DBId", name);
				input = new EZSourceIMSDBSegment();
				input.addProperty("LOGICAL_SEGMENT_TYPE", Boolean.valueOf("LOGICAL".equals(seg[3])));
				EZSourceIMSDBSegmentIDSg sg = new EZSourceIMSDBSegmentIDSg(name, seg[2]);
				sg.setSegmentID(Integer.valueOf(seg[1]));
				id.addSegment(sg);
			} else if (kind.equals("EZSourceIMSDBField")) {
				// an IMS field in its segment, or LOGICALSEGMENT/FIELD: the field seen in a logical segment (logical context)
				String segName = name.contains("/") ? name.substring(0, name.indexOf('/')) : null;
				name = name.substring(name.indexOf('/') + 1);
				String segSql = "SELECT s.SegmentName, d.DBName FROM IMSDBSegments s JOIN IMSDBInfo d ON d.DBId = s.DBId";
				String[] field = lookupRow(projectName, "SELECT f.FieldName, f.FieldId, s.SegmentName FROM IMSDBFields f"
						+ " JOIN IMSDBSegments s ON s.SegmentId = f.SegmentId", name);
				String[] seg = lookupRow(projectName, segSql, segName == null ? field[2] : segName);
				input = new EZSourceIMSDBField();
				input.addProperty("IS_LOGICAL_CONTEXT", Boolean.valueOf(segName != null));
				EZSourceIMSDBFieldIDSg sg = new EZSourceIMSDBFieldIDSg(name, seg[0], seg[1]);
				sg.setFieldID(Integer.valueOf(field[1]));
				id.addSegment(sg);
			} else if (BatchInputs.handles(kind)) {
				// a dataset, file, JCL job, Control-M application or job, or DDCL element, with its segments (BatchInputs)
				input = BatchInputs.input(this, projectName, kind, name, id);
				name = input.getName();
			} else if (kind.equals("EZSourceVariable")) {
				// a program variable (the first of that name): the segment of its program and its own
				String[] v = lookupRow(projectName, "SELECT v.VarName, v.VarID, v.iLevel, v.IsField, v.IsFiller, o.StartRow, v.PIC, v.type,"
						+ " v.Ancestor, v.ProgIDReference, v.Father, p.ProgramName, p.ProgramTypeID, p.Ancestor FROM Variables v"
						+ " JOIN Programs p ON p.ProgramID = v.ProgIDReference LEFT JOIN Occurrences o ON o.OccurID = v.OccurID", name);
				EZSourceProgramIDSg sg = new EZSourceProgramIDSg(v[11], Integer.valueOf(v[9]), Integer.valueOf(v[12]), true);
				sg.setAncestorName(v[13]);
				id.addSegment(sg);
				id.addSegment(new EZSourceVariableIDSg(name, v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9], v[10]));
				input = new EZSourceVariable();
			} else if (kind.equals("CatalogAPIInputType")) {
				// an API or a service of the API catalog, found by name: its segment holds the catalog's node
				input = new CatalogAPIInputType();
				String apiName = name;
				id.addSegment(new CatalogAPISg(((IAPIFillerService) ServiceUtils.getService(IAPIFillerService.class)).getAPIs().stream()
						.map(a -> (Node) a).flatMap(a -> Stream.concat(Stream.of(a), a.getChildren().stream()))
						.filter(n -> n.getName().equals(apiName)).findFirst().orElseThrow(() -> new IllegalArgumentException("no API or service " + apiName))));
			} else {
				input = newInput(kind);
			}
			input.setName(name);
			input.setEntID(id);
			inputs.add(input);
		}
		return inputs;
	}

	private static EZEntityID entity(ProjectInfo pi) {
		EZEntityID id = new EZEntityID();
		id.addSegment(new EZSourceProjectIDSg(pi));
		return id;
	}

	/** @return the first row of the query whose first column is the name */
	String[] lookupRow(String projectName, String sql, String name) throws Exception {
		List<String[]> found = rows(projectName, sql, name);
		if (found.isEmpty()) {
			throw new IllegalArgumentException("no " + name + " in " + projectName);
		}
		return found.get(0);
	}

	/** @return the rows of the query whose first column is the name, read from the repository */
	List<String[]> rows(String projectName, String sql, String name) throws Exception {
		List<String[]> found = new ArrayList<>();
		repository.getProjectHandler(projectName, null).executeWithLock(this, (conn, monitor) -> {
			for (String[] row : conn.executeSQL(sql)) {
				if (name.equals(row[0])) {
					found.add(row);
				}
			}
		}, LockType.Shared, null);
		return found;
	}

	/** @return a new input of the class of com.ez.internal.analysis.config.inputs named by kind */
	static EZObjectType newInput(String kind) throws Exception {
		return (EZObjectType) Class.forName("com.ez.internal.analysis.config.inputs." + kind).getDeclaredConstructor().newInstance();
	}

	/** Creates the analysis of the given id and adapts it to its descriptor, through the registered factories. */
	public IActionDescriptor descriptor(String analysisId) {
		EZAnalysisType type = analyses.get(analysisId);
		if (type == null) {
			throw new IllegalArgumentException("no analysis " + analysisId + " (see --list)");
		}
		AbstractAnalysis analysis = (AbstractAnalysis) type.getImplementorInstance();
		return analysis.getAdapter(IActionDescriptor.class);
	}

	/** The context data that the analysis' continueAnalysisForLocal builds from the selection. */
	public IActionContext context(final String id, final List<EZObjectType> inputs) {
		return new AbstractActionContext() {
			@Override
			public Map<String, Object> getData() {
				Map<String, Object> data = new HashMap<>();
				data.put("ANALYSIS_TYPE_INPUTS", new ArrayList<>(inputs));
				List<ProjectInfo> projects = new ArrayList<>();
				for (String name : repository.getProjectNames()) {
					projects.add(project(name));
				}
				data.put("projects", projects);
				return data;
			}

			@Override
			public String getId() {
				return id;
			}
		};
	}

	/** Opens the preference dialog with the pages of plugin.xml. */
	public PreferenceDialog preferenceDialog(Shell shell) throws Exception {
		PreferenceManager manager = new PreferenceManager();
		Map<String, PreferenceNode> nodes = new HashMap<>();
		for (String[] page : pages) {
			IPreferencePage p = (IPreferencePage) Class.forName(page[2]).getDeclaredConstructor().newInstance();
			if (p instanceof IWorkbenchPreferencePage) {
				((IWorkbenchPreferencePage) p).init(null);
			}
			p.setTitle(page[1]);
			PreferenceNode node = new PreferenceNode(page[0], p);
			nodes.put(page[0], node);
			if (page[3].isEmpty()) {
				manager.addToRoot(node);
			} else {
				nodes.get(page[3]).add(node);
			}
		}
		return new PreferenceDialog(shell, manager);
	}

	/**
	 * Runs the analysis on the resources (KIND=NAME) of the sample project, or on the project, when it accepts
	 * them as the host asks before it offers an analysis on a selection: the analysis type takes inputs of
	 * their classes, its input filter accepts them, then its action can handle them.
	 *
	 * @return the browser, in a new shell, showing the results
	 * @throws IllegalArgumentException when the selection is refused or a name is not in the repository
	 */
	public BrowserManager launch(String analysisId, String... resources) throws Exception {
		IActionDescriptor descriptor = descriptor(analysisId);
		List<EZObjectType> inputs = inputs(SampleRepository.SAMPLE_PROJECT, resources);
		IActionContext context = context(analysisId, inputs);
		EZAnalysisType type = analyses.get(analysisId);
		EZInputFilter filter = type.getInputFilterInstance();
		if (!type.acceptsInputTypes(inputs) || filter != null && !filter.checkAnalysisAvailability(inputs)
				|| !descriptor.getAction().canHandle(context)) {
			throw new IllegalArgumentException(type.getName() + " does not accept the selection " + inputs);
		}
		return launch(descriptor, context);
	}

	/**
	 * Opens a shell with the browser and runs the descriptor's action on the context in it.
	 *
	 * @throws IllegalStateException with what the action threw
	 */
	public static BrowserManager launch(IActionDescriptor descriptor, IActionContext context) {
		Shell shell = new Shell(Display.getDefault());
		shell.setLayout(new FillLayout());
		shell.setSize(1000, 700);
		BrowserManager browser = new BrowserManager(shell);
		shell.open();
		browser.launch(descriptor, context, (canceled, error) -> {
			if (error != null) {
				throw new IllegalStateException(error);
			}
		});
		return browser;
	}

	public static void main(String[] args) throws Exception {
		Start start = new Start();
		if (args.length == 0 || args[0].equals("--list")) {
			start.analyses.values().forEach(t -> System.out.println(t.getId() + "\t" + t.getName()));
			return;
		}
		if (args[0].equals("--preferences")) {
			start.preferenceDialog(new Shell(Display.getDefault())).open();
			return;
		}
		Shell shell = null;
		try {
			shell = start.launch(args[0], Arrays.copyOfRange(args, 1, args.length)).getControl().getShell();
		} catch (IllegalArgumentException e) {
			System.err.println(e.getMessage());
			System.exit(2);
		}
		Display display = shell.getDisplay();
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
