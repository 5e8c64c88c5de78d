/*
 * Immutable holder pairing a sky character and a ground character with their combined string and a
 * count of days since a first day. The constructor takes sky and ground first, then the combined
 * string, then the count, which is not the order the Javadoc lists.
 */
package com.belrinix.ifortune;

public class SDayGanGi
{
    private String skyGround;
    private String sky;
    private String ground;
    
    private int daysSinceFirstDay;

    
    public String getSkyGround()
    {
        return skyGround;
    }

    public String getSky()
    {
        return sky;
    }

    public String getGround()
    {
        return ground;
    }
    
    public int getDaysSinceFirstDay()
    {
        return daysSinceFirstDay;
    }    

    /**
     * Constructor
     * 
     * @param _skyGround	Sky and Ground string
     * @param _sky	Sky character
     * @param _ground	Ground character
     */
    public SDayGanGi(String _sky, String _ground, String _skyGround, int _daysSinceFirstDay)
    {
        skyGround = _skyGround;
        sky = _sky;
        ground = _ground;
        daysSinceFirstDay = _daysSinceFirstDay;
    }

}
