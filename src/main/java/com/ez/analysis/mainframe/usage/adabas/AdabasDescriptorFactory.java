/*
 * Eclipse adapter factory that turns an Adabas usage analysis into its action descriptor.
 */
package com.ez.analysis.mainframe.usage.adabas;

import com.ez.analysisbrowser.actions.IActionDescriptor;

import org.eclipse.core.runtime.IAdapterFactory;

public class AdabasDescriptorFactory implements IAdapterFactory {

    public Object getAdapter(Object adaptableObject, @SuppressWarnings("rawtypes") Class adapterType) {
        if (adapterType == IActionDescriptor.class) {
            // The cast throws ClassCastException if the adaptable object is not an
            // AdabasUsageAnalysis.
            return new AdabasDescriptor((AdabasUsageAnalysis) adaptableObject);
        }
        // Any other adapter type is declined.
        return null;
    }

    public Class[] getAdapterList() {
        return new Class[] { IActionDescriptor.class };
    }
}
