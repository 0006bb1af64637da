/*
 * Lets the Eclipse adapter mechanism turn a DDCL dictionary usage analysis into its action
 * descriptor. getAdapterList advertises IActionDescriptor, and getAdapter builds a new
 * DDCLDictionaryDescriptor for each such request.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

/**
 * Factory used for adapting <i>DDCLDictionaryUsageAnalysis</i> objects to <i>DDCLDictionaryDescriptor</i>
 * objects.
 * 
 * 
 */
public class DDCLDictionaryDescriptorFactory implements IAdapterFactory {

   /**
    * The copyright notice.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";


   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.core.runtime.IAdapterFactory#getAdapter(java.lang.Object, java.lang.Class)
    */
   @Override
   public Object getAdapter(final Object adaptableObject, final Class adapterType) {
      // The cast assumes the adaptable object is a DDCLDictionaryUsageAnalysis, as the factory's
      // registration is expected to ensure.
      if (adapterType == IActionDescriptor.class) {
         return new DDCLDictionaryDescriptor((DDCLDictionaryUsageAnalysis) adaptableObject);
      }
      // Returning null tells the adapter framework this factory has no adapter for the requested
      // type.
      return null;
   }


   /**
    * {@inheritDoc}
    * 
    * @see org.eclipse.core.runtime.IAdapterFactory#getAdapterList()
    */
   @Override
   public Class[] getAdapterList() {
      // This must list the same type that getAdapter handles.
      return new Class[] { IActionDescriptor.class };
   }
}
