/*
 * Activation response carrying only the code and message fields of PJCode.
 */
package com.dorvivia.game.publish.json;

public class PJActive extends PJCode {
    public PJActive() {
        super();
    }
}
