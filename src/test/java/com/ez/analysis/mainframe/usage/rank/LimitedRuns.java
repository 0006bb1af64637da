package com.ez.analysis.mainframe.usage.rank;

import com.ez.analysis.mainframe.usage.adapters.FilterData;
import com.ez.analysis.mainframe.usage.model.FilterEntry;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.example.Start;
import com.ez.example.UsageRuns;
import com.ez.mainframe.projects.info.SampleRepository;

import java.util.List;
import java.util.Map;

/**
 * Runs an analysis on the sample project as {@link UsageRuns#run} does, but with the filter given (as the filter area
 * holds it after the user's edits) and limits on or off.
 */
public final class LimitedRuns {

	/**
	 * No instances; only static helpers.
	 */
	private LimitedRuns() {
	}

	/** Sets the limit of the filter's entry of the given type name (e.g. "PROGRAM") and returns the filter. */
	public static FilterData limit(FilterData filter, String entryName, int limit) {
		// Every entry with that name gets the limit. If no entry matches, the filter is returned
		// unchanged.
		for (FilterEntry e : filter.getEntries()) {
			if (e.get(FilterEntry.NAME).equals(entryName)) {
				e.put(FilterEntry.ENTRY_ATTRIBUTES[FilterEntry.LIMIT], String.valueOf(limit));
			}
		}
		return filter;
	}

	/** The results tree of the analysis run on the sample project with the filter, as {@link UsageRuns#rows} gives it. */
	public static List<String> rows(String analysisId, FilterData filter, boolean limits) throws Exception {
		Start s = UsageRuns.start();
		IActionDescriptor descriptor = s.descriptor(analysisId);
		// The filter and the limit state are put into this same map, which the context below hands
		// to the run together with the analysis id.
		Map<String, Object> data = s.context(analysisId, s.inputs(SampleRepository.SAMPLE_PROJECT)).getData();
		data.put("FilterData", filter);
		data.put("EnableLimitsState", limits);
		// The context gives the run only this map and the id.
		UsageViewer viewer = UsageRuns.run(descriptor, new AbstractActionContext() {
			@Override
			public Map<String, Object> getData() {
				return data;
			}

			@Override
			public String getId() {
				return analysisId;
			}
		});
		return UsageRuns.rows(viewer);
	}
}
