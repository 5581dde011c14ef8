package com.dorvivia.game.instant;

public final class R {

}
