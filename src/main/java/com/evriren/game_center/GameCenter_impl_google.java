package com.evriren.game_center;

/**
 * Google Play games. Sign-in is an outside service that is not rebuilt here.
 */
public class GameCenter_impl_google extends GameCenter_impl_base
{
}
