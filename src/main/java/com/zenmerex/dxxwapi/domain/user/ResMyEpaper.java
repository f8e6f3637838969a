/*
 * Empty Serializable type with no fields, so its instances hold no data.
 */
package com.zenmerex.dxxwapi.domain.user;

import java.io.Serializable;

public class ResMyEpaper implements Serializable {
}
