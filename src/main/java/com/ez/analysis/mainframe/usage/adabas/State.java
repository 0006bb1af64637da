package com.ez.analysis.mainframe.usage.adabas;

import com.ez.analysis.mainframe.usage.adapters.UsageStateAdapter;

/**
 * This class is just in order to has an unique ID for Adabas States
 * 
 */
public class State extends UsageStateAdapter {

    /**
     * This id is shared with the descriptor so that saved states match Adabas usage analyses.
     */
    @Override
    public String getId() {
        return AdabasDescriptor.MAINFRAME_ADABAS_USAGE;
    }

}
