package com.jaldario.user.android7;

import android.support.v4.content.FileProvider;

/**
 * 适配Android7
 */
public class MyProvider  extends FileProvider {


}
