/*
 * Wraps one ResOrderSummary given to the constructor and exposes it through a getter; nothing can
 * replace it afterwards.
 */
package com.zenmerex.hbjwjc.user;

import com.zenmerex.dxxwapi.domain.order.ResOrderSummary;

public class E_MyPaperDelete {
    private ResOrderSummary resOrderSummary;
    public E_MyPaperDelete(ResOrderSummary resOrderSummary){
        this.resOrderSummary = resOrderSummary;
    }


    public ResOrderSummary getResOrderSummary() {
        return resOrderSummary;
    }
}
