/*
 * Builds a text fragment from the entries that come before a marker entry in a given order. Each
 * such entry is mapped to its text through entryMap, and the parts are joined with the separator
 * and wrapped in pre and post. The constructor fixes all five settings, and process can then be
 * called any number of times.
 */
package com.ez.analysis.mainframe.usage.rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PreviousEntryDataProcessor implements DataProcessor {

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n© Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n";
	private String pre;
	private String post;
	private String separator;
	private Map<String, String> entryMap;
	private String entry;

	public static void main(String args[]) {
		Map<String, String> recordDataProcesorMap = new HashMap<String, String>();
		recordDataProcesorMap.put("1", "@1");
		recordDataProcesorMap.put("2", "@2");
		recordDataProcesorMap.put("3", "@3");
		recordDataProcesorMap.put("4", "@4");
		recordDataProcesorMap.put("5", "@5");
		recordDataProcesorMap.put("6", "@6");
		List<String> recordDataProcesor = new ArrayList<String>();
		recordDataProcesor.add("1");
		recordDataProcesor.add("3");
		recordDataProcesor.add("4");
		recordDataProcesor.add("5");

		PreviousEntryDataProcessor stringEntryDataProcessor = new PreviousEntryDataProcessor("pre ", " post", " AND ", "4",
				recordDataProcesorMap);
		System.out.println(stringEntryDataProcessor.process(recordDataProcesor));
	}

	public PreviousEntryDataProcessor(String pre, String post, String separator, String entry, Map<String, String> entryMap) {
		this.pre = pre;
		this.post = post;
		this.entry = entry;
		this.separator = separator;
		this.entryMap = entryMap;
	}

	public String getPre() {
		return pre;
	}

	public String getPost() {
		return post;
	}

	public Map<String, String> getDataProcesorMap() {
		return entryMap;
	}

	@Override
	public String process(final List<String> order) {
		String retVal = "";
		// If the marker is absent, which includes an empty list, the result is "" rather than pre
		// plus post.
		if (!order.contains(entry) || order.size() == 0) {
			return retVal;
		}
		StringBuilder stringBuilder = new StringBuilder();

		// The flag puts the separator only between appended values, never before the first one.
		boolean appendSeparator = false;
		stringBuilder.append(pre);
		for (String e : order) {
			// Stops at the first occurrence of the marker, so nothing after it is used.
			if (e.equals(entry)) {
				break;
			}

			// Unmapped entries are skipped and add no separator. If no mapped entry comes before
			// the marker, the result is just pre followed by post.
			if (entryMap.containsKey(e)) {
				if (appendSeparator) {
					stringBuilder.append(separator);
				}

				stringBuilder.append(entryMap.get(e));
				appendSeparator = true;
			}
		}
		stringBuilder.append(post);
		retVal = stringBuilder.toString();
		return retVal;
	}

}
