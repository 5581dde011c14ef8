/*
 * Role submission response that adds nothing to the code and message of PJCode.
 */
package com.dorvivia.game.publish.json;

public class PJRole extends PJCode {
    public PJRole() {
        super();
    }
}
