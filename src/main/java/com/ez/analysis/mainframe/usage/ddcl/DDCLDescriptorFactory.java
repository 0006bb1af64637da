/*
 * Eclipse adapter factory that creates a DDCLDescriptor for a DDCLUsageAnalysis when
 * IActionDescriptor is requested, and returns null for any other adapter type.
 */
package com.ez.analysis.mainframe.usage.ddcl;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * UI descriptor that creates UI objects depending on input elements
 * 
 *
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class DDCLDescriptorFactory implements IAdapterFactory {
	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";
	
  public DDCLDescriptorFactory() {
  }

  
  public Object getAdapter(Object adaptableObject,Class adapterType) {
    if (adapterType == IActionDescriptor.class) {      
      // Each request creates a new descriptor, and the adaptable must be a DDCLUsageAnalysis or
      // the cast fails.
      return new DDCLDescriptor((DDCLUsageAnalysis) adaptableObject);
    }
    return null;
  }

  public Class[] getAdapterList() {
    // Must list the same adapter type that getAdapter handles.
    return new Class[] {IActionDescriptor.class};
  }

}
