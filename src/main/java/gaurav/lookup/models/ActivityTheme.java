/*
 * Mutable pairing of an activity class with a map from themes to integer values. It lets per-theme
 * values be looked up for one activity.
 */
package gaurav.lookup.models;

import gaurav.lookup.constants.Themes;

import java.util.Map;

public class ActivityTheme {
  private Class activityClazz;
  /**
   * The map is stored as given, not copied, so later changes by the caller show through here.
   */
  private Map<Themes,Integer> themesMap;

  public ActivityTheme(Class activityClazz,
      Map<Themes, Integer> themesMap) {
    this.activityClazz = activityClazz;
    this.themesMap = themesMap;
  }

  public Class getActivityClazz() {
    return activityClazz;
  }

  public void setActivityClazz(Class activityClazz) {
    this.activityClazz = activityClazz;
  }

  public Map<Themes, Integer> getThemesMap() {
    return themesMap;
  }

  public void setThemesMap(Map<Themes, Integer> themesMap) {
    this.themesMap = themesMap;
  }
}
