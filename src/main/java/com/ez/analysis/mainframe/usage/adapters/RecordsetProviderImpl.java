/*
 * Adapts a SerializationHandler to the RecordsetProvider interface. Loading, row count, disposal
 * and cloning are each forwarded to that handler, which lets RecordsetProviderBuilder register
 * each handler as a provider.
 */
package com.ez.analysis.mainframe.usage.adapters;

import com.ez.analysis.mainframe.db.ProcessRowCallbackInterface;
import com.ez.analysis.mainframe.usage.ui.RecordsetProvider;

import org.eclipse.core.runtime.IProgressMonitor;

public class RecordsetProviderImpl implements RecordsetProvider{

	public static final String COPYRIGHT = "\n\nLicensed Materials - Property of ExampleVendor\n5737-B16\n\u00a9 Copyright ExampleVendor 2003, 2016.\nUS Government Users Restricted Rights - Use, duplication or disclosure\nrestricted by GSA ADP Schedule Contract with ExampleVendor.\n\n";

	SerializationHandler sh;

	public RecordsetProviderImpl(SerializationHandler sh) {
		super();
		// Rejecting null here lets every method below call sh without its own check.
		if (sh == null){
			throw new IllegalArgumentException("sh is null");
		}
		this.sh = sh;
	}

	@Override
	public void load(ProcessRowCallbackInterface callback, IProgressMonitor monitor) {
		sh.read(callback, monitor);
	}

	@Override
	public int getRowsCount() {
		return sh.getRows();
	}

	@Override
	public void dispose() {
		sh.dispose();
	}

	@Override
	public RecordsetProviderImpl getClone() {
		// The clone is wrapped through this constructor, so a null clone is rejected the same way.
		return new RecordsetProviderImpl(sh.getClone());
	}

}
