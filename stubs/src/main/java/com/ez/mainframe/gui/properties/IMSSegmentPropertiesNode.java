// Stand-in for the host client's IMSSegmentPropertiesNode: an IMS segment and its DBD details, as the properties view shows it.
package com.ez.mainframe.gui.properties;

public class IMSSegmentPropertiesNode {

	private final String name;
	/** The kind of segment shown (segment or logical segment). */
	private final String kind;
	private String type;
	private String externalName;
	private String bytes;
	private String freq;
	private String encoding;
	private String remarks;

	public IMSSegmentPropertiesNode(String name, String kind) {
		this.name = name;
		this.kind = kind;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setExternalName(String externalName) {
		this.externalName = externalName;
	}

	public void setBytes(String bytes) {
		this.bytes = bytes;
	}

	public void setFreq(String freq) {
		this.freq = freq;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	@Override
	public String toString() {
		return kind + " " + name;
	}
}
