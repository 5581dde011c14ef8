/*
 * Role-info response exposing only the code, message and success reads inherited from HJCode.
 */
package com.dorvivia.game.channel.hardgame.json;

public class HJRole extends HJCode {

}
