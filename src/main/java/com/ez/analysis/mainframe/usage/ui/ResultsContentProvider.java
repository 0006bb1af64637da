/*
 * Supplies the top-level elements of the results view. They come from a Map of String to
 * ResultElement that the viewer sets as its input. The map's values are copied, sorted by their
 * natural order and registered for annotations before being returned. Parent lookup delegates to
 * ResultElement.getParent.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.Activator;
import com.ez.analysis.mainframe.usage.annotations.UsagesAnnotationPartStateManager;
import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.ann.db.EZAnnotationDbManager;
import com.ez.internal.utils.LogUtil;
import com.ez.mainframe.gui.annotatedresults.AbstractResultElement;
import com.ez.mainframe.gui.annotatedresults.AnnotatedResultsContentProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.Viewer;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Content provider for the Results' view
 * 
 *
 */
public class ResultsContentProvider extends AnnotatedResultsContentProvider {
  
  public final static String COPYRIGHT = 
      "\n\nLicensed Materials - Property of IBM\n" 
    + "5737-B16\n"
    + "\u00A9 Copyright IBM Corp. 2003, 2018.\n"
    + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
    + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  /**
   * Assigned in inputChanged and cleared in dispose. It is read only by getElements.
   */
  private Map<String, ResultElement> input;

  private static final Logger L = LoggerFactory.getLogger(ResultsContentProvider.class);
  
  public ResultsContentProvider(final UsagesAnnotationPartStateManager annStateManager) {
    super();
    
    // Stores the manager in the field inherited from AnnotatedResultsContentProvider.
    this.annStateManager = annStateManager;
  }

  public Object[] getElements(final Object inputElement) {
    
    List<AbstractResultElement> inputList = null;
    
    // Both the viewer's input argument and the stored map must be non-null; otherwise an empty
    // array is returned.
    if (inputElement != null && input != null) {
        inputList = new ArrayList<AbstractResultElement>(input.values());
        // Only the copy is sorted, so the input map is left unchanged. The elements must be
        // mutually comparable.
        Collections.sort(inputList);
        
        // An annotation failure is logged and reported as a warning. The sorted elements are still
        // returned, so the view keeps showing results.
        try {
          this.register4Annotations(inputList);
        }
        catch(final Exception e){
          L.error("could not process annotations", e);
          // 2 is the warning log level
          LogUtil.log(2, EZAnnotationDbManager.NO_ANN_DB_CONNECTION_WARNING_MSG, 
              null, Activator.getDefault().getBundle());
        }
        
        return inputList.toArray();
    }
    else {
      return new Object[0];
    }
  }

  public Object getParent(final Object element) {
    return ((ResultElement) element).getParent();
  }
  
  @Override
  public void dispose() {
    this.input = null;
    super.dispose();
  }
  
  @Override
  public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
    super.inputChanged(viewer, oldInput, newInput);
    // newInput must be a Map or null. A null input makes getElements return an empty array.
    this.input = (Map<String, ResultElement>)newInput;
  }
  

}
