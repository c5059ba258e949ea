package com.evriren.expansion;

/**
 * Downloads and mounts the expansion files.
 */
public class ExpansionPackManager_impl_base
{
}
