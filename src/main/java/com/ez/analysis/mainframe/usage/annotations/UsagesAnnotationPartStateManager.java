/*
 * Decides, for usage-analysis viewers, which result elements can be annotated, which viewer owns
 * them, and how an element becomes an analysis input. The viewer is held from construction until
 * dispose clears it, so getViewer returns null after dispose. buildInputType reads the element's
 * project list and tries to build an input for each project in it.
 */
package com.ez.analysis.mainframe.usage.annotations;

import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysis.mainframe.usage.ui.UsageViewer;
import com.ez.analysis.mainframe.usage.ui.Utils;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedViewer;
import com.ez.mainframe.gui.annotatedresults.AnnotationPartStateManager;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Annotation part state manager for usage analysis viewers.
 */

public class UsagesAnnotationPartStateManager extends AnnotationPartStateManager {

  private UsageViewer viewer;

  public UsagesAnnotationPartStateManager(UsageViewer usageViewer) {
    this.viewer = usageViewer;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean considerElement(AbstractResultElement elem) {
    ResultElementType type = elem.getType();
    // Only these eight element types are annotated; any other type, including a null type, gives
    // false.
    boolean ret =
      ResultElementType.JCL_JOB.equals(type)
          || ResultElementType.PROGRAM.equals(type)
          || ResultElementType.JCL_STEP.equals(type)
          || ResultElementType.COBOL_OR_DDCL.equals(type)
          || ResultElementType.SCL_PROCEDURE.equals(type)
          || ResultElementType.ASSEMBLER_CSECT.equals(type)
          || ResultElementType.ASSEMBLER_ENTRY.equals(type)
          || ResultElementType.CATALOG_TARGET.equals(type);
    return ret;
  }

  @Override
  protected AnnotatedViewer getViewer() {
    return viewer;
  }

  @Override
  public void dispose() {
    viewer = null;
    // The viewer reference is dropped before the superclass disposes, so any later getViewer call
    // sees null.
    super.dispose();
  }

  @Override
  public EZObjectType buildInputType(AbstractResultElement resultElem) {
    EZObjectType inputType = null;
    @SuppressWarnings("unchecked")
    List<ProjectInfo> projectList = (List<ProjectInfo>) resultElem.getProperty("ProjectInfo List");
    // With no project list the method returns null without logging anything.
    if (projectList != null) {
      // Each pass overwrites inputType, so the result is whatever the last non-throwing call
      // returned; with projects A and B, a failure on B keeps A's input and an empty list gives
      // null.
      for (ProjectInfo pi : projectList) {
        try {
          // The element must be a ResultElement; otherwise the ClassCastException is caught and
          // logged below like any other failure.
          inputType = Utils.createApplicableInputType((ResultElement) resultElem, pi);
        } catch (Exception ex) {
          L.warn("error creating inputType for element: " + resultElem, ex);
        }
      }
    }
    return inputType;
  }

  private static final Logger L = LoggerFactory
                                               .getLogger(UsagesAnnotationPartStateManager.class);
}
