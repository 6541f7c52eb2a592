// Stand-in for JACE's EventHandler, which no registry serves.
package JACE.Reactor;

import JACE.ASX.TimeValue;

public interface EventHandler {
	int handleTimeout(TimeValue tv, Object arg);
}
