package com.zenmerex.dxxwapi;

import java.util.List;

/**
 * The data of a paged response: the rows of one page.
 */
public interface IRD_Data {
    List getList();
}
