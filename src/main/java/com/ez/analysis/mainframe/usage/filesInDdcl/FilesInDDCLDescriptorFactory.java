/*
 * Adapts a FilesInDDCLUsageAnalysis to IActionDescriptor by building a new FilesInDDCLDescriptor
 * on each request. getAdapterList names that single adapter type.
 */
package com.ez.analysis.mainframe.usage.filesInDdcl;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class FilesInDDCLDescriptorFactory implements IAdapterFactory
{
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n\u00a9 Copyright Example Vendor Corp. 2003, 2016.\nRestricted Rights - Use, duplication or disclosure\nrestricted by contract with Example Vendor Corp.\n\n";

  @Override
  @SuppressWarnings({"rawtypes", "unchecked"})
  // getAdapter method is defined with raw class type 
  public Object getAdapter(Object adaptableObject, Class adapterType)
  {
    if (adapterType == IActionDescriptor.class)
    {
      // The cast needs the adaptable object to be a FilesInDDCLUsageAnalysis; any other object
      // throws ClassCastException.
      FilesInDDCLUsageAnalysis analysis = (FilesInDDCLUsageAnalysis) adaptableObject;
      return new FilesInDDCLDescriptor(analysis);
    }
    // Any other requested adapter type gets null.
    return null;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class[] getAdapterList()
  {
    return new Class[] {IActionDescriptor.class};
  }

}
