/*
 * Supplies labels and tooltips for result tree elements. JCL job elements get their own text: the
 * job name, with the member name added in parentheses when it differs from the job name. Every
 * other element type is handled by ResultsLabelProvider.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.adapters.DatabaseMetadata;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.mainframe.data.results.ResultElementType;

import org.eclipse.jface.resource.ImageRegistry;

/**
 * Label provider which places member name next to job name for JCL jobs
 * 
 *
 */
public class JobWithMemberLabelProvider extends ResultsLabelProvider {
  
  public final static String COPYRIGHT = 
  "\n\nLicensed Materials - Property of IBM\n"
  + "5737-B16\n"
  + "\u00A9 Copyright IBM Corp. 2003, 2016.\n"
  + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
  + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  public JobWithMemberLabelProvider(ImageRegistry registry) {
    super(registry);
  }

  /**
   * Generate tooltip for JCL jobs displaying member name too
   * @param element dto
   */
  @Override
  public String getToolTipText(Object element) {
    // The element is cast without a check, so anything passed in must be a ResultElement.
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();

    String tooltip = null;
    if (ResultElementType.JCL_JOB.equals(type)) {
      // ASSUMPTION is org.eclipse.jface.viewers.LabelProvider$getToolTipText is called only for TREE
      // otherwise $lp.getText(cellElement) should be called
      tooltip = type.getDisplayName()  + " - ";
      String memberName = (String)re.getProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName());
      String jobName = (String)re.getProperty(DatabaseMetadata.JOB_NAME.getName());
      tooltip = tooltip + jobName; 
      // The member suffix is added only when the member is non-empty and differs from the job
      // name, ignoring case. For example, job PAYJOB with member PAYMEM gives "<type display name>
      // - PAYJOB(PAYMEM)". Member payjob, or a null or empty member, gives "<type display name> -
      // PAYJOB".
      tooltip = memberName==null||memberName.isEmpty()||memberName.equalsIgnoreCase(jobName)?tooltip:tooltip+"("+memberName+")";
    }
    else {
      tooltip = super.getToolTipText(element);
    }

    return tooltip;
  }

  /**
   * Render JCL job, member(job)
   */
  @Override
  public String getText(Object element) {
    ResultElement re = (ResultElement) element;
    ResultElementType type = re.getType();

    String text = null;
    if (ResultElementType.JCL_JOB.equals(type)) {
      String memberName = (String)re.getProperty(DatabaseMetadata.JOB_MEMBER_NAME.getName());
      text = (String)re.getProperty(DatabaseMetadata.JOB_NAME.getName());
      // Follows the same suffix rule as the tooltip, but without the type prefix. Job PAYJOB with
      // member PAYMEM renders as PAYJOB(PAYMEM), and with member PAYJOB it renders as just PAYJOB.
      text = memberName==null||memberName.isEmpty()||memberName.equalsIgnoreCase(text)?text:text+"("+memberName+")";
    }
    else {
      text = super.getText(element);
    }
    return text;
  }
}
