/*
 * Adapts assembler usage analyses to IActionDescriptor, building a new AssemblerDescriptor on
 * every request.
 */
package com.ez.analysis.mainframe.usage.assembler;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Adapts assembler usage analyses to their action descriptor.
 */

public class AssemblerDescriptorFactory implements IAdapterFactory {

  @Override
  public Object getAdapter(Object adaptableObject, Class adapterType) {
    if (adapterType == IActionDescriptor.class) {
      // The adaptable object must be an AssemblerUsageAnalysis, or the cast throws.
      return new AssemblerDescriptor((AssemblerUsageAnalysis) adaptableObject);
    }
    // Any other adapter type gets null.
    return null;
  }

  @Override
  public Class[] getAdapterList() {
    return new Class[] { IActionDescriptor.class };
  }

}
