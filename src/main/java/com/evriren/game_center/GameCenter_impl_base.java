package com.evriren.game_center;

/**
 * The game centre (sign-in, achievements, leaderboards) that the engine reports to.
 */
public class GameCenter_impl_base
{
}
