/*
 * Factories for hardcore requests that construct HardGameRequest directly, bypassing
 * ChannelRequest.create's special case. The no-argument form uses an empty secret.
 */
package com.dorvivia.game.channel.hardgame.http;

import com.dorvivia.game.channel.http.ChannelRequest;

public class HardGameRequest extends ChannelRequest {
    protected HardGameRequest(String secret) {
        super(secret);
    }

    public static HardGameRequest createHardGame() {
        return new HardGameRequest("");
    }

    public static HardGameRequest createHardGame(String secret) {
        return new HardGameRequest(secret);
    }
}
