/*
 * Handles a click on the filter apply button. It detaches the current action state, disables the
 * button and clears the manager's current context. It then either reruns the descriptor's action
 * in place or just updates the controller. The rerun gets a new context that reads the
 * descriptor's state on every call instead of capturing it. Both paths end in enableFilterAction,
 * which on the UI thread rebuilds the summary, stores it unless the run was cancelled or failed,
 * and calls controller.enableFilterAction.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.analysisbrowser.actions.AbstractActionContext;
import com.ez.analysisbrowser.actions.IAction;
import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IFinishedListener;
import com.ez.analysisbrowser.views.BrowserManager;
import com.ez.mainframe.model.ProjectInfo;

import java.util.List;
import java.util.Map;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;

public class FilterButtonListener extends SelectionAdapter {
    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";
    private FilterController controller;

    public FilterButtonListener(FilterController ctrl) {
        this.controller = ctrl;
    }

    // ************************************** END CONSTRUCTOR

    @Override
    public void widgetSelected(SelectionEvent e) {
        // detach the old action in place
        AbstractActionContext state = (AbstractActionContext)controller.getDescriptor().getState();
        state.detach();
        // Disabled so it cannot be clicked again during the run. A disposed button is skipped,
        // because SWT throws when a disposed widget is used.
        if ((null != e.getSource()) && !(((Button) e.getSource()).isDisposed())) {
            ((Button) e.getSource()).setEnabled(false);
        }

        controller.getManager().setCurrentContext(null);

        // run the action unless the button is explicitly marked as not computing,
        // otherwise refresh the filter data
        Button applyButton = ((Button) e.getSource());
        // Button data of null or Boolean.TRUE means compute. Only Boolean.FALSE takes the plain
        // update path.
        Boolean compute = (Boolean) applyButton.getData();
        if (((null == compute) || compute)) {
            IAction action = controller.getDescriptor().getAction();
            action.setInputContext(new AbstractActionContext() {

                @Override
                public Map<String, Object> getData() {
                    IActionContext state = controller.getDescriptor().getState();
                    // Stores the selected projects just before returning the data, so the action
                    // sees the selection as it is when it pulls its input.
                    controller.storeSelectedProjects();
                    return state.getData();
                }

                @Override
                public String getId() {
                    IActionContext state = controller.getDescriptor().getState();
                    return state.getId();
                }
            });

            controller.getManager().runInPlace(action, new IFinishedListener() {
                @Override
                public void finished(boolean canceled, Throwable t) {
                    // update findings and notifications
                    ((BrowserManager) controller.getManager()).updateTools();
                    // A cancelled run and one that ended with a Throwable are both treated as
                    // cancelled, so no new summary is stored.
                    enableFilterAction(canceled || (t != null));
                }
            });
        } else {
            controller.update();
            enableFilterAction(false);
        }
    }

    private void enableFilterAction(final boolean isCanceled) {
        Display disp = Display.getDefault();
        if (disp != null) {
            // asyncExec runs the summary work later on the UI thread, whatever thread calls this
            // method.
            disp.asyncExec(new Runnable() {
                @Override
                public void run() {
                    @SuppressWarnings("unchecked")
                    List<ProjectInfo> prjList = (List<ProjectInfo>) controller.
                            getDescriptor().getState().
                            getData().
                            get("PROJECT_LIST");
                    String newSummary = controller.getFilterData().
                            createFullSummary(controller.getDescriptor().isEnableLimits(),
                                    true, prjList);
                    // The summary is always computed, but it is written under fullSummary only
                    // when the run was not cancelled.
                    if (!isCanceled) {
                        Map<String, Object> data = controller.getDescriptor().
                                getState().getData();
                        data.put("fullSummary", newSummary);
                    }
                    controller.enableFilterAction();
                }
            });
        }
    }
}
