/*
 * Payload holding one CheckUpdate in checkupdate, returned as stored by getCheckUpdate.
 */
package com.zenmerex.dxxwapi.domain.sys;

/**
 * The data of sys.checkupdate.
 */
public class RD_sys_checkupdate {
    private CheckUpdate checkupdate;

    public CheckUpdate getCheckUpdate() {
        return checkupdate;
    }
}
