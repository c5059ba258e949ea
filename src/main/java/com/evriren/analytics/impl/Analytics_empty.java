package com.evriren.analytics.impl;

import com.evriren.analytics.IAnalytics;

/**
 * Reports nothing.
 */
public class Analytics_empty implements IAnalytics
{
}
