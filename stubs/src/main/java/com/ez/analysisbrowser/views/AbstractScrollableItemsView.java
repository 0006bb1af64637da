// Stand-in for the host client's AbstractScrollableItemsView: a workbench view holding an analysis browser.
package com.ez.analysisbrowser.views;

import com.ez.analysisbrowser.actions.IActionContext;
import com.ez.analysisbrowser.actions.IActionDescriptor;
import com.ez.workspace.analysis.EZAnalysisType;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * A view whose content is a {@link BrowserManager}; analyses are launched into it by type.
 */
public abstract class AbstractScrollableItemsView extends ViewPart {

	private BrowserManager manager;

	@Override
	public void createPartControl(Composite parent) {
		manager = new BrowserManager(parent);
	}

	@Override
	public void setFocus() {
		if (manager != null) {
			manager.getControl().setFocus();
		}
	}

	/**
	 * Adapts a new analysis of the type to its descriptor and runs it in the browser on the
	 * context; a type with no descriptor, or a context its action cannot handle, is not launched.
	 */
	public void launch(EZAnalysisType analysisType, IActionContext context) {
		IActionDescriptor descriptor = Adapters.adapt(analysisType.getImplementorInstance(), IActionDescriptor.class);
		if (descriptor != null) {
			manager.launch(descriptor, context, null);
		}
	}
}
