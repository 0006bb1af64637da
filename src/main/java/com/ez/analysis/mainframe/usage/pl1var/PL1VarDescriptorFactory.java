/*
 * Adapts a PL1VarUsageAnalysis to an IActionDescriptor by wrapping it in a new PL1VarDescriptor,
 * and IActionDescriptor is the only adapter type it advertises.
 */
package com.ez.analysis.mainframe.usage.pl1var;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * PL1 variable usage descriptor factory
 */
public class PL1VarDescriptorFactory implements IAdapterFactory {
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Software Ltd.\n5737-B16\n\u00a9 Copyright Sample Software Ltd. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Software Ltd.\n\n";

  @Override
  @SuppressWarnings("rawtypes")
  public Object getAdapter(Object adaptableObject, Class adapterType) {
    // Compares the classes by identity, and any other requested type gets null. The adaptable
    // object is cast, so it must be a PL1VarUsageAnalysis.
    if (adapterType == IActionDescriptor.class) {
      return new PL1VarDescriptor((PL1VarUsageAnalysis) adaptableObject);
    } else
      return null;
  }

  @Override
  @SuppressWarnings("rawtypes")
  public Class[] getAdapterList() {
    return new Class[] { IActionDescriptor.class };
  }
}
