// Stand-in for the host client's IMSFieldPropertiesNode: an IMS segment field and its DBD details, as the properties view shows it.
package com.ez.mainframe.gui.properties;

/**
 * Keeps an IMS field's name, fixed at construction, and DBD details stored by setters; its text is
 * the name alone.
 */
public class IMSFieldPropertiesNode {

	private final String name;
	private String externalName;
	private String type;
	private String dataType;
	private String bytes;
	private String start;
	private String maxOccurs;
	private String maxBytes;
	private String caseName;
	private String remarks;

	public IMSFieldPropertiesNode(String name) {
		this.name = name;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public void setBytes(String bytes) {
		this.bytes = bytes;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public void setMaxOccurs(String maxOccurs) {
		this.maxOccurs = maxOccurs;
	}

	public void setMaxBytes(String maxBytes) {
		this.maxBytes = maxBytes;
	}

	public void setCaseName(String caseName) {
		this.caseName = caseName;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		return name;
	}
}
