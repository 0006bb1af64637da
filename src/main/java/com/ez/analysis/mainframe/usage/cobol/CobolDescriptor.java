/*
 * Supplies the Cobol settings to the shared ProgramDescriptor flow. These are the usage id, a
 * fresh Cobol State for each request, the properties file holding saved filters, PARAGRAPH as the
 * specific element type, and an extended procedure prefix. getFilter turns the selected object
 * types into default search patterns and wraps them in a CobolFilter.
 */
package com.ez.analysis.mainframe.usage.cobol;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * The GUI descriptor for the Cobol Usage Search plugin.
 */
public class CobolDescriptor extends ProgramDescriptor {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n"
			+ "© Copyright IBM Corp. 2003, 2016." + "\nUS Government Users Restricted Rights - Use, duplication or disclosure"
			+ "\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

	public static final String MAINFRAME_COBOL_USAGE = "com.ez.analysis.mainframe.usage.cobol";

	private final static String COBOL_USAGE_FILTERS_FILE_NAME = "CobolUsageFilters.properties";

	public CobolDescriptor(AbstractAnalysis analysis) {
		super(analysis);
	}

	@Override
	public String getId() {
		return MAINFRAME_COBOL_USAGE;
	}

	@Override
	protected UsageStateAdapter createNewState() {
		return new State();
	}

	@Override
	protected FilterData getFilter(List<EZObjectType> objTypes) {
		Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes,
				true, new ResultElementType[] {});
		// An empty pattern map is passed as null, so the filter receives either at least one
		// default pattern or none.
		CobolFilter cf = new CobolFilter(defaultPatterns.isEmpty() ? null : defaultPatterns,
				getSpecificElementType());
		return cf;
	}

	@Override
	public String getFileName() {
		return COBOL_USAGE_FILTERS_FILE_NAME;
	}

	@Override
	public ResultElementType getSpecificElementType() {
		return ResultElementType.PARAGRAPH;
	}

	@Override
	public String getProcedurePrefix() {
		// Extends the parent's prefix instead of replacing it. For example, a parent prefix of P
		// yields PCobolProgram.
		return super.getProcedurePrefix() + "CobolProgram";
	}
}
