/*
 * Wraps one String, fixed at construction since no setter exists.
 */
package app.core;

public class ValueHolder {

  private String value;

  public ValueHolder(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }
}
