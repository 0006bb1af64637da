/*
 * Base for filter settings dialogs. It builds a resizable dialog area in a one-column grid, puts
 * an ErrorMessage widget at its top and then lets the subclass fill the rest through createPage.
 * Errors go in through setErrorMessage and removeErrorMessage, which log them and pass them to
 * that widget. The widget's listener turns the OK button back on when an event carries no text.
 * Both error methods need createDialogArea to have run first, because msg is created there.
 */
package com.ez.analysis.mainframe.usage.ui;

import com.ez.report.application.event.ErrorEvent;
import com.ez.report.application.event.ErrorEventListener;
import com.ez.report.application.event.ErrorMessage;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractFilterSettingsDialog extends Dialog {

    public static final String COPYRIGHT = "\n\nLicensed Materials - Property of Example Vendor\n5737-B16\n\u00a9 Copyright Example Vendor 2003, 2020.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

    private static final Logger LOG = LoggerFactory.getLogger(AbstractFilterSettingsDialog.class);

    protected Display display = Display.getDefault();
    /**
     * Wait and arrow cursors for subclasses to swap in. They are created when the dialog object is
     * constructed, before any shell exists.
     */
    protected final Cursor waitCursor = new Cursor(display, SWT.CURSOR_WAIT);
    protected final Cursor defCursor = new Cursor(display, SWT.CURSOR_ARROW);

    protected final Color redColor = new Color(display, 255, 0, 0);

    protected Font titleFont = null;

    /**
     * Null until createDialogArea runs, so calling setErrorMessage or removeErrorMessage earlier
     * throws a NullPointerException.
     */
    protected ErrorMessage msg;

    protected String fileName = "default";

    protected boolean initiated = false;

    public AbstractFilterSettingsDialog(Shell shell) {
        super(shell);
    }

    @Override
    public Control createDialogArea(Composite parent) {
        Composite page = (Composite) super.createDialogArea(parent);

        int style = SWT.MAX | SWT.RESIZE;
        setShellStyle(getShellStyle() | style);

        GridLayout layout = new GridLayout();
        // A fresh GridLayout replaces the one set by the superclass, so the page has one column
        // and the default grid margins.
        page.setLayout(layout);

        // Built before createPage so it takes the first row, above the subclass content.
        msg = new ErrorMessage(page, SWT.NONE);
        msg.addErrorListener(new ErrorEventListener() {
            @Override
            public void errorEventHappend(ErrorEvent errEv) {
                // getButton returns null while the button bar does not exist yet, so the null
                // check is needed.
                Button okB = getButton(IDialogConstants.OK_ID);
                // only an empty message may re-enable the ok button
                if (((errEv.error == null) || errEv.error.equals("")) && (null != okB)) {
                    okB.setEnabled(true);
                }
            }
        });
        createPage(page);

        return page;
    }

    // ************************************************** ABSTRACT FUNCTIONS

    protected abstract void createPage(Composite parent);

    protected abstract void update();

    // ****************************************************** GUI FUNCTIONS
    public void setErrorMessage(String message) {

        LOG.info("ERROR: {}", message);

        msg.notify(message);
    }

    public void removeErrorMessage(String messageErr) {

        LOG.info("remove ERROR: {}", messageErr);

        msg.remove(messageErr);

    }

    @Override
    protected boolean isResizable() {
        return true;
    }

}
