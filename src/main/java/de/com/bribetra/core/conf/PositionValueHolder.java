/*
 * Holds the values of one position as named configuration elements, one per field, each with its
 * own default and initial value. The no-argument constructor builds all eight elements with their
 * defaults. The full constructor runs it first and then overwrites each value, so every element
 * exists before any setter runs. The getters and setters read and write the element values
 * directly, and the int and boolean getters unbox the stored value.
 */
package de.com.bribetra.core.conf;

import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.value.core.api.IValue;

public class PositionValueHolder {

  /**
   * Names given to the elements below, one key per field.
   */
  public final static String POSITION_ID = "Zsg.Positions.Id";
  public final static String POSITION_DEVICE_ID = "Zsg.Positions.DeviceId";
  public final static String POSITION_MESSSTELLE = "Zsg.Positions.Messstelle";
  public final static String POSITION_DEVICETYP = "Zsg.Positions.DeviceTyp";
  public final static String POSITION_EEG_UMLAGEN_BEFREIUNG = "Zsg.Positions.EEGUmlagenBefreiung";
  public final static String POSITION_EEG_UMLAGEN_BEFREIUNG_WERT = "Zsg.Positions.EEGUmlagenBefreiungWert";
  public final static String POSITION_APPLIKATION = "Zsg.Positions.Applikation";
  public final static String POSITION_MESSWERT = "Zsg.Positions.Messwert";
  public final static String POSITION_ZAEHLERSTANDSGANG = "Zsg.Positions.Zaehlerstandsgang";
  /**
   * Codes for the Applikation value; a new position defaults to ABGRENZUNG_EINSPEISUNG, which is
   * 1.
   */
  public final static int ABGRENZUNG_EIGENVERBRAUCH = 0;
  public final static int ABGRENZUNG_EINSPEISUNG = 1;
  public final static int ABGRENZUNG_GEWILLKUERTE_NACHRANGREGELUNG = 2;

  /**
   * These fields are not final, but each is assigned only in the no-argument constructor.
   */
  private Element<Integer>    m_Id;
  private Element<Integer>    m_DeviceId;
  private Element<String>     m_Messstelle;
  private Element<String>     m_DeviceTyp;
  private Element<Integer>    m_EEGUmlagenBefreiung;
  private Element<Integer>    m_Applikation;
  private Element<IValue>     m_Messwert;
  private Element<Boolean>     m_Zaehlerstandsgang;

  /**
   * Defaults are -1 for Id, DeviceId and EEGUmlagenBefreiung, a single space for Messstelle, empty
   * text for DeviceTyp, Einspeisung for Applikation, null for Messwert and true for
   * Zaehlerstandsgang.
   */
  PositionValueHolder() {
    m_Id                 = new Element<> (POSITION_ID);
    m_Id.setDefaultValue(-1);
    m_Id.setInitialValue(m_Id.getDefaultValue());
    m_DeviceId           = new Element<>(POSITION_DEVICE_ID);
    m_DeviceId.setDefaultValue(-1);
    m_DeviceId.setInitialValue(m_DeviceId.getDefaultValue());
    m_Messstelle         = new Element<>(POSITION_MESSSTELLE);
    // Messstelle defaults to a single space rather than empty text, and setMessstelleToDefault
    // restores exactly this value.
    m_Messstelle.setDefaultValue(" "); //NOI18N
    m_Messstelle.setInitialValue(m_Messstelle.getDefaultValue());
    m_DeviceTyp          = new Element<>(POSITION_DEVICETYP);
    m_DeviceTyp.setDefaultValue(""); //NOI18N
    m_DeviceTyp.setInitialValue(m_DeviceTyp.getDefaultValue());
    m_EEGUmlagenBefreiung = new Element<>(POSITION_EEG_UMLAGEN_BEFREIUNG);
    m_EEGUmlagenBefreiung.setDefaultValue(-1);
    m_EEGUmlagenBefreiung.setInitialValue(m_EEGUmlagenBefreiung.getDefaultValue());
    m_Applikation        = new Element<>(POSITION_APPLIKATION);
    m_Applikation.setDefaultValue(ABGRENZUNG_EINSPEISUNG);
    m_Applikation.setInitialValue(m_Applikation.getDefaultValue());
    m_Messwert           = new Element<>(POSITION_MESSWERT);
    // Messwert starts as null, so getMesswert returns null until a value is set.
    m_Messwert.setDefaultValue(null);
    m_Messwert.setInitialValue(m_Messwert.getDefaultValue());
    m_Zaehlerstandsgang  = new Element<>(POSITION_ZAEHLERSTANDSGANG);
    m_Zaehlerstandsgang.setDefaultValue(true);
    m_Zaehlerstandsgang.setInitialValue(m_Zaehlerstandsgang.getDefaultValue());
  }

  /**
   * Constructor
   *
   * @param id
   * @param deviceId
   * @param description
   * @param deviceTyp
   * @param eegUmlagenBefreiung
   * @param applikation
   * @param messwert
   * @param zaehlerstandsgang
   */
  PositionValueHolder(int id, int deviceId, String description, String deviceTyp, int eegUmlagenBefreiung, int applikation, IValue messwert, boolean zaehlerstandsgang) {
    // Runs the no-argument constructor first, so every element exists with its default before the
    // values are set; without it the setValue calls below would hit null fields.
    this();
    m_Id.setValue(id);
    m_DeviceId.setValue(deviceId);
    // The description parameter becomes the Messstelle value.
    m_Messstelle.setValue(description);
    m_DeviceTyp.setValue(deviceTyp);
    m_EEGUmlagenBefreiung.setValue(eegUmlagenBefreiung);
    m_Applikation.setValue(applikation);
    m_Messwert.setValue(messwert);
    m_Zaehlerstandsgang.setValue(zaehlerstandsgang);
  }

  /**
   * Get method
   * @return
   */
  public int getDeviceId() {
    // Unboxes the Integer element value; a new holder returns -1 here.
    return m_DeviceId.getValue();
  }

  /**
   * Setze m_DeviceId
   * @param deviceId
   */
  public void setDeviceId(int deviceId) {
    m_DeviceId.setValue(deviceId);
  }

  /**
   * Get method
   * @return
   */
  public IValue getMesswert() {
    return m_Messwert.getValue();
  }

  /**
   * Set method
   * @param iValue
   */
  public void setMesswert(IValue iValue) {
    m_Messwert.setValue(iValue);
  }

  /**
   * Get method
   * @return
   */
  public int getId() {
    return m_Id.getValue();
  }

  /**
   * Setze m_Id
   * @param id
   */
  public void setId(int id) {
    m_Id.setValue(id);
  }

  /**
   * Get method
   * @return
   */
  public String getMessstelle() {
    return m_Messstelle.getValue();
  }

  /**
   * Setze m_Messstelle
   * @param messstelle
   */
  public void setMessstelle(String messstelle) {
    m_Messstelle.setValue(messstelle);
  }

  /**
   * Resets only Messstelle to its default, a single space; the other fields have no matching reset
   * method.
   */
  public void setMessstelleToDefault() {
    m_Messstelle.setToDefault();
  }

  /**
   * Get method
   * @return
   */
  public String getDeviceTyp() {
    return m_DeviceTyp.getValue();
  }

  /**
   * Setze m_DeviceTyp
   * @param deviceTyp
   */
  public void setDeviceTyp(String deviceTyp) {
    m_DeviceTyp.setValue(deviceTyp);
  }

  /**
   * Get method
   * @return
   */
  public int getEEGUmlagenBefreiung() {
    return m_EEGUmlagenBefreiung.getValue();
  }

  /**
   * Setze m_EEGUmlagenBefreiung
   * @param eEGUmlagenBefreiung
   */
  public void setEEGUmlagenBefreiung(int eEGUmlagenBefreiung) {
    m_EEGUmlagenBefreiung.setValue(eEGUmlagenBefreiung);
  }

  /**
   * Get method
   * @return
   */
  public int getApplikation() {
    // Returns 1 for a new holder; setApplikation accepts any int, so the value is one of the
    // ABGRENZUNG codes only if callers pass those constants.
    return m_Applikation.getValue();
  }

  /**
   * Setze m_Applikation
   * @param applikation
   */
  public void setApplikation(int applikation) {
    m_Applikation.setValue(applikation);
  }

  /**
   * Returns true for a new holder, since that is the default set in the constructor.
   */
  public boolean getZaehlerstandsgang() {
    return m_Zaehlerstandsgang.getValue();
  }

  public void setZaehlerstandsgang(boolean zaehlerstandsgang) {
    m_Zaehlerstandsgang.setValue(zaehlerstandsgang);
  }

}
