/*
 * One row in a step list, either DIVIDER (0) or STEP (1). It holds resource ids for the unselected
 * and selected looks, the tip texts and a select flag.
 */
package com.privilin.lumos.data.entities.profile;

public class UploadStep {

    public static final int DIVIDER = 0;
    public static final int STEP = 1;

    public int type;
    public int stepUnselectRes;
    public int stepSelectRes;
    public CharSequence stepTipText;
    public CharSequence stepTipTextHighlight;
    public CharSequence stepSubTipText;
    public boolean select;
}
