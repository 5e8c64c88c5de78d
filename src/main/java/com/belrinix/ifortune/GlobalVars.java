/*
 * Keeps the language index and interface strings as public fields, each with a get and a set
 * method, which the activities reach by casting getApplication() to this class, as AddBirthday
 * does for its labels and its empty-name message. The cast works only when the manifest names this
 * class as the application. Nothing here fills the fields; they stay at their Java defaults until
 * a setter or a direct assignment changes them.
 */
package com.belrinix.ifortune;

import android.app.Application;

/**
 * Application object shared by all activities. It holds the chosen language index and the
 * translated interface texts. The values live only as long as the process and are not saved.
 */
public class GlobalVars extends Application {
	/**
	 * An int field starts at 0, so callers read index 0 until setselectedLanguageIndex is called.
	 */
	public int selectedLanguageIndex;

	 /**
	  * Prompts for the three dates. The fields below them are the other interface labels.
	  */
	 public String strMyBirthday;
	 public String strFortuneDate;
	 public String strPartnerBirthday;
	 public String strToday;
	 public String strTomorrow;	 
	 public String strContinue;
	 
	 /**
	  * Every String field starts as null, so a getter returns null for any text that nothing has
	  * set yet.
	  */
	 public String strTabIfortune;
	 public String strTabHarmony;
	 public String strPrefs;
	 
	 public String strSetting;
	 
	 public String strUsePresets;
	 /**
	  * strAddPreset, strSavePreset and strName label AddBirthday's button and two text views;
	  * strMsgName is the toast shown there when the name is empty.
	  */
	 public String strAddPreset;
	 public String strViewPreset;
	 public String strSavePreset;
	 public String strName;
	 public String strMsgName;
	 public String strChooseDate;
	 public String strPartnersDate;
		
    /**
     * The fields are public, so callers can skip these accessors; each setter stores the value as
     * given, without checks.
     */
    public int getselectedLanguageIndex() {
        return selectedLanguageIndex;
    }
    public void setselectedLanguageIndex(int someVariable) {
        this.selectedLanguageIndex = someVariable;
    } 
    /**
     * The accessors for strMyBirthday, strPartnerBirthday and strContinue drop the str prefix that
     * the others carry, for example getMyBirthday rather than getstrMyBirthday.
     */
    public String getMyBirthday( ) {
      return strMyBirthday;
     }
    public void setMyBirthday(String someVariable) {
        this.strMyBirthday = someVariable;
    } 
    public String getstrFortuneDate( ) {
        return strFortuneDate;
       }
    public void setstrFortuneDate(String someVariable) {
        this.strFortuneDate = someVariable;
    } 
    public String getPartnerBirthday( ) {
        return strPartnerBirthday;
       }
    public void setPartnerBirthday(String someVariable) {
        this.strPartnerBirthday = someVariable;
    } 
    public String getContinue( ) {
        return strContinue;
       }
    public void setContinue(String someVariable) {
        this.strContinue = someVariable;
    } 
    public String getstrTabIfortune( ) {
        return strTabIfortune;
       }
    public void setstrTabIfortune(String someVariable) {
        this.strTabIfortune = someVariable;
    } 
    public String getstrTabHarmony( ) {
        return strTabHarmony;
       }
    public void setstrTabHarmony(String someVariable) {
        this.strTabHarmony = someVariable;
    }
    public String getstrPrefs( ) {
        return strPrefs;
       }
    public void setstrPrefs(String someVariable) {
        this.strPrefs = someVariable;
    }

    public String getstrToday( ) {
        return strToday;
       }
    public void setstrToday(String someVariable) {
        this.strToday = someVariable;
    }
    public String getstrTomorrow( ) {
        return strTomorrow;
       }
    public void setstrTomorrow(String someVariable) {
        this.strTomorrow = someVariable;
    }
    public String getstrSetting( ) {
        return strSetting;
       }
    public void setstrSetting(String someVariable) {
        this.strSetting = someVariable;
    }
    public String getstrUsePresets( ) {
        return strUsePresets;
       }
    public void setstrUsePresets(String someVariable) {
        this.strUsePresets = someVariable;
    }
    public String getstrAddPreset( ) {
        return strAddPreset;
       }
    public void setstrAddPreset(String someVariable) {
        this.strAddPreset = someVariable;
    }
    public String getstrViewPreset( ) {
        return strViewPreset;
       }
    public void setstrViewPreset(String someVariable) {
        this.strViewPreset = someVariable;
    }
    public String getstrSavePreset( ) {
        return strSavePreset;
       }
    public void setstrSavePreset(String someVariable) {
        this.strSavePreset = someVariable;
    }
    public String getstrName( ) {
        return strName;
       }
    public void setstrName(String someVariable) {
        this.strName = someVariable;
    }
    /**
     * AddBirthday reads this each time the name is empty, so a value changed with setstrMsgName
     * shows in the next toast.
     */
    public String getstrMsgName( ) {
        return strMsgName;
       }
    public void setstrMsgName(String someVariable) {
        this.strMsgName = someVariable;
    }
    public String getstrChooseDate( ) {
        return strChooseDate;
       }
    public void setstrChooseDate(String someVariable) {
        this.strChooseDate = someVariable;
    }
    public String getstrPartnersDate( ) {
        return strPartnersDate;
       }
    /**
     * Setters only replace the stored reference; screens that already copied the old text, such as
     * the labels set in AddBirthday's languages(), are not told of the change.
     */
    public void setstrPartnersDate(String someVariable) {
        this.strPartnersDate = someVariable;
    }
    
}
