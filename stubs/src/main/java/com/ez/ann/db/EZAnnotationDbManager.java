// Stand-in for the host client's EZAnnotationDbManager: the store of the users' annotations on resources.
package com.ez.ann.db;

import com.ez.ezsource.connection.LockType;
import com.ez.internal.analysis.config.inputs.EZObjectType;
import com.ez.internal.utils.ServiceUtils;
import com.ez.mainframe.projects.info.IMFConnectionService;
import com.ez.workspace.model.segments.EZSourceProjectIDSg;

/**
 * Annotations (free texts) on resources, as the repository of the resource's project holds them in its
 * table Annotations: the kind of input that stands for the resource (e.g. EZCobolProgram), the
 * resource's name and the text.
 */
public final class EZAnnotationDbManager {

	/** Logged when the annotations of results cannot be read. */
	public static final String NO_ANN_DB_CONNECTION_WARNING_MSG =
			"The annotations store could not be reached; results are shown without their annotations.";

	private static final EZAnnotationDbManager INSTANCE = new EZAnnotationDbManager();

	private EZAnnotationDbManager() {
	}

	public static EZAnnotationDbManager getInstance() {
		return INSTANCE;
	}

	/** @return whether the repository of the resource's project holds annotations on the resource */
	public boolean hasAnnotations(EZObjectType resource) {
		String project = resource.getEntID().getSegment(EZSourceProjectIDSg.class).getProjectName();
		IMFConnectionService service = (IMFConnectionService) ServiceUtils.getService(IMFConnectionService.class);
		boolean[] found = new boolean[1];
		try {
			service.getProjectHandler(project, null).executeWithLock(this, (conn, monitor) -> {
				for (String[] row : conn.executeSQL("SELECT InputKind, ResourceName FROM Annotations")) {
					found[0] |= row[0].equals(resource.getClass().getSimpleName()) && row[1].equals(resource.getName());
				}
			}, LockType.Shared, null);
		} catch (InterruptedException e) {
			throw new IllegalStateException(NO_ANN_DB_CONNECTION_WARNING_MSG, e);
		}
		return found[0];
	}
}
