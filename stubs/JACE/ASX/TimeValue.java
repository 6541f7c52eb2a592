// Stand-in for JACE's TimeValue, which no registry serves.
package JACE.ASX;

public class TimeValue {
}
