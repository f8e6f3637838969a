package com.zenmerex.dxxwapi;

/**
 * A paged response, whose data holds the rows of one page.
 */
public interface IR_Data {
    IRD_Data getData();
}
