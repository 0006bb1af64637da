// Stand-in for the host client's IActionContext: the data an action reads or produces, under an id.
package com.ez.analysisbrowser.actions;

import java.util.Map;

/** A context: the id of the action (descriptor) it belongs to, and its data by key. */
public interface IActionContext {

	Map<String, Object> getData();

	String getId();
}
