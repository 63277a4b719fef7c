package com.zenrorio.shieldauthlib;

public final class R {
    private R() {}
}
