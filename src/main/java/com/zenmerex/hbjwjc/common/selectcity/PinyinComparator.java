/*
 * Orders cities by their initial string. Equal initials compare as 0, an "@" initial sorts before
 * others and a "#" initial after them, and any other pair falls back to ordinary String ordering.
 */
package com.zenmerex.hbjwjc.common.selectcity;

import com.zenmerex.dxxwapi.domain.news.ResCity;

import java.util.Comparator;

/**
 * @category 按拼音首字母排序城市，"@" 排最前，"#" 排最后
 *
 */
public class PinyinComparator implements Comparator<ResCity> {

    @Override
    public int compare(ResCity o1, ResCity o2) {
        if (o1.getInitial().equals(o2.getInitial())) {
            return 0;
        } else if (o1.getInitial().equals("@")
                || o2.getInitial().equals("#")) {
            return -1;
        } else if (o1.getInitial().equals("#")
                || o2.getInitial().equals("@")) {
            return 1;
        } else {
            return o1.getInitial().compareTo(o2.getInitial());
        }
    }

}
