/*
 * Wraps one ResMyEpaper given to the constructor and exposes it through a getter, with no setter
 * to replace it.
 */
package com.zenmerex.hbjwjc.user;

import com.zenmerex.dxxwapi.domain.user.ResMyEpaper;

public class E_ChangeToReadPapaer {

    private ResMyEpaper resMyEpaper;

    public E_ChangeToReadPapaer(ResMyEpaper resMyEpaper) {
        this.resMyEpaper = resMyEpaper;
    }

    public ResMyEpaper getResMyEpaper() {
        return resMyEpaper;
    }
}
