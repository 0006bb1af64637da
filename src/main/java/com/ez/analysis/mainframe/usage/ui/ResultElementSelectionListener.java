/*
 * Turns each selection change in the results viewer into an action context. Every selected
 * ResultElement adds one analysis input per project in its "ProjectInfo List" property. An element
 * without that list adds a single null instead. The context is stored in the descriptor's shared
 * state under "selectedContext" and handed to the manager. Its data map is rebuilt on every
 * getData call. That map combines the projects read from the descriptor state, the inputs list,
 * and a property-sheet selection and contributor id taken from the first selected element. It also
 * holds a source-view pair, which casts the manager to BrowserManager.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysis.mainframe.usage.model.ResultElement;
import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.AbstractActionDescriptor;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionManager;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.cobol.callgraph.nodes.StatementDataNode;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.id.EZEntityID;
import com.ez.internal.utils.Pair;
import com.ez.mainframe.data.results.ResultElementType;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.workspace.model.segments.EZSourceMainframeNodeIdSg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;

/**
 * Listener for selection events. 
 * This class is responsible to dynamically create {@link IActionContext}
 *
 */
public class ResultElementSelectionListener implements ISelectionChangedListener {
  
  public final static String COPYRIGHT =
      "\n\nLicensed Materials - Property of IBM\n"
          + "5737-B16\n"
          + "\u00A9 Copyright IBM Corp. 2003, 2019.\n"
          + "US Government Users Restricted Rights - Use, duplication or disclosure\n"
          + "restricted by GSA ADP Schedule Contract with IBM Corp.\n\n";

  private final IActionManager manager;
  
  /**
   * Gives read access to the "projects" entry and write access for "selectedContext". It also
   * supplies the id that the created context reports.
   */
  private AbstractActionDescriptor descriptor;
  
  /**
   * 
   * @param descriptor action descriptor holding the shared state
   * @param manager action manager receiving the created context
   */
  public ResultElementSelectionListener(AbstractActionDescriptor descriptor, IActionManager manager) {
    this.manager = manager;
    this.descriptor = descriptor;
  }

  @Override
  public void selectionChanged(final SelectionChangedEvent event) {
    
    // The event's selection must be a StructuredSelection, and its items must be ResultElements;
    // otherwise the casts fail.
    final StructuredSelection structSelection = (StructuredSelection)event.getSelection();
    final List<ResultElement> resultElementList = (List<ResultElement>) structSelection.toList();
    
    final List<EZObjectType> inputs = new ArrayList<EZObjectType>();
    
    for (final ResultElement resultElement: resultElementList) {
      final List<ProjectInfo> projectList = (List<ProjectInfo>)resultElement.getProperty("ProjectInfo List");
      
      // Worked example: three selected elements, one with two projects and two with no list, give
      // four inputs, two of them null. An element whose list exists but is empty adds nothing.
      if (projectList != null) {
        for (final ProjectInfo pi: projectList) {
          final EZObjectType inputType = Utils.createApplicableInputType(resultElement, pi);
          inputs.add(inputType);
        }
      }
      else {
        // in general it should be set even if it is null value
        inputs.add(null);
      }
    } // end of for loop
    
    // Inputs are empty only when nothing is selected or every element has an empty project list.
    // In that case no new context is set and the previous one stays current.
    if (!inputs.isEmpty()) {
      // The projects value is read once, at selection time. Later getData calls reuse that
      // snapshot and do not re-read the state.
      final Object projects = descriptor.getState().getData().get("projects");
      final IActionContext context = new AbstractActionContext(){
        @Override
        public Map<String, Object> getData() {
          final Map<String, Object> data = new HashMap<String, Object>();
          data.put("projects", projects);
          data.put("ANALYSIS_TYPE_INPUTS", inputs);
          
          /*
           * Set the property page input and the contributor id.
           * Only the first element currently counts
           */
          final ResultElement resultElem = resultElementList.get(0);
          // The list has at least one element here, because inputs was non-empty. The helper never
          // returns null, so the selection and contributor entries are always set.
          ISelection sel = getSelection4PropertiesView(resultElem);
          if (sel != null) {
            data.put("selection", sel);
            final String propertyPageContribId = getContributorIdForProperties(resultElem);
            data.put("unique identifier of the property sheet page contributor", propertyPageContribId);
          }
          
          // add the source view
          data.put("sourceView", new Pair("com.ez.analysisbrowser.views.UsagesView", 
                  ((BrowserManager)(manager)).getViewSecondaryId() ));
          
          return data;
        }

        @Override
        public String getId() {
          return descriptor.getId();
        }
        
      };
      // The context is published to the shared state before it reaches the manager, so other users
      // of the descriptor can find the latest one.
      descriptor.getState().getData().put("selectedContext", context);
      manager.setCurrentContext(context);
    }
  }
  
  /**
   * @param resultElem the selected element
   * @return an instance of ISelection to be injected into the property sheet. 
   */
  private ISelection getSelection4PropertiesView(final ResultElement resultElem) {
    
    // The branches are tested in order and only the first match applies. For example, a
    // PROJECT_INFO element that also has "Node_Mainframe" gets a node-based selection.
    ISelection sel = null;
    if (resultElem.getProperty("Node_Mainframe") != null) {
      final EZSourceMainframeNodeIdSg sg = new EZSourceMainframeNodeIdSg(resultElem.getProperty("Node_Mainframe"));
      final EZEntityID entID = new EZEntityID();
      entID.addSegment(sg);
      sel = new StructuredSelection(entID);
    }
    
    else if (ResultElementType.PROJECT_INFO.equals(resultElem.getType())) {

      final ProjectInfo pi = (ProjectInfo)resultElem.getProperty("ProjectInfo");
      sel = new StructuredSelection(pi);
    }
    
    else if (resultElem.getProperty("Application_Master_Node") != null) {
      final EZEntityID id = new EZEntityID();
      id.addSegment(new EZSourceMainframeNodeIdSg(resultElem.getProperty("Application_Master_Node")));
      sel = new StructuredSelection(id);
    }
    
    else if (ResultElementType.STMT_SOURCE_INFO.equals(resultElem.getType())) {
      // A STMT_SOURCE_INFO element without "Stmt DBI Access" leaves the selection null. The later
      // branches are skipped, so the result is the empty fallback.
      if (resultElem.getProperty("Stmt DBI Access") != null) {
        final EZEntityID id = new EZEntityID();
        final String name = (String)resultElem.getProperty("Stmt DBI Access");
        id.addSegment(new EZSourceMainframeNodeIdSg(new StatementDataNode(name)));
        sel = new StructuredSelection(id);
      }
    }
    
    // used only by IMS/DB for detail
    else if (resultElem.getProperty("element of IMS/DB") != null) {
      
      // An IMSDB_SEARCH_FIELD element named "N/A" (in any case) gets no node selection.
      final boolean field_na = resultElem.getType().equals(ResultElementType.IMSDB_SEARCH_FIELD) &&
          resultElem.getName().equalsIgnoreCase("N/A");
      
      if (!field_na) {
        /* 
         * mouse over selection on search fields sets Node_Mainframe;
         * do the same for the detail - search for Node_Mainframe 
         * and create an EZSourceMainframeNodeIdSg instance
         */
        if (resultElem.getProperty("Node_Mainframe") == null) {
          // When "Node_Mainframe" is missing, this helper runs first, and the property is read
          // again on the next line.
          Utils.collectProperties4UsageResultTree(resultElem);
        }
        
        // the node
        final EZSourceMainframeNodeIdSg sg = new EZSourceMainframeNodeIdSg(resultElem.getProperty("Node_Mainframe"));
        // the entity id
        final EZEntityID entID = new EZEntityID();
        entID.addSegment(sg);
        sel = new StructuredSelection(entID);
      }
    }
    
    // The fallback guarantees a non-null result, so the caller always stores a selection.
    if (sel == null) {
      sel = new StructuredSelection();
    }
    
    return sel;
  }
  
  /**
   * @param resultElem the selected element
   * @return the ID of the appropriate property sheet page contributor. 
   */
  private String getContributorIdForProperties(final ResultElement resultElem) {
    // PROJECT_INFO elements map to the resource contributor. All other types map to the selection
    // contributor.
    String id = "";
    if (ResultElementType.PROJECT_INFO.equals(resultElem.getType())) {
      id = "ezresource.contributor";
    }
    else {
      id = "ezselection.contributor";
    }
    return id;
  }
}
