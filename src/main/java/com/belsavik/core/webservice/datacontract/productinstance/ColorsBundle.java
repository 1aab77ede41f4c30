/*
 * Holds color strings for screen elements, deserialized by Moshi from JSON, and turns each one
 * into an Android color int on demand. Every public getter passes its field through the private
 * getColor helper. Parsing therefore happens on each getter call rather than at deserialization,
 * and a malformed or missing value only surfaces when the getter for that key is called.
 */
package com.belsavik.core.webservice.datacontract.productinstance;

import android.graphics.Color;

import com.squareup.moshi.Json;

public class ColorsBundle
{
    /**
     * Each color field holds hex text with or without a leading '#', and stays null if its key is
     * absent from the JSON.
     */
    @Json(name = "TitleBarBackground")
    private String titleBarBackground;

    @Json(name = "TitleBarText")
    private String titleBarText;

    @Json(name = "TopBarBackground")
    private String topBarBackground;

    @Json(name = "TopBarText")
    private String topBarText;

    @Json(name = "ErrorText")
    private String errorText;

    @Json(name = "BottomBarBackground")
    private String bottomBarBackground;

    @Json(name = "BottomBarSelectedItem")
    private String bottomBarSelectedItem;

    @Json(name = "BottomBarUnselectedItem")
    private String bottomBarUnselectedItem;

    @Json(name = "PrimaryText")
    private String primaryText;

    @Json(name = "SecondaryText")
    private String secondaryText;
    
    @Json(name = "TertiaryText")
    private String tertiaryText;
    
    /**
     * The login colors go through the same getColor parsing as the others, so an absent key throws
     * when its getter is called.
     */
    @Json(name = "LoginNewUserBackground")
    private String loginNewUserBackground;

    @Json(name = "LoginNewUserText")
    private String loginNewUserText;

    @Json(name = "LoginBackground")
    private String loginBackground;

    @Json(name = "ActionButtonText")
    private String actionButtonText;

    @Json(name = "HomeScreenActionButton")
    private String homeScreenActionButton;

    @Json(name = "CardHeaderText")
    private String cardHeaderText;

    @Json(name = "CardHeaderBackground")
    private String cardHeaderBackground;

    @Json(name = "CardBackground")
    private String cardBackground;

    /**
     * The raised button keys come in enabled and disabled background and text pairs, and each is
     * parsed separately by its own getter.
     */
    @Json(name = "RaisedButtonDisabledBackground")
    private String raisedButtonDisabledBackground;

    @Json(name = "RaisedButtonDisabledText")
    private String raisedButtonDisabledText;

    @Json(name = "RaisedButtonEnabledBackground")
    private String raisedButtonEnabledBackground;

    @Json(name = "RaisedButtonEnabledText")
    private String raisedButtonEnabledText;



    /*************************Method to convert the string color value to integer( Android Type *******************************************/
    private int getColor(String color)
    {
        // Adds a '#' only when it is missing, so "FF0000" and "#FF0000" both become "#FF0000". A
        // null field throws NullPointerException here, because startsWith is called on it.
        color = color.startsWith("#") ? color : "#" + color;
        // Color.parseColor reads #RRGGBB or #AARRGGBB; for example "#FF0000" yields opaque red,
        // 0xFFFF0000. A color name such as "red" has already become "#red" and throws
        // IllegalArgumentException.
        return Color.parseColor(color);
    }

    /**
     * Parses the string again on every call rather than caching the resulting int.
     */
    public int getTitleBarBackground()
    {
        return getColor(titleBarBackground);
    }

    public int getTitleBarText()
    {
        return getColor(titleBarText);
    }

    public int getTopBarBackground()
    {
        return getColor(topBarBackground);
    }

    public int getTopBarText()
    {
        return getColor(topBarText);
    }

    public int getErrorText()
    {
        return getColor(errorText);
    }

    public int getBottomBarBackground()
    {
        return getColor(bottomBarBackground);
    }

    public int getBottomBarSelectedItem()
    {
        return getColor(bottomBarSelectedItem);
    }

    public int getBottomBarUnselectedItem()
    {
        return getColor(bottomBarUnselectedItem);
    }

    /**
     * The text color getters share one failure rule: an absent or malformed key throws when the
     * getter is called, not when the JSON is read.
     */
    public int getPrimaryText()
    {
        return getColor(primaryText);
    }

    public int getSecondaryText()
    {
        return getColor(secondaryText);
    }

    public int getTertiaryText()
    {
        return getColor(tertiaryText);
    }

    public int getLoginNewUserBackground()
    {
        return getColor(loginNewUserBackground);
    }

    public int getLoginNewUserText()
    {
        return getColor(loginNewUserText);
    }

    public int getLoginBackground()
    {
        return getColor(loginBackground);
    }

    public int getActionButtonText()
    {
        return getColor(actionButtonText);
    }

    public int getHomeScreenActionButton()
    {
        return getColor(homeScreenActionButton);
    }

    public int getCardHeaderText()
    {
        return getColor(cardHeaderText);
    }

    public int getCardHeaderBackground()
    {
        return getColor(cardHeaderBackground);
    }

    public int getCardBackground()
    {
        return getColor(cardBackground);
    }

    public int getRaisedButtonDisabledBackground()
    {
        return getColor(raisedButtonDisabledBackground);
    }

    public int getRaisedButtonDisabledText()
    {
        return getColor(raisedButtonDisabledText);
    }

    public int getRaisedButtonEnabledBackground()
    {
        return getColor(raisedButtonEnabledBackground);
    }

    /**
     * Like every getter above, this delegates to getColor with no fallback color.
     */
    public int getRaisedButtonEnabledText()
    {
        return getColor(raisedButtonEnabledText);
    }

}
