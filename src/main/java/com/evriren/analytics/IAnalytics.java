package com.evriren.analytics;

/**
 * The analytics service that the engine reports to.
 */
public interface IAnalytics
{
}
