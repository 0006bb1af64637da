// Stand-in for the host client's ProjectType: the kinds of repository project.
package com.ez.mainframe.model;

public enum ProjectType {
	/** Sources of mainframe programs (Cobol, PL/I, JCL, ...). */
	mainframe,
	/** Java sources meant to run on the mainframe or beside it. */
	javaWazi
}
