/*
 * A class that only holds an Android Context field, which nothing here assigns.
 */
package com.com.raldebex.IntentManagerPackage;

import android.content.Context;

public class IntentManagerClass
{
    Context context;
}
