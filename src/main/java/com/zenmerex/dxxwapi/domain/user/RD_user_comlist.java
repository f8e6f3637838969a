/*
 * One page of ResComment rows, returned as stored by getList to meet IRD_Data; unlike most
 * payloads here it is not Serializable.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.dxxwapi.IRD_Data;
import com.zenmerex.dxxwapi.domain.comm.ResComment;

import java.util.List;

/**
 * One page of comments.
 */
public class RD_user_comlist implements IRD_Data {
    private List<ResComment> list;

    @Override
    public List<ResComment> getList() {
        return list;
    }
}
