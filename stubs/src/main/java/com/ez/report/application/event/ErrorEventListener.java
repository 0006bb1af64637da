// Stand-in for the host client's ErrorEventListener: hears every change of the error an error area shows.
package com.ez.report.application.event;

import java.util.EventListener;

public interface ErrorEventListener extends EventListener {

	void errorEventHappend(ErrorEvent errEv);
}
