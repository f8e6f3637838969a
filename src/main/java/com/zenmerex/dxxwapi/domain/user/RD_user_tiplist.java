/*
 * One page of tips as ResClue rows, returned as stored by getList, which implements IRD_Data; null
 * when never set.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.dxxwapi.IRD_Data;
import com.zenmerex.dxxwapi.domain.head.ResClue;

import java.util.List;

/**
 * One page of tips.
 */
public class RD_user_tiplist implements IRD_Data {
    private List<ResClue> list;

    @Override
    public List<ResClue> getList() {
        return list;
    }
}
