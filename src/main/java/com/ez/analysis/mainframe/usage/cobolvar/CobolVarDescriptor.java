/*
 * Describes the Cobol variable usage view by specializing the program variable descriptor. It
 * supplies the id shared with the analysis and state classes, the filters properties file name and
 * a procedure name prefix. It also sets a deeper default tree expansion and builds a filter from
 * the selected inputs with program type 1.
 */
package com.ez.analysis.mainframe.usage.cobolvar;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;
import com.ez.analysis.mainframe.usage.programs.ProgramVarDescriptor;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.workspace.analysis.AbstractAnalysis;

import java.util.List;
import java.util.Map;

/**
 * Descriptor class for Cobol Variables Usage Analysis.
 *
 */
public class CobolVarDescriptor extends ProgramVarDescriptor {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Acme\n5737-B16\n\u00a9 Copyright Acme Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Acme Corp.\n\n";
    /**
     * Shared key returned by getId here, by State.getId and by
     * CobolVarUsageAnalysis.getUsageAnalysisId, which keeps those three linked.
     */
    public static final String MAINFRAME_COBOL_VAR_USAGE = "com.ez.analysis.mainframe.usage.cobolvar";
    private static final String COBOL_VAR_USAGE_FILTERS_FILE_NAME = "CobolVarsUsageFilters.properties";

    public CobolVarDescriptor(AbstractAnalysis analysis) {
        super(analysis);
    }

    @Override
    public String getId() {
        return MAINFRAME_COBOL_VAR_USAGE;
    }

    @Override
    protected UsageStateAdapter createNewState() {
        return new State();
    }

    @Override
    protected FilterData getFilter(List<EZObjectType> objTypes) {
        Map<ResultElementType, StringBuilder> defaultPatterns = Utils.processInputs(objTypes, true);
        // An empty pattern map is passed on as null. The type id comes from getProgramTypeId, so
        // the filter and the descriptor agree on 1.
        CobolVarFilter filter = new CobolVarFilter(defaultPatterns.isEmpty() ? null : defaultPatterns, getProgramTypeId());
        return filter;
    }

    @Override
    protected int getProgramTypeId() {
        return 1;
    }

    @Override
    public String getFileName() {
        return COBOL_VAR_USAGE_FILTERS_FILE_NAME;
    }

    @Override
    public int getDefaultExpandLevel() {
        // Expands one more tree level when hasManyProjects reports true, giving 4 instead of 3.
        int level = 3;
        if (hasManyProjects()) {
            level = 4;
        }
        return level;
    }

    @Override
    public String getProcedurePrefix() {
        // String.valueOf keeps a null parent prefix from throwing. The result is the parent prefix
        // followed by CobolVar.
        return new StringBuilder(String.valueOf(super.getProcedurePrefix())).append("CobolVar").toString(); //$NON-NLS-1$
    }

}
