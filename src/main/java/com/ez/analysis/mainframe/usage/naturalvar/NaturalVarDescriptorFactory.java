/*
 * Eclipse adapter factory that creates a NaturalVarDescriptor for a NaturalVarUsageAnalysis when
 * an IActionDescriptor adapter is requested.
 */
package com.ez.analysis.mainframe.usage.naturalvar;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class NaturalVarDescriptorFactory implements IAdapterFactory {

   @Override
   @SuppressWarnings("rawtypes")
   public Object getAdapter(Object adaptableObject, Class adapterType) {
      // Other adapter types get null; the object must be a NaturalVarUsageAnalysis or the cast
      // throws ClassCastException.
      if (adapterType == IActionDescriptor.class)
         return new NaturalVarDescriptor((NaturalVarUsageAnalysis)adaptableObject);
      return null;
   }

   @SuppressWarnings("rawtypes")
   @Override
   public Class[] getAdapterList() {
      return new Class[] { IActionDescriptor.class };
   }

}
