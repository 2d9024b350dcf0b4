/*
 * Holds the settings for five numbered Befreiung slots (each with an active flag, a description, a
 * price and an integer value) plus one shared currency, all as framework Element objects. The
 * constructor fills every element with its default and registers it with the base class. load
 * parses text from an IConfigLoader into the elements, and save writes them back as text under the
 * same keys. setElementFailureStatus sets range and duplicate flags on the elements, which
 * validate and isValid then read back. Position-based getters select a slot's element, and the
 * list methods gather descriptions or data holders for the slots whose active flag is true.
 */
package de.com.bribetra.core.conf;

import de.com.bribetra.core.api.EEGUmlageDataHolder;
import de.com.bribetra.core.api.IEEGUmlagenBefreiungConfigurationItem;
import de.janitza.pasw.configuration.Element;
import de.janitza.pasw.configuration.spi.IConfigLoader;
import de.janitza.pasw.configuration.spi.IConfigSaver;
import de.janitza.pasw.configuration.spi.IProvidesComponentFactory;
import de.janitza.pasw.configurationitems.AbstractConfigurationItem;
import de.janitza.pasw.sharedplugins.access.SharedPluginLookup;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Uses the base class's putElementAndAddPCListener, getPropertyChangeSupport and initWithDefaults.
 * The slot data lives in twenty-one separate Element fields rather than arrays, so each
 * position-based getter maps an index to a field through a switch.
 */
public class EEGUmlagenBefreiungConfigurationItemImpl extends AbstractConfigurationItem implements IEEGUmlagenBefreiungConfigurationItem, IProvidesComponentFactory
{    
    // Alle Einzelkonfigurationen...
    public static final String BEFREIUNG_1_ACTIVE = "Zsg.EEGUmlagenBefreiung.Befreiung1Active";
    /**
     * Each key is used twice: as the Element's name when it is created, and as the key that load
     * reads and save writes. Renaming a key breaks reading of previously saved configurations.
     */
    public static final String BEFREIUNG_1_DESC = "Zsg.EEGUmlagenBefreiung.Befreiung1Desc";
    public static final String PRICE_1 = "Zsg.EEGUmlagenBefreiung.Price1";
    /**
     * A single currency key and element serve all five slots; no per-slot currency is read or
     * written.
     */
    public static final String CURRENCY = "Zsg.EEGUmlagenBefreiung.Currency";
    public static final String BEFREIUNG_1 = "Zsg.EEGUmlagenBefreiung.Befreiung1";

    public static final String BEFREIUNG_2_ACTIVE = "Zsg.EEGUmlagenBefreiung.Befreiung2Active";
    public static final String BEFREIUNG_2_DESC = "Zsg.EEGUmlagenBefreiung.Befreiung2Desc";
    public static final String PRICE_2 = "Zsg.EEGUmlagenBefreiung.Price2";
    public static final String BEFREIUNG_2 = "Zsg.EEGUmlagenBefreiung.Befreiung2";

    public static final String BEFREIUNG_3_ACTIVE = "Zsg.EEGUmlagenBefreiung.Befreiung3Active";
    public static final String BEFREIUNG_3_DESC = "Zsg.EEGUmlagenBefreiung.Befreiung3Desc";
    public static final String PRICE_3 = "Zsg.EEGUmlagenBefreiung.Price3";
    public static final String BEFREIUNG_3 = "Zsg.EEGUmlagenBefreiung.Befreiung3";

    public static final String BEFREIUNG_4_ACTIVE = "Zsg.EEGUmlagenBefreiung.Befreiung4Active";
    public static final String BEFREIUNG_4_DESC = "Zsg.EEGUmlagenBefreiung.Befreiung4Desc";
    public static final String PRICE_4 = "Zsg.EEGUmlagenBefreiung.Price4";
    public static final String BEFREIUNG_4 = "Zsg.EEGUmlagenBefreiung.Befreiung4";

    public static final String BEFREIUNG_5_ACTIVE = "Zsg.EEGUmlagenBefreiung.Befreiung5Active";
    public static final String BEFREIUNG_5_DESC = "Zsg.EEGUmlagenBefreiung.Befreiung5Desc";
    public static final String PRICE_5 = "Zsg.EEGUmlagenBefreiung.Price5";
    public static final String TYPE_5 = "Zsg.EEGUmlagenBefreiung.Typ5";
    public static final String UNIT_5 = "Zsg.EEGUmlagenBefreiung.Unit5";
    public static final String BEFREIUNG_5 = "Zsg.EEGUmlagenBefreiung.Befreiung5";

    /**
     * Shared default for all five price elements. load passes its string form, "0.065", as the
     * fallback text when it reads a price.
     */
    public static final Double DEFAULT_PRICE = 0.0650;
    
    // Befreiung 1 
    private final Element<Boolean> m_Befreiung1Active = new Element<>( BEFREIUNG_1_ACTIVE );   
    /**
     * Slots 1 to 5 each follow the same pattern: active flag, description, price and integer
     * value. Only slot 1 additionally owns the currency element, and its active flag is created at
     * declaration rather than in the constructor.
     */
    private final Element<String> m_Befreiung1Desc;
    private final Element<Double> m_Price1;
    private final Element<String> m_Currency;
    private final Element<Integer> m_Befreiung1;

    // Befreiung 2
    private final Element<Boolean> m_Befreiung2Active;
    private final Element<String> m_Befreiung2Desc;
    private final Element<Double> m_Price2;
    private final Element<Integer> m_Befreiung2;

    // Befreiung 3
    private final Element<Boolean> m_Befreiung3Active;
    private final Element<String> m_Befreiung3Desc;
    private final Element<Double> m_Price3;
    private final Element<Integer> m_Befreiung3;

    // Befreiung 4
    private final Element<Boolean> m_Befreiung4Active;
    private final Element<String> m_Befreiung4Desc;
    private final Element<Double> m_Price4;
    private final Element<Integer> m_Befreiung4;

    // Befreiung 5
    private final Element<Boolean> m_Befreiung5Active;
    private final Element<String> m_Befreiung5Desc;
    private final Element<Double> m_Price5;
    private final Element<Integer> m_Befreiung5;
    
    // Standardwerte der Befreiungen
    private static final int BEFREIUNG_1_DEFAULT = 60;
    /**
     * The defaults 60, 65, 70, 75 and 100 are pairwise different and none exceeds 100, so a
     * freshly built item passes the range and duplicate-value checks in setElementFailureStatus.
     */
    private static final int BEFREIUNG_2_DEFAULT = 65;
    private static final int BEFREIUNG_3_DEFAULT = 70;
    private static final int BEFREIUNG_4_DEFAULT = 75;
    private static final int BEFREIUNG_5_DEFAULT = 100;
    
    /**
     * Bounds the index loops 0 to 4 in the list methods, which pass each index straight to the
     * switch-based getters.
     */
    private static final int COUNT_BEFREIUNG = 5;    
    
    /**
     * Each element is created and then given its default, initial value and current value in that
     * order, all equal to the default. Slot 1 starts active and slots 2 to 5 start inactive.
     * Registration and initWithDefaults come only after every final field is assigned, so every
     * element exists before it is handed to the base class.
     */
    public EEGUmlagenBefreiungConfigurationItemImpl()
    {
        // Befreiung 1
        this.m_Befreiung1Active.setDefaultValue( Boolean.TRUE );
        // Initial and current value are copied from getDefaultValue, so the setDefaultValue call
        // above must stay first in each block.
        this.m_Befreiung1Active.setInitialValue( this.m_Befreiung1Active.getDefaultValue() );
        this.m_Befreiung1Active.setValue( this.m_Befreiung1Active.getDefaultValue() );
        
        this.m_Befreiung1Desc = new Element<>( BEFREIUNG_1_DESC );
        // The default description text comes from the Bundle message class. load also uses it as
        // the fallback when no stored description exists.
        this.m_Befreiung1Desc.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Description1DefaultText() );
        this.m_Befreiung1Desc.setInitialValue( this.m_Befreiung1Desc.getDefaultValue() );
        this.m_Befreiung1Desc.setValue( this.m_Befreiung1Desc.getDefaultValue() );
        
        this.m_Price1 = new Element<>( PRICE_1 );
        this.m_Price1.setDefaultValue( DEFAULT_PRICE );
        this.m_Price1.setInitialValue( this.m_Price1.getDefaultValue() );
        this.m_Price1.setValue( this.m_Price1.getDefaultValue() );
        
        this.m_Currency = new Element<>( CURRENCY );
        this.m_Currency.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Currency() );
        this.m_Currency.setInitialValue( this.m_Currency.getDefaultValue() );
        this.m_Currency.setValue( this.m_Currency.getDefaultValue() );
        
        // Slot 1's integer default is 60; the other slots step up to 65, 70, 75 and 100.
        this.m_Befreiung1 = new Element<>( BEFREIUNG_1 );
        this.m_Befreiung1.setDefaultValue( BEFREIUNG_1_DEFAULT );
        this.m_Befreiung1.setInitialValue( this.m_Befreiung1.getDefaultValue() );
        this.m_Befreiung1.setValue( this.m_Befreiung1.getDefaultValue() );
        
        // Befreiung 2
        this.m_Befreiung2Active = new Element<>( BEFREIUNG_2_ACTIVE );
        // Slots 2 to 5 default to inactive. Until one is activated, none of them takes part in the
        // duplicate checks or appears in the active-slot lists.
        this.m_Befreiung2Active.setDefaultValue( Boolean.FALSE );
        this.m_Befreiung2Active.setInitialValue( this.m_Befreiung2Active.getDefaultValue() );
        this.m_Befreiung2Active.setValue( this.m_Befreiung2Active.getDefaultValue() );

        this.m_Befreiung2Desc = new Element<>(  BEFREIUNG_2_DESC );
        this.m_Befreiung2Desc.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Description2DefaultText() );
        this.m_Befreiung2Desc.setInitialValue( this.m_Befreiung2Desc.getDefaultValue() );
        this.m_Befreiung2Desc.setValue( this.m_Befreiung2Desc.getDefaultValue() );
        
        this.m_Price2 = new Element<>( PRICE_2 );
        this.m_Price2.setDefaultValue( DEFAULT_PRICE );
        this.m_Price2.setInitialValue( this.m_Price2.getDefaultValue() );
        this.m_Price2.setValue( this.m_Price2.getDefaultValue() );
            
        this.m_Befreiung2 = new Element<>( BEFREIUNG_2 );
        this.m_Befreiung2.setDefaultValue( BEFREIUNG_2_DEFAULT );
        this.m_Befreiung2.setInitialValue( this.m_Befreiung2.getDefaultValue() );
        this.m_Befreiung2.setValue( this.m_Befreiung2.getDefaultValue() );
        
        // Befreiung 3
        this.m_Befreiung3Active = new Element<>( BEFREIUNG_3_ACTIVE );
        this.m_Befreiung3Active.setDefaultValue( Boolean.FALSE );
        this.m_Befreiung3Active.setInitialValue( this.m_Befreiung3Active.getDefaultValue() );
        this.m_Befreiung3Active.setValue( this.m_Befreiung3Active.getDefaultValue() );
        
        this.m_Befreiung3Desc = new Element<>( BEFREIUNG_3_DESC );
        this.m_Befreiung3Desc.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Description3DefaultText() );
        this.m_Befreiung3Desc.setInitialValue( this.m_Befreiung3Desc.getDefaultValue() );
        this.m_Befreiung3Desc.setValue( this.m_Befreiung3Desc.getDefaultValue() );

        this.m_Price3 = new Element<>( PRICE_3 );
        this.m_Price3.setDefaultValue( DEFAULT_PRICE );
        this.m_Price3.setInitialValue( this.m_Price3.getDefaultValue() );
        this.m_Price3.setValue( this.m_Price3.getDefaultValue() );
        
        this.m_Befreiung3 = new Element<>( BEFREIUNG_3 );
        this.m_Befreiung3.setDefaultValue( BEFREIUNG_3_DEFAULT );
        this.m_Befreiung3.setInitialValue( this.m_Befreiung3.getDefaultValue() );
        this.m_Befreiung3.setValue( this.m_Befreiung3.getDefaultValue() );
        
        // Befreiung 4
        this.m_Befreiung4Active = new Element<>( BEFREIUNG_4_ACTIVE );
        this.m_Befreiung4Active.setDefaultValue( Boolean.FALSE );
        this.m_Befreiung4Active.setInitialValue( this.m_Befreiung4Active.getDefaultValue() );
        this.m_Befreiung4Active.setValue( this.m_Befreiung4Active.getDefaultValue() );
        
        this.m_Befreiung4Desc = new Element<>( BEFREIUNG_4_DESC );
        this.m_Befreiung4Desc.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Description4DefaultText() );
        this.m_Befreiung4Desc.setInitialValue( this.m_Befreiung4Desc.getDefaultValue() );
        this.m_Befreiung4Desc.setValue( this.m_Befreiung4Desc.getDefaultValue() );
        
        this.m_Price4 = new Element<>( PRICE_4 );
        this.m_Price4.setDefaultValue( DEFAULT_PRICE );
        this.m_Price4.setInitialValue( this.m_Price4.getDefaultValue() );
        this.m_Price4.setValue( this.m_Price4.getDefaultValue() );
        
        this.m_Befreiung4 = new Element<>( BEFREIUNG_4 );
        this.m_Befreiung4.setDefaultValue( BEFREIUNG_4_DEFAULT );
        this.m_Befreiung4.setInitialValue( this.m_Befreiung4.getDefaultValue() );
        this.m_Befreiung4.setValue( this.m_Befreiung4.getDefaultValue() );
        
        // Befreiung 5
        this.m_Befreiung5Active = new Element<>( BEFREIUNG_5_ACTIVE );
        this.m_Befreiung5Active.setDefaultValue( Boolean.FALSE );
        this.m_Befreiung5Active.setInitialValue( this.m_Befreiung5Active.getDefaultValue() );
        this.m_Befreiung5Active.setValue( this.m_Befreiung5Active.getDefaultValue() );
        
        this.m_Befreiung5Desc = new Element<>( BEFREIUNG_5_DESC );
        this.m_Befreiung5Desc.setDefaultValue( Bundle.Zsg_EEGUmlagenBefreiung_Description5DefaultText() );
        this.m_Befreiung5Desc.setInitialValue( this.m_Befreiung5Desc.getDefaultValue() );
        this.m_Befreiung5Desc.setValue( this.m_Befreiung5Desc.getDefaultValue() );

        this.m_Price5 = new Element<>( PRICE_5 );
        this.m_Price5.setDefaultValue( DEFAULT_PRICE );
        this.m_Price5.setInitialValue( this.m_Price5.getDefaultValue() );
        this.m_Price5.setValue( this.m_Price5.getDefaultValue() );
        
        this.m_Befreiung5 = new Element<>( BEFREIUNG_5 );
        this.m_Befreiung5.setDefaultValue( BEFREIUNG_5_DEFAULT );
        this.m_Befreiung5.setInitialValue( this.m_Befreiung5.getDefaultValue() );
        this.m_Befreiung5.setValue( this.m_Befreiung5.getDefaultValue() );
 
        // Registers each element with the base class and attaches its property-change listener.
        // All 21 elements are registered, including the prices, the currency and the active flags,
        // which the validation methods never flag.
        this.putElementAndAddPCListener(  this.m_Befreiung1Active );
        this.putElementAndAddPCListener(  this.m_Befreiung1Desc );
        this.putElementAndAddPCListener(  this.m_Price1 );
        this.putElementAndAddPCListener(  this.m_Currency );
        this.putElementAndAddPCListener(  this.m_Befreiung1 );
        
        this.putElementAndAddPCListener( this.m_Befreiung2Active );
        this.putElementAndAddPCListener( this.m_Befreiung2Desc );
        this.putElementAndAddPCListener( this.m_Price2 );
        this.putElementAndAddPCListener( this.m_Befreiung2 );
        
        this.putElementAndAddPCListener( this.m_Befreiung3Active );
        this.putElementAndAddPCListener( this.m_Befreiung3Desc );
        this.putElementAndAddPCListener( this.m_Price3 );
        this.putElementAndAddPCListener( this.m_Befreiung3 );
       
        this.putElementAndAddPCListener( this.m_Befreiung4Active );
        this.putElementAndAddPCListener( this.m_Befreiung4Desc );
        this.putElementAndAddPCListener( this.m_Price4 );
        this.putElementAndAddPCListener( this.m_Befreiung4 );

        this.putElementAndAddPCListener( this.m_Befreiung5Active );
        this.putElementAndAddPCListener( this.m_Befreiung5Desc );
        this.putElementAndAddPCListener( this.m_Price5 );
        this.putElementAndAddPCListener( this.m_Befreiung5 );
        
        // Runs last, once all 21 elements are registered.
        this.initWithDefaults();     
    }
    
    
    @Override
    public String getDisplayName()
    {
        return Bundle.Zsg_EEGUmlagenBefreiung_DisplayName();
    }

    /**
     * Reads every key as text first, falling back to the element's default converted with
     * String.valueOf, and parses the numeric and boolean texts only afterwards. Descriptions and
     * currency need no parsing and are set immediately, so they take effect even when a later
     * parse fails.
     */
    @Override
    public void load( IConfigLoader icl )
    {
        String befreiung1Active = icl.getValue( BEFREIUNG_1_ACTIVE, String.valueOf( this.m_Befreiung1Active.getDefaultValue() ) );
        // The loader's text is stored directly as the description, without further parsing.
        this.m_Befreiung1Desc.setValue(icl.getValue(BEFREIUNG_1_DESC, String.valueOf(this.m_Befreiung1Desc.getDefaultValue())));
        
        String price1 = icl.getValue(PRICE_1, String.valueOf(this.m_Price1.getDefaultValue()));
        // Currency is read once, next to slot 1, because only one currency element exists.
        this.m_Currency.setValue(icl.getValue(CURRENCY, String.valueOf(this.m_Currency.getDefaultValue())));
        
        // The fallback for slot 1 is "60", which parseInt turns back into the same default.
        String befreiung1 = icl.getValue(BEFREIUNG_1, String.valueOf(this.m_Befreiung1.getDefaultValue()));
        
        String befreiung2Active = icl.getValue( BEFREIUNG_2_ACTIVE, String.valueOf( this.m_Befreiung2Active.getDefaultValue() ) );
        this.m_Befreiung2Desc.setValue(icl.getValue(BEFREIUNG_2_DESC, String.valueOf(this.m_Befreiung2Desc.getDefaultValue())));     
        
        String price2 = icl.getValue(PRICE_2, String.valueOf(this.m_Price2.getDefaultValue()));
        
        String befreiung2 = icl.getValue(BEFREIUNG_2, String.valueOf(this.m_Befreiung2.getDefaultValue()));

        String befreiung3Active = icl.getValue( BEFREIUNG_3_ACTIVE, String.valueOf( this.m_Befreiung3Active.getDefaultValue() ) );
        this.m_Befreiung3Desc.setValue(icl.getValue(BEFREIUNG_3_DESC, String.valueOf(this.m_Befreiung3Desc.getDefaultValue())));      
        
        String price3 = icl.getValue(PRICE_3, String.valueOf(this.m_Price3.getDefaultValue()));
        
        String befreiung3 = icl.getValue(BEFREIUNG_3, String.valueOf(this.m_Befreiung3.getDefaultValue()));

        String befreiung4Active = icl.getValue( BEFREIUNG_4_ACTIVE, String.valueOf( this.m_Befreiung4Active.getDefaultValue() ) );
        this.m_Befreiung4Desc.setValue(icl.getValue(BEFREIUNG_4_DESC, String.valueOf(this.m_Befreiung4Desc.getDefaultValue())));
        
        String price4 = icl.getValue(PRICE_4, String.valueOf(this.m_Price4.getDefaultValue()));
        
        String befreiung4 = icl.getValue(BEFREIUNG_4, String.valueOf(this.m_Befreiung4.getDefaultValue()));
        
        String befreiung5Active = icl.getValue( BEFREIUNG_5_ACTIVE, String.valueOf( this.m_Befreiung5Active.getDefaultValue() ) );
        this.m_Befreiung5Desc.setValue(icl.getValue(BEFREIUNG_5_DESC, String.valueOf(this.m_Befreiung5Desc.getDefaultValue())));
        
        String price5 = icl.getValue(PRICE_5, String.valueOf(this.m_Price5.getDefaultValue()));
        
        String befreiung5 = icl.getValue(BEFREIUNG_5, String.valueOf(this.m_Befreiung5.getDefaultValue()));
        
        // All parses share one try block and run slot by slot in order. A NumberFormatException
        // therefore stops at the first bad text: slots before it keep the newly loaded values,
        // while the failing element and every later one keep what they held before load.
        // Boolean.parseBoolean never throws. Any text other than "true" in any letter case yields
        // false, so "yes" makes a slot inactive.
        try 
        {
            // Befreiung 1
            this.m_Befreiung1Active.setValue(Boolean.parseBoolean(befreiung1Active));

            // Double.parseDouble accepts forms such as "0.065" or "6.5E-2" and ignores surrounding
            // whitespace, but an empty text throws NumberFormatException.
            this.m_Price1.setValue(Double.parseDouble(price1));

            // Integer.parseInt rejects surrounding spaces and decimals, so "60 " or "60.0" throws
            // and ends the remaining parses.
            this.m_Befreiung1.setValue(Integer.parseInt(befreiung1));
            // The integer value is stored as both current and initial value. The price and active
            // flag get only a current value.
            this.m_Befreiung1.setInitialValue( Integer.parseInt( befreiung1 ) );
            
            // Befreiung 2
            this.m_Befreiung2Active.setValue(Boolean.parseBoolean(befreiung2Active));

            this.m_Price2.setValue(Double.parseDouble(price2));
            
            this.m_Befreiung2.setValue(Integer.parseInt(befreiung2));
            this.m_Befreiung2.setInitialValue( Integer.parseInt( befreiung2 ) );
            
            // Befreiung 3
            this.m_Befreiung3Active.setValue(Boolean.parseBoolean(befreiung3Active));
                       
            this.m_Price3.setValue(Double.parseDouble(price3));
            
            this.m_Befreiung3.setValue(Integer.parseInt(befreiung3));
            this.m_Befreiung3.setInitialValue( Integer.parseInt( befreiung3 ) );
            
            // Befreiung 4
            this.m_Befreiung4Active.setValue(Boolean.parseBoolean(befreiung4Active));

            this.m_Price4.setValue(Double.parseDouble(price4));
            
            this.m_Befreiung4.setValue(Integer.parseInt(befreiung4));
            this.m_Befreiung4.setInitialValue( Integer.parseInt( befreiung4 ) );
            
            // Befreiung 5
            this.m_Befreiung5Active.setValue(Boolean.parseBoolean(befreiung5Active));

            this.m_Price5.setValue(Double.parseDouble(price5));
            
            this.m_Befreiung5.setValue(Integer.parseInt(befreiung5));
            this.m_Befreiung5.setInitialValue( Integer.parseInt( befreiung5 ) );
           
        }
        catch(NumberFormatException e ) 
        {
            // The failure is only logged. load returns normally, and no element is reset to its
            // default.
            Logger.getLogger(EEGUmlagenBefreiungConfigurationItemImpl.class.getName())
                    .log(Level.WARNING, "Could not parse values", e);
        }
    }
    
    /**
     * Writes every element under the key load reads it from, using toString for non-text values.
     * TRUE becomes "true", 0.065 becomes "0.065" and 60 becomes "60", which parseBoolean,
     * parseDouble and parseInt read back unchanged. Descriptions and currency are written as
     * stored.
     */
    @Override
    public void save( IConfigSaver ics )
    {
        ics.putValue( BEFREIUNG_1_ACTIVE, this.m_Befreiung1Active.getValue().toString() );
        ics.putValue( BEFREIUNG_1_DESC, this.m_Befreiung1Desc.getValue() );
        ics.putValue( PRICE_1, this.m_Price1.getValue().toString() );
        ics.putValue( CURRENCY, this.m_Currency.getValue() );
        ics.putValue( BEFREIUNG_1, this.m_Befreiung1.getValue().toString() );
        
        ics.putValue( BEFREIUNG_2_ACTIVE, this.m_Befreiung2Active.getValue().toString() );
        ics.putValue( BEFREIUNG_2_DESC, this.m_Befreiung2Desc.getValue() );
        ics.putValue( PRICE_2, this.m_Price2.getValue().toString() );
        ics.putValue( BEFREIUNG_2, this.m_Befreiung2.getValue().toString() );
        
        ics.putValue( BEFREIUNG_3_ACTIVE, this.m_Befreiung3Active.getValue().toString() );
        ics.putValue( BEFREIUNG_3_DESC, this.m_Befreiung3Desc.getValue() );
        ics.putValue( PRICE_3, this.m_Price3.getValue().toString() );
        ics.putValue( BEFREIUNG_3, this.m_Befreiung3.getValue().toString() );
  
        ics.putValue( BEFREIUNG_4_ACTIVE, this.m_Befreiung4Active.getValue().toString() );
        ics.putValue( BEFREIUNG_4_DESC, this.m_Befreiung4Desc.getValue() );
        ics.putValue( PRICE_4, this.m_Price4.getValue().toString() );
        ics.putValue( BEFREIUNG_4, this.m_Befreiung4.getValue().toString() );

        ics.putValue( BEFREIUNG_5_ACTIVE, this.m_Befreiung5Active.getValue().toString() );
        ics.putValue( BEFREIUNG_5_DESC, this.m_Befreiung5Desc.getValue() );
        ics.putValue( PRICE_5, this.m_Price5.getValue().toString() );
        ics.putValue( BEFREIUNG_5, this.m_Befreiung5.getValue().toString() );
    }

    @Override
    public String getName()
    {
        // Fixed identifier string; unlike getDisplayName it does not come from the Bundle.
        return "zsgEEGUmlagenBefreiungConfigurationItem";
    }

    @Override
    public Lookup getComponentFactoryLookup() 
    {    
        // Supplies the Lookup required by IProvidesComponentFactory, taken from SharedPluginLookup
        // for this class.
        return SharedPluginLookup.getContext(getClass());   
    }

    /**
     * Returns true only when none of the five integer elements and none of the five description
     * elements carries a failure flag; prices, currency and active flags are not consulted. It
     * reads existing flags only, so the result reflects the latest setElementFailureStatus call
     * and misses any edits made since.
     */
    @Override
    public boolean validate()
    {
        return !( this.m_Befreiung1.hasFailure() || this.m_Befreiung2.hasFailure() || this.m_Befreiung3.hasFailure() 
               || this.m_Befreiung4.hasFailure() || this.m_Befreiung5.hasFailure() 
               || this.m_Befreiung1Desc.hasFailure() || this.m_Befreiung2Desc.hasFailure() || 
                  this.m_Befreiung3Desc.hasFailure() || this.m_Befreiung4Desc.hasFailure() ||
                  this.m_Befreiung5Desc.hasFailure() );  
    }    

    /**
     * Evaluates the same expression as validate. A change to the checked elements has to be made
     * in both methods to keep them agreeing.
     */
    @Override
    public boolean isValid()
    {
        return !( this.m_Befreiung1.hasFailure() || this.m_Befreiung2.hasFailure() || this.m_Befreiung3.hasFailure() 
               || this.m_Befreiung4.hasFailure() || this.m_Befreiung5.hasFailure() 
               || this.m_Befreiung1Desc.hasFailure() || this.m_Befreiung2Desc.hasFailure() || 
                  this.m_Befreiung3Desc.hasFailure() || this.m_Befreiung4Desc.hasFailure() ||
                  this.m_Befreiung5Desc.hasFailure() );  
    }    
    
    
    /**
     * Recomputes the failure flags in three passes: the range of the integer values, distinct
     * integer values among slots in use, then non-empty and distinct descriptions. Each integer
     * element is reset before its range check, and the later checks only ever set flags. An
     * element flagged for range therefore stays flagged even when it has no duplicate.
     */
    @Override
    public void setElementFailureStatus()
    {
        // Befreiungswerte...
        this.m_Befreiung1.resetFailure();
        // Only null and values above 100 fail. There is no lower bound, so 0 or -5 pass; 100
        // passes and 101 fails.
        if ( this.m_Befreiung1.getValue() == null || ( this.m_Befreiung1.getValue().intValue() > 100 ) )
        {          
            this.m_Befreiung1.setFailure( true, "" );
        }
        
        this.m_Befreiung2.resetFailure();
        if ( this.m_Befreiung2.getValue() == null || ( this.m_Befreiung2.getValue().intValue() > 100 ) )
        {          
            this.m_Befreiung2.setFailure( true, "" );
        }

        this.m_Befreiung3.resetFailure();
        if ( this.m_Befreiung3.getValue() == null || ( this.m_Befreiung3.getValue().intValue() > 100 ) )
        {          
            this.m_Befreiung3.setFailure( true, "" );
        }

        this.m_Befreiung4.resetFailure();
        if ( this.m_Befreiung4.getValue() == null || ( this.m_Befreiung4.getValue().intValue() > 100 ) )
        {          
            this.m_Befreiung4.setFailure( true, "" );
        }

        this.m_Befreiung5.resetFailure();
        if ( this.m_Befreiung5.getValue() == null || ( this.m_Befreiung5.getValue().intValue() > 100 ) )
        {          
            this.m_Befreiung5.setFailure( true, "" );
        }
        
        // Prüfen, ob Befreiungen unterschiedlich sind, wenn die Befreiung auch aktiv ist...
        if ( this.m_Befreiung2Active.getValue() )
        {
            // Slot 1 is compared with each other slot whenever that slot is active, without
            // checking m_Befreiung1Active, so slot 1 always counts as in use. Integer.equals
            // compares numeric values, and both sides of a match are flagged. With slot 1 at 60
            // and an active slot 2 at 60, both fail; if slot 2 is inactive, no comparison runs.
            if ( this.m_Befreiung2.getValue().equals( this.m_Befreiung1.getValue() ) )
            {
                this.m_Befreiung1.setFailure( true, "" );
                this.m_Befreiung2.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung3Active.getValue() )
        {
            if ( this.m_Befreiung3.getValue().equals( this.m_Befreiung1.getValue() ) )
            {
                this.m_Befreiung1.setFailure( true, "" );
                this.m_Befreiung3.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung4.getValue().equals( this.m_Befreiung1.getValue() ) )
            {
                this.m_Befreiung1.setFailure( true, "" );
                this.m_Befreiung4.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung5.getValue().equals( this.m_Befreiung1.getValue() ) )
            {
                this.m_Befreiung1.setFailure( true, "" );
                this.m_Befreiung5.setFailure( true, "" );
            }
        }
        
        // Pairs among slots 2 to 5 are compared only when both slots are active. The six pairs
        // 2-3, 2-4, 2-5, 3-4, 3-5 and 4-5, together with the four slot-1 checks above, cover all
        // ten pairs of the five slots.
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung3Active.getValue() )
        {
            if ( this.m_Befreiung3.getValue().equals( this.m_Befreiung2.getValue() ) )
            {
                this.m_Befreiung3.setFailure( true, "" );
                this.m_Befreiung2.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung4.getValue().equals( this.m_Befreiung2.getValue() ) )
            {
                this.m_Befreiung4.setFailure( true, "" );
                this.m_Befreiung2.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung5.getValue().equals( this.m_Befreiung2.getValue() ) )
            {
                this.m_Befreiung5.setFailure( true, "" );
                this.m_Befreiung2.setFailure( true, "" );
            }   
        }
        
        if ( this.m_Befreiung3Active.getValue() && this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung3.getValue().equals( this.m_Befreiung4.getValue() ) )
            {
                this.m_Befreiung3.setFailure( true, "" );
                this.m_Befreiung4.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung3Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung3.getValue().equals( this.m_Befreiung5.getValue() ) )
            {
                this.m_Befreiung3.setFailure( true, "" );
                this.m_Befreiung5.setFailure( true, "" );
            }   
        }
        
        if ( this.m_Befreiung4Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung4.getValue().equals( this.m_Befreiung5.getValue() ) )
            {
                this.m_Befreiung4.setFailure( true, "" );
                this.m_Befreiung5.setFailure( true, "" );
            }   
        }


        // Beschreibungstexte...
        this.m_Befreiung1Desc.resetFailure();
        // All five description flags are cleared together before any description check. The
        // pairwise checks below can flag a description from either side, and a reset placed later
        // would wipe such a flag.
        this.m_Befreiung2Desc.resetFailure();
        this.m_Befreiung3Desc.resetFailure();
        this.m_Befreiung4Desc.resetFailure();
        this.m_Befreiung5Desc.resetFailure();
        
        // Wir benötigen grundsätzlich alle Bezeichnungen für die erste Befreiung, da diese standardmäßig
        // aktiv ist...
        if ( this.m_Befreiung1Desc.getValue().isEmpty() )
        {
            // Slot 1's description must be non-empty whether or not slot 1 is active, in line with
            // the integer checks that treat slot 1 as always in use.
            this.m_Befreiung1Desc.setFailure( true, "" );
        }
        
        // Wenn eine der Befreiungen aktiv ist, dann prüfen wir, ob der Beschreibungstext auch gefüllt ist
        if ( this.m_Befreiung2Active.getValue() )
        {
            // Descriptions of slots 2 to 5 are required only while their slot is active, so an
            // inactive slot may keep an empty text.
            if ( this.m_Befreiung2Desc.getValue().isEmpty() )
            {
                this.m_Befreiung2Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung3Active.getValue() )
        {
            if ( this.m_Befreiung3Desc.getValue().isEmpty() )
            {
                this.m_Befreiung3Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung4Desc.getValue().isEmpty() )
            {
                this.m_Befreiung4Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung5Desc.getValue().isEmpty() )
            {
                this.m_Befreiung5Desc.setFailure( true, "" );
            }   
        }
        
        // Befreiungsbeschreibungen müssen unterschiedlich sein, wenn die Befreiung auch aktiv ist
        if ( this.m_Befreiung2Active.getValue() )    
        {
            // The comparison ignores letter case, so "Tarif A" and "tarif a" count as duplicates
            // and both are flagged. Two active slots with empty descriptions also match, so they
            // are flagged here as well as by the empty check.
            if ( this.m_Befreiung1Desc.getValue().equalsIgnoreCase( this.m_Befreiung2Desc.getValue() ) )
            {
                this.m_Befreiung1Desc.setFailure( true, "" );
                this.m_Befreiung2Desc.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung3Active.getValue() )
        {
            if ( this.m_Befreiung1Desc.getValue().equalsIgnoreCase( this.m_Befreiung3Desc.getValue() ) )
            {
                this.m_Befreiung1Desc.setFailure( true, "" );
                this.m_Befreiung3Desc.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung1Desc.getValue().equalsIgnoreCase( this.m_Befreiung4Desc.getValue() ) )
            {
                this.m_Befreiung1Desc.setFailure( true, "" );
                this.m_Befreiung4Desc.setFailure( true, "" );
            }
        }
        if ( this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung1Desc.getValue().equalsIgnoreCase( this.m_Befreiung5Desc.getValue() ) )
            {
                this.m_Befreiung1Desc.setFailure( true, "" );
                this.m_Befreiung5Desc.setFailure( true, "" );
            }
        }

        // Same pairing scheme as for the integer values: pairs among slots 2 to 5 are compared
        // only when both slots are active.
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung3Active.getValue() )
        {
            if ( this.m_Befreiung2Desc.getValue().equalsIgnoreCase( this.m_Befreiung3Desc.getValue() ) )
            {
                this.m_Befreiung2Desc.setFailure( true, "" );
                this.m_Befreiung3Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung2Desc.getValue().equalsIgnoreCase( this.m_Befreiung4Desc.getValue() ) )
            {
                this.m_Befreiung2Desc.setFailure( true, "" );
                this.m_Befreiung4Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung2Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung2Desc.getValue().equalsIgnoreCase( this.m_Befreiung5Desc.getValue() ) )
            {
                this.m_Befreiung2Desc.setFailure( true, "" );
                this.m_Befreiung5Desc.setFailure( true, "" );
            }   
        }

        if ( this.m_Befreiung3Active.getValue() && this.m_Befreiung4Active.getValue() )
        {
            if ( this.m_Befreiung3Desc.getValue().equalsIgnoreCase( this.m_Befreiung4Desc.getValue() ) )
            {
                this.m_Befreiung3Desc.setFailure( true, "" );
                this.m_Befreiung4Desc.setFailure( true, "" );
            }   
        }
        if ( this.m_Befreiung3Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung3Desc.getValue().equalsIgnoreCase( this.m_Befreiung5Desc.getValue() ) )
            {
                this.m_Befreiung3Desc.setFailure( true, "" );
                this.m_Befreiung5Desc.setFailure( true, "" );
            }   
        }
        
        if ( this.m_Befreiung4Active.getValue() && this.m_Befreiung5Active.getValue() )
        {
            if ( this.m_Befreiung4Desc.getValue().equalsIgnoreCase( this.m_Befreiung5Desc.getValue() ) )
            {
                this.m_Befreiung4Desc.setFailure( true, "" );
                this.m_Befreiung5Desc.setFailure( true, "" );
            }   
        }
        
    }
    
    /**
     * Maps a position to one of the five active-flag elements through the case constants EUB1 to
     * EUB5 from a supertype. Any other position falls to default and returns null, so callers must
     * pass one of those constants.
     */
    @Override
    public Element<Boolean> getEEGUmlagenBefreiungActive( int pos )
    {
        Element<Boolean> befreiungActive = null;
        
        switch( pos )
        {
            case EUB1:
                befreiungActive = this.m_Befreiung1Active;
                break;
            case EUB2:
                befreiungActive = this.m_Befreiung2Active;
                break;
            case EUB3:
                befreiungActive = this.m_Befreiung3Active;
                break;
            case EUB4:
                befreiungActive = this.m_Befreiung4Active;
                break;
                
            case EUB5:
                befreiungActive = this.m_Befreiung5Active;
                break;
                
            default:
                break;
        }
        
        return befreiungActive;
    }

    /**
     * Same position mapping as getEEGUmlagenBefreiungActive, returning the description element; an
     * unmatched position gives null.
     */
    @Override
    public Element<String> getDescription( int pos )
    {
        Element<String> befreiungDesc = null;
        
        switch( pos )
        {
            case EUB1:
                befreiungDesc = this.m_Befreiung1Desc;
                break;
            case EUB2:
                befreiungDesc = this.m_Befreiung2Desc;
                break;
            case EUB3:
                befreiungDesc = this.m_Befreiung3Desc;
                break;
            case EUB4:
                befreiungDesc = this.m_Befreiung4Desc;
                break;
            case EUB5:
                befreiungDesc = this.m_Befreiung5Desc;
                break;
                
            default:
                break;
        }
        
        return befreiungDesc;
    }

    /**
     * Same position mapping, returning the price element; an unmatched position gives null.
     */
    @Override
    public Element<Double> getPrice( int pos )
    {
        Element<Double> price = null;
        
        switch( pos )
        {
            case EUB1:
                price = this.m_Price1;
                break;
            case EUB2:
                price = this.m_Price2;
                break;
            case EUB3:
                price = this.m_Price3;
                break;
            case EUB4:
                price = this.m_Price4;
                break;
            case EUB5:
                price = this.m_Price5;
                break;
                
            default:
                break;
        }
        
        return price;   
    }

    @Override
    public Element<String> getCurrency()
    {
        // Returns the single currency element; it has no position parameter because no slot has
        // its own currency.
        return this.m_Currency;
    }
    
    /**
     * Same position mapping, returning the integer element that setElementFailureStatus
     * range-checks and compares; an unmatched position gives null.
     */
    @Override
    public Element<Integer> getBefreiungWert( int pos )
    {   
        Element<Integer> befreiung = null;
        
        switch( pos )
        {
            case EUB1:
                befreiung = this.m_Befreiung1;
                break;
            case EUB2:
                befreiung = this.m_Befreiung2;
                break;
            case EUB3:
                befreiung = this.m_Befreiung3;
                break;
            case EUB4:
                befreiung = this.m_Befreiung4;
                break;
            case EUB5:
                befreiung = this.m_Befreiung5;
                break;
                
            default:
                break;
        }
        
        return befreiung; 
    }

    @Override
    protected void buildSummary() 
    {
        // Platzhalter...
    }

    /**
     * Turns a change code into a named property-change event; codes without a case are ignored.
     * Both old and new values are null, so listeners learn only which property changed and must
     * read the elements themselves.
     */
    @Override
    public void informationHasChanged( int iKind )
    {
        switch( iKind )
        {
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_ID:
                // The general code fires one shared name, while description codes 1 to 5 each fire
                // their own name, so a listener can tell which description changed.
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiung", null, null );
                break;
                
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_1:
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiungDesc1", null, null );
                break;
    
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_2:
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiungDesc2", null, null );
                break;
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_3:
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiungDesc3", null, null );
                break;
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_4:
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiungDesc4", null, null );
                break;
            case CHANGE_EEG_UMLAGEN_BEFREIUNG_DESC_5:
                getPropertyChangeSupport().firePropertyChange( "EEGUmlagenBefreiungDesc5", null, null );
                break;
        }
        
    }

    /**
     * Returns the description of every slot, active or not, in slot order. It passes indices 0 to
     * 4 straight to getDescription, so each index must equal one of the EUB case labels; otherwise
     * getDescription returns null and the getValue call throws NullPointerException.
     */
    @Override
    public String[] getAllEEGUmlagenBefreiungen()
    {
        String [] sAllEEGUmlagenBefreiungen = new String[ COUNT_BEFREIUNG ];
        for ( int i = 0; i < COUNT_BEFREIUNG; i++ )
        {
            sAllEEGUmlagenBefreiungen[i] = getDescription( i ).getValue();
        }
        
        return sAllEEGUmlagenBefreiungen;
    }

    /**
     * Collects the descriptions of active slots in slot order, then copies them into an array
     * sized by iCount, which always equals the list size. With positions 0 and 2 active, the
     * result has length 2 and holds those two descriptions; with none active, it is an empty
     * array.
     */
    @Override
    public String[] getActiveEEGUmlagenBefreiung()
    {
        ArrayList<String> sActiveDescription = new ArrayList<>();
        int iCount = 0;
        
        for ( int i = 0; i < COUNT_BEFREIUNG; i++ )
        {
            // The comparison with true unboxes the active flag, so only slots whose flag is true
            // are included.
            if ( getEEGUmlagenBefreiungActive( i ).getValue() == true )
            {
                sActiveDescription.add( getDescription( i ).getValue() );
                iCount++;
            }
            
        }
        
        String [] EEGUmlagenBefreiung = new String[ iCount ];
        int iPos = 0;
        for( final String sDescription : sActiveDescription )
        {
            EEGUmlagenBefreiung[iPos] = sDescription;
            iPos++;
        }
        
        return EEGUmlagenBefreiung;
    }
    
    /**
     * Builds one EEGUmlageDataHolder per active slot, in slot order, copying the loop index,
     * integer value, price and description. The holder stores the element values rather than the
     * elements, so later setValue calls do not reach holders already returned. With positions 0
     * and 3 active, the result is two holders with m_Befreiung 0 and 3.
     */
    @Override
    public List<EEGUmlageDataHolder> getActiveEEGUmlagen()
    {
        final List<EEGUmlageDataHolder> umlagen = new ArrayList<>();

        for( int i = 0; i < COUNT_BEFREIUNG; i++ )
        {
            if( this.getEEGUmlagenBefreiungActive( i ).getValue() == true )
            {
                final EEGUmlageDataHolder holder = new EEGUmlageDataHolder();
                // m_Befreiung receives the loop index itself, the same number passed to the
                // getters, not a value read from an element.
                holder.m_Befreiung = i;
                holder.m_BefreiungWert = this.getBefreiungWert( i ).getValue();
                holder.m_Price = this.getPrice( i ).getValue();
                holder.m_Description = this.getDescription( i ).getValue();

                umlagen.add( holder );
            }
        }
        
        return umlagen;
    }

 
}
