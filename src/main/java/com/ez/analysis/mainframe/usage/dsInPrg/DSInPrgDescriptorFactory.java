/*
 * Eclipse adapter factory that turns a DSInPrgUsageAnalysis into a new DSInPrgDescriptor when an
 * IActionDescriptor is requested; for any other requested type it returns null.
 */
package com.ez.analysis.mainframe.usage.dsInPrg;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory for creating {@link IActionDescriptor} for usage analysis using a data set as input.
 */
public class DSInPrgDescriptorFactory implements IAdapterFactory {

  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

  @SuppressWarnings("rawtypes")
  public Object getAdapter(Object adaptableObject, Class adapterType) {
    if (adapterType == IActionDescriptor.class) {
      // A new descriptor is created on each request. An adaptable that is not a
      // DSInPrgUsageAnalysis fails the cast with a ClassCastException.
      return new DSInPrgDescriptor((DSInPrgUsageAnalysis) adaptableObject);
    }

    return null;
  }

  @SuppressWarnings("rawtypes")
  public Class[] getAdapterList() {
    // Declares IActionDescriptor as the only adapter type, which matches the single check in
    // getAdapter.
    return new Class[] { IActionDescriptor.class };
  }
}
