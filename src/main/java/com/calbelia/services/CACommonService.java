package com.calbelia.services;

import android.content.Context;

/**
 * Holds the application context for code that runs outside a component. CoreApplication sets it
 * in onCreate and on every resume and pause.
 */
public class CACommonService {
    /**
     * Null until CoreApplication sets it. BuildInfo, AppHelper and the thumbnail download read it.
     */
    public static Context appContext;
}
