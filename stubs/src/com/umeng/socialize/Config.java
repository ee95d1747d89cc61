// Stands in for Umeng share's Config: the progress dialog is held but never shown by the stand-in.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static Dialog dialog;
}
