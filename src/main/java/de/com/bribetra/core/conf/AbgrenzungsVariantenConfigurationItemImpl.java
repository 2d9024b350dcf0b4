/*
 * Holds three boolean settings and uses them to decide which devices a shared device list shows.
 * The constructor creates the three elements with their defaults, registers them and initialises
 * the item. load reads each setting as text from the config loader, falling back to the default
 * when the key is absent, and then installs the device filter. save writes the settings back as
 * text. isDeviceValid is the rule behind that filter, and updateDeviceFilter installs it, so the
 * filter reads the settings' current values each time the list applies it.
 */
package de.com.bribetra.core.conf;

import de.com.bribetra.core.api.IAbgrenzungsVariantenConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.configurationitems.ConfigurationItemDeviceList;
import de.janitza.pasw.database.DeviceInformation;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Configuration Item for Abgrenzungs Varianten.
 */
public class AbgrenzungsVariantenConfigurationItemImpl extends AbstractConfigurationItem implements IAbgrenzungsVariantenConfigurationItem, IProvidesComponentFactory {

  /**
   * These keys serve both as element names and as the keys under which load and save store each
   * value, so renaming one leaves previously saved values unread and load falls back to the
   * default.
   */
  public static final String VERB_ABGRENZUNG   = "Zsg.AbgrenzungsVarianten.VerbAbgrenzung";
  public static final String GEWILL_NACHRANGREGELUNG = "Zsg.AbgrenzungsVarianten.GewillNachrangregeleung";
  public static final String USE_NOT_CERTIFIED_DEVICE = "Zsg.AbgrenzungsVarianten.UseNotCertifiedDevice";

  private final Element<Boolean> m_AbgrenzungEigenverbrauch;
  private final Element<Boolean> m_GewillNachrangregelung;
  private final Element<Boolean> m_UseNotCertifiedDevice;

  /**
   * Device list passed in by the caller; only updateDeviceFilter touches it, by replacing its
   * filter.
   */
  private final ConfigurationItemDeviceList m_DeviceList;


  /**
   * Creates a new instance of AbgrenzungsVariantenConfigurationItemImpl.
   * @param cfgDeviceList the device list to entry a device
   */
  public AbgrenzungsVariantenConfigurationItemImpl(ConfigurationItemDeviceList cfgDeviceList) {
    m_DeviceList = cfgDeviceList;
    // Each setting gets its default first and then takes that default as initial value;
    // Eigenverbrauch defaults to true, the other two to false.
    m_AbgrenzungEigenverbrauch = new Element<>(VERB_ABGRENZUNG);
    m_AbgrenzungEigenverbrauch.setDefaultValue(Boolean.TRUE);
    m_AbgrenzungEigenverbrauch.setInitialValue(m_AbgrenzungEigenverbrauch.getDefaultValue());
    m_GewillNachrangregelung = new Element<>(GEWILL_NACHRANGREGELUNG);
    m_GewillNachrangregelung.setDefaultValue(Boolean.FALSE);
    m_GewillNachrangregelung.setInitialValue(m_GewillNachrangregelung.getDefaultValue());
    m_UseNotCertifiedDevice = new Element<>(USE_NOT_CERTIFIED_DEVICE);
    m_UseNotCertifiedDevice.setDefaultValue(Boolean.FALSE);
    m_UseNotCertifiedDevice.setInitialValue(m_UseNotCertifiedDevice.getDefaultValue());

    // Registration comes after the defaults are set, so each element is registered with its
    // default already in place.
    putElementAndAddPCListener(m_AbgrenzungEigenverbrauch);
    putElementAndAddPCListener(m_GewillNachrangregelung);
    putElementAndAddPCListener(m_UseNotCertifiedDevice);
    initWithDefaults();
  }

  @Override
  protected void buildSummary() {
    //empty
  }

  @Override
  public String getDisplayName() {
    return Bundle.Zsg_AbgrenzungsVarianten_DisplayName();
  }

  @Override
  public void load(IConfigLoader icl) {
    // A missing key falls back to the default rendered as text, for example "true" for
    // Eigenverbrauch, so an empty configuration loads the same values the constructor set.
    String eigenverbrauchAbgrenzung = icl.getValue(VERB_ABGRENZUNG, String.valueOf(m_AbgrenzungEigenverbrauch.getDefaultValue()));
    String gewillNachrangregelung = icl.getValue(GEWILL_NACHRANGREGELUNG, String.valueOf(m_GewillNachrangregelung.getDefaultValue()));
    String useNotCertifiedDevice = icl.getValue(USE_NOT_CERTIFIED_DEVICE, String.valueOf(m_UseNotCertifiedDevice.getDefaultValue()));
    try {
      // Boolean.parseBoolean yields true only for "true" in any letter case; any other stored
      // text, such as "yes" or "1", becomes false, even for the setting whose default is true.
      m_AbgrenzungEigenverbrauch.setValue(Boolean.parseBoolean(eigenverbrauchAbgrenzung));
      m_GewillNachrangregelung.setValue(Boolean.parseBoolean(gewillNachrangregelung));
      m_UseNotCertifiedDevice.setValue(Boolean.parseBoolean(useNotCertifiedDevice));
    } catch (NumberFormatException ex) {
      Logger.getLogger(AbgrenzungsVariantenConfigurationItemImpl.class.getName()).log(Level.WARNING, "Could not parse values", ex);
    }
    // The filter is installed only after all three values are set, so the device list is filtered
    // by the loaded settings.
    updateDeviceFilter();
  }

  @Override
  public void save(IConfigSaver ics) {
    // Values are written as "true" or "false", which load parses back unchanged.
    ics.putValue(VERB_ABGRENZUNG, m_AbgrenzungEigenverbrauch.getValue().toString());
    ics.putValue(GEWILL_NACHRANGREGELUNG, m_GewillNachrangregelung.getValue().toString());
    ics.putValue(USE_NOT_CERTIFIED_DEVICE, m_UseNotCertifiedDevice.getValue().toString());
  }

  @Override
  public String getName() {
      // Fixed identifier that is not localised, unlike getDisplayName, which comes from the
      // resource bundle.
      return "zsgAbgrenzungsVariantenConfigurationItem"; //NOI18N
  }

  @Override
  public Lookup getComponentFactoryLookup() {
      return SharedPluginLookup.getContext(getClass());
  }

  /**
   * Every combination of the three flags passes both validation checks.
   */
  @Override
  public boolean validate() {
    return true;
  }

  @Override
  public boolean isValid() {
    return true;
  }

  @Override
  public void setElementFailureStatus() {
    // not needed at the moment
  }

  @Override
  public Element<Boolean> getAbgrenzungEigenverbrauch() {
    return m_AbgrenzungEigenverbrauch;
  }

  @Override
  public Element<Boolean> getGewillNachrangregelung() {
    return m_GewillNachrangregelung;
  }

  @Override
  public Element<Boolean> getUseNotCertifiedDevice() {
    return m_UseNotCertifiedDevice;
  }

  /**
   * Checks its rules in order and returns at the first one that matches. A device of either of the
   * first two listed types always passes. Otherwise every device passes while the not-certified
   * flag is set. Otherwise the five types in the third check pass only while the Nachrangregelung
   * flag is set, and every other type is rejected. Example: a type from the third check, with
   * not-certified false, passes when Nachrangregelung is true and is rejected when it is false.
   */
  public boolean isDeviceValid(DeviceInformation di) {
    if (di.getType().equals("JanitzaUMG96PA_MIDPlus") || di.getType().equals("XXXExternValues"))
      return true;
    if (m_UseNotCertifiedDevice.getValue())
      return true;
    if (m_GewillNachrangregelung.getValue() && (di.getType().equals("JanitzaUMG96PA_MID") || di.getType().equals("JanitzaB21_312_10J")
                                                || di.getType().equals("JanitzaB23_312_10J") || di.getType().equals("JanitzaB24_312_10J")
                                                || di.getType().equals("JanitzaA44_312_11J")))
      return true;
    return false;
  }

  @Override
  public void updateDeviceFilter() {
    // The lambda calls isDeviceValid on each entry's device information when the filter is
    // evaluated, so it uses the flag values at that moment, not their values when the filter was
    // set.
    m_DeviceList.setFilter(t -> isDeviceValid(t.getDeviceInformation()));
  }

}
