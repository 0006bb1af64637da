package com.ez.analysis.mainframe.usage.mq;

import com.ez.analysis.mainframe.usage.UsageAnalysisFilter;
import com.ez.internal.analysis.config.inputs.EZSourceQueue;
import com.ez.internal.analysis.config.inputs.EZSourceQueueManager;

import java.util.Collection;

/**
 * MQ analysis filter; we should add here when appropriate rules for which MQ Manager, Queue or
 * Program belongs to the project.
 */
public class MQAnalysisFilter extends UsageAnalysisFilter {

  /** COPYRIGHT. */
  public static final String COPYRIGHT = "\n\nLicensed Materials - Property of IBM\n5737-B16\n© Copyright IBM Corp. 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  @Override
  protected boolean isAcceptedInput(Object inpObj, Collection<Object> inputs) {
    // Queues and queue managers are always accepted. Any other object is kept only when
    // isPrgInProject accepts it for these inputs.
    boolean ret =
        inpObj instanceof EZSourceQueue || inpObj instanceof EZSourceQueueManager
            || isPrgInProject(inpObj, inputs);
    return ret;
  }

}
