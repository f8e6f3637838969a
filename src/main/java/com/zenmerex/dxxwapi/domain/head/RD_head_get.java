package com.zenmerex.dxxwapi.domain.head;

/**
 * The data of head.get: the clue.
 */
public class RD_head_get {
    private ResClue clue;

    public ResClue getClue() {
        return clue;
    }
}
