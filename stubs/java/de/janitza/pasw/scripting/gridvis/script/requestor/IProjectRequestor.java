// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.scripting.gridvis.script.requestor;

import org.netbeans.api.project.Project;

public interface IProjectRequestor {

    void setProject(Project project);
}
