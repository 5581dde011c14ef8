/*
 * Adds nothing beyond the code, message and success accessors inherited from CJCode.
 */
package com.dorvivia.game.channel.json;

public class CJActive extends CJCode {
}
