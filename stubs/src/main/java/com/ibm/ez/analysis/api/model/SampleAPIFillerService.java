// Stand-in for the host client's implementation of IAPIFillerService: the API catalog, read from the repository's
// catalog tables (CatalogAPIs, CatalogServices) of each project of the sample repository.
package com.ibm.ez.analysis.api.model;

import com.ez.ezsource.connection.LockType;
import com.ez.mainframe.projects.info.SampleRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SampleAPIFillerService implements IAPIFillerService {

	private final SampleRepository repository;

	public SampleAPIFillerService(SampleRepository repository) {
		this.repository = repository;
	}

	/**
	 * @return the APIs with the services they expose, then the services of no API; each service knows
	 *         the kind of its target and, in its info under "target", the target's name
	 */
	@Override
	public Collection<ApiInterface> getAPIs() {
		Map<String, Node> apis = new LinkedHashMap<>();
		List<ApiInterface> alone = new ArrayList<>();
		for (String project : repository.getProjectNames()) {
			try {
				repository.getProjectHandler(project, null).executeWithLock(this, (conn, monitor) -> {
					for (String[] row : conn.executeSQL("SELECT a.ApiName, s.ServiceName, s.TargetType, s.TargetName"
							+ " FROM CatalogServices s LEFT JOIN CatalogAPIs a ON a.ApiID = s.ApiID ORDER BY a.ApiName, s.ServiceName")) {
						Node service = new Node(row[1], ApiInterface.Type.SERVICE);
						service.setTargetType(ApiTargetType.valueOf(row[2]));
						service.getInfo().put("target", row[3]);
						if (row[0] == null) {
							alone.add(service);
						} else {
							apis.computeIfAbsent(row[0], name -> new Node(name, ApiInterface.Type.API)).addChild(service);
						}
					}
				}, LockType.Shared, null);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				return null;
			}
		}
		List<ApiInterface> all = new ArrayList<>(apis.values());
		all.addAll(alone);
		return all;
	}
}
