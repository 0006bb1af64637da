package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.db.ProcessRowCallbackInterface;
import com.ez.analysis.mainframe.usage.adapters.RecordsetProviderImpl;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * 
 * Interface implemented by individual Microfocus/db2 providers to load usage data from db
 *
 */
public interface RecordsetProvider {
  
  public final static String COPYRIGHT = 
  "\n\nLicensed Materials - Property of IBM\n"
  + "5737-B16\n"
  + "\u00A9 Copyright IBM Corp. 2003, 2016.\n"
  + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
  + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
  
  /**
   * Load data from database
   * @param callback facility to be notified when a row has been read
   * @param monitor interface to get notified when user cancels the search 
   */
  void load(ProcessRowCallbackInterface callback, IProgressMonitor monitor);
  /**
   * Rows in recordset
   * @return rows
   */
  int getRowsCount();
  /**
   * Release the resources
   */
  void dispose();
  /**
   * API to create another instance of this object
   * To be used in threads, where each thread could safely provide its own instance of the provider
   * @return the cloned object
   */
  RecordsetProviderImpl getClone();
}
