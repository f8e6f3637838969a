/*
 * Carries one boolean flag, fixed by the constructor and read through getFlag.
 */
package com.zenmerex.hbjwjc.user;

/**
 * 修改地址manage
 */
public class E_UpdateAddSelect {

    boolean flag;

    public E_UpdateAddSelect(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
