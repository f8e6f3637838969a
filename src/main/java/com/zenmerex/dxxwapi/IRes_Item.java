package com.zenmerex.dxxwapi;

/**
 * A row of a paged list. The id is the paging cursor ("farther" asks for the rows after it).
 */
public interface IRes_Item {
    String getId();
}
