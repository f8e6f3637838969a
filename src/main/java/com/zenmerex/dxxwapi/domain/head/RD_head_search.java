/*
 * Gson-filled page of clue search results, exposed through IRD_Data so generic paging code can
 * read the rows.
 */
package com.zenmerex.dxxwapi.domain.head;

import com.zenmerex.dxxwapi.IRD_Data;

import java.util.List;

/**
 * One page of clues found.
 */
public class RD_head_search implements IRD_Data {
    private List<ResClue> list;

    @Override
    public List<ResClue> getList() {
        return list;
    }
}
