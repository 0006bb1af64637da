/*
 * Eclipse adapter factory that turns an MQUsageAnalysis into an IActionDescriptor. getAdapterList
 * advertises IActionDescriptor as the only adapter type. getAdapter creates a new MQDescriptor on
 * each matching request and returns null for every other type.
 */
package com.ez.analysis.mainframe.usage.mq;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * MQ descriptor factory.
 * 
 */
public class MQDescriptorFactory implements IAdapterFactory {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
   */
  @Override
  public Object getAdapter(Object adaptableObject, Class adapterType) {
    if (adapterType == IActionDescriptor.class) {
      // The cast throws ClassCastException if the adaptable object is not an MQUsageAnalysis.
      return new MQDescriptor((MQUsageAnalysis) adaptableObject);
    }
    // Any other adapter type yields null, which IAdapterFactory treats as no adapter available.
    return null;
  }

  /*
   * (non-Javadoc)
   * 
   * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
   */
  @Override
  public Class[] getAdapterList() {
    return new Class[] {IActionDescriptor.class};
  }

}
