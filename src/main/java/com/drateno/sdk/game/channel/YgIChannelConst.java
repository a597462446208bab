/*
 * Marker interface with an empty body, declaring no constants or methods.
 */
package com.drateno.sdk.game.channel;

public interface YgIChannelConst {
}
