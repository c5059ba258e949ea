package com.evriren.billing;

/**
 * The in-app purchase centre that the engine buys through.
 */
public class PurchaseCenter_impl_base
{
}
