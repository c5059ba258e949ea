package com.evriren.facebook;

/**
 * Facebook for analytics only. Facebook is an outside service that is not rebuilt here.
 */
public class FacebookManager_impl_analytics extends FacebookManager_impl_base
{
}
