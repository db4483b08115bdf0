/*
 * Holds an array of `UDDefListModel` entries behind a getter and setter; the array is stored as
 * given, not copied.
 */
package gaurav.lookup.models;

public class UrbanDictionaryModel {
  private UDDefListModel[] list;

  public UDDefListModel[] getList() {
    return list;
  }

  public void setList(UDDefListModel[] list) {
    this.list = list;
  }
}
