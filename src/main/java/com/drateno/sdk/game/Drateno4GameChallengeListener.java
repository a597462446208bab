/*
 * Empty type accepted by YgICommunityAdapter.setChallengeListener; it declares no callbacks.
 */
package com.drateno.sdk.game;

public interface Drateno4GameChallengeListener {
}
