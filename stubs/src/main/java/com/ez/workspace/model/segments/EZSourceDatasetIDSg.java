// Stand-in for the host client's EZSourceDatasetIDSg: the segment of a dataset: name, id, member and generation number.
package com.ez.workspace.model.segments;

import com.ez.internal.id.EZSegment;

public class EZSourceDatasetIDSg extends EZSegment {
	private static final long serialVersionUID = 1L;

	private final Integer datasetId;
	private final String datasetMemberName;
	private final Integer generationNumber;

	public EZSourceDatasetIDSg(String datasetName, Integer datasetId, String datasetMemberName,
			Integer generationNumber) {
		super(datasetName);
		this.datasetId = datasetId;
		this.datasetMemberName = datasetMemberName;
		this.generationNumber = generationNumber;
	}

	public String getDatasetName() {
		return getResourceName();
	}

	public String getDatasetMemberName() {
		return datasetMemberName;
	}
}
