/*
 * Holds ResEntnterpriseInfo rows, returned as stored by getList to meet IRD_Data; the class is not
 * Serializable.
 */
package com.zenmerex.dxxwapi.domain.user;

import com.zenmerex.dxxwapi.IRD_Data;

import java.util.List;

/**
 * The enterprises.
 */
public class RD_user_entlist implements IRD_Data {
    private List<ResEntnterpriseInfo> list;

    @Override
    public List<ResEntnterpriseInfo> getList() {
        return list;
    }
}
