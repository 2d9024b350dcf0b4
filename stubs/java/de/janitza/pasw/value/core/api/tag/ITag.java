// Stand-in for the host program's API (not available here): one property of a value.
package de.janitza.pasw.value.core.api.tag;

public interface ITag {
}
