/*
 * Builds display and filter names for data sets from database result rows, and copies DD statement
 * details from a row onto a ResultElement. The Row overload of getFullDSName reads the generation
 * number and member name columns and hands them to the String overload, which appends them in that
 * order. computeDatasetName falls back to a SYSOUT name built from the spool class when the name
 * is empty. setDDPath and setPropertiesInfoForDD do nothing unless the row carries a DD path, and
 * getCsvColumns names the four data set columns for CSV export.
 */
package com.ez.analysis.mainframe.utils;

import com.ez.analysis.mainframe.db.ColumnInfo;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.adapters.CsvExportDescriptor;
import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.cobol.callgraph.nodes.DDNameNode;

import java.util.Arrays;
import java.util.List;

public class DatasetUtils {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";

	private static final String SYSOUT_DATASET = "SYSOUT"; //$NON-NLS-1$
	public final static String JCLPROGRAMTYPE = "22"; //$NON-NLS-1$

	/**
	 * The generation number column must hold an Integer and the member name column a String, or
	 * the casts throw ClassCastException.
	 */
	public static String getFullDSName(Row r, String name) {
		Integer currentDSGenerationNo = (Integer) r.getColumnValue(DatabaseMetadata.DATASET_GENERATION_NUMBER.getName());
		String datasetMemberName = (String) r.getColumnValue(DatabaseMetadata.DATASET_MEMBER_NAME.getName());
		String retVal = getFullDSName(name, currentDSGenerationNo, datasetMemberName);
		return retVal;
	}

	/**
	 * The generation goes in parentheses with no space and the member after a space, so "A.B" with
	 * 3 and "M" gives "A.B(3) (M)". A null generation, or a null or empty member, skips that
	 * suffix.
	 */
	public static String getFullDSName(String name, Integer currentDSGenerationNo, String datasetMemberName) {
		String retVal = name;
		if (currentDSGenerationNo != null) {
			retVal = new StringBuilder(String.valueOf(retVal)).append("(").append(currentDSGenerationNo).append(")").toString();
		}

		if ((datasetMemberName != null) && (!datasetMemberName.toString().isEmpty())) {
			retVal = new StringBuilder(String.valueOf(retVal)).append(" (").append(datasetMemberName).append(")").toString();
		}
		return retVal;
	}

	/**
	 * Uses the same member suffix as getFullDSName but never the generation number, so "A.B" with
	 * "M" gives "A.B (M)" and an empty member gives just "A.B".
	 */
	public static String getFilterDSName(String datasetName, String datasetMemberName) {
		StringBuilder filterName = new StringBuilder(String.valueOf(datasetName)) //
				.append(datasetMemberName != null && !datasetMemberName.isEmpty() ? new StringBuilder(" (").append(datasetMemberName).append(")").toString() //$NON-NLS-1$ //$NON-NLS-2$
						: ""); //$NON-NLS-1$ 
		return filterName.toString();
	}

	/**
	 * A non-empty name is returned unchanged. An empty name becomes SYSOUT plus the spool class in
	 * parentheses, so class "A" gives "SYSOUT(A)", or null when the row has no spool class. The
	 * name itself must not be null, since isEmpty is called on it.
	 */
	public static String computeDatasetName(Row r, String name) {
		String ret = name;

		if (name.isEmpty()) {
			String spoolClassName = (String) r.getColumnValue(DatabaseMetadata.SPOOL_DATASET_CLASS.getName());
			if (spoolClassName != null) {
				StringBuilder sb = new StringBuilder(SYSOUT_DATASET);
				sb.append("(").append(spoolClassName).append(")"); //$NON-NLS-1$ //$NON-NLS-2$
				ret = sb.toString();
			} else {
				ret = null;
			}
		}
		return ret;
	}

	public static CsvExportDescriptor.CsvHandler getDatasetNameCsvHandler() {
		return null;
	}

	/**
	 * Rows without a DD path leave the element untouched. Otherwise the path and the possibly null
	 * start row are stored as the file attribute, with JCLPROGRAMTYPE passed as the program type
	 * code.
	 */
	public static void setDDPath(ResultElement resultElement, Row r) {
		String path = (String) r.getColumnValue(DatabaseMetadata.DD_PATH.getName()); 
		if (path != null) {
			Integer startRow = (Integer) r.getColumnValue(DatabaseMetadata.DD_START_ROW.getName()); 
			Utils.setFileAttribute(resultElement, JCLPROGRAMTYPE, path, startRow);
		}
	}
	
	public static void setPropertiesInfoForDD(ResultElement resultElement, Row r) {
		String path = (String) r.getColumnValue(DatabaseMetadata.DD_PATH.getName()); 
		if (path != null) {
			String name = (String) r.getColumnValue(DatabaseMetadata.DD_NAME.getName()); 
			Integer nr = (Integer) r.getColumnValue(DatabaseMetadata.DD_ISDUMMY.getName()); 
			// Any non-zero value counts as dummy. This column and the override id are unboxed, so
			// both must be present whenever a path is.
			boolean isDummy = nr != 0;
			// null2empty turns a missing disposition or status into an empty string before they
			// reach the node.
			String disposition = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DD_NORMAL_DISPOSITION.getName()));
			String status = Utils.null2empty(r.getColumnValue(DatabaseMetadata.DD_STATUS.getName()));
			Integer overrideID = (Integer) r.getColumnValue(DatabaseMetadata.DD_OVERRIDE_DDID.getName());
			boolean isOverriden = overrideID != 0;
			DDNameNode ddNode = new DDNameNode(name, Boolean.valueOf(isDummy), disposition, status, isOverriden, true);
			resultElement.addProperty("Node_Mainframe", ddNode);
		}
	}

	/**
	 * Arrays.asList returns a fixed-size list, so callers cannot add or remove columns from it.
	 */
	public static List<ColumnInfo> getCsvColumns() {
		return Arrays.asList(DatabaseMetadata.DATASET_ID, DatabaseMetadata.DATASET_NAME,
				DatabaseMetadata.DATASET_MEMBER_NAME, DatabaseMetadata.DATASET_GENERATION_NUMBER);
	}
}
