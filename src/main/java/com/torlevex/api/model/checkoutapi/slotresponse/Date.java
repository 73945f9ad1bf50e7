package com.torlevex.api.model.checkoutapi.slotresponse;

import t.tc.mtm.slky.cegcp.dialogs.JsonKey;
import t.tc.mtm.slky.cegcp.dialogs.OptionalField;

/**
 * Shares its simple name with java.util.Date, so code that uses both must qualify one.
 */
public class Date {

  @JsonKey("value")
  @OptionalField
  private long value;

  /**
   * Boxed Boolean, so null (never set) stays distinct from false.
   */
  @JsonKey("default")
  @OptionalField
  private Boolean defaultDate;

  public Date() {
  }

  public Boolean getDefault() {
    return defaultDate;
  }

  public long getValue() {
    return value;
  }

  public void setDefault(Boolean defaultDate) {
    this.defaultDate = defaultDate;
  }

  public void setValue(long value) {
    this.value = value;
  }

}
