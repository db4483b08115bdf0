/*
 * Two shared log tags; interface fields are implicitly public, static and final.
 */
package gaurav.lookup.util;

public interface ILogConstants {

	String TOOLS_TAG = "TOOLS_TAG";
	String RUN_ACTIVITY = "RUN_ACTIVITY";
}
