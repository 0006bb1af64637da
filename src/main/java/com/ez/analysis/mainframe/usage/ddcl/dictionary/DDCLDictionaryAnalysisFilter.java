/*
 * Restricts the DDCL dictionary usage analysis to AMNode, IDMS record and IDMS set inputs, and
 * lets it run only when the inputs come from one project. Each input is checked on its own type by
 * isAcceptedInput. checkProjectCount looks at the whole selection through the project segment of
 * each input's entity ID.
 */
package com.ez.analysis.mainframe.usage.ddcl.dictionary;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZAMNode;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSRecord;
import com.ez.internal.analysis.config.inputs.EZSourceIDMSSet;
import com.ez.internal.id.EZEntityID;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Filter that accepts only AMNode, IDMS record and IDMS set objects.
 * 
 */
public class DDCLDictionaryAnalysisFilter extends UsageAnalysisFilter {


   /**
    * The copyright notice.
    */
   public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Sample Vendor\n5737-B16\n\u00a9 Copyright Sample Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Sample Vendor.\n\n";

   /**
    * Returns true only when the inputs name exactly one distinct project; three inputs all from
    * project A give the set {A} and true, inputs from A and B give false, and an empty collection
    * gives size 0 and false.
    */
   @Override
   public boolean checkProjectCount(Collection inputs) {
      final boolean ret;
      final Iterator inputIter = inputs.iterator();
      Set<String> projects = new HashSet<>();
      while (inputIter.hasNext()) {
         final Object inpObj = inputIter.next();
         // Every element is cast to EZObjectType, so the collection must hold only such objects.
         EZObjectType objType = (EZObjectType) inpObj;

         EZEntityID entity = objType.getEntID();
         EZSourceProjectIDSg prjIdSg = (EZSourceProjectIDSg) entity.getSegment(EZSourceProjectIDSg.class);
         // The set drops repeated names, so many inputs from one project still count once.
         projects.add(prjIdSg.getProjectName());
      }
      ret = projects.size() == 1;
      return ret;
   }


   @Override
   protected boolean isAcceptedInput(final Object inpObj, final Collection<Object> inputs) {
      // Decided by runtime type alone; the inputs collection is not consulted.
      return ((inpObj instanceof EZAMNode) || (inpObj instanceof EZSourceIDMSRecord) || (inpObj instanceof EZSourceIDMSSet));
   }

}
