package com.ez.analysis.mainframe.usage.rank;

import java.util.List;

/**
 * Builds a piece of a stored procedure's text from the filter entries in use. The descriptor maps
 * a key found in the procedure's text to its processor
 * ({@link DenseRankDescriptorAdapter#getDataProcesorMap()}); {@link DenseRankQueryBuilder} replaces
 * the key with what the processor returns.
 */
public interface DataProcessor {

	/**
	 * @param order the names of the filter entries in use, in the filter's order
	 * @return the text that replaces the processor's key
	 */
	String process(List<String> order);
}
