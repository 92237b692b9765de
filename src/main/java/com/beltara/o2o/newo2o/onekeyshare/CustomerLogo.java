/*
 * Holds the label, icon and click handler of one extra entry in the share dialog.
 */
package com.beltara.o2o.newo2o.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;

}
