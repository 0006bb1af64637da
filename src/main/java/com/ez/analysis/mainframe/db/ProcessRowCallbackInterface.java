package com.ez.analysis.mainframe.db;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Callback invoked on loaded rows.
 * 
 */
public interface ProcessRowCallbackInterface
{
    /**
     * Process a table row.
     * 
     * @param row the row
     * @param rindex the index of the row
     * @param monitor the progress monitor
     */
    boolean processRow(Row row, int rindex, IProgressMonitor monitor);
}
