/*
 * Immutable holder of a combined sky-and-ground string and its two parts. Unlike SDayGanGi, the
 * constructor takes the combined string first.
 */
package com.belrinix.ifortune;

public class SGanGi
{
    private String skyGround;
    private String sky;
    private String ground;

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

    /**
     * Constructor
     */
    public SGanGi(String _skyGround, String _sky, String _ground)
    {
        skyGround = _skyGround;
        sky = _sky;
        ground = _ground;
    }

}
