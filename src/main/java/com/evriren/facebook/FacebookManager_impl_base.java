package com.evriren.facebook;

/**
 * The Facebook manager that the engine shares and logs in through.
 */
public class FacebookManager_impl_base
{
}
