// Stand-in for the host client's NonBlockingOperationHandle: the rows a stored procedure call returned,
// handed out in batches.
package com.ez.ezdao.api;

import java.util.ArrayList;
import java.util.List;

public class NonBlockingOperationHandle {

	private List<String[]> rows;
	private final int batchSize;
	private int next;

	/**
	 * @param rows      the rows of the call's result, each column as text (null for SQL NULL)
	 * @param batchSize the most rows one {@link #getAvailableData()} hands out
	 */
	public NonBlockingOperationHandle(List<String[]> rows, int batchSize) {
		this.rows = rows;
		this.batchSize = batchSize;
	}

	/** @return the number of rows of the result */
	public Integer totalRowsCount() {
		return rows == null ? null : rows.size();
	}

	/** @return true while rows are left that have not been handed out */
	public boolean dataAvailable() {
		return rows != null && next < rows.size();
	}

	/** @return the next batch of rows, empty when none is left */
	public List<String[]> getAvailableData() {
		List<String[]> batch = new ArrayList<>();
		while (dataAvailable() && batch.size() < batchSize) {
			batch.add(rows.get(next++));
		}
		return batch;
	}

	/** @return true once the call has delivered all its rows; the result is read whole, so always */
	public boolean finished() {
		return true;
	}

	public void close() {
		rows = null;
	}
}
