// Stand-in for the host client's EZSourceAdabasIDSg: the segment of an Adabas resource: its view, file and database names.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceAdabasIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private String viewName;
	private String fileName;
	private String dbName;

	public EZSourceAdabasIDSg(String name) {
		super(name);
	}

	public String getViewName() {
		return viewName;
	}

	public void setViewName(String viewName) {
		this.viewName = viewName;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDbName() {
		return dbName;
	}

	public void setDbName(String dbName) {
		this.dbName = dbName;
	}
}
