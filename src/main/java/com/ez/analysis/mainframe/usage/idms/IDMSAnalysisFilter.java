/*
 * Decides which inputs the IDMS usage analysis accepts. IDMS records and sets are always accepted.
 * Any other input is passed to isPrgInProject along with the full input collection.
 */
package com.ez.analysis.mainframe.usage.idms;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;

import java.util.Collection;

/**
 * Analysis filter for IDMS
 */

public class IDMSAnalysisFilter extends UsageAnalysisFilter
{

   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Examplesoft\n5737-B16\n\u00a9 Copyright Examplesoft Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Examplesoft Corp.\n\n";

   /**
    * @see com.ez.analysis.mainframe.usage.UsageAnalysisFilter#isAcceptedInput(java.lang.Object,
    *      java.util.Collection)
    */
   @Override
   protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs)
   {
      // A null inpObj fails both instanceof checks, so it goes to isPrgInProject rather than being
      // accepted here.
      if (inpObj instanceof EZSourceIDMSRecord || inpObj instanceof EZSourceIDMSSet) return true;
      else
      {
         // otherwise accept only programs in the inputs' projects
         return isPrgInProject(inpObj, inputs);
      }
   }

}
