/*
 * Eclipse adapter factory that makes a NaturalDescriptor for a NaturalUsageAnalysis when an
 * IActionDescriptor is requested.
 */
package com.ez.analysis.mainframe.usage.natural;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class NaturalDescriptorFactory implements IAdapterFactory {

   @Override
   @SuppressWarnings("rawtypes")
   public Object getAdapter(Object adaptableObject, Class adapterType) {
      // Other adapter types get null, and a non-NaturalUsageAnalysis object fails the cast.
      if (adapterType == IActionDescriptor.class)
         return new NaturalDescriptor((NaturalUsageAnalysis)adaptableObject);
      return null;
   }

   @SuppressWarnings("rawtypes")
   @Override
   public Class[] getAdapterList() {
      return new Class[] { IActionDescriptor.class };
   }   

}
