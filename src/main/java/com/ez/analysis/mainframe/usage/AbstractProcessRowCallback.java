package com.ez.analysis.mainframe.usage;

import com.ez.analysis.mainframe.db.ProcessRowCallbackInterface;
import com.ez.analysis.mainframe.db.Row;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.mainframe.data.results.ResultElementType;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Abstract AbstractProcessRowCallback that add basic fields to be inherited in
 * clients
 * 
 *
 */
public abstract class AbstractProcessRowCallback implements
		ProcessRowCallbackInterface {
	/**
	 * Base callback that holds the result root, the level order and the name columns for
	 * subclasses to use when building results.
	 */
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n\u00a9 Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
	protected List<ResultElementType> levelsOrder ;
	protected Map<ResultElementType, String> elemTypeToElemNameColumnsMap ;
	protected ResultElement root;

	/**
	 * Constructor of the AbstractProcessRowCallback instances
	 * 
	 * @param root the computed results root for all pieces
	 * @param levelsOrder the order of the types of pieces analyzed (from which the metainformation is read)
	 * @param elemTypeToElemNameColumnsMap name of the columns from DB that give naming information for the metadata
	 */
	public AbstractProcessRowCallback(ResultElement root, List<ResultElementType> levelsOrder,
			Map<ResultElementType, String> elemTypeToElemNameColumnsMap) {
		this.root = root;
		this.levelsOrder = levelsOrder;
		this.elemTypeToElemNameColumnsMap = elemTypeToElemNameColumnsMap;
	}

	/**
	 * Method to be implemented in the subclasses to process a database row. The
	 * default implementation is a no-op
	 * 
	 * @param r
	 *            the database row
	 * @param rowIndex
	 *            the current index for the row
	 * @param monitor
	 * 
	 * @return a boolean indicating whether analysis was cancelled or not
	 */
	@Override
	public boolean processRow(Row r, int rowIndex, IProgressMonitor monitor) {
		// Returning false means processing was not cancelled, so the default implementation never
		// stops the iteration.
		return false;
	}
}
