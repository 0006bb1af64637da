/*
 * Eclipse adapter factory that gives the action descriptor for a DAL usage analysis. Each request
 * for IActionDescriptor builds a new DALDescriptor, and any other adapter type yields null.
 */
package com.ez.analysis.mainframe.usage.dal;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapter factory to obtain the action descriptor.
 */
public class DALDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Corp\n5737-B16\n\u00a9 Copyright Example Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Corp.\n\n"; 

  /** {@inheritDoc} */
  public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
    if (adapterType == IActionDescriptor.class) {
      // The cast requires the adaptable to be a DALUsageAnalysis; any other object throws
      // ClassCastException.
      return new DALDescriptor((DALUsageAnalysis) adaptableObject);
    }
    return null;
  }

  /** {@inheritDoc} */
  public Class[] getAdapterList() {
    return new Class[] { IActionDescriptor.class };
  }

}
