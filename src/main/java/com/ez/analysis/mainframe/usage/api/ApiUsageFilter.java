/*
 * Decides whether API usage analysis can run on the selected inputs. No limit on the number of
 * projects applies, but every input must count as a project. An input is also rejected when it is
 * a JVM project not on the mainframe whose type is javaWazi.
 */
package com.ez.analysis.mainframe.usage.api;

import com.ez.internal.analysis.config.inputs.EZSourceProjectInputType;
import com.ez.mainframe.filters.MultipleMainframeProjectFilter;
import com.ez.mainframe.model.ProjectInfo;
import com.ez.mainframe.model.ProjectType;

import java.util.Collection;
import java.util.Map;

public class ApiUsageFilter extends MultipleMainframeProjectFilter {

  @Override
  public boolean checkProjectCount(Collection inputs) {
    // Always true, so checkAnalysisAvailability always runs its project and resource checks.
    return true;
  }

  @Override
  public boolean checkAnalysisAvailability(Collection inputs) {
    boolean ret = true;
    if (checkProjectCount(inputs)) {
      int countProjects = countProjects(inputs);
      // With 3 inputs of which 2 count as projects the result is false; an empty selection gives 0
      // projects and is also false.
      ret = countProjects > 0 && (countProjects == inputs.size());
      if (ret) {
        ret = checkResources(inputs);
      }
    }
    return ret;
  }

  private boolean checkResources(Collection inputs) {
    boolean ret = true;
    // Inputs that are not project inputs, or that lack ProjectInfo or either info key, are skipped
    // and never cause a rejection.
    for (Object inpObj : inputs) {
      if (!(inpObj instanceof EZSourceProjectInputType)) {
        continue;
      }
      EZSourceProjectInputType pit = (EZSourceProjectInputType) inpObj;
      ProjectInfo pInfo = (ProjectInfo) pit.getProperty("PROJECT_INFO");
      if (pInfo == null) {
        continue;
      }
      Map<String, Object> info = pInfo.getInfo();
      if (info == null || info.isEmpty() || !info.containsKey("onMainframe")
          || !info.containsKey("environment")) {
        continue;
      }
      Boolean onMainframe = (Boolean) info.get("onMainframe");
      String environment = (String) info.get("environment");
      // The first project matching all three conditions makes the result false and ends the loop.
      if ("JVM".equals(environment) && !onMainframe
          && ProjectType.javaWazi.equals(pInfo.getType())) {
        // there are no API resources for this project
        ret = false;
        break;
      }
    }
    return ret;
  }
}
