// Stand-in for the host program's API (the host is not available here): called members only.
package de.janitza.pasw.value.core.measure.api;

import java.util.List;

public interface IMeasureList extends List<IMeasurePoint> {
}
