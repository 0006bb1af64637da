/*
 * Static helpers for the usage analysis views. They export result record sets to CSV, turn a
 * ResultElement into an input object (an EZObjectType with an entity ID), place results under
 * category nodes, build comma-separated input patterns per result type, and load IMS property
 * details. For CSV, exportResultsCSV picks the target files and passes each one to exportInFile.
 * exportInFile writes a header and column titles into a temp file, streams the rows through
 * MyCallback, and then renames the temp file over the target. createApplicableInputType caches its
 * result on the element under "APPLICABLE_INPUT". The static continueSave flag carries the
 * overwrite answer from the UI-thread dialog back to exportInFile.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.ProcessRowCallbackInterface;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.adapters.UsageDescriptorAdapter;
import com.ez.analysis.mainframe.usage.internal.Messages;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.programs.ProgramVarTreeProvider;
import com.ez.analysis.mainframe.usage.queries.StoredProcDetail;
import com.ez.analysis.mainframe.usage.rank.IMSDBQueryBuilder;
import com.ez.analysis.mainframe.utils.DatasetUtils;
import com.ez.analysis.mainframe.utils.ProgramUtils;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.cobol.callgraph.nodes.IMSDBNode;
import com.ez.cobol.callgraph.nodes.MainframeSourceNode;
import com.ez.ezsource.connection.EZSourceConnection;
import com.ez.ezsource.connection.LockType;
import com.ez.internal.analysis.config.context.AnalysisBrowserContext;
import com.ez.internal.analysis.config.inputs.CatalogAPIInputType;
import com.ez.internal.analysis.config.inputs.ControlmApplication;
import com.ez.internal.analysis.config.inputs.ControlmJobObjectType;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZAsmCSECTProgram;
import com.ez.internal.analysis.config.inputs.EZAsmEntryProgram;
import com.ez.internal.analysis.config.inputs.EZCobolProgram;
import com.ez.internal.analysis.config.inputs.EZDDCLFile;
import com.ez.internal.analysis.config.inputs.EZDDCLSchema;
import com.ez.internal.analysis.config.inputs.EZDDCLSubschema;
import com.ez.internal.analysis.config.inputs.EZJobInputType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSCLProgram;
import com.ez.internal.analysis.config.inputs.EZSourceAdabas;
import com.ez.internal.analysis.config.inputs.EZSourceAdabasDB;
import com.ez.internal.analysis.config.inputs.EZSourceAdabasFile;
import com.ez.internal.analysis.config.inputs.EZSourceDAL;
import com.ez.internal.analysis.config.inputs.EZSourceDBI;
import com.ez.internal.analysis.config.inputs.EZSourceDDName;
import com.ez.internal.analysis.config.inputs.EZSourceDatacom;
import com.ez.internal.analysis.config.inputs.EZSourceDataset;
import com.ez.internal.analysis.config.inputs.EZSourceExecProc;
import com.ez.internal.analysis.config.inputs.EZSourceFile;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDB;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBField;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDBSegment;
import com.ez.internal.analysis.config.inputs.EZSourceIMSDatabase;
import com.ez.internal.analysis.config.inputs.EZSourceInclude;
import com.ez.internal.analysis.config.inputs.EZSourceJclStep;
import com.ez.internal.analysis.config.inputs.EZSourceProgram;
import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.internal.analysis.config.inputs.EZSourceQueue;
import com.ez.internal.analysis.config.inputs.EZSourceQueueManager;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTable;
import com.ez.internal.analysis.config.inputs.EZSourceSQLTableField;
import com.ez.internal.analysis.config.inputs.EZSourceScreen;
import com.ez.internal.analysis.config.inputs.EZSourceVariable;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.id.EZSegment;
import com.ez.internal.utils.LogUtil;
import com.ez.internal.utils.MapFilter;
import com.ez.internal.utils.Pair;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.data.utils.IMSDBAccessType;
import com.ez.mainframe.data.utils.TextSelectionInFile;
import com.ez.mainframe.generator.EZObjectTypeGeneratorForMainframe;
import com.ez.mainframe.gui.properties.IMSFieldPropertiesNode;
import com.ez.mainframe.gui.properties.IMSSegmentPropertiesNode;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.mainframe.projects.info.IMFProjectHandler;
import com.ez.mainframe.projects.info.IMFRunnable;
import com.ez.workspace.model.segments.ControlmApplicationSg;
import com.ez.workspace.model.segments.ControlmJobSg;
import com.ez.workspace.model.segments.EZSourceAAUTOJobIDSg;
import com.ez.workspace.model.segments.EZSourceAdabasIDSg;
import com.ez.workspace.model.segments.EZSourceDALIDSg;
import com.ez.workspace.model.segments.EZSourceDBIIDSg;
import com.ez.workspace.model.segments.EZSourceDDCLElementIDSg;
import com.ez.workspace.model.segments.EZSourceDDNameIDSg;
import com.ez.workspace.model.segments.EZSourceDatacomTableIDSg;
import com.ez.workspace.model.segments.EZSourceDatasetIDSg;
import com.ez.workspace.model.segments.EZSourceExecProcIDSg;
import com.ez.workspace.model.segments.EZSourceFileIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSRecordIDSg;
import com.ez.workspace.model.segments.EZSourceIDMSSetIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBFieldIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDBSegmentIDSg;
import com.ez.workspace.model.segments.EZSourceIMSDatabaseIDSg;
import com.ez.workspace.model.segments.EZSourceIncludeIDSg;
import com.ez.workspace.model.segments.EZSourceJclStepIDSg;
import com.ez.workspace.model.segments.EZSourceJobIDSg;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;
import com.ez.workspace.model.segments.EZSourceProgramIDSg;
import com.ez.workspace.model.segments.EZSourceProgramTypeIDSg;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;
import com.ez.workspace.model.segments.EZSourceQueueIDSg;
import com.ez.workspace.model.segments.EZSourceQueueManagerIDSg;
import com.ez.workspace.model.segments.EZSourceSQLFieldTableIDSg;
import com.ez.workspace.model.segments.EZSourceSQLTableIDSg;
import com.ez.workspace.model.segments.EZSourceScreenIDSg;
import com.ez.workspace.model.segments.EZSourceTransactionIDSg;
import com.ez.workspace.model.segments.EZSourceVariableIDSg;
import com.ibm.ez.analysis.api.model.ApiInterface;
import com.ibm.ez.analysis.api.model.ApiTargetType;
import com.ibm.ez.analysis.api.model.CatalogAPISg;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.MultiStatus;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.SubMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 *  Common data and methods that are used by Views and Actions within the Usage Applications
 *
 */
public class Utils {
	public static final String COPYRIGHT = "\n\nCopyright notice placeholder\n\n";
	private static final Logger LOGGER = LoggerFactory.getLogger(Utils.class);
	public static final String NOT_AVAILABLE_LBL = "N/A";
	/**
	 * Every header title and every row value is followed by this separator, the last column
	 * included, so three columns give "a;b;c;" rather than "a;b;c".
	 */
	private static final String csvSeparator = ";";
	/**
	 * Static so the anonymous Runnable in exportInFile can set it. exportInFile resets it to false
	 * on each call, and it is read only after syncExec has returned.
	 */
	static boolean continueSave = false;

	/**
	 * The caller appends the numeric id to the trailing "= ". createNodeForProperties reads the
	 * six selected columns by position 0 to 5, so the select order must match the setter order
	 * there.
	 */
	private static final String IMSDB_DETAILS_QUERY = "select VERSION, RMNAME, PSNAME, PASSWD, FPINDEX, REMARKS from IMSDBInfo where DBId = ";
	/**
	 * Six columns read by index in the segment branch of createNodeForProperties: TYPE at 0
	 * through REMARKS at 5.
	 */
	private static final String IMS_SEGMENT_DETAILS_QUERY = "select TYPE,  EXTERNALNAME,  BYTES,  FREQ,   ENCODING, REMARKS from IMSDBSegments where SegmentId = ";
	/**
	 * Ten columns read by index in the field branch of createNodeForProperties. START and RELSTART
	 * sit at 4 and 5, and the first non-null of the two becomes the start value.
	 */
	private static final String IMS_FIELD_DETAILS_QUERY = "select EXTERNALNAME, TYPE, DATATYPE, BYTES, START, RELSTART, MAXOCCURS,  MAXBYTES,  CASENAME, REMARKS from IMSDBFields where FieldId = ";
	/**
	 * Joins a project name and a variable id in getKeyForVariable, so project "P1" and id 42 give
	 * "P1|42".
	 */
	public static final String KEY_SEPARATOR = "|";

	/**
	 * Returns "" for null and toString() for anything else. Callers can concatenate the result
	 * without a null check.
	 */
	public static String null2empty(Object o) {
		String s = "";
		if (o != null) {
			s = o.toString();
		}
		return s;
	}

	/**
	 * Adds one TextSelectionInFile to the set stored under "FILE". The set is created on the first
	 * call and stored again each time. The element is also marked "GOTOSOURCE" so views can offer
	 * navigation to the source.
	 */
	public static void setFileAttribute(ResultElement resultElement, String programTypeId, String programPath,
			Integer... positionInfos) {
		TextSelectionInFile infoSel = new TextSelectionInFile(programPath, programTypeId, positionInfos);
		@SuppressWarnings("unchecked")
		Set<TextSelectionInFile> infoSelSet = (Set<TextSelectionInFile>) resultElement.getProperty("FILE");
		if (infoSelSet == null) {
			infoSelSet = new HashSet<>();
		}
		infoSelSet.add(infoSel);
		resultElement.addProperty("FILE", infoSelSet);
		resultElement.addProperty("GOTOSOURCE", true);
	}

	/**
	 * Two layouts are possible. With a suffix map, one file is written per in-use entry type that
	 * has a suffix entry. Without one, a basic file goes to the given path, plus one file per
	 * additional stored-procedure record provider. Only files that exportInFile reports as written
	 * are added to files. All exports share one SubMonitor of 100 units.
	 */
	@SuppressWarnings("unchecked")
	protected static void exportResultsCSV(UsageDescriptorAdapter descriptor, String fileNamePath, List<String> files,
			IProgressMonitor pmonitor) {

		SubMonitor monitor = SubMonitor.convert(pmonitor, 100);
		Map<ResultElementType, Pair<String, List<ResultElementType>>> suffixes = descriptor.getCSVFileSuffixMap();

		CsvExportDescriptor csvExportDescriptor = descriptor.getCsvExportDescriptor();

		Map<ResultElementType, MapFilter<ColumnInfo, Object>> filterMap = csvExportDescriptor != null
				? csvExportDescriptor.getCsvFilterMap()
				: null;

		Map<ColumnInfo, CsvExportDescriptor.CsvHandler> csvHandlerMap = csvExportDescriptor != null
				? csvExportDescriptor.getHandlerMap()
				: null;

		// fileName keeps the original path for the basic export, while fileNamePath loses its
		// ".csv" ending so suffixes can be inserted. "out/report.csv" becomes the base
		// "out/report". A path that starts with ".csv" (pos 0) or has no ".csv" is left whole.
		String fileName = fileNamePath;
		int pos = fileNamePath.lastIndexOf(".csv");
		if (pos > 0) {
			fileNamePath = fileNamePath.substring(0, pos);
		}

		// check if we have more .csv files to generate
		if (suffixes != null) {
			// This list must be present in the state data whenever a suffix map exists, because
			// the loop iterates it directly. It holds ResultElementType names, which valueOfName
			// maps back to types.
			List<String> inUseEntryTypes = (List<String>) descriptor.getState().getData()
					.get("last executed entries, only in use entries");

			for (String name : inUseEntryTypes) {
				ResultElementType ret = ResultElementType.valueOfName(name);
				Pair<String, List<ResultElementType>> csvInfoPerEntry = suffixes.get(ret);

				MapFilter<ColumnInfo, Object> filter = filterMap != null ? filterMap.get(ret) : null;
				// Entry types with no suffix entry produce no file. For suffix "_pgm" on base
				// "out/report", the target is "out/report_pgm.csv".
				if (csvInfoPerEntry != null) {
					// in this case add suffix
					String suffix = csvInfoPerEntry.getFirst();
					List<ResultElementType> paramTypes = csvInfoPerEntry.getSecond();
					fileName = fileNamePath.concat(suffix).concat(".csv");
					File exportFile = new File(fileName);
					LOGGER.debug(new StringBuilder("exporting results for ").append(suffix).append(" in file: ")
							.append(fileName).toString());

					// Passes paramTypes so that exportInFile builds the columns from those types
					// instead of from every in-use entry.
					boolean status = exportInFile(descriptor, "RECORDSET",
							exportFile, null, paramTypes, filter, csvHandlerMap, monitor);
					if (status) {
						files.add(exportFile.getAbsolutePath());
					}
				}
			}
		} else {
			// in this case we have basic export without additional info
			LOGGER.debug(new StringBuilder("exporting basic results in file: ").append(fileName).toString());
			// Here fileName is still the untouched original path, ".csv" included.
			File exportFile = new File(fileName);
			MapFilter<ColumnInfo, Object> filter = filterMap != null ? filterMap.get("") : null;
			boolean status = exportInFile(descriptor, "RECORDSET", exportFile, null,
					null, filter, csvHandlerMap, monitor);
			if (status) {
				files.add(exportFile.getAbsolutePath());
			}
			// now generate csv for the results provided by the additional record providers
			Map<String, StoredProcDetail> map = descriptor.getAdditionalSpMap();
			// Each key is appended directly to the base path, so key "X" on "out/report" writes
			// "out/reportX.csv". Columns come only from that stored procedure's row header, and
			// the basic filter is reused.
			if (map != null) {
				for (String recordProviderKey : map.keySet()) {
					fileName = fileNamePath.concat(recordProviderKey).concat(".csv");
					exportFile = new File(fileName);
					StoredProcDetail spd = map.get(recordProviderKey);
					List<ColumnInfo> specificColumns = spd.getRowHeaderInfo().getColumnInfo();
					status = exportInFile(descriptor, recordProviderKey, exportFile, specificColumns, null, filter,
							csvHandlerMap, monitor);
					if (status) {
						files.add(exportFile.getAbsolutePath());
					}
				}
			}
		}
		// Marks the shared progress as complete after all files have been handled, whatever each
		// file's status.
		monitor.done();
	}

	/**
	 * Saves the given data from a single record provider from the analysis
	 * descriptor to the specified CSV file
	 *
	 * @param descriptor       the analysis descriptor containing the data
	 * @param recordProviderKey the key of the record provider to get the data from
	 * @param exportFile       file to export the data to
	 * @param specificColumns  the columns that are specific to a single spec, you
	 *                         may want to use this parameter if only one type of
	 *                         results are desired in the CSV
	 * @param monitor          progress monitor
	 * @return true on success, false otherwise
	 */
	@SuppressWarnings("unchecked")
	private static boolean exportInFile(UsageDescriptorAdapter descriptor, String recordProviderKey, File exportFile,
			List<ColumnInfo> specificColumns, List<ResultElementType> paramTypes,
			MapFilter<ColumnInfo, Object> filter, Map<ColumnInfo, CsvExportDescriptor.CsvHandler> csvHandlerMap,
			SubMonitor monitor) {
		// The result stays false unless the final rename of the temp file onto exportFile
		// succeeds.
		boolean exportStatus = false;

		continueSave = false;
		if (exportFile.exists()) {
			// The question dialog must be opened on the UI thread. syncExec blocks this thread
			// until the user answers, so continueSave is set before it is checked below.
			Display.getDefault().syncExec(new Runnable() {
				@Override
				public void run() {
					continueSave = MessageDialog.openQuestion(Display.getDefault().getActiveShell(),
							Messages.getString(Utils.class, "confirm.save.as"),
							Messages.getString(Utils.class, "confirm.dialog.question",
									new String[] { exportFile.toString() }));
				}
			});
		} else {
			continueSave = true;
		}
		// A declined overwrite returns false before anything is created, so the existing file is
		// left untouched.
		if (!continueSave) {
			return exportStatus;
		}

		BufferedWriter buffWriter = null;
		File tempFile = null;
		IActionContext state = descriptor.getState();
		Map<String, Object> data = state.getData();

		// Treated as empty when there is no provider for the key or it reports zero rows. The temp
		// file is still created and renamed, so the target ends up as an empty file and the status
		// is true.
		boolean rsIsEmpty = true;
		RecordsetProvider rsProvider = descriptor.getRecordsetProvider(recordProviderKey);
		if (rsProvider != null) {
			rsIsEmpty = rsProvider.getRowsCount() == 0;
		}
		String analysis = descriptor.getAnalysisType().getName();
		// The summary is wrapped in double quotes so that any ";" inside it stays in one CSV
		// field. A missing "fullSummary" produces the text "null" between the quotes.
		String summary = new StringBuilder("\"")
				.append((String) descriptor.getState().getData().get("fullSummary"))
				.append("\"").toString();
		boolean deleteTempFile = false;

		try {
			MyCallback callback = null;
			// Created next to the target so the final renameTo stays within one directory. The
			// target is not touched until every row has been written.
			tempFile = File.createTempFile("exportFile-", ".tmp", exportFile.getParentFile());
			buffWriter = new BufferedWriter(new FileWriter(tempFile));
			if (!rsIsEmpty) {
				// The task size equals the row count, because MyCallback reports one unit per
				// processed row.
				monitor.beginTask(Messages.getString(Utils.class, "export.csv.writeTask.name"),
						rsProvider.getRowsCount());
				// Header block: the analysis name, a date line using the pattern yyyy/MM/dd HH:mm,
				// the quoted summary, and a blank line. The header lines end with "\r\n", while
				// the title row and data rows end with "\n".
				buffWriter.write(analysis);
				buffWriter.write("\r\n");
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm");
				buffWriter.write(new StringBuilder(String.valueOf(Messages.getString(Utils.class, "csv.header.date")))
						.append(" ").append(sdf.format(new Date())).toString());
				buffWriter.write("\r\n");
				buffWriter.write(summary);
				buffWriter.write("\r\n");
				buffWriter.write("\r\n");
				StringBuilder rowStringBuilder = new StringBuilder();
				// calculate the keys first
				List<ColumnInfo> columns = new ArrayList<>();
				Set<ColumnInfo> columnsAlreadyAdded = new HashSet<>();
				Map<String, List<ColumnInfo>> csvInfo = descriptor.getCSVColumnInfo();
				String prjKey = ResultElementType.PROJECT_INFO.name();
				List<ColumnInfo> prjColumns = csvInfo.get(prjKey);
				addColums(prjColumns, rowStringBuilder, columns, columnsAlreadyAdded);

				// Columns come from one of three sources: every in-use entry type, the given
				// paramTypes, or the specific stored-procedure columns. Types without CSV column
				// info add nothing, because addColums ignores null lists.
				if (specificColumns == null) {
					if (paramTypes == null) {
						List<String> entries = (List<String>) data.get("last executed entries, only in use entries");
						for (String key : entries) {
							specificColumns = csvInfo.get(key);
							addColums(specificColumns, rowStringBuilder, columns, columnsAlreadyAdded);
						}
					} else {
						for (ResultElementType ret : paramTypes) {
							String key = ret.name();
							specificColumns = csvInfo.get(key);
							addColums(specificColumns, rowStringBuilder, columns, columnsAlreadyAdded);
						}
					}
				} else {
					// case for specific stored procedures
					addColums(specificColumns, rowStringBuilder, columns, columnsAlreadyAdded);
				}

				buffWriter.write(rowStringBuilder.toString());
				buffWriter.write("\n"); //$NON-NLS-1$
				callback = new MyCallback(buffWriter, columns, filter, csvHandlerMap, tempFile);
				// The provider calls processRow once per row. A false return (cancellation or a
				// write error) stops the load early.
				rsProvider.load(callback, monitor);
				// The callback raises this flag only when a row write failed.
				deleteTempFile = callback.shouldDeleteTempfile();
			}
		} catch (IOException e) {
			LOGGER.error(new StringBuilder("Failed to write to CSV export file.")
					.append((tempFile != null ? tempFile : exportFile).getAbsolutePath()).toString(), e);
			LogUtil.displayErrorMessage(e, Messages.getString(Utils.class, "export.csv.write.error.msg"),
					Activator.getDefault(), false);
			deleteTempFile = true;
		} finally {
			// Closing flushes the buffered rows. A close failure is only shown as a warning, and
			// deleteTempFile is not set, so the temp file is still renamed onto the target.
			if (buffWriter != null) {
				try {
					buffWriter.close();
				} catch (IOException e) {
					LOGGER.warn(new StringBuilder("Failed to close CSV export file ").append(tempFile.getAbsolutePath()).toString(), e);
					MultiStatus warningStatus = LogUtil.getServiceInfo(e, IStatus.WARNING,
							Messages.getString(Utils.class, "export.csv.close.warn.msg"),
							Activator.getDefault().getBundle());
					LogUtil.displayErrorMessage(warningStatus, false);
				}
			}
			// the temporary file is missing if it could not be created
			if (tempFile != null) {
				// On cancellation or a flagged failure the temp file is discarded, and any earlier
				// export at the target path stays as it was.
				if (monitor.isCanceled() || deleteTempFile) {
					tempFile.delete();
				} else {
					// The target is deleted first because File.renameTo may refuse to replace an
					// existing file on some platforms.
					if (exportFile.exists()) {
						exportFile.delete();
					}
					// Only a successful rename makes the method return true. Otherwise the temp
					// file is removed and the user is shown the target path.
					if (tempFile.renameTo(exportFile)) {
						exportStatus = true;
					} else {
						tempFile.delete();
						LOGGER.error(new StringBuilder("Failed to overwrite CSV export file ").append(exportFile.getAbsolutePath()).toString());
						LogUtil.displayErrorMessage(null, Messages.getString(Utils.class,
								"export.csv.overwrite.error.msg", new String[] { exportFile.getAbsolutePath() }),
								Activator.getDefault(), false);
					}
				}
			}
		}
		return exportStatus;
	}

	/**
	 * Adds each column not yet seen to columns, and its description plus ";" to the title row. A
	 * null list is skipped, so a type without CSV column info adds no titles.
	 */
	private static void addColums(List<ColumnInfo> localColumns, StringBuilder rowStringBuilder,
			List<ColumnInfo> columns, Set<ColumnInfo> columnsAlreadyAdded) {
		if (localColumns == null) {
			return;
		}
		for (ColumnInfo cInfo : localColumns) {
			if (!columnsAlreadyAdded.contains(cInfo)) {
				columns.add(cInfo);
				String cDescr = cInfo.getDescription();
				rowStringBuilder.append(cDescr);
				rowStringBuilder.append(csvSeparator);
				columnsAlreadyAdded.add(cInfo);
			}
		}
	}

	/**
	 * Creates (or returns the already computed) input type applicable for the
	 * given result element
	 * 
	 * @param resultElement the result element
	 * @param pi            the project the result element belongs to
	 * @return the applicable input type, or null if none can be created
	 */
	public static EZObjectType createApplicableInputType(ResultElement resultElement, ProjectInfo pi) {
		// A value already cached on the element is returned as is, so the switch below runs at
		// most once per element that yields an input. The cases that end with property null cache
		// nothing, so a later call tries again. Each case sets property (the input object),
		// usually segment (the entity's main segment), and sometimes temporarEntity (extra
		// segments appended after the main one).
		Object property = (EZObjectType) resultElement.getProperty("APPLICABLE_INPUT"); //$NON-NLS-1$
		// check if we have already computed input type
		if (property != null)
			return (EZObjectType) property;

		// the entity segment for MainframeResource object types
		Object segment = null;
		// temporary entity - used when resource is compound, and applicable input type
		// is MainframeResource
		EZEntityID temporarEntity = null;

		switch (resultElement.getType()) {
		case SQL_TABLE:
			// The SQL table name and id are copied onto the input so that consumers can read them
			// without going back to the result element.
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(1,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceSQLTableIDSg(resultElement.getDisplayName());
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			String key2 = DatabaseMetadata.SQL_TABLE_NAME.getName();
			((EZObjectType) property).addProperty(key2, resultElement.getProperty(key2));
			key2 = DatabaseMetadata.SQL_TABLE_ID.getName();
			((EZObjectType) property).addProperty(key2, resultElement.getProperty(key2));
			break;
		case DATACOM:
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(182,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceDatacomTableIDSg(resultElement.getDisplayName());
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;

		// TPMSX_ID and PRG_TYPE_ID must be present because both are unboxed here. Program type 1
		// yields a screen input. Any other type yields a DDCL element input built with element
		// type 14. If the generator returns null, the segment stays null and the method returns
		// null.
		case TPMSX:
			Integer screenID = (Integer) resultElement.getProperty(DatabaseMetadata.TPMSX_ID.getName());
			Integer prgTypeID = (Integer) resultElement.getProperty(DatabaseMetadata.PRG_TYPE_ID.getName());
			String screenName = resultElement.getDisplayName();

			if (prgTypeID.intValue() == 1) {

				property = new EZSourceScreen();
				segment = new EZSourceScreenIDSg(screenID, screenName, 101, null);
			} else {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
						.createInstance(14, "EZ_OBJECT_TYPE_FOR_DDCL_ELEMENT");
				if (property != null)
					segment = new EZSourceDDCLElementIDSg(screenName, 14, screenID);
			}
			break;

		// The DDCL element input from makeDDCLInput is taken first. For an IDMSX key whose element
		// type is 3 or 10, only the input object is replaced: it is generated from 75 or 76, and a
		// temporary entity with an IDMS record or set segment is added. The DDCL element segment
		// is kept as the main segment. Other element types keep the DDCL input unchanged.
		case IDMSX_SCHEMA:
		case IDMSX_SUBSCHEMA:
		case DDCL_ELEMENT_NAME:
		case DDCL_ELEMENT:
		case DDCL_ELEMENT_FILE_NAME:
			Pair<EZObjectType, EZSegment> p = makeDDCLInput(resultElement);
			if (p != null) {
				property = p.getFirst();
				segment = p.getSecond();
			}
			Boolean isIDMSX = (Boolean) resultElement.getProperty("Is IDMSX Key");
			if (isIDMSX != null && isIDMSX) {
				Integer ddclElementTypeId = (Integer) resultElement.getProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
				if (ddclElementTypeId != null) {
					switch (ddclElementTypeId) {
					case 3:
						// prepare the temporary entity
						temporarEntity = new EZEntityID();
						temporarEntity.addSegment(new EZSourceIDMSRecordIDSg(resultElement.getDisplayName()));
						// create MainframeResource of IDMSRecord type
						property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
								.createInstance(75);
						break;

					case 10:
						// prepare the temporary entity
						temporarEntity = new EZEntityID();
						temporarEntity.addSegment(new EZSourceIDMSSetIDSg(resultElement.getDisplayName()));
						// create MainframeResource of IDMSSet type
						property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
								.createInstance(76);
						break;
					default:
						break;
					}
				}
			}

			break;

		// "Resource Type" must be set. Value 10 becomes 76 and value 3 becomes 75, and each adds a
		// DDCL element segment (name, original type, DDCL id) as a temporary entity. For value 3
		// the entity reads: project, IDMS record segment, DDCL element segment. Any other value is
		// passed to createInstance as is, and no segment is made for it.
		case IDMS_SET:
		case IDMS_RECORD:
			Integer resourceTypeId = (Integer) resultElement.getProperty("Resource Type");
			if (resourceTypeId.intValue() == 10) {
				temporarEntity = new EZEntityID();
				Integer ddclElementId = (Integer) resultElement.getProperty(DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName());
				temporarEntity.addSegment(new EZSourceDDCLElementIDSg(resultElement.getDisplayName(),
						10, ddclElementId));
				resourceTypeId = 76;
			} else if (resourceTypeId.intValue() == 3) {
				temporarEntity = new EZEntityID();
				Integer ddclElementId = (Integer) resultElement.getProperty(DatabaseMetadata.SET_OR_RECORD_IN_DDCL_ID.getName());
				temporarEntity.addSegment(new EZSourceDDCLElementIDSg(resultElement.getDisplayName(),
						3, ddclElementId));
				resourceTypeId = 75;
			}

			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(resourceTypeId);

			if (resourceTypeId.equals(75)) {
				segment = new EZSourceIDMSRecordIDSg(resultElement.getDisplayName());
				((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			} else if (resourceTypeId.equals(76)) {
				segment = new EZSourceIDMSSetIDSg(resultElement.getDisplayName());
				((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			}
			break;

		// The physical-file attribute is copied only when it exists. processInputs later uses its
		// presence to choose FILE over LOGICAL_NAME for this input.
		case FILE:

			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(9,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceFileIDSg(resultElement.getDisplayName(), 9);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			if (resultElement.getProperty("isPhysicalFile attribute") != null) {
				((EZObjectType) property).addProperty("isPhysicalFile attribute",
						resultElement.getProperty("isPhysicalFile attribute"));
			}
			break;
		// A positive "Program Type Id" picks the generated program input, together with a segment
		// from makeProgramSegment. A missing, zero or negative id falls back to a DDCL element
		// input, which may be null.
		case PROGRAM:
		case SCL_PROCEDURE:
		case ASSEMBLER_CSECT:
		case ASSEMBLER_ENTRY:
		case COBOL_OR_DDCL:
			Integer programTypeId = (Integer) resultElement.getProperty("Program Type Id");
			if (programTypeId != null && programTypeId.intValue() > 0) {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(programTypeId);
				segment = makeProgramSegment((EZObjectType) property, resultElement);
				((EZObjectType) property).addProperty("is program scl having procedure's information",
						resultElement.getProperty("is program scl having procedure's information")); //$NON-NLS-1$
			} else {
				p = makeDDCLInput(resultElement);
				if (p != null) {
					property = p.getFirst();
					segment = p.getSecond();
				}
			}
			break;
		// The project input sets its own entity, which holds only the project segment. segment
		// stays null, so the shared block at the end does not replace that entity.
		case PROJECT_INFO:
			property = new EZSourceProjectInputType();
			EZEntityID entity = new EZEntityID();
			((EZObjectType) property).setEntID(entity);
			entity.addSegment(new EZSourceProjectIDSg(pi));
			((EZObjectType) property).setName(pi.getName());
			((EZObjectType) property).addProperty("PROJECT_INFO", pi);
			((EZObjectType) property).setContext(AnalysisBrowserContext.class);
			break;
		// The program segment becomes the main segment, and the variable segment plus the program
		// type segment follow it. The final entity reads: project, program, variable, program
		// type. VAR_ID must be present. A missing level or start row becomes the text "null"
		// through String.valueOf, while a missing ancestor, program reference or father stays
		// null.
		case VARIABLE:
			property = new EZSourceVariable();
			segment = makeProgramSegment((EZObjectType) property, resultElement);

			// create the sg
			Integer level = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_iLevel.getName());
			Integer varID = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_ID.getName());
			String isField = (String) resultElement.getProperty(DatabaseMetadata.VAR_IsField.getName());
			String isFiller = (String) resultElement.getProperty(DatabaseMetadata.VAR_IsFiller.getName());
			Integer varStartRow = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_START_ROW.getName());
			String pic = (String) resultElement.getProperty(DatabaseMetadata.VAR_PIC.getName());
			Integer father = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_Father.getName());
			Integer ancestor = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_ANCESTOR.getName());
			String type = (String) resultElement.getProperty(DatabaseMetadata.VAR_TYPE_ID.getName());
			Integer prgRefId = (Integer) resultElement.getProperty(DatabaseMetadata.VAR_PRG_REF_ID.getName());
			EZSourceVariableIDSg varSeg = new EZSourceVariableIDSg(resultElement.getName(), varID.toString(),
					String.valueOf(level), isField, isFiller, String.valueOf(varStartRow), pic, type,
					ancestor != null ? ancestor.toString() : null, prgRefId != null ? prgRefId.toString() : null,
					father != null ? father.toString() : null);
			((EZObjectType) property).addProperty("mainframe resource id sg", varSeg);

			// prepare the temporary entity
			temporarEntity = new EZEntityID();
			temporarEntity.addSegment(varSeg);
			temporarEntity.addSegment(makeProgramTypeIDSegment(resultElement));
			break;
		// Entity order: project, include segment, then the program type segment from the temporary
		// entity. The "include is not on disk" value is copied as is, even when it is null.
		case INCLUDE:
			Integer pathID = (Integer) resultElement.getProperty(DatabaseMetadata.INCLUDE_RESOURCE_PATH_ID.getName());
			property = new EZSourceInclude();
			((EZObjectType) property).addProperty("include is not on disk",
					resultElement.getProperty("include is not on disk"));

			// prepare the temporary entity
			temporarEntity = new EZEntityID();
			temporarEntity.addSegment(makeProgramTypeIDSegment(resultElement));
			segment = new EZSourceIncludeIDSg(resultElement.getDisplayName(), pathID);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		case DATASET:
			Integer dsId = (Integer) resultElement.getProperty(DatabaseMetadata.DATASET_ID.getName());
			// A dataset with an id is a normal dataset, and the FCT flag is false. With no id, the
			// name "UNKNOWN" (in any case) yields no input. Any other name yields a dataset with a
			// null id, flagged as coming from the File Control Table. DATASET_NAME must be present
			// for this test.
			Boolean isCICS = !((String) resultElement.getProperty(DatabaseMetadata.DATASET_NAME.getName())).equalsIgnoreCase("UNKNOWN") && dsId == null;
			if (dsId == null && !isCICS) {
				break;
			}
			String dsName = (String) resultElement.getProperty(DatabaseMetadata.DATASET_NAME.getName());
			String dsMembrerName = (String) resultElement.getProperty(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
			property = new EZSourceDataset();
			String ddName = (String) resultElement.getProperty(DatabaseMetadata.DD_NAME.getName());
			EZSourceDataset.setLIBProperty((EZObjectType) property, ddName);
			((EZObjectType) property).setName(dsName);
			Integer genNumber = (Integer) resultElement.getProperty(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
			// The segment is marked incomplete, and the DD name is stored as the LIB property of
			// the dataset input.
			segment = new EZSourceDatasetIDSg(dsName, dsId, dsMembrerName, genNumber);
			((EZSegment) segment).setIncompleteSegment(true);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			((EZObjectType) property).addProperty("dataset from File Control Table, FCT", isCICS);
			break;
		// JOB_ID must be present because it is unboxed. The mainframe node, when present, supplies
		// the job path to both the input and the segment. Entity order: project, job segment,
		// AAUTO job segment.
		case JCL_JOB:
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(22);
			String jobName = (String) resultElement.getProperty(DatabaseMetadata.JOB_NAME.getName());
			Integer jobId = (Integer) resultElement.getProperty(DatabaseMetadata.JOB_ID.getName());
			String memberName = (String) resultElement.getProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName());
			Integer ca7jobId = (Integer) resultElement.getProperty(DatabaseMetadata.CA7_JOB_ID.getName());
			String ca7JobName = (String) resultElement.getProperty(DatabaseMetadata.CA7_JOB_NAME.getName());
			segment = new EZSourceJobIDSg(jobName, jobId.intValue(), Integer.valueOf(22), memberName, ca7JobName,
					ca7jobId);
			// prepare the temporary entity
			temporarEntity = new EZEntityID();
			temporarEntity.addSegment(new EZSourceAAUTOJobIDSg(jobName, null));
			MainframeSourceNode node = (MainframeSourceNode) resultElement.getProperty("Node_Mainframe");
			if (node != null) {
				String jobPath = node.getPath();
				((EZObjectType) property).addProperty("job_path", jobPath);
				((EZSegment) segment).setPath(jobPath);
			}
			break;

		// The first matching case decides the input. A positive program type gives a program input
		// named after the program. A step that executes a procedure gives a procedure input.
		// Anything else gives a plain step input. The first two record the step name under
		// "stepInJCL executing pgm or proc", which processInputs reads back as a JCL_STEP input.
		case JCL_STEP: {
			Integer stepProgramTypeId = (Integer) resultElement.getProperty("Program Type Id");
			if (stepProgramTypeId != null && stepProgramTypeId.intValue() > 0) {
				// the step executes a program
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
						.createInstance(stepProgramTypeId);
				segment = makeProgramSegment((EZObjectType) property, resultElement);
				((EZObjectType) property).setName(((EZSourceProgramIDSg) segment).getProgramName());
				((EZObjectType) property).addProperty("stepInJCL executing pgm or proc", resultElement.getName());
			} else if (resultElement.getProperty(DatabaseMetadata.PROC_EXEC_IN_STEP.getName()) != null) {
				// the step executes a procedure
				property = new EZSourceExecProc();
				String procName = (String) resultElement.getProperty(DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
				((EZObjectType) property).setName(procName);
				segment = new EZSourceExecProcIDSg(procName);
				((EZObjectType) property).addProperty("stepInJCL executing pgm or proc", resultElement.getName());
			} else {
				property = new EZSourceJclStep();
				segment = new EZSourceJclStepIDSg(resultElement.getName());
			}
			break;
		}
		// No name is set here, so the shared block names the input after the result element.
		case JCL_PROCEDURE: {
			property = new EZSourceExecProc();
			String procName = (String) resultElement.getProperty(DatabaseMetadata.PROC_EXEC_IN_STEP.getName());
			segment = new EZSourceExecProcIDSg(procName);
			break;
		}
		// An "N/A" display name yields no input. The method then returns null and caches nothing.
		case DDNAME: {
			if (resultElement.getDisplayName().equalsIgnoreCase(NOT_AVAILABLE_LBL)) {
				break;
			}
			property = new EZSourceDDName();
			String ddNameValue = resultElement.getDisplayName();
			segment = new EZSourceDDNameIDSg(ddNameValue);
			break;
		}
		// A logical name is built like a file, but it records its display name as the logical file
		// attribute and has no physical-file attribute. processInputs therefore files it under
		// LOGICAL_NAME.
		case LOGICAL_NAME:
			if (resultElement.getDisplayName().equalsIgnoreCase(NOT_AVAILABLE_LBL)) {
				break;
			}
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(9,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceFileIDSg(resultElement.getDisplayName(), 9);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			((EZObjectType) property).addProperty("logical file attribute", resultElement.getDisplayName());
			break;
		case IMSDB_TERMINAL: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(18,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			Integer imstype = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_TERMINAL_OR_DATABASE.getName());
			segment = new EZSourceIMSDBIDSg(resultElement.getDisplayName(), imstype);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		}
		// Every IMS database kind gets the same input type. The access type and database id are
		// kept as properties, and processInputs reads "IMSDB_DATABASE_TYPE" back to separate
		// logical databases from the others.
		case IMSDB_DATABASE:
		case IMSDB_FULL_FUNCTION:
		case IMSDB_FAST_PATH:
		case IMSDB_FILE_ACCESS:
		case IMSDB_LOGICAL:
		case IMSDB_NOT_AVAILABLE: {
			String dbName = resultElement.getName();
			Integer dbid = (Integer) resultElement.getProperty(DatabaseMetadata.IMS_DB_ID.getName());
			Integer dbtype = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_ACCESS_TYPE.getName());
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(18,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			((EZObjectType) property).addProperty("IMSDB_DATABASE_TYPE", dbtype);
			((EZObjectType) property).addProperty("IMSDB_DATABASE_ID", dbid);
			((EZObjectType) property).setName(dbName);
			segment = new EZSourceIMSDatabaseIDSg(dbName);
			break;
		}
		// CTRLM_JOB_ID is read as a String and parsed with Integer.valueOf, so it must hold
		// digits. A non-empty JCL job id produces a job input with a JCL job segment as the
		// temporary entity. Otherwise the input is a Control-M resource. In both cases the main
		// segment is the ControlmJobSg.
		case CTRLM_JOB: {
			String keyJobId = DatabaseMetadata.CTRLM_JOB_ID.getName();
			String jobGenId = (String) resultElement.getProperty(keyJobId);
			String keyJclJobId = DatabaseMetadata.JCL_JOB_ID.getName();
			String jclJobId = (String) resultElement.getProperty(keyJclJobId);
			String keyJclJobName = DatabaseMetadata.JCL_JOB_NAME.getName();
			String jclJobName = (String) resultElement.getProperty(keyJclJobName);
			String keyCtrlmJobMemberName = DatabaseMetadata.CTRLM_JOB_MEMBER_NAME.getName();
			String ctrlmJobMemberName = (String) resultElement.getProperty(keyCtrlmJobMemberName);
			if (jclJobId != null && !jclJobId.isEmpty()) {
				// the Control-M job has an associated JCL job
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(22);
				boolean deleted = false;
				EZSourceJobIDSg jclJobSg = new EZSourceJobIDSg(jclJobName, jclJobId, 22, ctrlmJobMemberName, deleted);
				temporarEntity = new EZEntityID();
				temporarEntity.addSegment(jclJobSg);
			} else {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(224,
						"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			}
			String key = DatabaseMetadata.CTRLM_JOB.getName();
			String tableJob = (String) resultElement.getProperty(key);
			((EZObjectType) property).addProperty(key, tableJob);
			key = DatabaseMetadata.CTRLM_APPLICATION.getName();
			String tableApp = (String) resultElement.getProperty(key);
			((EZObjectType) property).addProperty(key, tableApp);
			key = DatabaseMetadata.CTRLM_FOLDER.getName();
			String tableFolder = (String) resultElement.getProperty(key);
			((EZObjectType) property).addProperty(key, tableFolder);
			segment = new ControlmJobSg(Integer.valueOf(jobGenId), resultElement.getDisplayName(), tableApp,
					tableFolder, ctrlmJobMemberName, null, null);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		}
		// The application name is both a property of the input and the only content of its
		// segment. processInputs reads it back from that segment.
		case CTRLM_APPLICATION: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(5224,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			String applicationName = DatabaseMetadata.CTRLM_APPLICATION.getName();
			String tableApplication = (String) resultElement.getProperty(applicationName);
			((EZObjectType) property).addProperty(applicationName, tableApplication);
			segment = new ControlmApplicationSg(tableApplication);
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		}
		case MQ_MANAGER:
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(79,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceQueueManagerIDSg(resultElement.getDisplayName());
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		case MQ_QUEUE:
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(81,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceQueueIDSg(resultElement.getDisplayName());
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		// For all three Adabas kinds, an "adabasNotAvailable" property suppresses the input. The
		// view, database or file details set on the segment here are what processInputs later
		// reads to build the Adabas patterns.
		case ADABAS_VIEW:
			if (resultElement.getProperty("adabasNotAvailable") == null) {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(62,
						"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
				segment = new EZSourceAdabasIDSg(resultElement.getDisplayName());
				((EZSourceAdabasIDSg) segment)
						.setViewName((String) resultElement.getProperty(DatabaseMetadata.ADABAS_VIEW.getName()));
			}
			break;
		case ADABAS_DB:
			if (resultElement.getProperty("adabasNotAvailable") == null) {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(194,
						"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
				segment = new EZSourceAdabasIDSg(resultElement.getDisplayName());
				((EZSourceAdabasIDSg) segment)
						.setDbName((String) resultElement.getProperty(DatabaseMetadata.ADABAS_DB.getName()));
			}
			break;
		case ADABAS_FILE:
			if (resultElement.getProperty("adabasNotAvailable") == null) {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(56,
						"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
				segment = new EZSourceAdabasIDSg(resultElement.getDisplayName());
				((EZSegment) segment)
						.setNumber((Integer) resultElement.getProperty(DatabaseMetadata.ADABAS_FILE_ID.getName()));
				((EZSourceAdabasIDSg) segment)
						.setFileName((String) resultElement.getProperty(DatabaseMetadata.ADABAS_FILE.getName()));
				((EZSourceAdabasIDSg) segment)
						.setDbName((String) resultElement.getProperty(DatabaseMetadata.ADABAS_DB.getName()));
			}
			break;
		// RESOURCE_OCCURID must be present because it is unboxed for setVirtual.
		case DAL: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(189,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			segment = new EZSourceDALIDSg(resultElement.getDisplayName());
			Integer occID = (Integer) resultElement.getProperty(DatabaseMetadata.RESOURCE_OCCURID.getName());
			((EZSourceDALIDSg) segment).setVirtual(occID.intValue());
			break;
		}
		case DBI_TABLE: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(190,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			Integer dbiID = (Integer) resultElement.getProperty(DatabaseMetadata.RESOURCE_ID.getName());
			segment = new EZSourceDBIIDSg(dbiID, resultElement.getDisplayName());
			break;
		}
		// The table name, field id, field name and table id are all copied onto the input, and the
		// segment combines the display name, field id and table name.
		case SQL_FIELD_TABLE: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(187,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			String tnKey = DatabaseMetadata.SQL_TABLE_NAME.getName();
			String tableName = (String) resultElement.getProperty(tnKey);
			((EZObjectType) property).addProperty(tnKey, tableName);
			String key = DatabaseMetadata.SQL_TABLE_FIELD_ID.getName();
			Integer fieldId = (Integer) resultElement.getProperty(key);
			((EZObjectType) property).addProperty(key, fieldId);
			segment = new EZSourceSQLFieldTableIDSg(resultElement.getDisplayName(), fieldId, tableName);
			key = DatabaseMetadata.SQL_TABLE_FIELD_NAME.getName();
			((EZObjectType) property).addProperty(key, resultElement.getProperty(key));
			key = DatabaseMetadata.SQL_TABLE_ID.getName();
			((EZObjectType) property).addProperty(key, resultElement.getProperty(key));
			((EZObjectType) property).addProperty("mainframe resource id sg", segment);
			break;
		}
		// The logical-segment flag follows IMSDB_SEG_SOURCE_ID when that key exists. A source id
		// above 0 sets the flag even for IMSDB_SEGMENT, while a value of 0 leaves it unset even
		// for IMSDB_LOGICAL_SEGMENT. Only when the key is absent does the element type decide.
		case IMSDB_SEGMENT:
		case IMSDB_LOGICAL_SEGMENT: {
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(209,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			String dbKey = DatabaseMetadata.IMS_DB_NAME.getName();
			String dbName = (String) resultElement.getProperty(dbKey);
			segment = new EZSourceIMSDBSegmentIDSg(resultElement.getDisplayName(), dbName);
			Integer sid = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
			if (sid != null) {
				((EZSourceIMSDBSegmentIDSg) segment).setSegmentID(sid);
			}
			if (resultElement.hasProperty(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName())) {
				// a segment with a source segment is a logical one
				Integer sourceSgId = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());
				if (sourceSgId != null && sourceSgId.intValue() > 0) {
					((EZObjectType) property).addProperty("LOGICAL_SEGMENT_TYPE", true);
				}
			} else if (resultElement.getType().equals(ResultElementType.IMSDB_LOGICAL_SEGMENT)) {
				((EZObjectType) property).addProperty("LOGICAL_SEGMENT_TYPE", true);
			}
			break;
		}
		// "N/A" fields yield no input. The logical-context flag is copied only when true, and
		// processInputs uses it to choose the logical or physical segment and database keys.
		case IMSDB_FIELD:
		case IMSDB_SEARCH_FIELD: {
			if (resultElement.getDisplayName().equalsIgnoreCase(NOT_AVAILABLE_LBL)) {
				break;
			}
			property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(210,
					"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
			String fieldName = resultElement.getName();
			String dbName = (String) resultElement.getProperty(DatabaseMetadata.IMS_DB_NAME.getName());
			String segName = (String) resultElement.getProperty(DatabaseMetadata.IMSDB_SEGMENT_NAME.getName());
			segment = new EZSourceIMSDBFieldIDSg(resultElement.getDisplayName(), segName, dbName);
			if (resultElement.getProperty("IS_LOGICAL_CONTEXT") != null
					&& (Boolean) resultElement.getProperty("IS_LOGICAL_CONTEXT")) {
				((EZObjectType) property).addProperty("IS_LOGICAL_CONTEXT", Boolean.TRUE);
			}
			Integer fid = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_FIELD_ID.getName());
			if (fid != null) {
				((EZSourceIMSDBFieldIDSg) segment).setFieldID(fid);
			}
			((EZObjectType) property).setName(fieldName);
			break;
		}
		case CATALOG_TARGET: {
			// Three outcomes. An IMS transaction builds its complete entity here. A program target
			// with a positive type id writes "Program Type Id" and PRG_ID onto the result element,
			// because makeProgramSegment reads them from there. Any other target type leaves
			// property null, so no input is returned.
			Integer id = (Integer) resultElement.getProperty(DatabaseMetadata.CATALOG_TARGET_ID.getName());
			String tgType = (String) resultElement.getProperty(DatabaseMetadata.CATALOG_TARGET_TYPE.getName());
			String targetName = (String) resultElement.getProperty(DatabaseMetadata.CATALOG_TARGET_NAME.getName());
			// IMS transactions set their entity directly with project, transaction and node
			// segments and no segment variable, so the shared block below does not replace it.
			if (ApiTargetType.IMS_TRANSACTION.name().equals(tgType)) {
				property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator().createInstance(20,
						"EZ_OBJECT_TYPE_FOR_MAINFRAME_RESOURCE");
				resultElement.getName();
				((EZObjectType) property).setName(targetName);
				EZEntityID entityId = new EZEntityID();
				entityId.addSegment(new EZSourceProjectIDSg(pi));
				EZSourceTransactionIDSg trSg = new EZSourceTransactionIDSg(targetName);
				trSg.setTransactionType(20);
				entityId.addSegment(trSg);
				EZSourceMainframeNodeIdSg sg = new EZSourceMainframeNodeIdSg(resultElement.getProperty("Node_Mainframe"));
				entityId.addSegment(sg);
				((EZObjectType) property).setEntID(entityId);
			} else if (ApiTargetType.PROGRAM.name().equals(tgType)) {
				String targetPath = null;
				Integer targetProgramTypeId = (Integer) resultElement
						.getProperty(DatabaseMetadata.CATALOG_TARGET_TYPE_ID.getName());
				if (targetProgramTypeId != null && targetProgramTypeId.intValue() > 0) {
					resultElement.addProperty("Program Type Id", targetProgramTypeId);
					resultElement.addProperty(DatabaseMetadata.PRG_ID.getName(), id);
					targetPath = (String) resultElement.getProperty(DatabaseMetadata.PRG_PATH.getName());
					String ancestorName = (String) resultElement.getProperty("Ancestor Name");
					Integer ancestorId = (Integer) resultElement.getProperty("Ancestor Id");
					property = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
							.createInstance(targetProgramTypeId);
					segment = makeProgramSegment((EZObjectType) property, resultElement);
				}
				// Runs whether or not a program input was made, so the properties viewer gets set
				// up even for a non-positive type id, as long as the program type string is known.
				String programType = ProgramUtils.getProgramTypeAsString(resultElement);
				if (programType != null) {
					ProgramUtils.setPropertiesViewer(resultElement, targetName, targetPath, programType);
				}
			}
			break;
		}
		default:
			break;
		}

		// Shared finish. A missing name defaults to the element name. Where a segment exists, the
		// entity becomes project segment, main segment, then any temporary entity segments. The
		// input is then cached on the element.
		if (property != null) {
			if (((EZObjectType) property).getName() == null) {
				((EZObjectType) property).setName(resultElement.getName());
			}
			if (segment != null) {
				EZEntityID entityId = new EZEntityID();
				entityId.addSegment(new EZSourceProjectIDSg(pi));
				entityId.addSegment((EZSegment) segment);

				// if the input type is compound, then we add the temporary entity iff we
				// already have it
				if (temporarEntity != null) {
					entityId.addEntitySegments(temporarEntity);
				}
				((EZObjectType) property).setEntID(entityId);
			}

			resultElement.addProperty("APPLICABLE_INPUT", property);
		}
		return (EZObjectType) property;

	}

	/**
	 * Returns null when the DDCL element type or id is missing, or when the generator has no input
	 * for that type. Otherwise it returns the input paired with a DDCL element segment built from
	 * the name, type and id.
	 */
	private static Pair<EZObjectType, EZSegment> makeDDCLInput(ResultElement resultElement) {
		EZObjectType inputType = null;
		EZSourceDDCLElementIDSg resourceSg = null;
		Integer ddclElementTypeId = (Integer) resultElement.getProperty(DatabaseMetadata.DDCL_ELEM_TYPE_ID.getName());
		Integer ddclElementID = (Integer) resultElement.getProperty(DatabaseMetadata.DDCL_ELEM_ID.getName());
		if (ddclElementTypeId == null || ddclElementID == null) {
			return null;
		}

		inputType = (EZObjectType) EZObjectTypeGeneratorForMainframe.getInstanceGenerator()
				.createInstance(ddclElementTypeId, "EZ_OBJECT_TYPE_FOR_DDCL_ELEMENT");
		if (inputType != null) {
			String name = (String) resultElement.getProperty(DatabaseMetadata.DDCL_ELEM_NAME.getName());
			resourceSg = new EZSourceDDCLElementIDSg(name, ddclElementTypeId, ddclElementID);
		} else {
			return null;
		}

		return new Pair<>(inputType, resourceSg);
	}

	/**
	 * Creates a segment that contains the program type ID of the result element
	 * 
	 * @param resultElement the result element
	 * @return a segment holding the program type ID
	 */
	private static EZSourceProgramTypeIDSg makeProgramTypeIDSegment(ResultElement resultElement) {
		// A missing id is passed on as null.
		Integer programTypeId = (Integer) resultElement.getProperty("Program Type Id");
		return new EZSourceProgramTypeIDSg(programTypeId);
	}

	/**
	 * Creates a segment that contains the name, id and type ID for a Program; if
	 * the program has an ancestor, the details of the ancestor program are added
	 * to the segment
	 * 
	 * @param inpType       the input object
	 * @param resultElement the result element
	 * @return a segment that contains the program details
	 */
	public static EZSourceProgramIDSg makeProgramSegment(EZObjectType inpType, ResultElement resultElement) {
		// "Program name" takes priority over the element name.
		Integer programId = (Integer) resultElement.getProperty(DatabaseMetadata.PRG_ID.getName());
		Integer programTypeId = (Integer) resultElement.getProperty("Program Type Id");
		String prgName = (String) resultElement.getProperty("Program name");
		if (prgName == null) {
			prgName = resultElement.getName();
		}
		// occur means that the program has a path, i.e. it exists physically
		String programPath = (String) resultElement.getProperty(DatabaseMetadata.PRG_PATH.getName());
		// Three states: no path leaves occur null and adds no "program_path"; an empty path gives
		// false; a non-empty path gives true. "program occur" is always set, even to null.
		Boolean occur = null; // stays null when there is no path at all

		if (programPath != null) {
			// program occurs if path is not empty
			occur = !programPath.isEmpty();
			inpType.addProperty("program_path", programPath);
		}
		inpType.addProperty("program occur", occur);
		EZSourceProgramIDSg prgSg = new EZSourceProgramIDSg(prgName, programId, programTypeId, occur);
		prgSg.setPath(programPath);

		// Ancestor details are added only for a non-empty ancestor name. The ancestor id is copied
		// as found, possibly null.
		String ancestorName = (String) resultElement.getProperty("Ancestor Name");
		if (ancestorName != null && !ancestorName.isEmpty()) {
			// add the ancestor details
			prgSg.setAncestorName(ancestorName);
			Integer ancestorId = (Integer) resultElement.getProperty("Ancestor Id");
			prgSg.setAncestorId(ancestorId);
		}
		return prgSg;
	}

	/**
	 * Adds the provided ProjectInfo object to the given ResultElement. Creates a
	 * new ProjectInfo List property if it is not yet defined.
	 * 
	 * @param resultElement
	 * @param projectInfo
	 */
	public static void completeProjectInfo(ResultElement resultElement, ProjectInfo projectInfo) {
		// The list is stored on the element before it is filled, so the additions here show up in
		// the stored property. A project already present by equals is not added a second time.
		@SuppressWarnings("unchecked")
		List<ProjectInfo> list = (List<ProjectInfo>) resultElement.getProperty("ProjectInfo List");

		if (list == null) {
			list = new ArrayList<>();
			resultElement.addProperty("ProjectInfo List", list);
		}
		if (!list.contains(projectInfo)) {
			list.add(projectInfo);
		}
	}

	/**
	 * Gets the category type for a specific result element type from the result
	 * tree. If the category is not found it is created
	 * 
	 * @param type               the type of result element to get the category for
	 * @param parent             the parent to set the category under
	 * @param forcedCategoryName name of the category that needs to be created; if
	 *                           null the default will be used
	 * @return the category
	 */
	public static ResultElement getCategory(ResultElementType type, ResultElement parent, String forcedCategoryName) {
		// Maps an item type to its category type. Types outside the switch leave categoryType
		// null, so callers must pass forcedCategoryName for them. The category is looked up under
		// its key and created only once per parent.
		ResultElementType categoryType = null;
		switch (type) {
		case IDMS_SET:
			categoryType = ResultElementType.IDMS_SET_CATEGORY;
			break;
		case IDMS_RECORD:
			categoryType = ResultElementType.IDMS_RECORD_CATEGORY;
			break;
		case PROGRAM:
			categoryType = ResultElementType.PROGRAM_CATEGORY;
			break;
		case UTILITY:
			categoryType = ResultElementType.UTILITY_CATEGORY;
			break;
		case LOAD_MODULE:
			categoryType = ResultElementType.LOAD_MODULE_CATEGORY;
			break;
		case STMT_TYPE:
			categoryType = ResultElementType.STMT_READ_WRITE_CATEGORY;
			break;
		case VARIABLE:
			categoryType = ResultElementType.VARIABLE_CATEGORY;
			break;
		case PARAGRAPH:
			categoryType = ResultElementType.PARAGRAPH_CATEGORY;
			break;
		case PROCEDURE:
			categoryType = ResultElementType.PROCEDURE_CATEGORY;
			break;
		case SUBROUTINE:
			categoryType = ResultElementType.SUBROUTINE_CATEGORY;
			break;
		case INCLUDE:
			categoryType = ResultElementType.INCLUDE_CATEGORY;
			break;
		case MACRO:
			categoryType = ResultElementType.MACRO_CATEGORY;
			break;
		case ASSEMBLER_CSECT:
			categoryType = ResultElementType.ASSEMBLER_CSECT_CATEGORY;
			break;
		case ASSEMBLER_ENTRY:
			categoryType = ResultElementType.ASSEMBLER_ENTRY_CATEGORY;
			break;
		case DATASET:
			categoryType = ResultElementType.DATASET_CATEGORY;
			break;
		case JCL_JOB:
			categoryType = ResultElementType.INVOKEDBY_CATEGORY;
			break;
		case JCL_STEP:
			categoryType = ResultElementType.STEP_CATEGORY;
			break;
		case JCL_PROCEDURE:
			categoryType = ResultElementType.JCL_PROCEDURE_CATEGORY;
			break;
		case DDNAME:
			categoryType = ResultElementType.DDNAME_CATEGORY;
			break;

		case IDCAMS_AMS_STMT:
			categoryType = ResultElementType.IDCAMS_AMS_CATEGORY;
			break;
		case PARAMETER:
			categoryType = ResultElementType.PARAMETER_CATEGORY;
			break;
		case SCL_VARIABLE:
			categoryType = ResultElementType.SCL_VARIABLE_CATEGORY;
			break;
		case SCL_PROC_SYNONYM:
			categoryType = ResultElementType.SCL_PROC_SYNONYM_CATEGORY;
			break;
		case DDCL_ELEMENT_NAME:
		case DDCL_ELEMENT:
		case COBOL_OR_DDCL:
			categoryType = ResultElementType.DDCL_ELEMENT_TYPE_CATEGORY;
			break;
		case IMSDB_TERMINAL:
			categoryType = ResultElementType.IMSDB_TERMINAL_CATEGORY;
			break;
		case IMSDB_DATABASE:
			categoryType = ResultElementType.IMSDB_DATABASE_CATEGORY;
			break;
		case IMSDB_FULL_FUNCTION:
			categoryType = ResultElementType.IMSDB_FULL_FUNCTION_CATEGORY;
			break;
		case IMSDB_FAST_PATH:
			categoryType = ResultElementType.IMSDB_FAST_PATH_CATEGORY;
			break;
		case IMSDB_FILE_ACCESS:
			categoryType = ResultElementType.IMSDB_FILE_ACCESS_CATEGORY;
			break;
		case IMSDB_LOGICAL:
			categoryType = ResultElementType.IMSDB_LOGICAL_CATEGORY;
			break;
		case IMSDB_NOT_AVAILABLE:
			categoryType = ResultElementType.IMSDB_NOT_AVAILABLE_CATEGORY;
			break;
		default:
			break;
		}

		// A forced name serves as both the child key and the display name. Otherwise the key is
		// the enum name and the label is its display name.
		String categoryKey = forcedCategoryName;
		String categoryDisplayName = forcedCategoryName;
		if (forcedCategoryName == null) {
			categoryKey = categoryType.name();
			categoryDisplayName = categoryType.getDisplayName();
		}
		ResultElement categoryResultElement = parent.getChild(categoryKey);

		if (categoryResultElement == null) {
			categoryResultElement = new ResultElement(categoryDisplayName, categoryType, parent);
			parent.addChild(categoryKey, categoryResultElement);
		}

		return categoryResultElement;
	}

	/**
	 * Gets the paragraph label for a program type
	 * 
	 * @param prgTypeId program type ID
	 * @return the paragraph label
	 */
	public static String getParagraphLabelForPrgType(int prgTypeId) {
		// Types 1 and 9 share the paragraph label and types 3 and 10 share the subroutine label,
		// through fall-through. Every other id returns "".
		String lbl = "";
		switch (prgTypeId) {
		case 1:

		case 9:
			lbl = Messages.getString(Utils.class, "paragraph.lbl");
			break;
		case 2:
			lbl = Messages.getString(Utils.class, "procedure.lbl");
			break;
		case 3:

		case 10:
			lbl = Messages.getString(Utils.class, "subroutine.lbl");
			break;
		default:
			break;
		}
		return lbl;
	}

	/**
	 * Gets the category name for a statement type
	 * 
	 * @param bRead 0 or 2 give the write category, any other value the read
	 *              category
	 * @return the category name
	 */
	public static String readOrWriteStmt(Integer bRead) {
		// bRead must be non-null because it is unboxed in the comparison. Both labels come from
		// the ProgramVarTreeProvider message bundle.
		String categoryName = Messages.getString(ProgramVarTreeProvider.class, "read.category.name");
		if (bRead == 0 || bRead == 2) {
			categoryName = Messages.getString(ProgramVarTreeProvider.class, "write.category.name");
		}
		return categoryName;
	}

	/**
	 * This method will process the <b>objTypes</b> parameter in order to populate
	 * the map <b>defaultPatterns</b>.
	 * 
	 * @param objTypes the inputs that are used for the current tab
	 * @param ret      the result element type for which inputs must be defined;
	 *                 make sense only for DDCL elements; the first element of
	 *                 this parameter is used for DDCL files, schemas and
	 *                 subschemas
	 * @return a map (key = {@link ResultElementType}, value = a string - the values
	 *         - separated by comma) that contains inputs for each resource type
	 */
	public static Map<ResultElementType, StringBuilder> processInputs(List<EZObjectType> objTypes,
			ResultElementType... ret) {
		// Same as the three-argument form with separateAncestorAndChild false, so CSECT, ENTRY,
		// SCL and COBOL inputs are not given their own ancestor or child handling.
		return processInputs(objTypes, false, ret);
	}

	/**
	 * Duplicates are removed through a HashSet, so the order of names inside each comma list
	 * follows set iteration rather than the input order: inputs A, B, A may give "A,B" or "B,A".
	 * Each input goes to the first instanceof branch it matches, so the order of the branches
	 * decides its result type.
	 */
	public static Map<ResultElementType, StringBuilder> processInputs(List<EZObjectType> objTypes,
			boolean separateAncestorAndChild, ResultElementType... ret) {
		// remove duplicates.
		objTypes = new ArrayList<>(new HashSet<>(objTypes));

		// the map that will be returned
		Map<ResultElementType, StringBuilder> defaultPatterns = new HashMap<>();

		if (objTypes != null) {
			// used to keep track of already added ancestors
			Set<String> ancestors = new HashSet<>();
			for (EZObjectType objType : objTypes) {
				String name = objType.getName();

				// Adabas inputs are named by their segment, not by getName. A file also adds its
				// database, when that is non-empty.
				if (objType instanceof EZSourceAdabas) {
					EZSourceAdabasIDSg adabasSg = (EZSourceAdabasIDSg) objType.getEntID().getSegment(EZSourceAdabasIDSg.class);
					name = adabasSg.getResourceName();
					// we make a difference among Adabas Files, Databases and Views
					if (objType instanceof EZSourceAdabasFile) {
						String fName = adabasSg.getFileName();
						addInput(defaultPatterns, ResultElementType.ADABAS_FILE, fName);
						// DB name might not be defined
						String db = adabasSg.getDbName();
						if (db != null && !db.isEmpty()) {
							addInput(defaultPatterns, ResultElementType.ADABAS_DB, db);
						}
					} else if (objType instanceof EZSourceAdabasDB) {
						addInput(defaultPatterns, ResultElementType.ADABAS_DB, adabasSg.getDbName());
					} else {
						addInput(defaultPatterns, ResultElementType.ADABAS_VIEW, adabasSg.getViewName());
					}

				} else if (separateAncestorAndChild && objType instanceof EZAsmCSECTProgram) {
					// With separation on, a CSECT adds its own name under ASSEMBLER_CSECT and its
					// ancestor under PROGRAM. A null ancestor name is skipped by addInput, which
					// logs an error.
					EZEntityID entID = objType.getEntID();
					EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg) entID.getSegment(EZSourceProgramIDSg.class);
					String nameCsect = ezProgSg.getProgramName();
					String ancestorName = ezProgSg.getAncestorName();
					addInput(defaultPatterns, ResultElementType.ASSEMBLER_CSECT, nameCsect);
					addInput(defaultPatterns, ResultElementType.PROGRAM, ancestorName);
					// memorize this ancestor
					ancestors.add(ancestorName);
				} else if (separateAncestorAndChild && objType instanceof EZAsmEntryProgram) {
					EZEntityID entID = objType.getEntID();
					EZSourceProgramIDSg ezProgSg = (EZSourceProgramIDSg) entID.getSegment(EZSourceProgramIDSg.class);
					String ancestorName = ezProgSg.getAncestorName();
					String nameEntry = ezProgSg.getProgramName();
					addInput(defaultPatterns, ResultElementType.ASSEMBLER_ENTRY, nameEntry);
					addInput(defaultPatterns, ResultElementType.PROGRAM, ancestorName);
					ancestors.add(ancestorName);
				} else if (separateAncestorAndChild && objType instanceof EZSCLProgram) {
					EZSCLProgram sclProgram = (EZSCLProgram) objType;
					EZEntityID entity = sclProgram.getEntID();
					EZSourceProgramIDSg prgIdSg = (EZSourceProgramIDSg) entity.getSegment(EZSourceProgramIDSg.class);
					if (name == null) {
						name = prgIdSg.getProgramName();
					}
					// SCL type 13, or any SCL input flagged as carrying procedure information, is
					// listed as a PROGRAM. Type 19 is listed as an SCL_PROCEDURE, and other type
					// ids add nothing.
					if (prgIdSg.getTypeId().intValue() == 13
							|| (sclProgram.getProperty("is program scl having procedure's information") != null //$NON-NLS-1$
									&& ((Boolean) sclProgram.getProperty("is program scl having procedure's information"))
											.booleanValue())) {
						addInput(defaultPatterns, ResultElementType.PROGRAM, name);
					} else if (prgIdSg.getTypeId()
							.intValue() == 19) { // catch if we have procedure

						addInput(defaultPatterns, ResultElementType.SCL_PROCEDURE, name);
					}
				} else if (separateAncestorAndChild && objType instanceof EZCobolProgram) {
					EZSourceProgramIDSg ezSourceProgramIDSg = (EZSourceProgramIDSg) objType.getEntID()
							.getSegment(EZSourceProgramIDSg.class);
					name = ezSourceProgramIDSg.getProgramName();
					addInput(defaultPatterns, ResultElementType.PROGRAM, name);
				} else if (objType instanceof EZSourceProgram) {
					// The name written is "ancestor:program" when an ancestor exists: ancestor
					// "LOADA" and program "PGM1" give "LOADA:PGM1", and a blank ancestor gives
					// "PGM1". A step name recorded by createApplicableInputType is added under
					// JCL_STEP as well.
					EZSourceProgramIDSg ezSourceProgramIDSg = (EZSourceProgramIDSg) objType.getEntID()
							.getSegment(EZSourceProgramIDSg.class);
					name = ezSourceProgramIDSg.getProgramName();
					// CHECK if it has an ancestor
					String ancestorName = ezSourceProgramIDSg.getAncestorName();
					String prgName = "";
					if (ancestorName != null && !ancestorName.trim().isEmpty()) {
						prgName = new StringBuilder(ancestorName).append(":").toString();
					}
					prgName = new StringBuilder(prgName).append(name).toString();
					addInput(defaultPatterns, ResultElementType.PROGRAM, prgName);
					
					if (objType.getProperty("stepInJCL executing pgm or proc") != null) {
						addInput(defaultPatterns, ResultElementType.JCL_STEP, (String) objType.getProperty("stepInJCL executing pgm or proc"));
					}
				} else if (objType instanceof EZSourceInclude) {
					if (name == null) {
						EZSourceIncludeIDSg eZSourceIncludeIDSg = (EZSourceIncludeIDSg) objType.getEntID()
								.getSegment(EZSourceIncludeIDSg.class);
						name = eZSourceIncludeIDSg.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.INCLUDE, name);
				} else if (objType instanceof EZSourceDAL) {
					addInput(defaultPatterns, ResultElementType.DAL, name);
				} else if (objType instanceof EZSourceDBI) {
					addInput(defaultPatterns, ResultElementType.DBI_TABLE, name);
				} else if (objType instanceof EZAMNode) {
					// DDCL files, schemas and subschemas go under ret[0] when the caller passes
					// one. Every other case uses DDCL_ELEMENT_NAME.
					if (objType instanceof EZDDCLFile || objType instanceof EZDDCLSchema
							|| objType instanceof EZDDCLSubschema) {
						if (ret != null && ret.length > 0) {
							addInput(defaultPatterns, ret[0], name);
						} else {
							addInput(defaultPatterns, ResultElementType.DDCL_ELEMENT_NAME, name);
						}
					} else {
						addInput(defaultPatterns, ResultElementType.DDCL_ELEMENT_NAME, name);
					}
				} else if (objType instanceof EZSourceSQLTable) {
					addInput(defaultPatterns, ResultElementType.SQL_TABLE, name);
				} else if (objType instanceof EZSourceDatacom) {
					addInput(defaultPatterns, ResultElementType.DATACOM, name);
				} else if (objType instanceof EZSourceDataset) {
					// The filter name is built from the dataset name and member name by
					// DatasetUtils, not from getName.
					EZEntityID entID = objType.getEntID();
					EZSourceDatasetIDSg ezProgSg = (EZSourceDatasetIDSg) entID.getSegment(EZSourceDatasetIDSg.class);
					String datasetName = ezProgSg.getDatasetName();
					String datasetMemberName = ezProgSg.getDatasetMemberName();
					name = DatasetUtils.getFilterDSName(datasetName, datasetMemberName);
					addInput(defaultPatterns, ResultElementType.DATASET, name);
				} else if (objType instanceof EZJobInputType) {
					if (name == null) {
						EZSourceJobIDSg ezSourceProgramIDSg = (EZSourceJobIDSg) objType.getEntID().getSegment(EZSourceJobIDSg.class);
						name = ezSourceProgramIDSg.getJobName();
					}
					addInput(defaultPatterns, ResultElementType.JCL_JOB, name);
					// A job that also carries a Control-M segment contributes its application,
					// folder and job names.
					ControlmJobSg sg = (ControlmJobSg) objType.getEntID().getSegment(ControlmJobSg.class);
					if (sg != null) {
						handleCtrlMInfo(defaultPatterns, sg);
					}
					
				} else if (objType instanceof EZSourceJclStep) {
					if (name == null) {
						EZSourceJobIDSg segment = (EZSourceJobIDSg) objType.getEntID().getSegment(EZSourceJobIDSg.class);
						name = segment.getJobName();
					}
					addInput(defaultPatterns, ResultElementType.JCL_STEP, name);
				} else if (objType instanceof EZSourceDDName) {
					if (name == null) {
						EZSourceDDNameIDSg segment = (EZSourceDDNameIDSg) objType.getEntID().getSegment(EZSourceDDNameIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.DDNAME, name);
				} else if (objType instanceof EZSourceFile) {
					// A physical-file attribute decides both the name (the attribute value) and
					// the type (FILE). Without it, the input name goes under LOGICAL_NAME. This
					// matches the FILE and LOGICAL_NAME cases of createApplicableInputType.
					EZSourceFile file = (EZSourceFile) objType;
					boolean isPhysicalFile = file.getProperty("isPhysicalFile attribute") != null;
					name = (String) (isPhysicalFile ? file.getProperty("isPhysicalFile attribute") : file.getName());
					if (name == null) {
						EZSourceFileIDSg segment = (EZSourceFileIDSg) objType.getEntID().getSegment(EZSourceFileIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns,
							isPhysicalFile ? ResultElementType.FILE : ResultElementType.LOGICAL_NAME, name);
				} else if (objType instanceof EZSourceSQLTableField) {
					addInput(defaultPatterns, ResultElementType.SQL_FIELD_TABLE, name);
				} else if (objType instanceof EZSourceExecProc) {
					addInput(defaultPatterns, ResultElementType.JCL_PROCEDURE, name);
				} else if (objType instanceof EZSourceQueue) {
					// MQ_Queue
					if (name == null) {
						EZSourceQueueIDSg segment = (EZSourceQueueIDSg) objType.getEntID().getSegment(EZSourceQueueIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.MQ_QUEUE, name);
				} else if (objType instanceof EZSourceQueueManager) {
					// MQ_Manager
					addInput(defaultPatterns, ResultElementType.MQ_MANAGER, name);
				} else if (objType instanceof EZSourceIDMSSet) {
					// IDMS sets and records are listed under their own type and also under
					// DDCL_ELEMENT_NAME.
					if (name == null) {
						EZSourceIDMSSetIDSg segment = (EZSourceIDMSSetIDSg) objType.getEntID().getSegment(EZSourceIDMSSetIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.IDMS_SET, name);
					addInput(defaultPatterns, ResultElementType.DDCL_ELEMENT_NAME, name);
				} else if (objType instanceof EZSourceIDMSRecord) {
					if (name == null) {
						EZSourceIDMSRecordIDSg segment = (EZSourceIDMSRecordIDSg) objType.getEntID().getSegment(EZSourceIDMSRecordIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.IDMS_RECORD, name);
					addInput(defaultPatterns, ResultElementType.DDCL_ELEMENT_NAME, name);
				} else if (objType instanceof EZSourceIMSDB) {
					String filter = objType.getName();
					Integer imstype = (Integer) objType.getProperty("imsdb TERMINAL, DATABASE, TERMINAL_OR_TRANSACTION");
					// for the first entry, we prepend a logical qualifier if needed
					if (!defaultPatterns.containsKey(ResultElementType.IMSDB)) {
						// Only the first IMSDB entry gets a prefix, and imstype must be non-null
						// here because it is unboxed. When a second entry arrives, addInput strips
						// that prefix again. So a single database D1 keeps its database prefix,
						// while D1 then D2 gives "D1,D2".
						if (18 == imstype) {
							// database
							filter = IMSDBQueryBuilder.DATABASE_PREFFIX.concat(filter);
						} else if (19 == imstype) {
							// terminal
							filter = IMSDBQueryBuilder.TERMINAL_PREFFIX.concat(filter);
						}
					}
					addInput(defaultPatterns, ResultElementType.IMSDB, filter);
				} else if (objType instanceof EZSourceVariable) {
					if (name == null) {
						EZSourceVariableIDSg segment = (EZSourceVariableIDSg) objType.getEntID().getSegment(EZSourceVariableIDSg.class);
						name = segment.getResourceName();
					}
					addInput(defaultPatterns, ResultElementType.VARIABLE, name);
				} else if (objType instanceof EZSourceIMSDBSegment) {
					// IMS segment and IMS logical segment
					EZSourceIMSDBSegmentIDSg segment = (EZSourceIMSDBSegmentIDSg) objType.getEntID().getSegment(EZSourceIMSDBSegmentIDSg.class);
					// The segment name is listed under the logical or physical segment key, and
					// its database under the matching logical or physical database key. A null
					// database name is skipped.
					String dbdName = segment.getDBDName();
					Boolean isLogical = (Boolean) objType
							.getProperty("LOGICAL_SEGMENT_TYPE");
					if (isLogical != null && isLogical.booleanValue()) {
						addInput(defaultPatterns, ResultElementType.IMSDB_LOGICAL_SEGMENT, name);
						if (dbdName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_LOGICAL, dbdName);
						}
					} else {
						addInput(defaultPatterns, ResultElementType.IMSDB_SEGMENT, name);
						if (dbdName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_DATABASE, dbdName);
						}
					}
				} else if (objType instanceof EZSourceIMSDBField) {
					// IMS field and IMS search field
					EZSourceIMSDBFieldIDSg segment = (EZSourceIMSDBFieldIDSg) objType.getEntID().getSegment(EZSourceIMSDBFieldIDSg.class);
					// The segment and database go under the logical or physical keys depending on
					// the flag. The field name is always added under both IMSDB_FIELD and
					// IMSDB_SEARCH_FIELD.
					String dbdName = segment.getDBDName();
					String segName = segment.getIMSDBSegmentName();
					Boolean isLogicalContext = (Boolean) objType
							.getProperty("IS_LOGICAL_CONTEXT");
					if (isLogicalContext != null && isLogicalContext.booleanValue()) {
						// field in logical context
						if (segName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_LOGICAL_SEGMENT, segName);
						}
						if (dbdName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_LOGICAL, dbdName);
						}
					} else {
						if (segName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_SEGMENT, segName);
						}
						if (dbdName != null) {
							addInput(defaultPatterns, ResultElementType.IMSDB_DATABASE, dbdName);
						}
					}
					addInput(defaultPatterns, ResultElementType.IMSDB_FIELD, name);
					addInput(defaultPatterns, ResultElementType.IMSDB_SEARCH_FIELD, name);
				} else if (objType instanceof EZSourceIMSDatabase) {
					// IMS database and IMS logical
					Integer accessType = (Integer) objType.getProperty("IMSDB_DATABASE_TYPE");
					// The stored access type is one more than the IMSDBAccessType ordinal. Only
					// the value for LOGICAL goes to IMSDB_LOGICAL, and a null or any other value
					// goes to IMSDB_DATABASE.
					if (accessType != null && accessType.intValue() == IMSDBAccessType.LOGICAL.ordinal() + 1) {
						addInput(defaultPatterns, ResultElementType.IMSDB_LOGICAL, name);
					} else {
						addInput(defaultPatterns, ResultElementType.IMSDB_DATABASE, name);
					}
				} else if (objType instanceof CatalogAPIInputType) {
					// Catalog nodes of type API or SERVICE are listed. Any other node type adds
					// nothing.
					CatalogAPISg catalogApiSg = (CatalogAPISg) objType.getEntID().getSegment(CatalogAPISg.class);
					ApiInterface node = catalogApiSg.getNode();
					name = catalogApiSg.getNode().getName();
					switch (node.getType()) {
					case API:
						addInput(defaultPatterns, ResultElementType.CATALOG_API, name);
						break;
					case SERVICE:
						addInput(defaultPatterns, ResultElementType.CATALOG_SERVICE, name);
						break;
					default:
						break;
					}
				} else if (objType instanceof ControlmApplication) {
					String applicationName = ((ControlmApplicationSg) objType.getEntID().getSegment(ControlmApplicationSg.class))
							.getJobApplication();
					addInput(defaultPatterns, ResultElementType.CTRLM_APPLICATION, applicationName);
				} else if (objType instanceof ControlmJobObjectType) {
					ControlmJobSg sg = (ControlmJobSg) objType.getEntID().getSegment(ControlmJobSg.class);
					handleCtrlMInfo(defaultPatterns, sg);
				}
			}
		}

		return defaultPatterns;
	}

	/**
	 * Adds the Control-M application, folder and job names, each under its own key. A null value
	 * is skipped by addInput, which logs an error.
	 */
	private static void handleCtrlMInfo(Map<ResultElementType, StringBuilder> defaultPatterns, ControlmJobSg segment) {
		String nameApplication = segment.getJobApplication();
		addInput(defaultPatterns, ResultElementType.CTRLM_APPLICATION, nameApplication);
		
		String nameFolder = segment.getJobFolderName();
		addInput(defaultPatterns, ResultElementType.CTRLM_FOLDER, nameFolder);
		
		String nameJob = segment.getJobName();
		addInput(defaultPatterns, ResultElementType.CTRLM_JOB, nameJob);
	}

	/**
	 * Adds one input into the inputs' map
	 * 
	 * @param defaultPatterns the map to add the input in; will not be modified if
	 *                        <b>inputName</b> is null
	 * @param type            the resulElementType that has to be used in map for
	 *                        the new input
	 * @param inputName       the input name that needs to be added; if null no input
	 *                        is added at all
	 */
	public static void addInput(Map<ResultElementType, StringBuilder> defaultPatterns, ResultElementType type,
			String inputName) {
		// Builds one comma-separated list per type: "A", then "A,B". A null name leaves the map
		// untouched. The error is logged with an IllegalStateException only so the log has a stack
		// trace.
		if (inputName != null) {
			StringBuilder sb = defaultPatterns.get(type);
			if (sb == null) {
				sb = new StringBuilder();
				defaultPatterns.put(type, sb);
			} else {
				sb.append(",");
				if (ResultElementType.IMSDB.equals(type)) {
					// extract the entity name from the first input name
					int idxPrefix = sb.indexOf(IMSDBQueryBuilder.DATABASE_PREFFIX);
					// The database prefix is checked first and the terminal prefix second. Removal
					// happens only when the found prefix is at index 0, which is how processInputs
					// places it on the first entry.
					int length = IMSDBQueryBuilder.DATABASE_PREFFIX.length();
					if (idxPrefix < 0) {
						// check the non-database case
						idxPrefix = sb.indexOf(IMSDBQueryBuilder.TERMINAL_PREFFIX);
						length = IMSDBQueryBuilder.TERMINAL_PREFFIX.length();
					}
					// The removal runs after the "," has been appended. For "<prefix>D1," it keeps
					// "D1,", and appending D2 gives "D1,D2".
					if (idxPrefix == 0) {
						// remove the prefix. Resulted string will contain the entity name
						String withoutType = sb.substring(length, sb.length());
						sb.delete(0, sb.length());
						sb.append(withoutType);
					}
				}
			}
			sb.append(inputName);
		} else {
			LOGGER.error("", new IllegalStateException(
					new StringBuilder("null inputName provided for resultElementType ").append(type).toString()));
		}
	}

	/**
	 * collect properties about the result element and add it as a property of that
	 * element
	 *
	 * @param resultElement
	 */
	public static void collectProperties4UsageResultTree(ResultElement resultElement) {
		// Looks up IMS details by id and stores a properties node under "Node_Mainframe". An IMS
		// database marked not available gets an empty placeholder node without a query. An "N/A"
		// search field gets nothing at all.
		if (resultElement.getType().equals(ResultElementType.IMSDB_NOT_AVAILABLE)) {
			// add a placeholder for properties
			IMSDBNode dbNode = new IMSDBNode(resultElement.getName(), resultElement.getType().getDisplayName());
			resultElement.addProperty("Node_Mainframe", dbNode);
			return;
		} else if (resultElement.getType().equals(ResultElementType.IMSDB_SEARCH_FIELD)
				&& resultElement.getName().equalsIgnoreCase(NOT_AVAILABLE_LBL)) {
			// N/A type but with different meaning
			return;
		}
		String q = null;
		String prjName;
		ProjectInfo pi = (ProjectInfo) resultElement.getProperty("ProjectInfo");

		// Without "ProjectInfo", the "ProjectInfo List" property must exist. Its entry is used
		// only when the list holds exactly one project, so with two or more projects pi stays null
		// and the handler is looked up with a null name.
		if (pi == null) {
			// use the project from the list only if it is the single one
			@SuppressWarnings("unchecked")
			ArrayList<ProjectInfo> piList = (ArrayList<ProjectInfo>) resultElement.getProperty("ProjectInfo List");
			for (ProjectInfo prjInfo : piList) {
				if (piList.size() == 1) {
					pi = prjInfo;
				}
				break;
			}

		}
		prjName = (pi != null) ? pi.getName() : null;
		// Only the segment, field and typed IMS database cases build a query. A missing id turns
		// into the text "null" inside the SQL.
		switch (resultElement.getType()) {
		case IMSDB_SEGMENT:
		case IMSDB_LOGICAL_SEGMENT:
			Integer segID = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_SEGMENT_ID.getName());
			q = IMS_SEGMENT_DETAILS_QUERY.concat(String.valueOf(segID));
			break;
		case IMSDB_FIELD:
		case IMSDB_SEARCH_FIELD:
			Integer fieldID = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_FIELD_ID.getName());
			q = IMS_FIELD_DETAILS_QUERY.concat(String.valueOf(fieldID));
			break;
		case IMSDB_FULL_FUNCTION:
		case IMSDB_FAST_PATH:
		case IMSDB_FILE_ACCESS:
		case IMSDB_LOGICAL:
			Integer dbID = (Integer) resultElement.getProperty(DatabaseMetadata.IMS_DB_ID.getName());

			q = IMSDB_DETAILS_QUERY.concat(String.valueOf(dbID));
			break;

		default:
			break;
		}
		final String sql = q;

		// Connection service, looked up once per call.
		IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
		IMFProjectHandler ph = service.getProjectHandler(prjName, null);
		try {
			// The query runs under a shared lock. Any failure inside, including an empty result,
			// is logged, and no node is added.
			ph.executeWithLock(ph, new IMFRunnable() {

				@Override
				public void run(EZSourceConnection conn, IProgressMonitor monitor) {
					try {
						// Only the first result row is used.
						String[][] results = conn.executeSQL(sql);
						createNodeForProperties(results[0], resultElement);

					} catch (Throwable t) {
						LOGGER.error("could not get element types", t);
					}

				}
			}, LockType.Shared, new NullProgressMonitor());
		} catch (InterruptedException e) {
			LOGGER.error("", e);
		} catch (Exception e) {
			LOGGER.error("error at executing of report", e);
		}
	}

	/**
	 * Maps the result row by position onto a properties node, following the column order of the
	 * matching query constant.
	 */
	private static void createNodeForProperties(String[] results, ResultElement resultElement) {
		switch (resultElement.getType()) {
		// The segment type shown follows the same rule as the logical flag in
		// createApplicableInputType: a source segment id above 0 means logical.
		case IMSDB_SEGMENT:
		case IMSDB_LOGICAL_SEGMENT:
			Integer sourceSegID = (Integer) resultElement.getProperty(DatabaseMetadata.IMSDB_SEG_SOURCE_ID.getName());
			ResultElementType segType = (sourceSegID != null && sourceSegID.intValue() > 0)
					? ResultElementType.IMSDB_LOGICAL_SEGMENT
					: ResultElementType.IMSDB_SEGMENT;
			IMSSegmentPropertiesNode segNode = new IMSSegmentPropertiesNode(resultElement.getName(),
					segType.getDisplayName());
			segNode.setType(results[0]);
			segNode.setExternalName(results[1]);
			segNode.setBytes(results[2]);
			segNode.setFreq(results[3]);
			segNode.setEncoding(results[4]);
			segNode.setRemarks(results[5]);

			resultElement.addProperty("Node_Mainframe", segNode);

			break;
		case IMSDB_FIELD:
		case IMSDB_SEARCH_FIELD:
			IMSFieldPropertiesNode fieldNode = new IMSFieldPropertiesNode(resultElement.getName());
			fieldNode.setExternalName(results[0]);
			fieldNode.setType(results[1]);
			fieldNode.setDataType(results[2]);
			fieldNode.setBytes(results[3]);
			// START is preferred, and RELSTART is used only when START is null.
			String startVal = (results[4] != null) ? results[4] : results[5];
			fieldNode.setStart(startVal);
			fieldNode.setMaxOccurs(results[6]);
			fieldNode.setMaxBytes(results[7]);
			fieldNode.setCaseName(results[8]);
			fieldNode.setRemarks(results[9]);

			resultElement.addProperty("Node_Mainframe", fieldNode);

			break;

		// Values are set in the select order of IMSDB_DETAILS_QUERY: version, RM name, PS name,
		// password, FP index, remarks.
		case IMSDB_FULL_FUNCTION:
		case IMSDB_FAST_PATH:
		case IMSDB_FILE_ACCESS:
		case IMSDB_LOGICAL:
			IMSDBNode dbNode = new IMSDBNode(resultElement.getName(), resultElement.getType().getDisplayName());
			dbNode.setVersion(results[0]);
			dbNode.setRmName(results[1]);
			dbNode.setPSName(results[2]);
			dbNode.setPass(results[3]);
			dbNode.setFPIndex(results[4]);
			dbNode.setRemarks(results[5]);
			resultElement.addProperty("Node_Mainframe", dbNode);
			break;
		default:
			break;

		}

	}

	/**
	 * gets the key to uniquely identify a certain variable
	 * 
	 * @param prjName the project name to which variable belongs to
	 * @param varID   the variable ID
	 * @return the key to uniquely identify a certain variable
	 */
	public static String getKeyForVariable(String prjName, Object varID) {
		// Both arguments must be non-null. Project "P1" and id 42 give "P1|42".
		return prjName.concat(KEY_SEPARATOR).concat(varID.toString());
	}

	/**
	 * 
	 *  Process Callback template for writing the content in the selected tree or table to a .csv file
	 *
	 */
	static class MyCallback implements ProcessRowCallbackInterface {
		/**
		 * Last written line, compared with the next row so that consecutive identical rows are
		 * written only once.
		 */
		String previousRow = null;
		BufferedWriter buffWriter = null;
		List<ColumnInfo> columns;
		/**
		 * Raised only on a row write failure. exportInFile reads it after the load and deletes the
		 * temp file when it is set.
		 */
		boolean deleteTempFile = false;
		File tempFile;
		/**
		 * Optional. Given a row's values keyed by column, a true result means the row is skipped.
		 */
		private MapFilter<ColumnInfo, Object> csvFilter;
		private Map<ColumnInfo, CsvExportDescriptor.CsvHandler> csvHandlerMap;

		MyCallback(BufferedWriter writer, List<ColumnInfo> columns, MapFilter<ColumnInfo, Object> csvFilter,
				Map<ColumnInfo, CsvExportDescriptor.CsvHandler> csvHandlerMap, File file) {
			this.buffWriter = writer;
			this.columns = columns;
			this.csvFilter = csvFilter;
			this.csvHandlerMap = csvHandlerMap;
			this.tempFile = file;
		}

		@Override
		public boolean processRow(Row row, int rowIndex, IProgressMonitor monitor) {
			if (monitor.isCanceled()) {
				return false;
			}
			StringBuilder rowStringBuilder = new StringBuilder();
			boolean allValuesAreNull = true;
			// The first pass collects raw values for the filter, before handlers and translations
			// are applied. The filter therefore sees database values, not the text that will be
			// written.
			Map<ColumnInfo, Object> values = new HashMap<>();
			for (ColumnInfo cInfo : columns) {
				Object value = null;
				// the project name is taken from the ProjectInfo of the row
				if (cInfo.equals(DatabaseMetadata.PROJECT_NAME)) {
					value = row.getProjectInfo().getName();
				} else if (row.hasColumn(cInfo.getName().toString())) {
					value = row.getColumnValue(cInfo.getName().toString());
				}
				values.put(cInfo, value);
			}

			// A skipped row leaves the builder empty and allValuesAreNull true, so nothing is
			// written below. Progress is still advanced.
			boolean ignoreRow = false;
			if (csvFilter != null) {
				ignoreRow = csvFilter.filter(values);
			}
			if (!ignoreRow) {
				// The second pass reads each value again, applies the column's optional handler,
				// then refineValue. A null becomes an empty field, so "a", null, "c" give "a;;c;".
				for (ColumnInfo cInfo : columns) {
					if (cInfo != null) {
						Object value = null;
						// the project name is taken from the ProjectInfo of the row
						if (cInfo.equals(DatabaseMetadata.PROJECT_NAME)) {
							value = row.getProjectInfo().getName();
						} else if (row.hasColumn(cInfo.getName().toString())) {
							value = row.getColumnValue(cInfo.getName().toString());
						}
						if (csvHandlerMap != null) {
							CsvExportDescriptor.CsvHandler csvHandler = csvHandlerMap.get(cInfo);
							if (csvHandler != null) {
								value = csvHandler.handle(value, row);
							}
						}
						value = refineValue(cInfo, value);
						if (value != null) {
							rowStringBuilder.append(value);
							allValuesAreNull = false;
						} else {
							rowStringBuilder.append("");
						}
						// StringBuilder collects every value plus separator
						rowStringBuilder.append(csvSeparator);
					}
				}
			}
			// A row whose every value is null, or that the filter skipped, is not written.
			if (allValuesAreNull) {
				rowStringBuilder = null;
			}
			if (rowStringBuilder != null) {
				String currentRow = rowStringBuilder.toString();
				// Only adjacent duplicates are dropped: rows "A;1;", "A;1;", "B;2;" write two
				// lines, while "A;1;", "B;2;", "A;1;" write all three.
				if (!currentRow.equals(previousRow)) {
					try {
						buffWriter.write(currentRow);
						buffWriter.write("\n"); //$NON-NLS-1$
						previousRow = currentRow;
					} catch (IOException e) {
						LOGGER.error(new StringBuilder("Failed to write to CSV export file.").append(tempFile.getAbsolutePath()).toString(), e);
						LogUtil.displayErrorMessage(e, Messages.getString(Utils.class, "export.csv.write.error.msg"),
								Activator.getDefault(), false);
						// Flags the temp file for deletion and returns false to stop loading
						// further rows.
						deleteTempFile = true;
						return false;
					}
				}
			}
			// One unit per row, matching the task size that exportInFile set to the row count.
			monitor.worked(1);
			return true;
		}

		/**
		 * Null passes through. Program type id columns are replaced by their type text, and the
		 * statement read flag by the read or write category label through readOrWriteStmt. The
		 * flag value must parse as an integer.
		 */
		private Object refineValue(ColumnInfo cInfo, Object value) {
			if (value == null) {
				return value;
			}
			// translate program_type_id
			if (cInfo.equals(DatabaseMetadata.PRG_TYPE_ID)
					|| cInfo.equals(DatabaseMetadata.CHILD_PRG_TYPE_ID)) {
				value = com.ez.mainframe.data.utils.Utils.getPrgType(value.toString());
			} else if (cInfo.equals(DatabaseMetadata.STMT_bREAD)) {
				value = Utils.readOrWriteStmt(Integer.valueOf(value.toString()));
			}
			return value;
		}

		/**
		 * Read by exportInFile once the provider's load has returned.
		 */
		boolean shouldDeleteTempfile() {
			return deleteTempFile;
		}
	}

}
